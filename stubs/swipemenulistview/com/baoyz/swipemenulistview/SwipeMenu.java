/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenu of the SwipeMenuListView library (not served
 * by any Maven registry): the buttons of one row's swipe menu, left to right; a button's index in
 * it is the index passed to OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
