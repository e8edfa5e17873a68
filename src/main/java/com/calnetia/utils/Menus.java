/*
 * Provides one framework id, the action-bar home button, and fourteen app menu resource ids as
 * static int constants. Handlers compare a selected item's id with these names instead of the R
 * fields.
 */
package com.calnetia.utils;

import com.calnetia.R;

/**
 * Aliases for menu item ids, so handlers can compare item ids against one class.
 */
public class Menus {

    /**
     * Comes from the platform's android.R, not from the app's R class.
     */
    public static final int ANDROIDHOME = android.R.id.home;

    public static final int ADD = R.id.add_data;
    public static final int SORT = R.id.action_sort;
    public static final int SORTMAP = R.id.action_sort_on_map;
    public static final int DRAGSORT = R.id.action_drag_sort;
    public static final int SEQUENCE = R.id.action_sequence;
    public static final int MILESTONE = R.id.action_milestone;
    public static final int REPATEMILESTONE = R.id.action_repate_milestone;
    public static final int SIGN = R.id.action_sign;
    public static final int CREATEJOB = R.id.action_create_job;
    public static final int CHECKIN = R.id.action_check_point;
    public static final int UPDATE = R.id.action_update;

    /**
     * CHECK matches the menu item whose id is action_test_two.
     */
    public static final int CHECK = R.id.action_test_two;
    public static final int SEARCH = R.id.action_search;
    public static final int BARCODE = R.id.action_barcode;
}
