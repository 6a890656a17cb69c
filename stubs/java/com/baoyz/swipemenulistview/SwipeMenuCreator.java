// Stand-in for baoyz SwipeMenuListView (not served): builds the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
