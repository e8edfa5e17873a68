/*
 * Lets the user enter the amount received for a payment on one job or a group of jobs, with up to
 * three references, and then passes the result on to a signature screen. onCreate wires the views,
 * reads the payment, contact and job extras from the launching intent, and builds a
 * PaidWithCashManager around that payment, while an amount watcher keeps a running change figure
 * against the amount due. The pay button works out the amount to apply, passes it to the manager's
 * UpdatePayment and then asks through ResultIntent whether to go on to signing. Back and toolbar
 * navigation go through CheckAmount, which compares the fields with the PaymentState stored in
 * PaymentStateDBHelper for this job and either closes the screen or offers confirmSaveAndLeave.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.database.payment.model.PaymentState;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.LoginModel;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.utils.LOG;
import com.calnetia.view.MoneyValueFilter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class PaidWithCashActivity extends AppCompatActivity {

    /**
     * Display format with thousands grouping and exactly two decimals, so 1234.5 becomes
     * "1,234.50". It is used for the total and the change text.
     */
    private DecimalFormat df = new DecimalFormat("###,##0.00");
    private TextView tvTotal, tvTotalTitle, tvChange, tvChangeTitle , tx_fix , tv_change_sql;
    private Button btnPay;
    private EditText edtAmount;
    private EditText edt_reft1,edt_reft2,edt_reft3;
    /**
     * Ungrouped format with two decimals, so 1234.5 becomes "1234.50". It is used where amounts
     * are built as strings for UpdatePayment and setPatment.
     */
    private DecimalFormat dfCal = new DecimalFormat("0.00");
    private PaidWithCashManager manager;
    private PaymentDao paymentDao;
    private ProgressDialog mProgressDialog;
    /**
     * checkIntent is "0" for a single job identified by JOBID and "1" for a group whose job
     * numbers arrive in jobNoList. It decides which signature screen opens and whether payment
     * state is stored and compared.
     */
    private String ContactID, JOBID,statusJob,checkIntent;
    String ref2,ref3,lsPayment;
    private Transaction_Language transaction;
    /**
     * totalAmount copies the amount due once, in UpdateView. Change is rewritten by the amount
     * watcher on each edit that parses.
     */
    private double totalAmount , Change;
    private ArrayList<String> jobNoList;
    /**
     * Five error flags, all false at start. The amount watcher sets index 0 to true when the field
     * is cleared and back to false when a change is shown.
     */
    private ArrayList<Boolean> err;
    private LinearLayout  ls_payment;
    Transaction_Language language;
    private  TextView TV_remark1 , TV_remark2 , TV_remark3;
    Toolbar toolbar;
    /**
     * Holds one PaymentState per job number. getPayment and CheckAmount read it, and setPatment
     * writes it.
     */
    PaymentStateDBHelper mHelper;
    /**
     * Nothing in this class reassigns ID, so the insert in setPatment runs whenever no row exists
     * for the job.
     */
    int ID = -1;
    /**
     * Holds the last difference computed by the amount watcher. confirmSaveAndLeave saves it even if the field
     * was edited into an unparsable value afterwards.
     */
    double changeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_paid_cash);
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mHelper = new PaymentStateDBHelper(getApplicationContext());
        language  = new Transaction_Language(getApplicationContext());
        // The order matters. initInstance finds the views that setupIntent's UpdateView writes and
        // setupLanguage labels, and setupPayment needs the paymentDao and ContactID that
        // setupIntent reads. The amount watcher installed in initInstance also reads paymentDao
        // and transaction, and both are set before any edit can fire it.
        initInstance();
        setupIntent();
        setupLanguage();
        setupError();
        setupPayment();
        // The title is chosen per payment type and replaces the one setupLanguage set. Only cash
        // keeps the change title and value visible; the four other types hide them. A type that
        // matches none of the five keeps the setupLanguage title and the change row.
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH){
            toolbar.setTitle(language.getByCash());
        }
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CREDIT){
            toolbar.setTitle(language.getByCreditCard());
            tvChangeTitle.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_SCAN_CARD){
            toolbar.setTitle(language.getScanCard());
            tvChangeTitle.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_PAY_IN){
            toolbar.setTitle(language.getPayin());
            tvChangeTitle.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_ORTHER){
            toolbar.setTitle(language.getOther());
            tvChangeTitle.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }
    }

    private void setupError() {
        err = new ArrayList<>();
        for (int i=0;i<5;i++) {
            err.add(false);
        }
    }

    private void setupLanguage() {
        transaction = new Transaction_Language(getApplicationContext());
        getSupportActionBar().setTitle(transaction.Activity_name);
        tvTotalTitle.setText(transaction.getTotal());
        tvChangeTitle.setText(transaction.getChange());
        edtAmount.setHint(transaction.getWarning_empty());
        // Until the first edit, the change value shows the same "change" label as its title.
        tvChange.setText(transaction.getChange());
        btnPay.setText(transaction.getPayment());
    }

    private void setupPayment() {
        manager = new PaidWithCashManager();
        manager.setPaymentDao(paymentDao);
        manager.setContactId(ContactID);
        Log.e("paymentDao",""+paymentDao.getAmount());
    }

    private void initInstance() {
        // Read once here. It is compared against the exact string "false" both for the layout
        // below and in the pay button.
        lsPayment = new LoginModel(getApplicationContext()).getEnableref();
        tvTotalTitle = findViewById(R.id.tv_total_title);
        edtAmount = findViewById(R.id.edt_amount);
        edt_reft1 = findViewById(R.id.edt_reft1);
        edt_reft2 = findViewById(R.id.edt_reft2);
        edt_reft3 = findViewById(R.id.edt_reft3);
        TV_remark1 = findViewById(R.id.TV_remark1);
        TV_remark2 = findViewById(R.id.TV_remark2);
        TV_remark3 = findViewById(R.id.TV_remark3);
        tx_fix = findViewById(R.id.tx_fix);
        ls_payment = findViewById(R.id.ls_payment);
        tv_change_sql = findViewById(R.id.tv_change_sql);
        tvTotal = findViewById(R.id.tv_total);
        tvChangeTitle = findViewById(R.id.tv_change_title);
        tvChange = findViewById(R.id.tv_change);
        btnPay = findViewById(R.id.btn_pay);
        Dashboard_Language dashboard_language = new Dashboard_Language(getApplicationContext());
        TV_remark1.setText(dashboard_language.getRef1());
        TV_remark2.setText(dashboard_language.getRef2());
        TV_remark3.setText(dashboard_language.getRef3());
        // With references off, the whole reference block is hidden. That includes ref1, which the
        // pay button otherwise demands for amounts that differ from the due.
        if(lsPayment.equals("false")){
             ls_payment.setVisibility(View.GONE);
        }else {
            ls_payment.setVisibility(View.VISIBLE);
        }
        // Keystrokes in the amount field pass through MoneyValueFilter as its key listener.
        edtAmount.setKeyListener(new MoneyValueFilter());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Runs after every change to the amount text. For non-cash types the change row is
            // hidden again on each edit, and the SQL change label stays hidden for every type. An
            // empty field shows the empty warning in place of a change. Otherwise Change is the
            // entered amount minus the due.
            @Override
            public void afterTextChanged(Editable editable) {
                if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CREDIT){
                    tvChangeTitle.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                }
                if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_SCAN_CARD){
                    tvChangeTitle.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                }
                if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_PAY_IN){
                    tvChangeTitle.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                }
                if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_ORTHER){
                    tvChangeTitle.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                }
                tv_change_sql.setVisibility(View.GONE);
                try {
                    if (edtAmount.getText().toString().trim().equals("")){
                        tvChange.setText(transaction.getWarning_empty());
                    }else {
                        // This is computed before the leading-zero test, so for "05" a value is
                        // calculated but never shown or stored.
                        Change = Double.parseDouble(edtAmount.getText().toString()) - paymentDao.getAmount() ;

                        // A zero followed by more digits, such as "05" or "007", clears the field,
                        // while "0", "0.5" and "50" do not match. Clearing re-enters this watcher
                        // with empty text, which shows the empty warning. The outer call then sees
                        // the empty editable and flags the error below.
                        if (Pattern.compile("^0\\d+").matcher(editable.toString()).matches()){
                            editable.clear();
                        }
                        if (editable.toString().equals("")) {
                            edtAmount.setError(transaction.getWarning_empty());
                            err.set(0,true);
                        } else {
                            // With 350 due, "500" shows "150.00THB." and "200" shows
                            // "-150.00THB.", with no space before the currency.
                            tvChange.setText(String.valueOf(df.format(Change)+"THB."));
                            changeAmount = Change;
                            err.set(0,false);
                        }
                    }

                } catch (Exception e) {
                    // Text that cannot be parsed, such as a bare ".", ends up here and is only
                    // written to LOG and the stack trace.
                    new LOG(e.toString(), this.getClass().getSimpleName(), PaidWithCashActivity.this.getApplicationContext()).WriteLog();
                    e.printStackTrace();
                }
            }

        };
        edtAmount.addTextChangedListener(textWatcher);

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone decimal point is no amount either, so it is passed over like an empty field.
                if (!edtAmount.getText().toString().replace(".", "").isEmpty()){
                    double amount = Double.parseDouble(edtAmount.getText().toString());
                    // This local shadows the changeAmount field and holds the entered amount, not
                    // a difference, so "500" becomes "500.00". It goes to UpdatePayment as the
                    // last argument.
                    String changeAmount =  String.valueOf(dfCal.format(amount));
                    String applyAmount =  String.valueOf(dfCal.format(paymentDao.getAmount()));
                    Log.e("changeAmount1", changeAmount + "");
                    // For cash, an amount above the due applies the due: 500 entered against 350
                    // applies "350.00". An amount at or below the due applies what was entered, in
                    // Double.toString form such as "200.0" or "350.0". Every other type applies
                    // the entered amount as dfCal text.
                    if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH){
                        if (paymentDao.getAmount() < amount){
                            Log.e("sumNetamount", applyAmount + " " + "1" + " ");
                        }else{
                            applyAmount = amount+"";
                            Log.e("sumNetamount", applyAmount + " " + "2" + " ");
                        }
                    }else {
                        applyAmount = changeAmount;
                    }

                    // With references off, any non-empty amount goes straight to UpdatePayment and
                    // the confirmation, whether it is above, below or equal to the due.
                    if (lsPayment.equals("false")) {
                        if (!edtAmount.getText().toString().trim().isEmpty() ) {
                            showProgressDialog();
                            manager.UpdatePayment(String.valueOf(applyAmount), edt_reft1.getText().toString(), edt_reft2.getText().toString(), edt_reft3.getText().toString(), "",changeAmount);
                            // ResultIntent dismisses the progress dialog shown just before and
                            // asks whether to go on to signing.
                            ResultIntent();
                        } else {
                            edtAmount.setError(transaction.getWarning_empty());
                        }
                    } else {
                        // With references on, an amount exactly equal to totalAmount proceeds
                        // without references. A higher or lower amount requires ref1; if ref1 is
                        // blank, focus moves to it with a hint and the tx_fix notice, and only an
                        // over-payment also shows a toast. The three tests exclude each other, so
                        // at most one branch runs per tap.
                        if (!edtAmount.getText().toString().trim().isEmpty()) {
                            // Exact double equality applies: "350" and "350.00" both match a due
                            // of 350.0, but "349.999" does not.
                            if(Double.parseDouble(edtAmount.getText().toString()) == totalAmount){
                                showProgressDialog();
                                manager.UpdatePayment(String.valueOf(applyAmount), edt_reft1.getText().toString(), edt_reft2.getText().toString(), edt_reft3.getText().toString(), "",changeAmount);
                                ResultIntent();
                            }
                            if(Double.parseDouble(edtAmount.getText().toString()) > totalAmount) {
                                if (edt_reft1.getText().toString().trim().isEmpty()){
                                    Toast.makeText(getApplicationContext(), transaction.getInformationPay(), Toast.LENGTH_SHORT).show();
                                    edt_reft1.requestFocus();
                                    edt_reft1.setHint(transaction.getInformationPay());
                                    tx_fix.setVisibility(View.VISIBLE);
                                }else{
                                    showProgressDialog();
                                    manager.UpdatePayment(String.valueOf(applyAmount), edt_reft1.getText().toString(), edt_reft2.getText().toString(), edt_reft3.getText().toString(), "",changeAmount);
                                    ResultIntent();
                                    // The notice is cleared once a payment carrying ref1 has been
                                    // passed on.
                                    tx_fix.setVisibility(View.GONE);
                                }
                            }
                            if(Double.parseDouble(edtAmount.getText().toString()) < totalAmount) {
                                if (edt_reft1.getText().toString().trim().isEmpty()){
                                    edt_reft1.requestFocus();
                                    edt_reft1.setHint(transaction.getInformationPay());
                                    tx_fix.setVisibility(View.VISIBLE);
                                }else{
                                    showProgressDialog();
                                    manager.UpdatePayment(String.valueOf(applyAmount), edt_reft1.getText().toString(), edt_reft2.getText().toString(), edt_reft3.getText().toString(), "",changeAmount);
                                    ResultIntent();
                                    tx_fix.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            edtAmount.setError(transaction.getWarning_empty());
                        }
                    }
                }
            }
        });

        // The toolbar's back arrow checks for unsaved edits through CheckAmount and does not close
        // the screen directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckAmount();
                }
        });
    }

    /**
     * Returns "0" for an empty string. Otherwise it parses the text and formats it with US
     * grouping and the number format's default fraction digits, so "1234.5" gives "1,234.5" and
     * "1234.5678" gives "1,234.568". A non-numeric string throws NumberFormatException.
     */
    public static String getFormatedNumber(String count) {
        String value = "0";
        if (!count.isEmpty())
        {
            double value_double  =  Double.parseDouble(count);
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
            String moneyString = formatter.format(value_double);
            value = moneyString ;
        }
        return  value;
    }

    /**
     * Shows a confirmation that cannot be cancelled, after UpdatePayment has already been called.
     * Yes recomputes the applied amount from the current field, the same way the pay button does.
     * For a single job it saves that amount with setPatment, passing it as both amount and change,
     * and opens SingleSignActivity. For a group it opens SignatureGroupActivity with the job list
     * and saves nothing. Both paths pass the manager's bundle and STATUS_JOB "R", then close this
     * screen.
     */
    private void ResultIntent() {
        hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(transaction.getTitlePay());
            builder.setCancelable(false);
            builder.setPositiveButton(transaction.getYes(),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    double amount = Double.parseDouble(edtAmount.getText().toString());
                    String changeAmount =  String.valueOf(dfCal.format(amount));
                    String applyAmount =  String.valueOf(dfCal.format(paymentDao.getAmount()));
                    Log.e("changeAmount1", changeAmount + "");
                    if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH){
                        if (paymentDao.getAmount() < amount){
                            Log.e("sumNetamount", applyAmount + " " + "1" + " ");
                        }else{
                            applyAmount = amount+"";
                            Log.e("sumNetamount", applyAmount + " " + "2" + " ");
                        }
                    }else {
                        applyAmount = changeAmount;
                    }
                    // Any value other than "0" takes the group path, but jobNoList is loaded only
                    // when the value is "1".
                    if (checkIntent.equals("0")) {
                        setPatment(JOBID, "" + applyAmount, edt_reft1.getText().toString().trim(), edt_reft2.getText().toString().trim(), edt_reft3.getText().toString().trim(), statusJob, applyAmount);
                        Intent intent = new Intent(PaidWithCashActivity.this, SingleSignActivity.class);
                        intent.putExtra("payment", manager.getBundle());
                        intent.putExtra("JOBID", JOBID);
                        intent.putExtra("STATUS_JOB", "R");
                        intent.putExtra("status_payment", true);
                        intent.putExtra("intent_payment", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(PaidWithCashActivity.this, SignatureGroupActivity.class);
                        intent.putExtra("payment", manager.getBundle());
                        intent.putStringArrayListExtra("JobhIDs", jobNoList);
                        intent.putExtra("STATUS_JOB", "R");
                        intent.putExtra("status_payment", true);
                        intent.putExtra("intent_payment", "1");
                        startActivity(intent);
                        finish();
                    }
                }
            }).setNegativeButton(transaction.getNo(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // No closes the screen, and the UpdatePayment call already made by the pay tap
                    // is not reversed here.
                    dialog.cancel();
                    finish();
                }
            });
        builder.create().show();
    }

    /**
     * The launching intent must carry a "payment" bundle that holds the PaymentDao under "payment"
     * and the contact under "contact". It also needs the extras STATUS_JOB, JOBID and checkIntent,
     * and checkIntent is dereferenced here, so it must be present. UpdateView then shows the due,
     * and getPayment reads any saved state for the job.
     */
    private void setupIntent() {
        Bundle bundle = getIntent().getBundleExtra("payment");
        paymentDao = bundle.getParcelable("payment");
        ContactID = bundle.getString("contact");
        statusJob = getIntent().getStringExtra("STATUS_JOB");
        JOBID = getIntent().getStringExtra("JOBID");
        checkIntent = getIntent().getStringExtra("checkIntent");
        if(checkIntent.equals("1")){
            jobNoList = getIntent().getStringArrayListExtra("JobhIDs");
        }
        Log.e("statusJob", statusJob + ": " + JOBID);
        UpdateView(paymentDao);
        getPayment(JOBID);
    }


    /**
     * Shows the due on two lines, so 1234.5 appears as "1,234.50" and then " THB.". It also copies
     * the due into totalAmount for the pay button's comparisons.
     */
    private void UpdateView(PaymentDao paymentDao) {
        String total = String.valueOf(df.format(paymentDao.getAmount()));
        tvTotal.setText(total+"\n"+" THB.");
        totalAmount = paymentDao.getAmount();
    }

    /**
     * Creates the dialog on the first call and reuses it afterwards. The user cannot cancel it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so both ResultIntent and
     * onDestroy can call it at any time.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item closes the screen without CheckAmount's check for unsaved edits.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so it does not outlive this
        // activity's window.
        hideProgressDialog();
    }

    /**
     * Only single-job screens read saved state here. The stored PaymentState is fetched again for
     * each use, and the only visible result is the log line.
     */
    public void  getPayment(String JobNo){
        if (!checkIntent.equals("1")){
            if (mHelper.getPaymentState(JobNo).getAmount() != null){
                Log.e("mHelper", "" + mHelper.getPaymentState(JobNo).getAmount());
                mHelper.getPaymentState(JobNo).getAmount().equals("");
            }
        }
    }

    /**
     * Acts only for a single job. If no row is stored for JOBID, it builds a new PaymentState with
     * every field, including Change, and inserts it. If a row exists, it updates the amount,
     * references and status but never sets Change. The existence check uses the JOBID field while
     * the record uses the JobNo argument; every caller here passes JOBID, so the two agree.
     */
    public void  setPatment(String JobNo, String amount ,String ref1,String ref2, String ref3, String status , String Change){
        if (checkIntent.equals("0")){
            if(!mHelper.checkPaymentState(JOBID)){
                PaymentState paySTATE = new PaymentState();;
                paySTATE.setJobNo(JobNo);
                paySTATE.setAmount(amount);
                paySTATE.setRef1(ref1);
                paySTATE.setRef2(ref2);
                paySTATE.setRef3(ref3);
                paySTATE.setStatus(status);
                paySTATE.setChange(Change);
                if (ID == -1) {
                    mHelper.addPaymentState(paySTATE);
                }
                Log.e("paystate", "insert payment" + mHelper.checkPaymentState(JOBID));
            }else {
                PaymentState paySTATE = new PaymentState();;
                paySTATE.setJobNo(JobNo);
                paySTATE.setAmount(amount);
                paySTATE.setRef1(ref1);
                paySTATE.setRef2(ref2);
                paySTATE.setRef3(ref3);
                paySTATE.setStatus(status);
                mHelper.updatePaymentState(paySTATE);
                Log.e("paystate", "update payment" + mHelper.checkPaymentState(JOBID));
            }
        }
    }
    /**
     * Back is consumed here and routed through CheckAmount, so the default back handling never
     * closes the screen. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckAmount();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Offers to save the edits before leaving. Yes stores the raw trimmed amount text, such as
     * "500" rather than "500.00", with the trimmed references and the changeAmount field in
     * Double.toString form such as "150.0". An existing row keeps its old change, because
     * setPatment's update path skips it. Either answer closes the screen.
     */
    public void confirmSaveAndLeave () {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(transaction.getSaveCash());
        builder.setCancelable(false);
        builder.setPositiveButton(transaction.getYes(),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                setPatment(JOBID, edtAmount.getText().toString().trim(),edt_reft1.getText().toString().trim(), edt_reft2.getText().toString().trim(), edt_reft3.getText().toString().trim(), statusJob,""+changeAmount);
                finish();
            }
        }).setNegativeButton(transaction.getNo(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Compares the entered amount and references with the stored payment state;
    // leaves directly when nothing changed, otherwise offers to save first.
    public void CheckAmount () {
        // Only single-job screens are compared; a group screen closes at once in the final else.
        if (checkIntent.equals("0")){
            // With the amount empty, the blank references decide where the comparison starts. A
            // blank ref1 can still be compared with the stored ref1 further in. Example: stored
            // refs "A", "B", "" and fields "", "", "C". Ref3 is the only non-empty field, so ref1
            // "" is compared with "A", they differ, and saving is offered.
            if(TextUtils.isEmpty(edtAmount.getText().toString())) {
                if (!TextUtils.isEmpty(edt_reft1.getText().toString())){
                    if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                        if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                            if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    }else {
                                        if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            confirmSaveAndLeave();
                                        }
                                    }
                                }else {
                                    finish();
                                }
                            }else {
                                // Reached only when ref2 differs from the stored ref2, so this
                                // test holds and the inner checks end in confirmSaveAndLeave.
                                if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                        if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                            finish();
                                        } else {
                                            if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                                confirmSaveAndLeave();
                                            }
                                        }
                                    }else {
                                        finish();
                                    }
                                }
                            }
                        }else {
                            if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    finish();
                                } else {
                                    if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        confirmSaveAndLeave();
                                    }
                                }
                            }else {
                                finish();
                            }
                        }
                    }else {
                        if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                            confirmSaveAndLeave();
                        }
                    }
                }else {
                    if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                        if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                            if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                        if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            finish();
                                        }else {
                                            if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                confirmSaveAndLeave();
                                            }
                                        }
                                    }else {
                                        finish();
                                    }
                                }else {
                                    if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                        if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                            if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                                    if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                                        finish();
                                                    } else {
                                                        confirmSaveAndLeave();
                                                    }
                                                }else {
                                                    finish();
                                                }
                                            } else {
                                                if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                    confirmSaveAndLeave();
                                                }
                                            }
                                        }else {
                                            confirmSaveAndLeave();
                                        }
                                    }
                                }
                            }else {
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    }else {
                                        if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            confirmSaveAndLeave();
                                        }
                                    }
                                }else {
                                    finish();
                                }
                            }
                        }else {
                            if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                                confirmSaveAndLeave();
                            }
                        }
                    }else {
                        if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                            if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                                if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                    if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                        finish();
                                        if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                            if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                finish();
                                            } else {
                                                if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                    confirmSaveAndLeave();
                                                }
                                            }
                                        }else {
                                            finish();
                                        }
                                    }else {
                                        if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                            if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                                if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                    finish();
                                                }else {
                                                    if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                        confirmSaveAndLeave();
                                                    }
                                                }
                                            }else {
                                                finish();
                                            }
                                        }
                                    }
                                }else {
                                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                        if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            finish();
                                        }else {
                                            if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                confirmSaveAndLeave();
                                            }
                                        }
                                    }else {
                                        finish();
                                    }
                                }
                            }else {
                                if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                                    confirmSaveAndLeave();
                                }
                            }
                        }else {
                            // The amount and all three references are empty, so the screen closes
                            // without looking at the stored state.
                            finish();
                        }
                    }
                }
            }
            // With a non-empty amount, text that differs from the stored amount offers saving, and
            // equal text moves on to the reference checks. Matching is plain string equality, so
            // "350" in the field and "350.0" saved by the pay path count as a change.
            if(!TextUtils.isEmpty(edtAmount.getText().toString())) {
                if (edtAmount.getText().toString().equals(mHelper.getPaymentState(JOBID).getAmount())) {
                    if (!TextUtils.isEmpty(edt_reft1.getText().toString())){
                        if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                            if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                        if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            finish();
                                        }else {
                                            if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                                confirmSaveAndLeave();
                                            }
                                        }
                                    }else {
                                        finish();
                                    }
                                }else {
                                    if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                        if (!TextUtils.isEmpty(edt_reft2.getText().toString())){
                                            if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                                finish();
                                            }else {
                                                if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                                    confirmSaveAndLeave();
                                                }
                                            }
                                        }else {
                                            finish();
                                        }
                                    }
                                }
                            }else {
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())){
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    }else {
                                        if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            confirmSaveAndLeave();
                                        }
                                    }
                                }else {
                                    finish();
                                }
                            }
                        }else {
                            if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())){
                                confirmSaveAndLeave();
                            }
                        }
                    }else {
                        // Amount unchanged and ref1 empty: the screen closes when ref2 and ref3 are
                        // unchanged too; otherwise saving is offered.
                        if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())
                                && edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                            finish();
                        } else {
                            confirmSaveAndLeave();
                        }
                    }
                }else {
                    if (!edtAmount.getText().toString().equals(mHelper.getPaymentState(JOBID).getAmount())){
                        confirmSaveAndLeave();
                    }
                }
            }
        }else {
            // Group screens skip the comparison and close.
            finish();
        }
    }
}
