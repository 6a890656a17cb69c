// Stand-in for eraise's BannerView (not served): a ViewPager showing the pages of its PagerAdapter; a tap on it calls
// the OnBannerClickListener with the current page.
package xyz.eraise.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BannerView extends ViewPager {

    public interface OnBannerClickListener {
        void onClick(BannerView bannerView, int position);
    }

    private OnBannerClickListener listener;
    private final GestureDetector taps;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        taps.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onClick(this, getCurrentItem());
        }
        return super.performClick();
    }
}
