/*
 * Collects one signature for a list of jobs and leaves saving to SignatureGroupManager. onCreate
 * reads the extras, loads the first job of the list, configures the manager with it and only then
 * builds the views, which read the job numbers, the satisfaction setting and the reasons back from
 * the manager. The save button asks for confirmation through the manager, and the manager's
 * save-success callback leads to onSaved. onSaved records satisfaction, sends any payment, starts
 * the job update service and closes the screen. The reject box opens a reason screen, and
 * onActivityResult clears the box when no reason comes back.
 */
package com.calnetia.skyfrog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.adapter.SpinnerAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.SatisfactionLanguage;
import com.calnetia.language.SignActivity_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.manager.payment.PaidWithCreditCardManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.manager.sign.SignatureGroupManager;
import com.calnetia.model.CTranModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.view.SignatureView;

import java.util.ArrayList;

/**
 * Signs a group of jobs (extra "JobhIDs") with one signature through SignatureGroupManager. A
 * reject takes one reason for every job from RejectReasonDropID, or from RejectReasonLoadID when the
 * group is of a load (extra "load").
 */
public class SignatureGroupActivity extends AppCompatActivity {

    /**
     * Request code for the reason screen opened by the reject box; onActivityResult acts only on
     * results carrying it.
     */
    public static final int REQUEST_REASON = 1700;

    private SignatureGroupManager manager;
    private ArrayList<String> jobNoList;
    /**
     * statusJob comes from STATUS_JOB, else the first job's stored status. intentPayment must be
     * "1" for a payment to be sent after saving. ContactID comes from the extra and is replaced by
     * the payment bundle's contact whenever a payment bundle is present.
     */
    private String statusJob, intentPayment, ContactID;
    private PaymentDao paymentDao;
    /**
     * isDelivery is true when the first job's stored status is "R" and gates the satisfaction
     * panel; fromLoad picks the reason screen and decides how its empty answer is read.
     */
    private boolean isDelivery, fromLoad;
    private SignActivity_Language signLanguage;
    private CheckBox chkReject;
    private RadioGroup rgSatisfaction;
    private Spinner spReason;
    private EditText edtRemark;
    /**
     * Satisfaction reasons for the spinner, filled only when the panel is shown; index 0 is a
     * placeholder meaning no reason.
     */
    private ArrayList<MasterModel> reasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_sign);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        signLanguage = new SignActivity_Language();
        signLanguage.notifyDataChange(this);

        Intent intent = getIntent();
        jobNoList = intent.getStringArrayListExtra("JobhIDs");
        statusJob = intent.getStringExtra("STATUS_JOB");
        intentPayment = intent.getStringExtra("intent_payment");
        fromLoad = intent.getBooleanExtra("load", false);
        ContactID = intent.getStringExtra("ContactID");
        Bundle payment = intent.getBundleExtra("payment");
        if (payment != null) {
            paymentDao = payment.getParcelable("payment");
            ContactID = payment.getString("contact");
        }

        // JobhIDs must hold at least one job number, since get(0) throws on an empty list and a
        // null list fails here too. The first job alone supplies the default status, isDelivery
        // and the manager's job model for the whole group.
        JobModel jobModel = new JobController(this).getJobModel(jobNoList.get(0));
        if (statusJob == null) {
            statusJob = jobModel.getJobStatus();
        }
        // Read from the stored job, not from statusJob, so a STATUS_JOB extra changes the
        // manager's status but not whether satisfaction is asked.
        isDelivery = "R".equals(jobModel.getJobStatus());
        // The manager must be set up before the views, because setupViews reads jobNoListText,
        // isAllowSatisfaction and getReasonItem from it.
        setupManager(jobModel);
        setupViews();
    }

    private void setupManager(JobModel jobModel) {
        manager = new SignatureGroupManager();
        manager.setJobNoList(jobNoList);
        manager.setJobModel(jobModel);
        manager.setJobStatus(statusJob);
        manager.setSignView((SignatureView) findViewById(R.id.sign_view));
        manager.setLinearLayout((LinearLayout) findViewById(R.id.linear_signature));
        manager.setContactID(ContactID);
        manager.setAllowSatisfaction(new LoginModel(this).isAllowSatisfaction());
        // A missing or non-numeric latitude or longitude throws here and is only logged; if the
        // latitude fails, the longitude is not set either.
        try {
            TrackingModel trackingModel = new CTranModel(this).getTrackingModel();
            manager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
            manager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Transaction_Language transaction = new Transaction_Language(getApplicationContext());
        // The manager picks one of these by status to title the bar: delivery and receipt add
        // their transaction title, and any other status shows the bare word.
        manager.setOnStatusListener(new SignatureGroupManager.onStatus() {
            @Override
            public void onDelivery() {
                getSupportActionBar().setTitle(signLanguage.Signature + " : " + transaction.getTitleD());
            }

            @Override
            public void onReceived() {
                getSupportActionBar().setTitle(signLanguage.Signature + " : " + transaction.getTitleR());
            }

            @Override
            public void onOtherStatus() {
                getSupportActionBar().setTitle(signLanguage.Signature);
            }
        });
        // One listener object goes to both setters, so whichever one the manager calls back
        // through, a success leads to onSaved and a failure shows its message.
        SignatureGroupManager.onSaveState saveState = new SignatureGroupManager.onSaveState() {
            @Override
            public void onSaveSuccess() {
                onSaved();
            }

            @Override
            public void onSaveFail(String message) {
                Toast.makeText(SignatureGroupActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        manager.setOnSaveStateListener(saveState);
        manager.setSaveState(saveState);
        // Called after every setter, so the manager already holds the job list, views, contact,
        // location and listeners when it starts.
        manager.initial();
        manager.UpdateNewJob();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.txt_job_no)).setText(manager.jobNoListText());
        // A group signing takes no photo, so the camera button is hidden.
        findViewById(R.id.btn_camera).setVisibility(View.GONE);

        chkReject = findViewById(R.id.chk_reject);
        chkReject.setText(signLanguage.Reject);
        // Each toggle passes the state to the manager; only checking opens the reason screen with
        // the whole job list, while unchecking asks nothing.
        chkReject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setReasonCheck(isChecked);
                if (isChecked) {
                    Intent intent = new Intent(SignatureGroupActivity.this, fromLoad ? RejectReasonLoadID.class : RejectReasonDropID.class);
                    intent.putStringArrayListExtra("joblist", jobNoList);
                    startActivityForResult(intent, REQUEST_REASON);
                }
            }
        });

        final Transaction_Language transaction = new Transaction_Language(getApplicationContext());
        Button btnSave = findViewById(R.id.btn_save);
        Button btnClear = findViewById(R.id.btn_clear);
        btnSave.setText(signLanguage.btnSaveStr);
        btnClear.setText(signLanguage.btnClearStr);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.DialogManager(SignatureGroupActivity.this, signLanguage.Signature, transaction.getSaveCash(),
                        transaction.getYes(), transaction.getNo(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sets the reject flag again from the box as it stands at
                                // confirmation, before SaveData runs.
                                manager.setReasonCheck(chkReject.isChecked());
                                manager.SaveData();
                            }
                        }, null, true);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.ClearSignature();
            }
        });

        rgSatisfaction = findViewById(R.id.rg_satisfaction);
        spReason = findViewById(R.id.sp_satisfaction_reason);
        edtRemark = findViewById(R.id.edt_satisfaction_remark);
        // Shown only for a delivery group whose login allows satisfaction. Otherwise the views are
        // still found but stay hidden and reasons stays empty; onSaved checks the same condition
        // before reading them.
        if (isDelivery && manager.isAllowSatisfaction()) {
            findViewById(R.id.layout_satisfaction).setVisibility(View.VISIBLE);
            SatisfactionLanguage satisfaction = new SatisfactionLanguage(this);
            satisfaction.InitInstance();
            ((RadioButton) findViewById(R.id.rd_excellent)).setText(satisfaction.getExcellent());
            ((RadioButton) findViewById(R.id.rd_good)).setText(satisfaction.getGood());
            ((RadioButton) findViewById(R.id.rd_fair)).setText(satisfaction.getFair());
            ((RadioButton) findViewById(R.id.rd_bad)).setText(satisfaction.getBad());
            ((RadioButton) findViewById(R.id.rd_very_bad)).setText(satisfaction.getVeryBad());
            edtRemark.setHint(transaction.getComment());
            // Placeholder at position 0, so an untouched spinner means no reason.
            reasons.add(new MasterModel(0, "", "-", "-", ""));
            reasons.addAll(manager.getReasonItem());
            spReason.setAdapter(new SpinnerAdapter(this, reasons));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RejectReasonDropID answers "cancel" or the code it stored on every job of the group;
        // RejectReasonLoadID answers nothing, its codes already stored.
        if (requestCode == REQUEST_REASON && (data == null ? !fromLoad : "cancel".equals(data.getStringExtra("data")))) {
            // Example: a drop group closed with back returns data null and fromLoad false, so the
            // box clears. A load group closed the same way keeps it, and a "cancel" answer clears
            // it for either. Clearing fires the box listener, which passes false to the manager.
            chkReject.setChecked(false);
        }
    }

    /**
     * Run from the manager's save-success callback. Feedback and payment come first, then the
     * update service is started, and the screen closes last.
     */
    private void onSaved() {
        if (isDelivery && manager.isAllowSatisfaction()) {
            int position = spReason.getSelectedItemPosition();
            // Position 0 is the placeholder, so it yields an empty code.
            String reason = position > 0 ? reasons.get(position).getCode() : "";
            manager.setFeedbackResult(satisfactionPoint(), reason, edtRemark.getText().toString());
        }
        // A payment is sent only when a payment bundle came and intent_payment is "1". The status
        // is read once here, so every failure callback stores the payment with the status the job
        // had at save time.
        if (paymentDao != null && "1".equals(intentPayment)) {
            final String status = manager.getJobModel().getJobStatus();
            manager.setPaymentDao(paymentDao);
            manager.setHomeListener(new PaymentDetailInteractor.PaymentCreditHome() {
                // On success nothing is stored; each of the three failure paths keeps the payment
                // on the device.
                @Override
                public void onSendSuccess() {
                }

                @Override
                public void onSendProblem(String message) {
                    keepPayment(status);
                }

                @Override
                public void onSendFailed() {
                    keepPayment(status);
                }

                @Override
                public void onNotConnect() {
                    keepPayment(status);
                }
            });
            // Starts the send; its outcome arrives through the listener set above.
            manager.checkInternetConnect();
        }
        try {
            // A failure to start the update service is only logged, and the screen still closes.
            ServiceManager.getInstances().startUpdateJob();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, signLanguage.Saving, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** Excellent 5 down to very bad 1; 0 when nothing is chosen. */
    private int satisfactionPoint() {
        // Example: rd_good is at index 3 of ids, so it scores 4; with nothing checked the id is
        // -1, matches none and gives 0.
        int checked = rgSatisfaction.getCheckedRadioButtonId();
        int[] ids = {R.id.rd_very_bad, R.id.rd_bad, R.id.rd_fair, R.id.rd_good, R.id.rd_excellent};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checked) {
                return i + 1;
            }
        }
        return 0;
    }

    private void keepPayment(String status) {
        // Credit-card payments are kept through the credit manager, and every other payment type
        // through the cash manager.
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CREDIT) {
            new PaidWithCreditCardManager().setPaymentOffline(paymentDao, status);
        } else {
            new PaidWithCashManager().setPaymentOffline(paymentDao, status);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
