/*
 * onCreate binds the seven slip rows and both buttons, reads the payment bundle from the launching
 * intent, then gives its PaymentDao and contact id to the manager. These steps must run in this
 * order, because setupPayment uses fields that setupIntent fills. OK runs validateField, and
 * Cancel only finishes.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.manager.payment.PaidWithCreditCardManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.view.CustomPaymentRowCreditView;

/**
 * Screen for card payments. It requires all seven terminal slip fields, records them through
 * PaidWithCreditCardManager, then opens the single signature screen, or the group's for a group
 * (checkIntent "1").
 */
public class PaidWithCreditActivity extends AppCompatActivity implements View.OnClickListener {
    private PaymentDao paymentDao;
    private PaidWithCreditCardManager manager;

    private String ContactID;
    private CustomPaymentRowCreditView customReceiptNo, customTerminalId, customMerchantId, customSystemTrace, customBatchId,
            customReferenceNo, customApprovalCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_with_credit);
        initInstance();
        setupIntent();
        setupPayment();
        // paymentDao must already be read from the bundle here, since its invoice number is
        // logged.
        Log.d("logPayment", paymentDao.getInvoiceNo());
    }

    /**
     * The intent must carry a "payment" bundle, because it is dereferenced without a check; the
     * contact id is taken from that bundle, not from the intent.
     */
    private void setupIntent() {
        Bundle bundle = getIntent().getBundleExtra("payment");
        paymentDao = bundle.getParcelable("payment");
        ContactID = bundle.getString("contact");
    }

    /**
     * Runs after setupIntent, so the manager receives the parsed PaymentDao and contact id rather
     * than nulls.
     */
    private void setupPayment() {
        manager = new PaidWithCreditCardManager();
        manager.setPaymentDao(paymentDao);
        manager.sectContactId(ContactID);
    }

    private void initInstance() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        customReceiptNo = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_receiptNo);
        customTerminalId = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_terminal_id);
        customMerchantId = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_merchant_id);
        customSystemTrace = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_system_trace);
        customBatchId = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_batch_id);
        customReferenceNo = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_reference_no);
        customApprovalCode = (CustomPaymentRowCreditView) findViewById(R.id.custom_view_approval_code);

        Button btn_credit_ok = (Button) findViewById(R.id.btn_credit_ok);
        Button btn_credit_cancel = (Button) findViewById(R.id.btn_credit_cancel);

        btn_credit_cancel.setOnClickListener(this);
        btn_credit_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two registered buttons reach this handler; any other id falls through the
        // switch and does nothing.
        switch (v.getId()) {
            case R.id.btn_credit_cancel:
                finish();
                break;
            case R.id.btn_credit_ok:
                validateField();
                break;
        }
    }

    /**
     * Checks the rows in form order and stops at the first empty one, so at most one row shows an
     * error per tap. Nothing is recorded or opened until all seven rows hold data.
     */
    private void validateField() {
        if (customReceiptNo.getData().isEmpty()) {
            customReceiptNo.setError("request Receipt No ");
            return;
        }
        if (customTerminalId.getData().isEmpty()) {
            customTerminalId.setError("request  Terminal ID");
            return;
        }
        if (customMerchantId.getData().isEmpty()) {
            customMerchantId.setError("request Merchant");
            return;
        }
        if (customSystemTrace.getData().isEmpty()) {
            customSystemTrace.setError("request System Trace");
            return;
        }
        if (customBatchId.getData().isEmpty()) {
            customBatchId.setError("request Batch ID");
            return;
        }

        if (customReferenceNo.getData().isEmpty()) {
            customReferenceNo.setError("request Reference");
            return;
        }

        if (customApprovalCode.getData().isEmpty()) {
            customApprovalCode.setError("request Approval Code");
            return;
        }
        setupData();
        ResultIntent();


    }

    /**
     * updatePayment runs first, then the seven slip values go to createReceiptDao in form order:
     * receipt, terminal, merchant, trace, batch, reference, approval.
     */
    private void setupData() {
        manager.updatePayment();
        manager.createReceiptDao(customReceiptNo.getData(), customTerminalId.getData(),
                customMerchantId.getData(), customSystemTrace.getData()
                , customBatchId.getData(), customReferenceNo.getData(), customApprovalCode.getData());

    }

    /**
     * Unlike the cheque screen, there is no confirmation step. The JOBID, or a group's JobhIDs,
     * this screen was opened with is passed on. finish() keeps Back from returning to this form.
     */
    private void ResultIntent() {

        boolean group = "1".equals(getIntent().getStringExtra("checkIntent"));
        Intent intent = new Intent(PaidWithCreditActivity.this, group ? SignatureGroupActivity.class : SingleSignActivity.class);

        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("JOBID", getIntent().getStringExtra("JOBID"));
        // Both JOBID and JobhIDs are forwarded whichever screen is chosen; an extra the caller did
        // not supply is passed on as null.
        intent.putStringArrayListExtra("JobhIDs", getIntent().getStringArrayListExtra("JobhIDs"));
        intent.putExtra("STATUS_JOB", "R");
        intent.putExtra("intent_payment", "1");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass call.
        super.onDestroy();
    }
}
