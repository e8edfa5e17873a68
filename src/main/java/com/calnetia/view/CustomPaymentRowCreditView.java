/*
 * Builds a horizontal, white-backed row with a title label and a single-line text input, inflated
 * from a layout and optionally set up from XML attributes. Every constructor inflates first and
 * then applies attributes, because the attribute step writes into the title and input widgets that
 * inflation looks up. Attribute index 0 gives a maximum input length and index 1 the title.
 * Callers read and write the title and the input through trimmed getters and plain setters, and
 * can show an error on the input.
 */
package com.calnetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetia.R;

public class CustomPaymentRowCreditView extends LinearLayout {

    private TextView tvTitle;
    private EditText edtData;

    private String title;

    public CustomPaymentRowCreditView(Context context) {
        super(context);
        initInflate();
        // With no attribute set, the styling step does nothing, so the row keeps whatever the
        // inflated layout defines.
        setupStyleCustomView(null);

    }

    public CustomPaymentRowCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        setupStyleCustomView(attrs);
    }

    public CustomPaymentRowCreditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        setupStyleCustomView(attrs);

    }

    public CustomPaymentRowCreditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInflate();
        setupStyleCustomView(attrs);
    }

    /**
     * การตั้งคุณลักษณะต่างๆ ให้กับ Widget
     *
     * @param attrs
     */
    private void setupStyleCustomView(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomPayment);
            // Defaults to 0 when the attribute is absent, but the length filter is only installed
            // when index 0 has a value, so a zero-length limit never comes from this default.
            int maxLength = typedArray.getInt(0, 0);
            // Null when the attribute is missing, in which case the label shows empty text.
            title = typedArray.getString(1);

            InputFilter[] FilterOriginalAdjust = new InputFilter[] {
                    new InputFilter.LengthFilter(maxLength)
            };

            edtData.setMaxLines(1);

            edtData.setInputType(InputType.TYPE_CLASS_TEXT);
            // When a max length is given, this replaces any input filters set in the layout XML.
            if (typedArray.hasValue(0)) {
                edtData.setFilters(FilterOriginalAdjust);
            }

            tvTitle.setText(title);

            // Must come after the last read, since a recycled TypedArray may not be used again.
            typedArray.recycle();
        }
    }

    /**
     * การเอา layout มาใส่ใน Custom View ของเรา
     */
    private void initInflate() {
        // Attaches the layout's widgets as children of this row, which the lookups below depend
        // on.
        inflate(getContext(), R.layout.view_row_payment_credit_card, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(R.color.white);

        // ดึง Widget ต่างๆ
        tvTitle = findViewById(R.id.tv_custom_title);
        edtData = findViewById(R.id.edt_custom_data);
    }

    /**
     * Interface
     */
    public String getTitle() {
        // Reads back from the label rather than the title field, so it reflects later setTitle
        // calls; surrounding whitespace is dropped.
        return tvTitle.getText().toString().trim();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getData() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return edtData.getText().toString().trim();
    }

    public void setData(String data) {
        edtData.setText(data);
    }

    public void setError(String msg) {
        edtData.setError(msg);
    }
}
