/*
 * Holds one navigation menu entry: title, icon resource, header flag, counter and checked state.
 * NavigationAdapter reads and writes these fields directly.
 */
package com.calnetia.adapter;

public class NavigationItemAdapter {

    public String title;
    public int icon;
    public boolean isHeader,checked = false, isVisible = true;
    public int counter;

    public NavigationItemAdapter(String title, int icon, boolean isHeader, int counter, boolean isVisible) {
        this.title = title;
        this.icon = icon;
        this.isHeader = isHeader;
        this.counter = counter;
    }

    public NavigationItemAdapter(String title, int icon, boolean isHeader) {
        // The shorter constructors default the counter to 0, which NavigationAdapter still shows,
        // because it hides only negative counters.
        this(title, icon, isHeader, 0, true);
    }

    public NavigationItemAdapter(String title, int icon) {
        this(title, icon, false);
    }
}
