/*
 * Shows one combined payment for several jobs and lets the user pick a payment method before
 * opening a payment screen. onCreate binds the views and reads the job list and contact ID from
 * the intent. It has a PaymentDetailManager build a payment from a copy of that list, fills the
 * rows from the manager's PaymentDao and sets localized labels. The radio group writes the chosen
 * type into that shared PaymentDao and hands it back to the manager. When Next is pressed, the
 * manager's bundle is sent to the chosen screen together with the original job list.
 */
package com.calnetia.skyfrog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SettingJob_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.view.CustomPaymentRowView;

import java.util.ArrayList;
import java.util.Arrays;

public class PaymentGroupDetailActivity extends AppCompatActivity implements View.OnClickListener, PaymentDetailInteractor.UpdaterView {

    private String ContactID;
    private CustomPaymentRowView customInvoice, customUserId, customAmount, customNetAmount, customReference;
    private RadioButton rdCash, rdCredit, rd_check, rd_pay_in, rd_scan_card, rd_orther;
    private PaymentDetailManager manager;
    private PaymentDao paymentDao;
    /**
     * Job numbers from the "jobDroplist" extra; this same list object is forwarded under "JobhIDs"
     * when a payment screen is opened.
     */
    private ArrayList<String> JobNos;
    private TextView tvPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_payment_detail);

        // initInstance must precede setupPayment because UpdateView writes into the rows, and
        // setupIntent must precede it because setupPayment reads JobNos.
        initInstance();
        setupIntent();
        setupPayment();
        setupLanguage();

        // Restoring waits until after setupPayment, because the manager that reads the saved state
        // exists only from then on.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

    }

    private void UpdateView(PaymentDao paymentDao) {
        customInvoice.setData(paymentDao.getInvoiceNo());
        customUserId.setData(paymentDao.getUserID());
        // Unlike the single-job screen, the amounts appear as the plain string form of getAmount,
        // with no number formatting.
        customAmount.setData("" + paymentDao.getAmount());
        customNetAmount.setData("" + paymentDao.getAmount());
        // Joins the job numbers with commas and no spaces: J1, J2 and J3 become "J1,J2,J3", one
        // job gives just its number, and an empty list leaves the row empty.
        String jobReference = "";
        for (String jobNo : paymentDao.getJobNo()) {
            if (jobReference.isEmpty()) {
                jobReference += jobNo;
            } else {
                jobReference += "," + jobNo;
            }
        }
        customReference.setData(jobReference);
    }

    private void initInstance() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // Enable the Up button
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

        // The toolbar's navigation click closes this screen directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void setupIntent() {
        Intent intent = getIntent();
        JobNos = intent.getStringArrayListExtra("jobDroplist");
        ContactID = intent.getStringExtra("ContactID");
        // This line calls JobNos.size(), so onCreate fails here if the "jobDroplist" extra is
        // missing.
        Log.e("array",""+JobNos.size());
    }

    private void setupPayment() {
        // Copies the job list through an array into a new ArrayList. The manager therefore gets a
        // different list object from JobNos, though the strings inside are shared.
        ArrayList<String> ListData=JobNos;
        String[] simpleStringList = new String[ListData.size()];
        simpleStringList = ListData.toArray(simpleStringList);
        ArrayList<String> JobLong=new  ArrayList<String>(Arrays.asList(simpleStringList));

        manager = new PaymentDetailManager();
        manager.createPayments(JobLong);
        manager.setContactID(ContactID);
        manager.setUpdateListener(this);
        paymentDao = manager.getDao();
        UpdateView(paymentDao);
    }


    /**
     * Same mapping as the single-job screen: each radio id sets its payment-type constant on the
     * shared DAO, other ids change nothing, and the DAO is always handed back to the manager
     * afterwards.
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

            manager.setDao(paymentDao);
        }
    };

    private void setupLanguage() {

        // The reference row is titled with the job-number label from SettingJob_Language, because
        // it lists job numbers; every other label comes from Transaction_Language.
        SettingJob_Language settingJobLanguage= new SettingJob_Language(getApplicationContext());
        Transaction_Language language = new Transaction_Language(getApplicationContext());
        customInvoice.setTitle(language.getInvoiceNo());
        customUserId.setTitle(language.getUserId());
        customAmount.setTitle(language.getAmount());
        customNetAmount.setTitle(language.getNetAmount());
        customReference.setTitle(settingJobLanguage.getU_JobNo());
        tvPayment.setText(language.getPaymentType());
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
        // Adds the manager's state on top of the view state the platform has already saved.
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
            // The first checked radio decides, and with none checked Next does nothing. Credit
            // opens PaidWithCreditActivity and check opens PaidWithCheckActivity, while cash,
            // pay-in, scan card and other all open PaidWithCashActivity.
            case R.id.btn_pay_next: {
                if (rdCash.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
                } else if (rdCredit.isChecked()) {
                    IntentToOtherActivity(PaidWithCreditActivity.class);
                } else if (rd_check.isChecked()) {
                    IntentToOtherActivity(PaidWithCheckActivity.class);
                } else if (rd_pay_in.isChecked()) {
                    IntentToOtherActivity(PaidWithCashActivity.class);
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
     * Sends checkIntent "1" with the job list under "JobhIDs" and no single JOBID, and typeStatus
     * "0", which the cheque screen reads. This screen finishes after the launch.
     */
    private void IntentToOtherActivity(Class<?> className) {
        Intent intent = new Intent(this, className);
        intent.putExtra("payment", manager.getBundle());
        intent.putExtra("checkIntent", "1");
        intent.putExtra("typeStatus", "0");
        intent.putStringArrayListExtra("JobhIDs", JobNos);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUpdateView(PaymentDao paymentDao) {
        // Called back by the manager; redraws the rows, including the comma-joined job list.
        UpdateView(paymentDao);
    }


}
