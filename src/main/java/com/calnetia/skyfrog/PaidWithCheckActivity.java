/*
 * Collects a cheque payment for one job or a group of jobs and passes it on to a signature screen.
 * onCreate binds the views and reads the launching intent (payment bundle, job ids, checkIntent).
 * It then sets the labels, gives the PaymentDao and contact id to PaidWithCashManager, and fills
 * the bank spinner from BankDBHelper behind a placeholder entry. The pay button checks the cheque
 * number, date, bank and cheque amount in that order, hands them to the manager's UpdatePayment
 * and asks for confirmation. On yes, a single job (checkIntent "0") also saves its state through
 * PaymentStateDBHelper before SingleSignActivity opens, while a group goes to
 * SignatureGroupActivity with its job list.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.SpinerGetBankAdapter;
import com.calnetia.database.payment.BankDBHelper;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.database.payment.model.PaymentState;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.model.LoginModel;
import com.calnetia.model.bank.ResultBank;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.utils.Utils;
import com.calnetia.view.MoneyValueFilter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PaidWithCheckActivity extends AppCompatActivity {
    private TextView tv_no,tvBank,tvMajor,tvNo,tvNoCheck,tvDate,tvCountCheck,tvCountPrice;

    private PaymentDao paymentDao;
    private String
            ContactID, statusJob, JOBID, checkIntent, titleBank;
    String typeStatus;
    private float Change;
    /**
     * Set from the PaymentDao in UpdateView during setupIntent.
     */
    private double totalAmount;
    private DecimalFormat df= new DecimalFormat("###,##0.00");

    private ArrayList<Boolean> err;
    private ArrayList<String> jobNoList;
    private Spinner spBank;
    private Button btnPay,btn_date;
    private PaidWithCashManager manager;
    private ProgressDialog mProgressDialog;
    ArrayList<ResultBank> listBank = new ArrayList<>();
    /**
     * setPatment inserts a new payment-state row only while this is -1, and this class never
     * reassigns it.
     */
    int ID = -1;
    private EditText edtNoCheck,edtDate,edtMajor,edtCountCheck;
    private TextView edtAmount,tx_fix;
    private Transaction_Language transaction;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Read from LoginModel in initInstance, so it must be non-null before the pay button is
     * tapped; the click handler branches on whether it equals "false".
     */
    String lsPayment;

    Toolbar toolbar;
    /**
     * Written only by the date picker, in the same dd-MM-yyyy form as edtDate's text, and passed
     * to UpdatePayment as the cheque date.
     */
    String dateTime;
    Calendar date;

    PaymentStateDBHelper mHelper;
    private DatePickerDialog toDatePickerDialog;
    BankDBHelper bankDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_paid_check);
        // The date listener built in setDateTimeField formats with this field, so it must exist
        // before a date can be picked; Locale.US keeps the output independent of the device
        // locale.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Must be present in the intent, because setupLanguage calls equals on it: "0" selects the
        // cheque title, and any other value selects the pay-in title.
        typeStatus =  getIntent().getStringExtra("typeStatus");

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tv_no                     = (TextView)findViewById(R.id.tv_no);
        tvCountPrice              = (TextView)findViewById(R.id.tvCountPrice);
        tvNoCheck              = (TextView)findViewById(R.id.tvNoCheck);
        tvDate              = (TextView)findViewById(R.id.tvDate);
        tvBank             = (TextView)findViewById(R.id.tvBank);
        tvMajor              = (TextView)findViewById(R.id.tvMajor);
        tvCountCheck               = (TextView)findViewById(R.id.tvCountCheck);


        // Both helpers are created before setupIntent runs, because getPayment reads mHelper
        // during setupIntent.
        mHelper= new PaymentStateDBHelper(getApplicationContext());
        bankDBHelper = new BankDBHelper(getApplicationContext());

        // Order matters: initInstance binds btnPay, tvNo, edtAmount and edtMajor, which the later
        // steps write to, and setupPayment needs the paymentDao and ContactID that setupIntent
        // fills.
        initInstance();
        setupIntent();
        setupLanguage();
        setupError();
        setupPayment();

        // The placeholder sits at index 0 of listBank, and titleBank starts equal to it, so a
        // payment is refused until a real bank is picked.
        listBank.add(new ResultBank("กรุณาเลือก"));
        titleBank = "กรุณาเลือก";
        getBank();
    }

    private void setupError() {
        err = new ArrayList<>();
        for (int index = 0; index < 5; index++) {
            err.add(false);
        }
    }

    /**
     * Needs btnPay from initInstance and typeStatus from onCreate; all label texts come from
     * Transaction_Language.
     */
    private void setupLanguage() {
        transaction = new Transaction_Language(getApplicationContext());
        Transaction_Language language = new Transaction_Language(getApplicationContext());

        btnPay.setText(transaction.getPayment());

        if(typeStatus.equals("0")){
            getSupportActionBar().setTitle(language.getCheck());

        }else{
            getSupportActionBar().setTitle(language.getPayin());

        }
        tv_no.setText(transaction.getInvoiceNo());
        tvCountPrice.setText(transaction.getAmount());
        tvNoCheck.setText(transaction.getNumberCheck());
        tvDate.setText(transaction.getDate());
        tvBank.setText(transaction.getBank());
        tvMajor.setText(transaction.getMajor());
        tvCountCheck.setText(transaction.getAmountCheck());

    }

    /**
     * Runs after setupIntent; before that, paymentDao and ContactID are still null.
     */
    private void setupPayment() {
        manager = new PaidWithCashManager();
        manager.setPaymentDao(paymentDao);
        manager.setContactId(ContactID);

    }

    private void initInstance() {

        lsPayment = new LoginModel(getApplicationContext()).getEnableref();

        tvNo = (TextView) this.findViewById(R.id.tvNo);
        edtNoCheck = (EditText) this.findViewById(R.id.edtNoCheck);
        edtDate = (EditText) this.findViewById(R.id.edtDate);
        btn_date = (Button) this.findViewById(R.id.btn_date);
        spBank = (Spinner) this.findViewById(R.id.spBank);
        edtMajor = (EditText) this.findViewById(R.id.edtMajor);
        edtCountCheck = (EditText) this.findViewById(R.id.edtCountCheck);
        edtAmount = (TextView) this.findViewById(R.id.edt_amount);

        // Disabled so the date picker is the only writer, which keeps the visible date and
        // dateTime the same.
        edtDate.setEnabled(false);

        tx_fix = (TextView) this.findViewById(R.id.tx_fix);

        btnPay = (Button) this.findViewById(R.id.btn_pay);


        new Dashboard_Language(getApplicationContext());

        // Builds toDatePickerDialog here, before btn_date gets its listener, so a tap always finds
        // a dialog.
        setDateTimeField();


        edtCountCheck.setKeyListener(new MoneyValueFilter());

        // The checks run in a fixed order: cheque number, date, bank, then cheque amount. The
        // first one that fails shows its toast and nothing is submitted; the edtMajor field is not
        // required.
        btnPay.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          if (lsPayment.equals("false") ){
                                              if(!edtNoCheck.getText().toString().trim().isEmpty()){
                                                  if(!edtDate.getText().toString().trim().isEmpty()){
                                                      if(!titleBank.equals("กรุณาเลือก")){
                                                          if(!edtCountCheck.getText().toString().trim().isEmpty()){
                                                              showProgressDialog();
                                                              // Arguments are the trimmed cheque amount, the
                                                              // untrimmed cheque number, dateTime, the chosen bank
                                                              // title, the edtMajor text and a fixed "0.00".
                                                              manager.UpdatePayment(edtCountCheck.getText().toString().trim(), edtNoCheck.getText().toString(), dateTime, titleBank, edtMajor.getText().toString(),"0.00");

                                                              // Moves on to the confirmation dialog right after
                                                              // UpdatePayment returns.
                                                              ResultIntent();
                                                          }else{
                                                              Toast.makeText(getApplicationContext(), "กรุณาใส่จำนวนเช็ค", Toast.LENGTH_SHORT).show();
                                                          }

                                                      }else{
                                                          Toast.makeText(getApplicationContext(), "กรุณาเลือกธนาคาร", Toast.LENGTH_SHORT).show();

                                                      }

                                                  }else{
                                                      Toast.makeText(getApplicationContext(), "กรุณาเลือกวันที่", Toast.LENGTH_SHORT).show();

                                                  }

                                              }else{
                                                  Toast.makeText(getApplicationContext(), "กรุณาใส่หมายเลขเช็ค", Toast.LENGTH_SHORT).show();

                                              }
                                          } else{
                                              if(!edtNoCheck.getText().toString().trim().isEmpty()){
                                                  if(!edtDate.getText().toString().trim().isEmpty()){
                                                      if(!titleBank.equals("กรุณาเลือก")){
                                                          if(!edtCountCheck.getText().toString().trim().isEmpty()){
                                                              showProgressDialog();
                                                              manager.UpdatePayment(edtCountCheck.getText().toString().trim(), edtNoCheck.getText().toString(), dateTime, titleBank, edtMajor.getText().toString(),"0.00");

                                                              ResultIntent();
                                                          }else{
                                                              Toast.makeText(getApplicationContext(), "กรุณาใส่จำนวนเช็ค", Toast.LENGTH_SHORT).show();
                                                          }

                                                      }else{
                                                          Toast.makeText(getApplicationContext(), "กรุณาเลือกธนาคาร", Toast.LENGTH_SHORT).show();

                                                      }

                                                  }else{
                                                      Toast.makeText(getApplicationContext(), "กรุณาเลือกวันที่", Toast.LENGTH_SHORT).show();

                                                  }

                                              }else{
                                                  Toast.makeText(getApplicationContext(), "กรุณาใส่หมายเลขเช็ค", Toast.LENGTH_SHORT).show();

                                              }
                                          }
                                      }
                                  }

        );

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the picker built in setDateTimeField, starting at the date of that build.
        btn_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        toDatePickerDialog.show();

                }
            }
        );

    }

    /**
     * Hides the progress dialog shown by the pay click, then shows a non-cancelable yes/no dialog.
     * Both answers finish this screen, and UpdatePayment has already been called in either case;
     * "no" simply opens no signature screen.
     */
    private void ResultIntent() {

        hideProgressDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(transaction.getTitlePay())
                .setCancelable(false)
                .setPositiveButton(transaction.getYes(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if(checkIntent.equals("0")){
                            // The amount saved is edtAmount's displayed text, including the "
                            // (บาท)" suffix added in getPayment; the cheque number and date text
                            // follow, with an empty fourth reference.
                            setPatment(JOBID, edtAmount.getText().toString().trim(), edtNoCheck.getText().toString().trim(), edtDate.getText().toString().trim(), "", statusJob);
                            Intent intent = new Intent(PaidWithCheckActivity.this, SingleSignActivity.class);
                            intent.putExtra("payment", manager.getBundle());
                            intent.putExtra("JOBID", JOBID);
                            intent.putExtra("STATUS_JOB", "R");
                            intent.putExtra("status_payment", true);
                            intent.putExtra("intent_payment","1");

                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(PaidWithCheckActivity.this, SignatureGroupActivity.class);
                            intent.putExtra("payment", manager.getBundle());
                            // The group path hands over the job list read in setupIntent and saves
                            // no local payment state.
                            intent.putStringArrayListExtra("JobhIDs", jobNoList);
                            intent.putExtra("STATUS_JOB", "R");
                            intent.putExtra("status_payment", true);
                            intent.putExtra("intent_payment","1");

                            startActivity(intent);
                            finish();
                        }


                    }
                })
                .setNegativeButton(transaction.getNo(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancels the dialog, then closes the screen without starting a signature
                        // screen.
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The intent must carry a "payment" bundle and a non-null checkIntent, because both are
     * dereferenced here. With "1", the group's job ids are read from JobhIDs; otherwise JOBID is
     * shown alone.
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
            // Appends the ids joined by commas after any text tvNo already holds; for example, ids
            // A1, B2 and C3 give "A1,B2,C3".
            for (int i = 0; i < jobNoList.size(); i++) {
                if(i==0){
                    tvNo.append(jobNoList.get(i).toString());
                }else{
                    tvNo.append(","+jobNoList.get(i).toString());

                }
                Log.e("statusJob", jobNoList.get(i).toString());
            }
        }else{
            tvNo.setText(JOBID);
        }

        Log.e("statusJob", statusJob+": "+JOBID);
        // In group mode JOBID is passed as well, but getPayment does not use it on that path.
        UpdateView(paymentDao);
        getPayment(JOBID);
    }

    private void UpdateView(PaymentDao dao) {
        String.valueOf(df.format(dao.getAmount()));
        totalAmount = dao.getAmount();
    }

    /**
     * The dialog is created on first use and then reused; it cannot be cancelled by the user, so
     * only hideProgressDialog removes it.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(PaidWithCheckActivity.this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // The guard makes repeat calls, or calls before any show, do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing, so it does not outlive the activity's window.
        hideProgressDialog();
    }

    /**
     * Both modes show the PaymentDao amount through Utils.getFormatedNumber with a " (บาท)"
     * suffix. For a single job, edtMajor is also prefilled from ref4 of the state stored for
     * strJObNo.
     */
    public void getPayment(String strJObNo){

            if(checkIntent.equals("1")){
                edtAmount.setText(Utils.getFormatedNumber(""+paymentDao.getAmount())+" (บาท)");
            }else{
                edtAmount.setText(Utils.getFormatedNumber(""+paymentDao.getAmount())+" (บาท)");
                edtMajor.setText(mHelper.getPaymentState(strJObNo).getRef4());

                if(mHelper.getPaymentState(strJObNo).getAmount() != null){
                    mHelper.getPaymentState(strJObNo).getAmount().equals("");
                }

            }


    }

    /**
     * The parameters shift by one slot: ref1 becomes the amount, ref2 to ref4 become Ref1 to Ref3,
     * and status is stored as given. Existence is checked by the JOBID field rather than the jobid
     * argument; the only caller passes the same value for both. It saves only when checkIntent is
     * "0": it inserts if no row exists, otherwise it updates.
     */
    public void setPatment(String jobid, String ref1, String ref2, String ref3, String ref4, String status){

        if(checkIntent.equals("0")) {
            if (!mHelper.checkPaymentState(JOBID)) {

                PaymentState payment = new PaymentState();

                payment.setJobNo(jobid);
                payment.setAmount(ref1);
                payment.setRef1(ref2);
                payment.setRef2(ref3);
                payment.setRef3(ref4);
                payment.setStatus(status);

                if (ID == -1) {

                    mHelper.addPaymentState(payment);


                }
                Log.e("paystate", "insert payment" + mHelper.checkPaymentState(JOBID));

            } else {

               PaymentState payment = new PaymentState();

               payment.setJobNo(jobid);
               payment.setAmount(ref1);
               payment.setRef1(ref2);
               payment.setRef2(ref3);
               payment.setRef3(ref4);
               payment.setStatus(status);

               mHelper.updatePaymentState(payment);
               Log.e("paystate", "update payment" + mHelper.checkPaymentState(JOBID));

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen directly rather than going through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }

        return false;
    }

    /**
     * Appends one ResultBank per entry in getBankList, using each entry's toString as the title,
     * after the placeholder. If the list is empty the loop never runs, the spinner gets no
     * adapter, titleBank keeps the placeholder and payment stays blocked.
     */
    public void getBank(){
        Log.e("bankDBHelper",""+bankDBHelper.getBankList().size());

        for (int i = 0; i < bankDBHelper.getBankList().size(); i++) {
            // This local shadows the titleBank field, so the listener below writes the field
            // through PaidWithCheckActivity.this.
            String titleBank = bankDBHelper.getBankList().get(i).toString();

            ResultBank resultMeter = new ResultBank(titleBank);
            listBank.add(resultMeter);

            SpinerGetBankAdapter spinnerArrayAdapter = new SpinerGetBankAdapter(getApplicationContext(), R.layout.custom_spinner_items, listBank);

            spBank.setAdapter(spinnerArrayAdapter);

            spBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes listBank, so selecting index 0 puts the placeholder
                    // back and blocks payment again.
                    PaidWithCheckActivity.this.titleBank = listBank.get(position).getTitleBank();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on the current day. monthOfYear is zero-based, but Calendar.set takes
        // it as is, so month 2 comes out as "03" in dd-MM-yyyy.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                Log.e("onDateSet",""+dateFormatter.format(newDate.getTime()));
                // dateTime and the date field receive the same formatted string.
                dateTime = ""+dateFormatter.format(newDate.getTime());
                edtDate.setText(""+dateFormatter.format(newDate.getTime()));
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

}
