/*
 * Screen where the cash amount and up to three reference texts for one job are entered, then
 * either submitted or saved as a draft before leaving. onCreate wires the views, reads the job
 * number, status and a bundled PaymentDao from the launching intent, and hands the PaymentDao and
 * contact id to a PaidWithCashManager and a SingleSignSwipeManager. A text watcher recomputes the
 * change against the payment amount as the user types. The pay button checks the amount and ref1,
 * calls UpdatePayment, then ResultIntent saves the sign state and schedules a job update before
 * the screen finishes. The back key runs CheckAmount, which compares the fields with the
 * PaymentState stored for the job and either finishes or offers to save it through setPatment.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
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
import com.calnetia.controller.JobController;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.database.payment.model.PaymentState;
import com.calnetia.event.Events;
import com.calnetia.event.TimeBus;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.manager.sign.SingleSignSwipeManager;
import com.calnetia.model.AcknowledgeJobh;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.LOG;
import com.calnetia.view.MoneyValueFilter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Holds all screen state in fields; onCreate must run its setup steps before either listener can
 * fire, because both listeners read paymentDao, transaction, totalAmount and the views.
 */
public class PaidWithCashActivity2 extends AppCompatActivity {
    private EditText edtAmount, edt_reft1, edt_reft2, edt_reft3;
    private TextView tvTotal, tvChange, tvTotalTitle, tvChangeTitle, tx_fix, TV_remark1, TV_remark2, TV_remark3,tv_change_sql;
    private PaidWithCashManager manager;
    private SingleSignSwipeManager signManager;
    private ProgressDialog mProgressDialog;
    private CTranModel cTranModel;
    private Button btnPay;
    private LinearLayout ls_payment;
    private JobModel jobModel;

    /**
     * Display format with thousands grouping and two decimals, e.g. 1234.5 becomes "1,234.50";
     * used for the total and the change labels.
     */
    private DecimalFormat df = new DecimalFormat("###,##0.00");
    /**
     * Plain two-decimal format with no grouping, e.g. 1234.5 becomes "1234.50", so the result can
     * be passed on as an amount string.
     */
    private DecimalFormat dfCal = new DecimalFormat("0.00");
    private PaymentDao paymentDao;

    /**
     * Five flags built by setupError; only index 0 is written here, true when the amount field has
     * just been cleared and false after a valid amount.
     */
    private ArrayList<Boolean> err;
    /**
     * Copy of paymentDao.getAmount() set by UpdateView; the pay button compares the typed amount
     * with it to choose the equal, over or under case.
     */
    private double totalAmount;
    private Transaction_Language transaction;
    /**
     * Typed amount minus the payment amount, set by the text watcher; negative when the amount
     * typed is below the total.
     */
    private double Change;
    private String ContactID, status, JOBID;
    /**
     * lsPayment holds the string from LoginModel.getEnableref(); the code compares it with "false"
     * to hide the reference block and to pick the pay branch that skips the ref1 check.
     */
    String intent_payment, lsPayment;
    /**
     * Copy of Change, taken only after the watcher has formatted a non-empty amount.
     */
    double changeAmount;
    PaymentStateDBHelper mHelper;
    int ID = -1;
    /**
     * Filled from the ref2 and ref3 fields before a submit; the UpdatePayment calls themselves
     * read the fields directly.
     */
    String ref2, ref3;


    /**
     * Order matters: initInstance finds the views and reads JOBID and status before setupIntent
     * writes tvTotal and looks up JOBID, setupLanguage needs the views, and setupPayment needs the
     * paymentDao and ContactID that setupIntent reads. mHelper and signManager are created first
     * because setupIntent and setupPayment use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_paid_cash);
        mHelper = new PaymentStateDBHelper(getApplicationContext());
        signManager = new SingleSignSwipeManager();
        initInstance();
        setupIntent();
        setupLanguage();
        setupError();
        setupPayment();
    }

    /**
     * Starts every flag as false so that err.set(0, ...) in the watcher has an existing index to
     * replace; set on an empty list would throw IndexOutOfBoundsException.
     */
    private void setupError() {
        err = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            err.add(false);
        }
    }

    /**
     * Fills labels, hint and button text from Transaction_Language; tvChange shows the change
     * label until the first edit replaces it with a number or a warning. getSupportActionBar is
     * non-null only because initInstance has already installed the toolbar.
     */
    private void setupLanguage() {
        transaction = new Transaction_Language(getApplicationContext());
        getSupportActionBar().setTitle(transaction.Activity_name);
        tvTotalTitle.setText(transaction.getTotal());
        tvChangeTitle.setText(transaction.getChange());
        edtAmount.setHint(transaction.getWarning_empty());
        tvChange.setText(transaction.getChange());
        btnPay.setText(transaction.getPayment());
    }

    /**
     * The manager receives paymentDao and ContactID even when they are null; only the sign
     * manager's setter is skipped when paymentDao is null.
     */
    private void setupPayment() {
        manager = new PaidWithCashManager();
        manager.setPaymentDao(paymentDao);
        manager.setContactId(ContactID);
        if (paymentDao != null)
            signManager.setPaymentDao(paymentDao);
        }

    /**
     * Installs the toolbar as the action bar, reads the "JobNo", "status" and "intent_payment"
     * extras, and binds every view field. lsPayment must be non-null, since equals is called on it
     * below.
     */
    private void initInstance() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        LoginModel model = new LoginModel(getApplicationContext());
        lsPayment = model.getEnableref();
        cTranModel = new CTranModel(Contextor.getInstance().getContext());
        JOBID = getIntent().getStringExtra("JobNo");
        status = getIntent().getStringExtra("status");
        intent_payment = getIntent().getStringExtra("intent_payment");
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
        tvTotal = findViewById(R.id.tv_total);
        tvChangeTitle = findViewById(R.id.tv_change_title);
        tvChange = findViewById(R.id.tv_change);
        btnPay = findViewById(R.id.btn_pay);
        tv_change_sql = findViewById(R.id.tv_change_sql);

        // Reference labels come from Dashboard_Language, not from the transaction strings used
        // elsewhere on this screen.
        Dashboard_Language dashboard_language = new Dashboard_Language(getApplicationContext());
        TV_remark1.setText(dashboard_language.getRef1());
        TV_remark2.setText(dashboard_language.getRef2());
        TV_remark3.setText(dashboard_language.getRef3());

        // Only the exact string "false" hides the reference block; "true", "FALSE" or any other
        // value leaves it visible.
        if (lsPayment.equals("false")){
            ls_payment.setVisibility(View.GONE);
        } else {
            ls_payment.setVisibility(View.VISIBLE);
        }

        // Key input on the amount field goes through MoneyValueFilter, whose accepted characters
        // are defined in that class.
        edtAmount.setKeyListener(new MoneyValueFilter());

        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after each edit. Example: typing 500 against a payment amount of 350.25 gives
            // Change 149.75 and the label "149.75THB."; typing 200 gives -150.25 and
            // "-150.25THB.".
            @Override
            public void afterTextChanged(Editable s) {
                // A fresh edit switches from tv_change_sql back to tvChange, so the computed
                // change is what the user sees.
                tvChange.setVisibility(View.VISIBLE);
                tv_change_sql.setVisibility(View.GONE);
                try {
                    if (edtAmount.getText().toString().trim().equals("")) {
                        tvChange.setText(transaction.getWarning_empty());
                    } else {
                        // Change is computed from the text before the leading-zero check, so "05"
                        // first yields 5 minus the payment amount.
                        Change = (Double.parseDouble(edtAmount.getText().toString()) - paymentDao.getAmount());
                        // Amounts with a leading zero are cleared
                        if (Pattern.compile("^0\\d+").matcher(s.toString()).matches())
                            s.clear();

                        // After s.clear() the text is empty, so this branch marks the error; "05"
                        // is cleared this way, while "0.5" does not match the pattern and is kept.
                        if (s.toString().equals("")) {
                            edtAmount.setError(transaction.getWarning_empty());
                            err.set(0, true);
                        } else {
                            // No space is put between the number and the currency text.
                            tvChange.setText(df.format(Change) + "THB.");
                            {
                                changeAmount =  Change ;

                                err.set(0, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A text that Double.parseDouble rejects, such as a lone ".", lands here; the
                    // exception is written to the app log and the change label keeps its previous
                    // text.
                    new LOG(e.toString(), getClass().getSimpleName(), getApplicationContext()).WriteLog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int begin, int count) {
            }
        };
        edtAmount.addTextChangedListener(mTextWatcher);

        // Works out the amount string to submit, then picks a submit path from lsPayment and from
        // how the typed amount compares with totalAmount. Each submit path shows the progress
        // dialog, calls UpdatePayment, then ResultIntent, which finishes the screen.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty amount, or a lone decimal point, counts as 0 here, so the empty checks
                // below can show their error.
                double sumAmount = edtAmount.getText().toString().trim().replace(".", "").isEmpty() ? 0 : Double.parseDouble( edtAmount.getText().toString());
                // change starts as the typed amount in dfCal form, e.g. "500.00", and stays in
                // that form for non-cash payment types.
                String change = String.valueOf(dfCal.format(sumAmount));
                String paymentTotal = String.valueOf(dfCal.format(paymentDao.getAmount()));
                Log.e("changeAmount1",change+"");

                // For cash, change is capped at the payment total. With a total of 350.25, typing
                // 500 gives "350.25", while typing 200 gives "200.0", because string concatenation
                // of a double is used instead of dfCal.
                if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH) {
                    if (paymentDao.getAmount() < sumAmount) {
                        Log.e("sumNetamount", paymentTotal + " 1 ");
                        change = paymentTotal ;
                    } else {
                        change = sumAmount +"" ;
                        Log.e("sumNetamount", change + " 2 ");

                    }
                }

                // With references hidden, any non-empty amount submits at once, with no ref1
                // requirement and no comparison against the total.
                if (lsPayment.equals("false")){
                    if (!edtAmount.getText().toString().trim().replace(".", "").isEmpty()) {
                        showProgressDialog();
                        // The same change string goes in as both the first and the last argument,
                        // and an empty string goes in as the fifth.
                        manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                        ResultIntent();
                    } else edtAmount.setError(transaction.getWarning_empty());
                } else {
                    // With references shown, an amount equal to the total submits directly, while
                    // an amount over or under the total needs ref1 before it can submit.
                    if (!edtAmount.getText().toString().trim().replace(".", "").isEmpty()) {
                        // Exact double comparison: the typed text must parse to the same double as
                        // getAmount(), e.g. "350.25" against 350.25.
                        if (Double.parseDouble(edtAmount.getText().toString()) == totalAmount) {
                            showProgressDialog();
                            manager.UpdatePayment(String.valueOf(change).trim(), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                            ResultIntent();
                        }
                        // Over the total with ref1 empty, a toast, focus, hint and the tx_fix
                        // marker prompt for ref1, and nothing is submitted.
                        if (Double.parseDouble(edtAmount.getText().toString()) > totalAmount) {
                            if (edt_reft1.getText().toString().trim().isEmpty()) {
                                Toast.makeText(getApplicationContext(),transaction.getInformationPay(),Toast.LENGTH_SHORT).show();
                                edt_reft1.requestFocus();
                                edt_reft1.setHint(transaction.getInformationPay());
                                tx_fix.setVisibility(View.VISIBLE);
                            } else {

                                if (edt_reft2.getText().toString().trim().isEmpty()){
                                    ref2 = "" ;
                                }
                                if (!edt_reft2.getText().toString().trim().isEmpty()){
                                    ref2 =edt_reft2.getText().toString() ;
                                }

                                if (edt_reft3.getText().toString().trim().isEmpty()){
                                    ref3 = "" ;
                                }
                                if (!edt_reft3.getText().toString().trim().isEmpty()){
                                    ref3 =edt_reft3.getText().toString() ;
                                }

                                showProgressDialog();
                                manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                                ResultIntent();
                                tx_fix.setVisibility(View.GONE);
                            }
                        }
                        // Under the total with ref1 empty, the same prompt appears without the
                        // toast.
                        if (Double.parseDouble(edtAmount.getText().toString()) < totalAmount) {
                            if (edt_reft1.getText().toString().trim().isEmpty()) {
                                edt_reft1.requestFocus();
                                edt_reft1.setHint(transaction.getInformationPay());
                                tx_fix.setVisibility(View.VISIBLE);
                            } else {

                                if (edt_reft2.getText().toString().trim().isEmpty()){
                                    ref2 = "" ;
                                }
                                if (!edt_reft2.getText().toString().trim().isEmpty()){
                                    ref2 =edt_reft2.getText().toString() ;
                                }

                                if (edt_reft3.getText().toString().trim().isEmpty()){
                                    ref3 = "" ;
                                }
                                if (!edt_reft3.getText().toString().trim().isEmpty()){
                                    ref3 =edt_reft3.getText().toString() ;
                                }

                                showProgressDialog();
                                manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                                ResultIntent();
                                tx_fix.setVisibility(View.GONE);
                            }
                        }
                    } else edtAmount.setError(transaction.getWarning_empty());
                }
                // This block runs after either branch above, whatever lsPayment holds, unless one of
                // them has submitted and finished the screen. It repeats the equal, over and under
                // checks and adds a zero-amount case, which also needs ref1.
                if (!isFinishing() && !edtAmount.getText().toString().trim().replace(".", "").isEmpty()) {
                    // Re-checks the equal case. If an earlier path has already called finish, the
                    // isFinishing test above keeps this whole block from running.
                    if (Double.parseDouble(edtAmount.getText().toString()) == totalAmount) {
                        showProgressDialog();
                        manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                        ResultIntent();
                    }
                    // A typed amount of zero, e.g. "0" or "0.00", needs ref1 just like the over
                    // and under cases; it is tested with Float.parseFloat rather than Double.
                    if (Float.parseFloat(edtAmount.getText().toString()) == 0) {
                        if (edt_reft1.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(),transaction.getInformationPay(),Toast.LENGTH_SHORT).show();
                            edt_reft1.requestFocus();
                            edt_reft1.setHint(transaction.getInformationPay());
                            tx_fix.setVisibility(View.VISIBLE);
                        } else {

                            if (edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 = "" ;
                            }
                            if (!edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 =edt_reft2.getText().toString() ;
                            }

                            if (edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 = "" ;
                            }
                            if (!edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 =edt_reft3.getText().toString() ;
                            }

                            showProgressDialog();
                            manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                            ResultIntent();
                            tx_fix.setVisibility(View.GONE);
                        }
                    }
                    if (Double.parseDouble(edtAmount.getText().toString()) > totalAmount) {
                        if (edt_reft1.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(),transaction.getInformationPay(),Toast.LENGTH_SHORT).show();
                            edt_reft1.requestFocus();
                            edt_reft1.setHint(transaction.getInformationPay());
                            tx_fix.setVisibility(View.VISIBLE);
                        } else {

                            if (edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 = "" ;
                            }
                            if (!edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 =edt_reft2.getText().toString() ;
                            }

                            if (edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 = "" ;
                            }
                            if (!edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 =edt_reft3.getText().toString() ;
                            }

                            showProgressDialog();
                            manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                            ResultIntent();
                            tx_fix.setVisibility(View.GONE);
                        }
                    }
                    // Under-total case again; with ref1 empty it focuses ref1 and shows tx_fix
                    // without a toast.
                    if (Double.parseDouble(edtAmount.getText().toString()) < totalAmount) {
                        if (edt_reft1.getText().toString().trim().isEmpty()) {
                            edt_reft1.requestFocus();
                            edt_reft1.setHint(transaction.getInformationPay());
                            tx_fix.setVisibility(View.VISIBLE);
                        } else {

                            if (edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 = "" ;
                            }
                            if (!edt_reft2.getText().toString().trim().isEmpty()){
                                ref2 =edt_reft2.getText().toString() ;
                            }

                            if (edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 = "" ;
                            }
                            if (!edt_reft3.getText().toString().trim().isEmpty()){
                                ref3 =edt_reft3.getText().toString() ;
                            }

                            showProgressDialog();
                            manager.UpdatePayment(String.valueOf(change), edt_reft1.getText().toString(),edt_reft2.getText().toString(),edt_reft3.getText().toString(),"", String.valueOf(change));
                            ResultIntent();
                            tx_fix.setVisibility(View.GONE);
                        }
                    }

                } else  edtAmount.setError(transaction.getWarning_empty());
            }
        });


    }

    /**
     * Loads the job for JOBID, configures signManager with its contact id, listeners, location,
     * satisfaction flag and job model, saves it, then posts a ticker event and finishes. The job
     * update is scheduled 1000 ms later on the main looper.
     */
    private void ResultIntent() {
        jobModel = new JobController(getApplicationContext()).getJobModel(JOBID);
        LoginModel loginModel = new LoginModel(getApplicationContext());
        signManager.setContactID(Integer.toString(jobModel.getDContactID()));
        // All three status callbacks are empty, so status changes reported by signManager have no
        // effect on this screen.
        signManager.setOnStatusListener(new SingleSignSwipeManager.onStatus() {
            @Override
            public void onReceived() {
            }

            @Override
            public void onDelivery() {
            }

            @Override
            public void onOtherStatus() {
            }
        });

        // A successful save replaces jobModel with the sign manager's copy; a failed save is
        // ignored here.
        signManager.setOnSaveStateListener(new SingleSignSwipeManager.onSaveJobState() {
            @Override
            public void onSaveJobSuccess() {
                jobModel = signManager.getJobModel();
            }

            @Override
            public void onSaveJobFail(String message) {
            }
        });

        // setJobModel comes before initial(), and the remaining setters come after it, ahead of
        // Save().
        signManager.setJobModel(jobModel);
        signManager.initial();
        signManager.setAllowSatisfaction(loginModel.isAllowSatisfaction());
        // status must be non-null here; for "R" the feedback is set to 0 with empty texts before
        // saving.
        if (status.equals("R")) signManager.setFeedbackResult(0, "", "");
        TrackingModel trackingModel = new CTranModel(getApplicationContext()).getTrackingModel();
        // The tracking latitude and longitude strings must parse as doubles, otherwise parseDouble
        // throws and Save is never reached.
        signManager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
        signManager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));
        // AcknowledgeJobh and CheckInModel are built for their constructors' work; neither object
        // is kept after this method.
        new AcknowledgeJobh(JOBID, getApplicationContext());
        ArrayList<String> checkin_jobid = new ArrayList<>();
        checkin_jobid.add(JOBID);

        CheckInModel checkInModel = new CheckInModel(getApplicationContext(), checkin_jobid, status, true);
        Log.e("checkInternetConnect", "checkInternetConnect");
        signManager.Save();

        // TickerData(true) is posted on TimeBus before the connectivity check, so listeners on the
        // bus hear of the save first.
        Events.TickerData data = new Events.TickerData(true);
        TimeBus.getInstance().post(data);
        signManager.checkInternetConnect();
        // The Handler is created on the main thread, so the runnable runs on the main looper.
        // Nothing removes it, so it still fires after the finish call below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The toast needs the main looper, so it shows here. startUpdateJob runs on a new
                // thread, off the main thread. Any exception it throws is caught and dropped.
                Toast.makeText(getApplicationContext(), "startUpdateJob", Toast.LENGTH_SHORT).show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceManager.getInstances().startUpdateJob();
                            finish();
                        } catch (Exception ex) {

                        }

                    }
                });
                thread.start();
            }
        }, 1000);
        // Finishes right away; the delayed update runs after this call, while the screen is
        // already finishing.
        finish();

    }

    /**
     * The launching intent must carry a "payment" bundle holding a PaymentDao under "payment" and
     * the contact id under "contact". UpdateView then dereferences that PaymentDao, so a null one
     * throws there.
     */
    private void setupIntent() {
        Bundle extra = getIntent().getBundleExtra("payment");
        paymentDao = extra.getParcelable("payment");
        ContactID = extra.getString("contact");

        UpdateView(paymentDao);
        getPayment(JOBID);

    }

    /**
     * Shows the total in display format, e.g. 1234.5 becomes "1,234.50\n THB.", and keeps the raw
     * double for the pay button's comparisons.
     */
    private void UpdateView(PaymentDao dao) {
        String totalAmount = df.format(dao.getAmount());
        tvTotal.setText(totalAmount + "\n THB.");
        this.totalAmount = dao.getAmount();
    }

    /**
     * Creates the dialog once and reuses it for later submits; it can't be cancelled by the user,
     * so it stays until dismissed in code.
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
     * Dismisses only a dialog that is showing; onDestroy calls this so the dialog isn't left
     * attached to a destroyed window.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes directly, without the CheckAmount prompt that the back
        // key goes through.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    /**
     * getPaymentState must return an object for jobno, since getAmount is called on it without a
     * null check.
     */
    public void getPayment(String jobno) {

        if (mHelper.getPaymentState(jobno).getAmount() != null)
            mHelper.getPaymentState(jobno).getAmount().equals("");
    }

    /**
     * Inserts a new PaymentState when none exists for JOBID, otherwise updates the stored one.
     * Existence is checked with JOBID rather than the jobno parameter; in this class both are the
     * same value. The update path does not set change on the object it passes.
     */
    public void setPatment(String jobno, String amount, String reft1, String reft2, String reft3, String status, String change) {

        if (!mHelper.checkPaymentState(JOBID)) {

            PaymentState obj = new PaymentState();
            obj.setJobNo(jobno);
            obj.setAmount(amount);
            obj.setRef1(reft1);
            obj.setRef2(reft2);
            obj.setRef3(reft3);
            obj.setStatus(status);
            obj.setChange(change);
            mHelper.addPaymentState(obj);
        } else {
            PaymentState obj = new PaymentState();
            obj.setJobNo(jobno);
            obj.setAmount(amount);
            obj.setRef1(reft1);
            obj.setRef2(reft2);
            obj.setRef3(reft3);
            obj.setStatus(status);
            mHelper.updatePaymentState(obj);
        }
    }

    /**
     * The back key is consumed and sent to CheckAmount, which decides whether to prompt. Any other
     * key returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CheckAmount();
            return true;
        }
        return false;
    }

    /**
     * Yes recomputes change just as the pay button does and stores it through setPatment before
     * finishing; No finishes without saving. The dialog can't be cancelled, so one of the two
     * buttons must be chosen.
     */
    public void confirmSaveAndLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaidWithCashActivity2.this);
        builder.setMessage(transaction.getSaveCash())
                .setCancelable(false)
                .setPositiveButton(transaction.getYes(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        double sumAmount = edtAmount.getText().toString().trim().replace(".", "").isEmpty() ? 0 : Double.parseDouble( edtAmount.getText().toString());
                        String change = String.valueOf(dfCal.format(sumAmount));
                        String paymentTotal = String.valueOf(dfCal.format(paymentDao.getAmount()));
                        Log.e("changeAmount1",change+"");

                        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH) {
                            if (paymentDao.getAmount() < sumAmount) {
                                Log.e("sumNetamount", paymentTotal + " 1 ");
                                change = paymentTotal ;
                            } else {
                                change = sumAmount +"" ;
                                Log.e("sumNetamount", change + " 2 ");

                            }
                        }

                        // The capped change is stored as both amount and change, so the stored
                        // amount can differ from the typed text: with a total of 350.25, typing
                        // 500 stores "350.25".
                        setPatment(JOBID, "" + change,
                                edt_reft1.getText().toString().trim(),
                                edt_reft2.getText().toString().trim(),
                                edt_reft3.getText().toString().trim(),
                                status,
                                change);
                        finish();
                    }
                })
                .setNegativeButton(transaction.getNo(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                        finish();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Decides whether leaving needs the save prompt. Each non-empty field is compared with the
     * PaymentState stored for JOBID. A difference leads to confirmSaveAndLeave, and matching or empty fields
     * lead to finish. The two top-level checks are opposites, so only one of them runs.
     */
    public void CheckAmount() {

        // Each comparison below runs a fresh getPaymentState(JOBID) query, which must return a
        // non-null state. This branch handles an empty amount, and its outcome depends only on the
        // three reference fields.
        if (TextUtils.isEmpty(edtAmount.getText().toString())) {
            if (!TextUtils.isEmpty(edt_reft1.getText().toString())) {
                // With ref1 filled, a mismatch with the stored ref1 leads straight to the prompt;
                // a match goes on to check ref2 and ref3.
                if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {

                    if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                        if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                            if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    finish();
                                } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    confirmSaveAndLeave();
                                }
                            } else {
                                finish();
                            }
                        } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {

                            if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                                if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    finish();
                                } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    confirmSaveAndLeave();
                                }
                            } else {
                                finish();
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                            if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                finish();
                            } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                confirmSaveAndLeave();
                            }
                        } else {
                            finish();
                        }
                    }
                } else if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {
                    confirmSaveAndLeave();
                }
            } else {
                // ref1 is empty here, but it is still compared with the stored ref1, because ref2
                // is filled.
                if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                    if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {

                        if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                            if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        confirmSaveAndLeave();
                                    }
                                } else {
                                    finish();
                                }
                            } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {

                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                                            if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                                finish();
                                            } else {
                                                confirmSaveAndLeave();
                                            }
                                        } else {
                                            finish();
                                        }
                                    } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        confirmSaveAndLeave();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    finish();
                                } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    confirmSaveAndLeave();
                                }
                            } else {
                                finish();
                            }
                        }
                    } else if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {
                        confirmSaveAndLeave();
                    }
                } else {
                    // Only ref3 may be filled at this point; if it is empty as well, every field
                    // is empty and the screen finishes without prompting.
                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                        if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {

                            if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                                if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                    finish();
                                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                        if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            finish();
                                        } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            confirmSaveAndLeave();
                                        }
                                    } else {
                                        finish();
                                    }
                                } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {

                                    if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                        if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            finish();
                                        } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                            confirmSaveAndLeave();
                                        }
                                    } else {
                                        finish();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        confirmSaveAndLeave();
                                    }
                                } else {
                                    finish();
                                }

                            }
                        } else if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {
                            confirmSaveAndLeave();
                        }
                    } else {
                        finish();
                    }
                }
            }
        }
        // The amount text is compared with the stored amount as a string, so "500" and "500.00"
        // count as different and lead to the prompt.
        if (!TextUtils.isEmpty(edtAmount.getText().toString())) {
            if (edtAmount.getText().toString().equals(mHelper.getPaymentState(JOBID).getAmount())) {
                if (!TextUtils.isEmpty(edt_reft1.getText().toString())) {
                    if (edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {

                        if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                            if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                finish();
                                if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                    if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        finish();
                                    } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                        confirmSaveAndLeave();
                                    }
                                } else {
                                    finish();
                                }
                            } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {

                                if (!TextUtils.isEmpty(edt_reft2.getText().toString())) {
                                    if (edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                        finish();
                                    } else if (!edt_reft2.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef2())) {
                                        confirmSaveAndLeave();
                                    }
                                } else {
                                    finish();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(edt_reft3.getText().toString())) {
                                if (edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    finish();
                                } else if (!edt_reft3.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef3())) {
                                    confirmSaveAndLeave();
                                }
                            } else {
                                finish();
                            }
                        }
                    } else if (!edt_reft1.getText().toString().equals(mHelper.getPaymentState(JOBID).getRef1())) {
                        confirmSaveAndLeave();
                    }
                } else {
                    // When the amount matches and ref1 is empty, the screen finishes whatever ref2
                    // and ref3 hold.
                    finish();
                }
            } else if (!edtAmount.getText().toString().equals(mHelper.getPaymentState(JOBID).getAmount())) {
                // A typed amount that differs from the stored one leads to the prompt, whatever
                // the reference fields hold.
                confirmSaveAndLeave();
            }
        }


    }


}
