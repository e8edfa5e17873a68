package com.calnetia.skyfrog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup of ActionItems anchored under a list row. The orientation is a LinearLayout orientation
 * (1 = vertical). A tap on an item closes the popup and reports its position and action id.
 * show() raises the shown flag, which stays up until setShowView(false): the job lists read it to
 * swallow the tap that ends the long press which opened the popup.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private OnActionItemClickListener listener;
    /**
     * This is separate from window.isShowing(): it stays true after the popup is dismissed, until
     * setShowView(false).
     */
    private boolean showView = false;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation);
        track.setBackgroundColor(Color.WHITE);
        // A focusable window takes the key events, so back closes the popup first.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem item) {
        // Positions follow the order of adding, from 0.
        final int pos = track.getChildCount();
        TextView row = new TextView(context);
        row.setText(item.title);
        row.setTextColor(Color.BLACK);
        // The text size is in sp, while the paddings below are raw pixels.
        row.setTextSize(16);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
        row.setCompoundDrawablePadding(16);
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener show this popup again, since show() opens
                // only a window that isn't showing.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, item.actionId);
                }
            }
        });
        track.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A second call while the popup is open leaves it as it is.
     */
    public void show(View anchor) {
        // The flag is raised even when the popup is already open.
        showView = true;
        if (!window.isShowing()) {
            window.showAsDropDown(anchor);
        }
    }

    public boolean isShowView() {
        return showView;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }
}
