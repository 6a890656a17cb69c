// Stand-in for the Android-PickerView library's OptionsPickerView (not served): a dialog with two wheels (NumberPicker)
// for the first and second options; "确定" calls back the chosen indexes (the third is always 0).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private String title;
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private boolean cyclic;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The second wheel shows options2.get(first choice); linkage is not used here. */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        NumberPicker first = wheel(new NumberPicker(context), options1);
        // options2 must not be null here, unlike the library, which hides the second wheel when it
        // is null.
        NumberPicker second = wheel(new NumberPicker(context), options2.get(0));
        first.setOnValueChangedListener((picker, oldValue, newValue) -> wheel(second, options2.get(newValue)));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context).setTitle(title).setView(wheels)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(first.getValue(), second.getValue(), 0);
                    }
                })
                .show();
    }

    private NumberPicker wheel(NumberPicker picker, List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }
}
