/*
 * Lets the user pull the wrapped list down to ask for a refresh. onInterceptTouchEvent takes over
 * a downward drag only when the list is already at its top, and onTouchEvent grows the header with
 * the drag. A release far enough down locks the header open and calls the listener until
 * onHeaderRefreshFinish hides it. mDownY and mRefreshing are the state the two touch methods
 * share.
 */
package com.mdx.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout around a list (its first child in XML): pulling down when the list is at its
 * top shows a header and, pulled far enough, asks for a refresh. The footer shows while load
 * more is enabled.
 */
public class AbPullToRefreshView extends LinearLayout {
    private final AbListViewFooter mHeader;
    private final AbListViewFooter mFooter;
    private OnHeaderRefreshListener mListener;
    private float mDownY;
    private boolean mRefreshing;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header is added first, so the list from XML becomes child 1, which
        // onInterceptTouchEvent checks.
        mHeader = new AbListViewFooter(context);
        mHeader.hide();
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = new AbListViewFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the footer comes below the XML children.
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Ends the refresh: the header hides. */
    public void onHeaderRefreshFinish() {
        mRefreshing = false;
        mHeader.setState(AbListViewFooter.STATE_READY);
        mHeader.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        }
        // Steals a move only when no refresh is running, the finger has moved down past the touch
        // slop, and the list cannot scroll further up.
        return e.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing
                && e.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(1).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshing) {
            return true;
        }
        // The header follows half the finger's travel: a 300 px drag shows 150 px.
        int pull = (int) (e.getY() - mDownY) / 2;
        int action = e.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            mHeader.show();
            mHeader.setVisibleHeight(pull);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A release with the header at least its full height, and with a listener set, starts
            // a refresh; anything else, a cancel included, hides the header.
            if (action == MotionEvent.ACTION_UP && pull >= mHeader.getFooterHeight() && mListener != null) {
                mRefreshing = true;
                mHeader.setState(AbListViewFooter.STATE_LOADING);
                mHeader.setVisibleHeight(mHeader.getFooterHeight());
                mListener.onHeaderRefresh(this);
            } else {
                mHeader.hide();
            }
        }
        return true;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }
}
