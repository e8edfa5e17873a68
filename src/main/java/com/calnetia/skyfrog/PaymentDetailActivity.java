/*
 * Builds a PaymentDetailManager for the job, shows the manager's dao in the rows and keeps that
 * dao as the one the radio buttons write the payment type on. Each change of the checked button
 * hands the dao back to the manager. Next turns the checked button into the matching payment
 * screen and passes the manager's bundle along. The manager can refresh the rows through
 * onUpdateView, and instance state is saved and restored through the manager rather than here.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.utils.Utils;
import com.calnetia.view.CustomPaymentRowView;

/**
 * Payment-detail screen for one job, opened by the job lists and the job detail (JOBID,
 * STATUS_JOB, ContactID) and again by the QR screen when a QR fails or expires. It shows the
 * invoice, user, amount and job, records the chosen payment type on the dao and opens the screen
 * for that type with the manager's bundle, JOBID and STATUS_JOB. QR is offered only for a job
 * that takes QR payment (QR_PAYMENT "Y").
 */
public class PaymentDetailActivity extends AppCompatActivity implements View.OnClickListener, PaymentDetailInteractor.UpdaterView {
    private CustomPaymentRowView customInvoice, customUserId, customAmount, customNetAmount, customReference;
    private RadioGroup radioGroup;
    private PaymentDetailManager manager;
    private PaymentDao paymentDao;
    /**
     * JobNo and statusJob are forwarded unchanged to the next payment screen; ContactID goes only
     * to the manager.
     */
    private String JobNo, ContactID, statusJob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_payment_detail);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customInvoice = findViewById(R.id.custom_view_invoice);
        customUserId = findViewById(R.id.custom_view_user_id);
        customAmount = findViewById(R.id.custom_view_amount);
        customNetAmount = findViewById(R.id.custom_view_net_amount);
        customReference = findViewById(R.id.custom_view_ref);
        radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        findViewById(R.id.btn_pay_cancel).setOnClickListener(this);
        findViewById(R.id.btn_pay_next).setOnClickListener(this);

        Intent intent = getIntent();
        JobNo = intent.getStringExtra("JOBID");
        // Absent extras come back as null and are passed on as null.
        ContactID = intent.getStringExtra("ContactID");
        // the job lists and the QR screen send STATUS_JOB, the job detail "statusJob"
        statusJob = intent.hasExtra("STATUS_JOB") ? intent.getStringExtra("STATUS_JOB") : intent.getStringExtra("statusJob");

        manager = new PaymentDetailManager();
        // createPayment has to run before getDao, which supplies the values for the rows below.
        manager.createPayment(JobNo);
        manager.setContactID(ContactID);
        manager.setUpdateListener(this);
        paymentDao = manager.getDao();
        UpdateView(paymentDao);
        setupLanguage();
        // The QR button is hidden, not disabled, for a job without QR payment, so the QR type
        // can't be checked and Next can't reach PaidWithQrActivity.
        findViewById(R.id.rd_qr).setVisibility(paymentDao.isQrPayment() ? View.VISIBLE : View.GONE);

        // The rows were already filled from the new payment above; the restore acts on the manager
        // alone, and onUpdateView is the path back to the rows.
        if (savedInstanceState != null) {
            manager.RestoreInstanceState(savedInstanceState);
        }
    }

    private void UpdateView(PaymentDao paymentDao) {
        // Keeping the dao the manager hands over means later radio changes write on that same
        // object.
        this.paymentDao = paymentDao;
        customInvoice.setData(paymentDao.getInvoiceNo());
        customUserId.setData(paymentDao.getUserID());
        customAmount.setData(Utils.getFormatedNumber("" + paymentDao.getAmount()));
        customNetAmount.setData(Utils.getFormatedNumber("" + paymentDao.getNetAmount()));
        // The reference row shows the job number from the intent, not a dao field.
        customReference.setData(JobNo);
    }

    private void setupLanguage() {
        Transaction_Language language = new Transaction_Language(getApplicationContext());
        customInvoice.setTitle(language.getInvoiceNo());
        customUserId.setTitle(language.getUserId());
        customAmount.setTitle(language.getAmount());
        customNetAmount.setTitle(language.getNetAmount());
        customReference.setTitle(language.getRef());
        ((TextView) findViewById(R.id.tv_payment)).setText(language.getPaymentType());
        ((RadioButton) findViewById(R.id.rd_cash)).setText(language.getByCash());
        ((RadioButton) findViewById(R.id.rd_credit)).setText(language.getByCreditCard());
        ((RadioButton) findViewById(R.id.rd_check)).setText(language.getCheck());
        ((RadioButton) findViewById(R.id.rd_pay_in)).setText(language.getPayin());
        ((RadioButton) findViewById(R.id.rd_scan_card)).setText(language.getScanCard());
        ((RadioButton) findViewById(R.id.rd_orther)).setText(language.getOther());
        ((RadioButton) findViewById(R.id.rd_qr)).setText(language.getByQr());
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id matching no button, such as -1 after the check is cleared, leaves the type as
            // it was, but the dao is still handed back.
            if (checkedId == R.id.rd_cash) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CASH);
            } else if (checkedId == R.id.rd_credit) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CREDIT);
            } else if (checkedId == R.id.rd_check) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CHECK);
            } else if (checkedId == R.id.rd_pay_in) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_PAY_IN);
            } else if (checkedId == R.id.rd_scan_card) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_SCAN_CARD);
            } else if (checkedId == R.id.rd_orther) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_ORTHER);
            } else if (checkedId == R.id.rd_qr) {
                paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_QR);
            }
            // Handing the dao back after every change lets the manager's bundle, read when Next is
            // tapped, carry the chosen type.
            manager.setDao(paymentDao);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_cancel) {
            finish();
            // Cancel leaves without handing anything on; the chosen type stays only on the dao.
            return;
        }
        // Cash, scan card and other take an amount on PaidWithCashActivity; cheque and pay-in go to
        // PaidWithCheckActivity (typeStatus "0" / "1"); credit to the slip screen; QR to the QR
        // screen. With nothing checked the screen stays.
        int checked = radioGroup.getCheckedRadioButtonId();
        // These three buttons share one screen and differ only in the payment type carried in the
        // bundle.
        if (checked == R.id.rd_cash || checked == R.id.rd_scan_card || checked == R.id.rd_orther) {
            IntentToOtherActivity(new Intent(this, PaidWithCashActivity.class));
        } else if (checked == R.id.rd_credit) {
            IntentToOtherActivity(new Intent(this, PaidWithCreditActivity.class));
        } else if (checked == R.id.rd_check) {
            IntentToOtherActivity(new Intent(this, PaidWithCheckActivity.class).putExtra("typeStatus", "0"));
        } else if (checked == R.id.rd_pay_in) {
            IntentToOtherActivity(new Intent(this, PaidWithCheckActivity.class).putExtra("typeStatus", "1"));
        } else if (checked == R.id.rd_qr) {
            IntentToOtherActivity(new Intent(this, PaidWithQrActivity.class));
        }
    }

    private void IntentToOtherActivity(Intent intent) {
        // The bundle is taken at click time, after the last type change.
        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("JOBID", JobNo);
        intent.putExtra("STATUS_JOB", statusJob);
        intent.putExtra("checkIntent", "0");
        startActivity(intent);
        // This screen closes behind the payment screen; a QR failure brings the driver back by
        // opening it anew.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager writes its own state into the same bundle that RestoreInstanceState reads on
        // re-creation.
        manager.onSaveInstanceState(outState);
    }

    @Override
    public void onUpdateView(PaymentDao paymentDao) {
        UpdateView(paymentDao);
    }
}
