/*
 * Wraps a label, an editable value field and an edit icon, inflated from a layout into a frame.
 * Each constructor inflates and then looks up the three children, so the lookups find the inflated
 * widgets. Callers set the label, set and read the value, watch its text and enable or disable it.
 * They also control the icon's visibility and its click handler.
 */
package com.calnetia.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetia.R;

public class CustomViewGroup extends FrameLayout {

    private EditText edtValue;
    private TextView tvLabel;
    private ImageView imgEdit;


    public CustomViewGroup(@NonNull Context context) {
        super(context);
        initInflate();
        // Runs after inflation, because the lookups need the layout's children to exist.
        initInstatces();
    }

    public CustomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstatces();
    }

    public CustomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstatces();
    }

    public CustomViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        initInstatces();
    }


    private void initInflate() {
        inflate(getContext(), R.layout.customview_table, this);
    }

    private void initInstatces() {
        edtValue = findViewById(R.id.custom_value);
        tvLabel = findViewById(R.id.custom_label);
        imgEdit = findViewById(R.id.custom_img);
    }


    /** getter ,setter */
    public void setLabelTxt(String txt) {
        tvLabel.setText(txt);
    }

    public String getValueTxt() {
        // Unlike the row views, this returns the value untrimmed.
        return edtValue.getText().toString();
    }

    public void setValuelTxt(String txt) {
        edtValue.setText(txt);
    }



    /**
     * Changes only the edit icon's visibility; the group's own visibility is left as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        imgEdit.setVisibility(visibility);
    }

    /**
     * A separate method from the inherited setOnClickListener; it routes clicks on the edit icon
     * only, not on the rest of the group.
     */
    public void setOnclickListener(View.OnClickListener listener) {
        imgEdit.setOnClickListener(listener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        // Adds another watcher on each call rather than replacing earlier ones.
        edtValue.addTextChangedListener(textWatcher);
    }

    public void setEditEnable(boolean enabled) {
        // Affects only the value field; the icon keeps its own state and listener.
        edtValue.setEnabled(enabled);
    }




}
