/*
 * Shows the payment summary for one job and lets the user pick a payment method before moving on
 * to a payment screen. onCreate binds the views and reads the job, contact and status extras. It
 * then has a PaymentDetailManager build the payment for that job, fills the rows from the
 * manager's PaymentDao and sets localized labels. The radio group writes the chosen type into that
 * shared PaymentDao and hands it back to the manager, so the bundle from manager.getBundle()
 * carries the choice when Next launches the cash or check screen. The manager can also redraw the
 * rows through onUpdateView.
 */
package com.calnetia.skyfrog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class PaymentDetailActivity2 extends AppCompatActivity implements View.OnClickListener, PaymentDetailInteractor.UpdaterView {
    private CustomPaymentRowView customInvoice, customUserId, customAmount, customNetAmount, customReference;
    private RadioButton rdCash, rdCredit, rd_check, rd_pay_in, rd_scan_card, rd_orther;
    private PaymentDetailManager manager;
    /**
     * Request code checked in onActivityResult; a reply is passed on only when it matches this
     * value and comes back with RESULT_OK.
     */
    public static final int PAYMENT_RESULT_CODE = 6001;
    private PaymentDao paymentDao;
    private TextView tvPayment;
    /**
     * Extras from the launching intent under "JOBID", "ContactID" and "status"; each is null when
     * the caller left it out.
     */
    private String JobNo, ContactID,statusJob;
    private String status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_payment_detail);
        // Order matters here: the views must be bound before setupPayment fills them, and
        // setupIntent must run before setupPayment because createPayment reads JobNo.
        initInstance();
        setupIntent();
        setupPayment();
        setupLanguage();

        // Restoring happens only after setupPayment, because onRestoreInstanceState calls into the
        // manager and the manager is null until then.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

    }

    /**
     * Both the amount and net amount rows show getAmount, turned into a string and passed through
     * Utils.getFormatedNumber; the reference row shows the string form of getJobNo.
     */
    private void UpdateView(PaymentDao paymentDao) {
        customInvoice.setData(paymentDao.getInvoiceNo());
        customUserId.setData(paymentDao.getUserID());
        customAmount.setData(Utils.getFormatedNumber("" + paymentDao.getAmount()));
        customNetAmount.setData(Utils.getFormatedNumber("" + paymentDao.getAmount()));
        customReference.setData(paymentDao.getJobNo().toString());
    }

    /**
     * Binds the toolbar with an Up arrow, the five payment rows, six method radios, two buttons
     * and the label; listeners are attached only when their view exists in the layout.
     */
    private void initInstance() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        customInvoice = (CustomPaymentRowView) findViewById(R.id.custom_view_invoice);
        customUserId = (CustomPaymentRowView) findViewById(R.id.custom_view_user_id);
        customAmount = (CustomPaymentRowView) findViewById(R.id.custom_view_amount);
        customNetAmount = (CustomPaymentRowView) findViewById(R.id.custom_view_net_amount);
        customReference = (CustomPaymentRowView) findViewById(R.id.custom_view_ref);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        rdCash = (RadioButton) findViewById(R.id.rd_cash);
        rdCredit = (RadioButton) findViewById(R.id.rd_credit);
        rd_check = (RadioButton) findViewById(R.id.rd_check);
        rd_pay_in = (RadioButton) findViewById(R.id.rd_pay_in);
        rd_scan_card = (RadioButton) findViewById(R.id.rd_scan_card);
        rd_orther = (RadioButton) findViewById(R.id.rd_orther);

        Button btnCancel = (Button) findViewById(R.id.btn_pay_cancel);
        Button btnNext = (Button) findViewById(R.id.btn_pay_next);
        tvPayment = (TextView) findViewById(R.id.tv_payment);

        if (btnCancel != null)
            btnCancel.setOnClickListener(this);
        if (btnNext != null)
            btnNext.setOnClickListener(this);
        if (radioGroup != null)
            radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    private void setupIntent() {
        Intent intent =getIntent();
        JobNo=intent.getStringExtra("JOBID");
        ContactID=intent.getStringExtra("ContactID");
        statusJob=intent.getStringExtra("status");
    }

    /**
     * Creates the manager for the single job in JobNo and registers this activity as its update
     * listener. It keeps the manager's DAO in paymentDao, so the radio listener edits the same
     * object the rows were drawn from.
     */
    private void setupPayment() {
        manager = new PaymentDetailManager();
        manager.createPayment(JobNo);
        manager.setContactID(ContactID);
        manager.setUpdateListener(this);
        paymentDao = manager.getDao();
        UpdateView(paymentDao);
    }

    /**
     * Maps the checked radio's id to a PaymentDetailManager payment-type constant; an id outside
     * the six cases leaves the type as it was.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rd_cash: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CASH);
                    break;
                }
                case R.id.rd_credit: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CREDIT);
                    break;
                }
                case R.id.rd_check: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CHECK);
                    break;
                }
                case R.id.rd_pay_in: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_PAY_IN);
                    break;
                }
                case R.id.rd_scan_card: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_SCAN_CARD);
                    break;
                }

                case R.id.rd_orther: {
                    paymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_ORTHER);
                    break;
                }
            }

            // Runs for every check change, so manager.getBundle(), read when Next is pressed,
            // carries the latest selected type.
            manager.setDao(paymentDao);
        }
    };

    /**
     * Row titles, the payment-type label and the radio texts all come from Transaction_Language
     * built on the application context.
     */
    private void setupLanguage() {
        Transaction_Language language = new Transaction_Language(getApplicationContext());
        customInvoice.setTitle(language.getInvoiceNo());
        customUserId.setTitle(language.getUserId());
        customAmount.setTitle(language.getAmount());
        customNetAmount.setTitle(language.getNetAmount());
        customReference.setTitle(language.getRef());
        tvPayment.setText(language.getPaymentType());
        rdCash.setText(language.getByCash());
        rdCash.setText(language.getByCash());
        rdCredit.setText(language.getByCreditCard());
        rd_check.setText(language.getCheck());
        rd_pay_in.setText(language.getPayin());
        rd_scan_card.setText(language.getScanCard());
        rd_orther.setText(language.getOther());

    }


    //save instance when rotate screen
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        manager.onSaveInstanceState(outState);
    }

    //restored instance when rotate screen
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        manager.RestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_cancel: {
                finish();
                break;
            }
            // The radios are tested in order and the first checked one decides; with none checked
            // no branch runs and the screen stays open. Cash, credit, scan card and other all open
            // PaidWithCashActivity.
            case R.id.btn_pay_next: {
                if (rdCash.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
                } else if (rdCredit.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
                } else if (rd_check.isChecked()) {
                    // Check and pay-in both open PaidWithCheckActivity with the same extras except
                    // typeStatus, which is "0" for check and "1" for pay-in.
                    Intent intent = new Intent(this, PaidWithCheckActivity.class);

                    intent.putExtra("payment", manager.getBundle());
                    intent.putExtra("STATUS_JOB", statusJob);
                    intent.putExtra("JOBID", JobNo);
                    intent.putExtra("typeStatus", "0");
                    intent.putExtra("checkIntent", "0");
                    startActivity(intent);
                    finish();

                } else if (rd_pay_in.isChecked()) {

                    Intent intent = new Intent(this, PaidWithCheckActivity.class);

                    intent.putExtra("payment", manager.getBundle());
                    intent.putExtra("STATUS_JOB", statusJob);
                    intent.putExtra("JOBID", JobNo);
                    intent.putExtra("typeStatus", "1");
                    intent.putExtra("checkIntent", "0");
                    startActivity(intent);
                    finish();

                } else if (rd_scan_card.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
                } else if (rd_orther.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
                }
                return;
            }
        }
    }

    /**
     * Up closes this screen; the item is still passed to the superclass, and its return value is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void intenToActivityPaidWithCheck() {
        Intent intent = new Intent(this, PaidWithCheckActivity.class);
        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("JOBID", JobNo);
        intent.putExtra("status", "R");
        intent.putExtra("checkIntent", "0");
        startActivity(intent);
        finish();
    }

    /**
     * Sends the payment bundle, the job status under "STATUS_JOB", the job number and checkIntent
     * "0", but no typeStatus. The screen then finishes, so Back does not return here.
     */
    private void IntentToOtherActivity(Class<?> className) {
        Intent intent = new Intent(this, className);
        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("STATUS_JOB", statusJob);
        intent.putExtra("JOBID", JobNo);
        intent.putExtra("checkIntent", "0");
        startActivity(intent);
        finish();
    }

    @Override
    public void onUpdateView(PaymentDao paymentDao) {

        UpdateView(paymentDao);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request 6001 has its "payment" bundle logged by invoice number and
        // returned unchanged to this screen's caller, which then closes. The reply must hold that
        // bundle with a PaymentDao under "payment", because the log line reads it without a null
        // check.
        if (requestCode == PAYMENT_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("payment");
            Log.d("bun", ((PaymentDao) bundle.getParcelable("payment")).getInvoiceNo());
            Intent returnIntent = new Intent();
            returnIntent.putExtra("payment", bundle);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

}
