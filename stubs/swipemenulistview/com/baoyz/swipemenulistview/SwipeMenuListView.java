/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView of the SwipeMenuListView library (not
 * served by any Maven registry): a ListView whose rows slide left under a horizontal swipe to show
 * the buttons that the SwipeMenuCreator put in the row's SwipeMenu. A swipe past half the menu
 * leaves it open; a touch elsewhere closes it. A tap on a button calls the OnMenuItemClickListener
 * with the row's position and the button's index, and closes the menu unless the listener returns
 * true. Taps and long presses on the rows reach the ListView's own listeners as usual.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int SETTLE_MS = 200;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private Row openRow;
    private Row touchRow;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean closing;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (closing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (closing) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing) {
                    return true;
                }
                startsSwipe(ev);
                if (swiping) {
                    touchRow.setOffset(ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closing) {
                    closing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    boolean open = touchRow.offset < -touchRow.menuWidth / 2f;
                    touchRow.settle(open);
                    openRow = open ? touchRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A down: a touch outside the open menu closes it and is used up; else note the row under it. */
    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        closing = false;
        touchRow = null;
        if (openRow != null) {
            boolean onMenu = downY >= openRow.getTop() && downY < openRow.getBottom()
                    && downX >= openRow.getRight() - openRow.menuWidth;
            if (!onMenu) {
                openRow.settle(false);
                openRow = null;
                closing = true;
            }
            return;
        }
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        if (child instanceof Row && ((Row) child).menuWidth > 0) {
            touchRow = (Row) child;
        }
    }

    /** Whether this move turns the gesture into a swipe; the list then lets go of its own touch. */
    private boolean startsSwipe(MotionEvent ev) {
        if (swiping || touchRow == null) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        if (dx <= touchSlop || dx <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        swiping = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private void onMenuButton(Row row, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.settle(false);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu's buttons laid out just past its right edge. */
    private final class Row extends ViewGroup {
        final SwipeMenu menu;
        final ViewGroup buttons;
        final int menuWidth;
        View content;
        int position;
        float offset;

        Row(SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.menu = menu;
            buttons = new LinearLayout(getContext());
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.background);
                if (item.icon != 0) {
                    button.setImageResource(item.icon);
                }
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButton(Row.this, index);
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(item.width,
                        LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            menuWidth = width;
            addView(buttons, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
            setOffset(0);
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                LayoutParams lp = view.getLayoutParams();
                int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                content = view;
            }
            content.animate().cancel();
            buttons.animate().cancel();
            setOffset(0);
        }

        /** Slides the row by dx (negative: left), no further than the menu's width. */
        void setOffset(float dx) {
            offset = Math.max(-menuWidth, Math.min(0, dx));
            if (content != null) {
                content.setTranslationX(offset);
            }
            buttons.setTranslationX(menuWidth + offset);
        }

        void settle(boolean open) {
            offset = open ? -menuWidth : 0;
            content.animate().translationX(offset).setDuration(SETTLE_MS);
            buttons.animate().translationX(menuWidth + offset).setDuration(SETTLE_MS);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            content.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            buttons.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            buttons.layout(width - menuWidth, 0, width, content.getMeasuredHeight());
        }
    }

    /** Hands the app's adapter's rows out wrapped in Rows. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            if (row == null) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new Row(menu);
            } else if (row == openRow) {
                openRow = null;
            }
            row.bind(position, adapter.getView(position, row.content, parent));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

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
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
