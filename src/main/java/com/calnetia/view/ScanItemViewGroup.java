/*
 * A frame that inflates the same table layout resource as CustomViewGroup. Each constructor
 * inflates and then calls an instance step that looks up nothing. As a result, the group holds the
 * layout's widgets but offers no methods to reach or change them.
 */
package com.calnetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetia.R;

public class ScanItemViewGroup extends FrameLayout {

    public ScanItemViewGroup(@NonNull Context context) {
        super(context);
        initInflate();
        initInstatces();
    }

    public ScanItemViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstatces();
    }

    public ScanItemViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstatces();
    }

    public ScanItemViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstatces();
    }


    private void initInflate() {
        // The inflated widgets are attached as children of this frame.
        inflate(getContext(), R.layout.customview_table, this);
    }

    /**
     * Has no lookups, so none of the inflated children are kept in fields.
     */
    private void initInstatces() {

    }
}
