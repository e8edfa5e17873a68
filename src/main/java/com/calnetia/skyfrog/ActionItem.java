package com.calnetia.skyfrog;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: the id handed back to the listener when it is tapped, the text
 * shown and the icon beside it.
 */
public class ActionItem {

    /**
     * The fields are final and package-private, so code in this package reads them directly.
     */
    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
