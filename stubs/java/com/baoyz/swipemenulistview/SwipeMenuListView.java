// Stand-in for baoyz SwipeMenuListView (not served): a ListView whose rows carry the menu the creator builds, shown when
// the row is swiped in the swipe direction (no slide animation). Clicking a menu button calls the
// OnMenuItemClickListener with (position, menu, index) and hides the menu unless the listener returns true.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    /** Swipe to the left; the menu sits at the row's right end. */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private int direction = DIRECTION_LEFT;
    private float downX;
    private int downPosition;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    /** Not used: the menu is shown without animation. */
    public void setOpenInterpolator(Interpolator interpolator) {
    }

    /** Not used: the menu is hidden without animation. */
    public void setCloseInterpolator(Interpolator interpolator) {
    }

    /** Wraps each row of adapter as [row | menu]. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
                LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.addView(content, fill);
                    // The menu is always the second child, at the row's right end, whatever the
                    // swipe direction. In the library, the right direction puts it on the left.
                    row.addView(menuView(row));
                } else if (row.getChildAt(0) != content) {
                    row.removeViewAt(0);
                    row.addView(content, 0, fill);
                }
                row.setTag(position);
                row.getChildAt(1).setVisibility(GONE);
                return row;
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rows.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rows.notifyDataSetInvalidated();
            }
        });
        super.setAdapter(rows);
    }

    /** The menu of row (its position is the row's tag), hidden until the row is swiped. */
    private View menuView(LinearLayout row) {
        SwipeMenu menu = new SwipeMenu();
        creator.create(menu);
        LinearLayout bar = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(getContext());
            button.setBackground(item.background);
            button.setText(item.title);
            button.setTextSize(item.titleSize);
            button.setTextColor(item.titleColor);
            button.setGravity(Gravity.CENTER);
            int index = i;
            button.setOnClickListener(v -> {
                if (menuItemClickListener == null
                        || !menuItemClickListener.onMenuItemClick((Integer) row.getTag(), menu, index)) {
                    bar.setVisibility(GONE);
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        return bar;
    }

    /** A swipe in the swipe direction farther than the touch slop opens that row's menu instead of a click. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION
                && (downX - ev.getX()) * direction > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);
            open(downPosition);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void open(int position) {
        if (swipeListener != null) {
            // Both callbacks come together here once the finger lifts. The library calls
            // onSwipeStart as the swipe begins, and calls onSwipeEnd even when no menu opens.
            swipeListener.onSwipeStart(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).getChildAt(1).setVisibility(i == position - getFirstVisiblePosition() ? VISIBLE : GONE);
        }
        if (swipeListener != null) {
            swipeListener.onSwipeEnd(position);
        }
    }
}
