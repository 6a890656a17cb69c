/*
 * Draws the 27 index letters evenly down the view and turns the finger's height into one of them.
 * onTouchEvent reports a letter only when it changes, using choose to remember the last one, and
 * resets on release; the listener and the text view must be set before the first touch.
 */
package com.mitero.charge.A_ZSearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index down the side of a list. Touching a letter reports it to the listener and shows it
 * large in the text view; lifting the finger hides that view.
 */
public class SideBar extends View {
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slot, its baseline a quarter slot above the slot's bottom: on
        // a 540 px bar the slots are 20 px and "A" sits at 15.
        float height = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, height * (i + 1) - height / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger's height as a fraction of the view picks the letter: y = 100 of 540 gives 5,
        // "F"; indexes outside 0..26, as when the finger leaves the bar, are ignored.
        int letter = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            textView.setVisibility(View.INVISIBLE);
        } else if (letter != choose && letter >= 0 && letter < letters.length) {
            choose = letter;
            listener.onTouchingLetterChanged(letters[letter]);
            textView.setText(letters[letter]);
            textView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
