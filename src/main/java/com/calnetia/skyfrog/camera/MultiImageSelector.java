package com.calnetia.skyfrog.camera;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture picker (MultiImageSelectorActivity): pictures taken with the camera or chosen
 * from the phone. The caller's onActivityResult gets the chosen files' paths as the
 * "select_result" string list, the pictures handed in through origin included.
 */
public class MultiImageSelector {

    private boolean showCamera = true;
    /**
     * Nine is the default limit, used only after multi(); without it the picker takes one picture.
     */
    private int count = 9;
    private boolean multi = false;
    private ArrayList<String> origin = new ArrayList<>();
    private int existingCount = 0;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Offers the camera besides the pictures on the phone. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** The most pictures there may be, the existing ones included. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** Several pictures may be chosen (otherwise one). */
    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The pictures already chosen; they stay chosen. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    /** How many pictures already count against the limit elsewhere (on the server). */
    public MultiImageSelector existingCount(int existing) {
        existingCount = existing;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        // The picker gets the room that is left. For example, count 9 with existingCount 3 allows
        // 6, and the origin pictures count against those 6 in the picker. When existingCount is at
        // or above count, the picker accepts no new picture.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count - existingCount : 1);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        activity.startActivityForResult(intent, requestCode);
    }
}
