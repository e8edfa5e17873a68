/*
 * A dialog that summarizes payment counts and amounts for cash, credit and rejected items, with
 * user and PIN inputs and a Done button. Every constructor calls InitInstance, which sets the
 * content, looks up the widgets and sizes the window, so the setters can be used right after
 * construction. Callers fill in the figures and handle Done through a listener. The entered user
 * and PIN are read back trimmed.
 */
package com.calnetia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.calnetia.R;

public class SummaryDialog extends Dialog {

    private EditText edtPin;
    private EditText edtUser;
    private Button btnDone;

    private TextView tvCashAmount;
    private TextView tvCreditAmount;
    private TextView tvCreditCount;
    private TextView tvCashCount;
    private TextView tvRejectCount;
    private TextView tvRejectAmount;

    private TextInputLayout textInputLayout;

    public SummaryDialog(Context context) {
        super(context);
        InitInstance();
    }

    public SummaryDialog(Context context, int themeResId) {
        super(context, themeResId);
        InitInstance();
    }

    protected SummaryDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        InitInstance();
    }

    private void InitInstance() {
        // Must come before the lookups below; otherwise they would find no views.
        setContentView(R.layout.dialog_summary_patment);

        edtPin = findViewById(R.id.edt_pin);
        edtUser = findViewById(R.id.edt_user);
        btnDone = findViewById(R.id.btn_done);

        tvCashAmount = findViewById(R.id.count_sum_cash);
        tvCreditAmount = findViewById(R.id.count_sum_credit);
        // Counts go to the des_sum_* views and amounts to the count_sum_* views, so setCredit,
        // setCash and setReject write counts, and the setAmount* methods write amounts.
        tvCreditCount = findViewById(R.id.des_sum_credit);
        tvCashCount = findViewById(R.id.des_sum_cash);
        tvRejectCount = findViewById(R.id.des_sum_reject);
        tvRejectAmount = findViewById(R.id.count_sum_reject);

        textInputLayout = findViewById(R.id.text_input_layout);
        // Runs after the content is set, so the window already exists when its attributes change.
        setupWindowManager();
        setCancelable(true);
    }

    /**
     *  กำหนดขนาด Dialog
     */
    private void setupWindowManager() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();

        // Starts from the current window attributes so that only the background, width and height
        // change.
        layoutParams.copyFrom(window.getAttributes());
        // A transparent window background leaves the layout's own drawing visible instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog fills the screen width while its height follows the content.
        window.setAttributes(layoutParams);
    }

    /**
     *  Interface
     */
    public void setTextInputLayoutError(String msg) {
        this.textInputLayout.setError(msg);
    }

    public void setOnButtonClick(View.OnClickListener onClickListener) {
        // A click only runs this listener; nothing in this class dismisses the dialog on Done.
        this.btnDone.setOnClickListener(onClickListener);
    }

    public void setUserText(String msg) {
        this.edtUser.setText(msg);
    }

    public void setPinText(String msg) {
        this.edtPin.setText(msg);
    }

    public String getPinText() {
        // Trimmed, so spaces around the PIN are dropped and a blank field yields an empty string.
        return edtPin.getText().toString().trim();
    }

    public String getUserText() {
        return edtUser.getText().toString().trim();
    }

    public void setCredit(String count) {
        tvCreditCount.setText(count);
    }

    public void setCash(String count) {
        tvCashCount.setText(count);
    }

    public void setAmountCredit(String count) {
        tvCreditAmount.setText(count);
    }

    public void setAmountCash(String count) {
        tvCashAmount.setText(count);
    }

    public void setReject(String count) { tvRejectCount.setText(count); }

    public void setAmountReject(String count) { tvRejectAmount.setText(count); }
}
