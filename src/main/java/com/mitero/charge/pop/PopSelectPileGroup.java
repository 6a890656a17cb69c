/*
 * Builds a bottom popup filter form from an array of current values and returns the edited values
 * through the listener. The constructor fills the form, matching each RadioGroup to its slot by
 * its position in GROUPS. The 确定 handler reads the same groups in the same order, so GROUPS,
 * defaults and the os indexes must stay aligned.
 */
package com.mitero.charge.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.mitero.charge.R;
import com.mitero.charge.data.Constant;
import com.mitero.charge.utils.XCallbackListener;

/**
 * 筛选: keywords and eight filters, opened on the current values. 确定 calls back with os[0..8] =
 * keywords, showIdle, hasGun, chargeMode, stubGroupType, score, parkingFree, serviceAllTime,
 * hasIdleParking, and os[9] = the number of them that differ from their default. A filter's first
 * choice (不限) is its default from Constant; the others carry their value as the button's tag.
 */
public class PopSelectPileGroup {
    /**
     * Position i here is slot i + 1 of current, defaults and os; slot 0 is the keyword text.
     */
    private static final int[] GROUPS = {R.id.rg_show_idle, R.id.rg_has_gun, R.id.rg_charge_mode,
            R.id.rg_stub_group_type, R.id.rg_score, R.id.rg_parking_free, R.id.rg_service_all_time,
            R.id.rg_has_idle_parking};
    private final Context context;
    private final PopupWindow popupWindow;

    public PopSelectPileGroup(Context context, String[] current, final XCallbackListener listener) {
        this.context = context;
        // Defaults are compared by equals against the tags, so each tag must be the exact string
        // these produce; index 0, the empty keyword, makes any typed text count as a change.
        final String[] defaults = {"", Constant.S_showIdle_no + "", Constant.S_hasGun_no + "",
                Constant.S_chargeMode_no + "", Constant.S_pilegroup_no + "", Constant.S_score_no + "",
                Constant.S_parkingFree_no + "", Constant.S_serviceAllTime_no + "", Constant.S_hasIdleParking_no + ""};
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_select_pile_group, null);
        final EditText keywords = view.findViewById(R.id.edt_keywords);
        keywords.setText(current[0]);
        for (int i = 0; i < GROUPS.length; i++) {
            RadioGroup group = view.findViewById(GROUPS[i]);
            // A current value that matches no tag falls back to the first child, the 不限 choice.
            View choice = group.findViewWithTag(current[i + 1]);
            group.check((choice != null ? choice : group.getChildAt(0)).getId());
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object[] os = new Object[10];
                os[0] = keywords.getText().toString();
                for (int i = 0; i < GROUPS.length; i++) {
                    RadioGroup group = view.findViewById(GROUPS[i]);
                    Object tag = group.findViewById(group.getCheckedRadioButtonId()).getTag();
                    // An untagged button is the 不限 choice, so it reports the default, and the
                    // count below never counts it.
                    os[i + 1] = tag != null ? tag : defaults[i + 1];
                }
                int count = 0;
                // For example, a typed keyword plus one other chosen filter, with the rest left at
                // 不限, gives os[9] = 2.
                for (int i = 0; i < defaults.length; i++) {
                    if (!defaults[i].equals(os[i])) {
                        count++;
                    }
                }
                os[9] = count;
                popupWindow.dismiss();
                listener.call(os);
            }
        });
    }

    public void show() {
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
