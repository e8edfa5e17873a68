/*
 * Shows a read-only row: a horizontal, white-backed pair of labels for a title and a value,
 * inflated from a layout. It reads no attributes, so every constructor only inflates and looks up
 * the two labels. The text is set only through the two setters and cannot be read back.
 */
package com.calnetia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetia.R;

public class CustomPaymentRowView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvData;

    public CustomPaymentRowView(Context context) {
        super(context);
        initInflate();
    }

    public CustomPaymentRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
    }

    public CustomPaymentRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
    }

    public CustomPaymentRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
    }

    /**
     * การเอา layout มาใส่ใน Custom View ของเรา
     */
    private void initInflate() {
        // Attaches the layout as children so the lookups below find the title and data labels.
        inflate(getContext(), R.layout.view_row_payment_detail, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.white);

        // ดึง Widget ต่างๆ
        tvTitle = findViewById(R.id.tv_custom_title);
        tvData = findViewById(R.id.tv_custom_data);
    }

    /**
     * Interface
     */


    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setData(String data) {
        // A plain label, so the value shown is exactly the string given, with no trimming or
        // formatting.
        tvData.setText(data);
    }

}
