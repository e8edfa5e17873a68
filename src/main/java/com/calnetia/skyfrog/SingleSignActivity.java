/*
 * Collects one job's signature and leaves saving to SingleSignManager. onCreate records the screen
 * in the static instance, reads the extras, loads the job, then configures the manager and the
 * views, and may open a reason screen straight away. The save button confirms through the manager,
 * checks for a required photo and calls Save; the manager's success callback leads to onSaved.
 * onSaved stores the empty-toner count and satisfaction, sends any payment, sets multi and closes.
 * onActivityResult routes the two reason screens and the camera by request code, and the photo's
 * file name links takePicture to that result.
 */
package com.calnetia.skyfrog;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.calnetia.R;
import com.calnetia.adapter.SpinnerAdapter;
import com.calnetia.controller.JobController;
import com.calnetia.database.JobHDBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.language.Icon_language;
import com.calnetia.language.SatisfactionLanguage;
import com.calnetia.language.SignActivity_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.ContactManager;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.manager.payment.PaidWithCreditCardManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.manager.sign.SingleSignManager;
import com.calnetia.model.CTranModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.MasterModel;
import com.calnetia.model.payment.PostPayment;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.view.SignatureView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

/**
 * Signs one job for receipt (status B) or delivery (status R) through SingleSignManager: the pad,
 * the receiver and approver, a reject with its reason, satisfaction on delivery, a photo of the
 * paper, the empty-toner count and the payment made before it.
 */
public class SingleSignActivity extends AppCompatActivity {

    /**
     * Request codes for the reject reason, the camera and the reason screen opened from an
     * out-of-radius reject; onActivityResult branches on them.
     */
    public static final int REQUEST_REASON = 1700;
    public static final int REQUEST_PICTURE = 200;
    public static final int REQUEST_REASON_NAVER = 41000;

    /**
     * Set in onCreate, so other code can read getMulti of the screen last created.
     */
    private static SingleSignActivity instance;

    /** "" until a save succeeds, then the multileg extra the screen was started with. */
    private String multi = "";

    /**
     * jobid is needed by everything below. emptyToner is used only when present, with "Y" meaning
     * empty and emptyTonerQty parsed as its count. statusReject "1" opens the reason screen on
     * start. ContactID may come from the extra, the payment bundle or the job header.
     */
    private String jobid, statusJob, intentPayment, statusReject, emptyToner, emptyTonerQty, ContactID;
    private boolean isSchedule;
    private PaymentDao paymentDao;
    private JobModel jobModel;
    /**
     * The multileg extra as text, "" when absent; copied into multi only after a save succeeds.
     */
    private String multileg = "";
    private SingleSignManager manager;
    private SignActivity_Language signLanguage;

    private SignatureView signView;
    private CheckBox chkReject;
    private RadioGroup rgSatisfaction;
    private Spinner spReason;
    private EditText edtRemark;
    private ImageView imgPicture;
    private ArrayList<MasterModel> reasons = new ArrayList<>();
    /**
     * True when the job's stored status is "R". It picks delivery over receipt for the receiver,
     * the picture setting, the picture name and its column, and it gates satisfaction.
     */
    private boolean isDelivery;
    /** The reason is already stored (RejectReasonNaverActivity), so checking reject asks for none. */
    private boolean reasonChosen;

    /** The screen last created; before any, an empty one whose getMulti() is "". */
    public static SingleSignActivity getInstances() {
        if (instance == null) {
            instance = new SingleSignActivity();
        }
        return instance;
    }

    public String getMulti() {
        return multi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so getInstances returns this screen, whose multi stays ""
        // until onSaved.
        instance = this;
        setContentView(R.layout.activity_single_sign);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come first: it sets jobid for the job lookup, and ContactID and statusJob for the
        // manager and views.
        readExtras();
        jobModel = new JobController(this).getJobModel(jobid);
        isDelivery = "R".equals(jobModel.getJobStatus());
        signLanguage = new SignActivity_Language();
        signLanguage.notifyDataChange(this);

        signView = findViewById(R.id.sign_view);
        chkReject = findViewById(R.id.chk_reject);
        // The manager goes before the views, because setupViews asks it for the approver, the
        // satisfaction setting and the reasons.
        setupManager();
        setupViews();

        // Started from the out-of-radius dialog's reject button: a reason first, then the
        // rejected job is signed; closing the reasons closes this screen.
        if ("1".equals(statusReject)) {
            Intent intent = new Intent(this, RejectReasonNaverActivity.class);
            intent.putExtra("JOBID", jobid);
            startActivityForResult(intent, REQUEST_REASON_NAVER);
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        jobid = intent.getStringExtra("JOBID");
        statusJob = intent.getStringExtra("STATUS_JOB");
        intentPayment = intent.getStringExtra("intent_payment");
        statusReject = intent.getStringExtra("Status_reject");
        emptyToner = intent.getStringExtra("EMPTYTONER");
        emptyTonerQty = intent.getStringExtra("EMPTYTONER_QTY");
        isSchedule = intent.getBooleanExtra("IS_SCHEDULE", false);
        ContactID = intent.getStringExtra("ContactID");
        // CountingFragmentTwo sends multileg as a String, CTIScheduleExpenseActivity as an int.
        Object leg = intent.getExtras() == null ? null : intent.getExtras().get("multileg");
        // String.valueOf gives the same text for both kinds, so an int 2 and a String "2" both
        // become "2".
        multileg = leg == null ? "" : String.valueOf(leg);
        Bundle payment = intent.getBundleExtra("payment");
        if (payment != null) {
            paymentDao = payment.getParcelable("payment");
            // Only a contact actually present in the bundle replaces the one from the extra.
            if (payment.getString("contact") != null) {
                ContactID = payment.getString("contact");
            }
        }
        // Tab payment data is applied only on top of a payment bundle, and only after
        // intent_payment was read. takeTabsPayment sets intentPayment to "1", and reading the
        // extra after it would overwrite that.
        if (paymentDao != null && intent.getStringExtra("datas") != null) {
            takeTabsPayment(new Gson().fromJson(intent.getStringExtra("datas"), PostPayment.class));
        }
        // Empty rather than null, so getApproval receives a string.
        if (statusJob == null) {
            statusJob = "";
        }
    }

    private void setupManager() {
        manager = new SingleSignManager();
        manager.setJobModel(jobModel);
        manager.setSignView(signView);
        manager.setLinearSignature((LinearLayout) findViewById(R.id.linear_signature));
        // Without a contact from the extras, the job header's delivery contact is used, which may
        // itself be null.
        if (ContactID == null) {
            ContactID = jobContact(this, jobid);
        }
        manager.setContactID(ContactID);
        manager.setAllowSatisfaction(new LoginModel(this).isAllowSatisfaction());
        // A missing or non-numeric latitude or longitude is only logged; a bad latitude also
        // leaves the longitude unset.
        try {
            TrackingModel trackingModel = new CTranModel(this).getTrackingModel();
            manager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
            manager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Transaction_Language transaction = new Transaction_Language(getApplicationContext());
        manager.setOnStatusListener(new SingleSignManager.onStatus() {
            @Override
            public void onReceived() {
                getSupportActionBar().setTitle(signLanguage.Signature + " : " + transaction.getTitleR());
            }

            @Override
            public void onDelivery() {
                getSupportActionBar().setTitle(signLanguage.Signature + " : " + transaction.getTitleD());
            }

            @Override
            public void onOtherStatus() {
                getSupportActionBar().setTitle(signLanguage.Signature);
            }
        });
        // A success leads to onSaved; a failure only shows the manager's message, and the screen
        // stays open.
        manager.setOnSaveStateListener(new SingleSignManager.onSaveJobState() {
            @Override
            public void onSaveJobSuccess() {
                onSaved();
            }

            @Override
            public void onSaveJobFail(String Reason) {
                Toast.makeText(SingleSignActivity.this, Reason, Toast.LENGTH_SHORT).show();
            }
        });
        // Called after all setters, so the manager has the job, views, contact, location and
        // listeners in place.
        manager.initial();
    }

    /** The job header's delivery contact, the one the swipe sign records too. */
    public static String jobContact(Context context, String jobid) {
        // Looks up the job header row by U_JOBID and reads U_ContactD from the first match. It
        // returns null when there is no cursor or no row, and the cursor is closed before
        // returning.
        Cursor cursor = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                "U_JOBID = ?", new String[]{String.valueOf(jobid)}, null);
        String contact = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact = cursor.getString(cursor.getColumnIndex("U_ContactD"));
            }
            cursor.close();
        }
        return contact;
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.txt_job_no)).setText(jobid);
        // Delivery shows the delivery contact and receipt the receive contact; an empty name falls
        // back to the contact record for ContactID. Any error there is only logged, and a null
        // name shows as empty.
        String receiver = isDelivery ? jobModel.getDeliveryContact().getName() : jobModel.getReceiveContact().getName();
        try {
            if (receiver == null || receiver.isEmpty()) {
                receiver = new ContactManager().getContact(ContactID).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txt_receiver)).setText(receiver == null ? "" : receiver);
        try {
            // The approver line is set only when a name comes back; an exception is logged and
            // leaves the layout's text.
            String approver = manager.getApproval(statusJob);
            if (!approver.isEmpty()) {
                ((TextView) findViewById(R.id.txt_approve)).setText(signLanguage.Approveby + " : " + approver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        chkReject.setText(signLanguage.Reject);
        chkReject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Three cases: a check caused by the out-of-radius reason consumes reasonChosen
                // and asks nothing; a check by the user opens RejectReasonActivity; an uncheck
                // calls updateReject on the manager.
                manager.setChecked(isChecked);
                if (isChecked && reasonChosen) {
                    // Reset so a later manual check asks for a reason again.
                    reasonChosen = false;
                } else if (isChecked) {
                    Intent intent = new Intent(SingleSignActivity.this, RejectReasonActivity.class);
                    intent.putExtra("JOBID", jobid);
                    startActivityForResult(intent, REQUEST_REASON);
                } else {
                    manager.updateReject();
                }
            }
        });

        Button btnSave = findViewById(R.id.btn_save);
        Button btnClear = findViewById(R.id.btn_clear);
        Button btnCamera = findViewById(R.id.btn_camera);
        btnSave.setText(signLanguage.btnSaveStr);
        btnClear.setText(signLanguage.btnClearStr);
        btnCamera.setText(signLanguage.btnCamera);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Transaction_Language transaction = new Transaction_Language(getApplicationContext());
                manager.DialogManager(SingleSignActivity.this, signLanguage.Signature, transaction.getSaveCash(),
                        transaction.getYes(), transaction.getNo(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Example: with reject checked and CaptureReject on, a job with no
                                // photo name gets a toast and Save is not called.
                                if (pictureRequired() && !hasPicture()) {
                                    Toast.makeText(SingleSignActivity.this, new Icon_language(SingleSignActivity.this).getI_TAKE_PICTURE(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The reject flag is taken from the box at confirmation, and the
                                // reject signature image is made before Save only when rejecting.
                                manager.setChecked(chkReject.isChecked());
                                if (chkReject.isChecked()) {
                                    manager.createRejectSignImage();
                                }
                                manager.Save();
                            }
                        }, null, true);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.clear();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        imgPicture = findViewById(R.id.img_picture);
        // Tapping the preview offers to delete the photo. Deleting calls discardSign on the
        // manager and clears the job model's picture name, so hasPicture turns false and a
        // required photo must be taken again.
        imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(SingleSignActivity.this)
                        .setMessage(signLanguage.deleteMsg)
                        .setPositiveButton(signLanguage.yesDelete, (dialog, which) -> {
                            manager.discardSign();
                            if (isDelivery) {
                                jobModel.setDManimg("");
                            } else {
                                jobModel.setRManimg("");
                            }
                            imgPicture.setVisibility(View.GONE);
                        })
                        .setNegativeButton(signLanguage.noDelete, null)
                        .show();
            }
        });

        rgSatisfaction = findViewById(R.id.rg_satisfaction);
        spReason = findViewById(R.id.sp_satisfaction_reason);
        edtRemark = findViewById(R.id.edt_satisfaction_remark);
        // Shown only for a delivery whose login allows satisfaction; onSaved checks the same
        // condition before reading these views.
        if (isDelivery && manager.isAllowSatisfaction()) {
            findViewById(R.id.layout_satisfaction).setVisibility(View.VISIBLE);
            SatisfactionLanguage satisfaction = new SatisfactionLanguage(this);
            satisfaction.InitInstance();
            ((RadioButton) findViewById(R.id.rd_excellent)).setText(satisfaction.getExcellent());
            ((RadioButton) findViewById(R.id.rd_good)).setText(satisfaction.getGood());
            ((RadioButton) findViewById(R.id.rd_fair)).setText(satisfaction.getFair());
            ((RadioButton) findViewById(R.id.rd_bad)).setText(satisfaction.getBad());
            ((RadioButton) findViewById(R.id.rd_very_bad)).setText(satisfaction.getVeryBad());
            edtRemark.setHint(new Transaction_Language(getApplicationContext()).getComment());
            // Placeholder at position 0, read as no reason.
            reasons.add(new MasterModel(0, "", "-", "-", ""));
            reasons.addAll(manager.getReasonItem());
            spReason.setAdapter(new SpinnerAdapter(this, reasons));
        }
    }

    /** The login's CaptureReceive, CaptureDelivery and CaptureReject settings. */
    private boolean pictureRequired() {
        // A checked reject uses CaptureReject alone; otherwise delivery uses CaptureDelivery and
        // receipt uses CaptureReceive.
        LoginModel loginModel = new LoginModel(this);
        if (chkReject.isChecked()) {
            return loginModel.isCaptureReject();
        }
        return isDelivery ? loginModel.isCaptureDelivery() : loginModel.isCaptureReceive();
    }

    private boolean hasPicture() {
        // True when the job model holds a non-empty picture name for the current side; the camera
        // result sets it and deleting the preview clears it.
        String picture = isDelivery ? jobModel.getDManimg() : jobModel.getRManimg();
        return picture != null && !picture.isEmpty();
    }

    /** Photo of the paper document: CR-<job>.jpg on receipt, CD-<job>.jpg on delivery. */
    private String pictureName() {
        // Slashes are dropped so the job number fits in one file name: job "AB/12" on delivery
        // gives "CD-AB12.jpg". The same name is rebuilt when the camera returns, to find the file.
        return (isDelivery ? "CD-" : "CR-") + jobid.replace("/", "") + ".jpg";
    }

    private void takePicture() {
        // Creates the image folder when missing and records the photo's path and name in the
        // CAMERA_FORCE preferences. It then asks a camera app to write to a FileProvider URI for
        // that file, with write permission granted.
        File dir = new File(ConstanstURL.pathIMG);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photo = new File(dir, pictureName());
        SharedPreferences.Editor editor = getSharedPreferences("CAMERA_FORCE", MODE_PRIVATE).edit();
        editor.putString("filepath", photo.getAbsolutePath());
        editor.putString("filename", photo.getName());
        editor.apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.calnetia.pod.provider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REASON) {
            // RejectReasonActivity answers "cancel" or the chosen code, already stored on the job.
            if (data == null || "cancel".equals(data.getStringExtra("data"))) {
                // Any close without a code, including back, clears the box. Clearing fires the
                // listener's uncheck branch and so calls updateReject.
                chkReject.setChecked(false);
            }
        } else if (requestCode == REQUEST_REASON_NAVER) {
            // The flag is set before the box is checked, because checking fires the listener,
            // which would otherwise open RejectReasonActivity for a second reason. Any other
            // answer closes the screen without signing.
            if (data != null && "reject".equals(data.getStringExtra("data"))) {
                reasonChosen = true;
                chkReject.setChecked(true);
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            File photo = new File(ConstanstURL.pathIMG, pictureName());
            if (photo.exists()) {
                ContentValues values = new ContentValues();
                values.put(isDelivery ? "U_DManimg" : "U_RManimg", photo.getName());
                getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, values, "U_JOBID = ?", new String[]{jobid});
                if (isDelivery) {
                    jobModel.setDManimg(photo.getName());
                } else {
                    jobModel.setRManimg(photo.getName());
                }
                getSharedPreferences("CAMERA_FORCE", MODE_PRIVATE).edit().putString("takephoto", "Y").apply();
                imgPicture.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
                imgPicture.setVisibility(View.VISIBLE);
                Toast.makeText(this, signLanguage.Save_photo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Run from the manager's save-success callback; the screen closes at the end in every case.
     */
    private void onSaved() {
        // Only when the extra came: "Y" marks empty toner, and an unreadable quantity is logged
        // and stored as 0.
        if (emptyToner != null) {
            int qty = 0;
            try {
                qty = Integer.parseInt(emptyTonerQty);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new JobHDBHelper(this).UpdateEmptyToner(jobid, emptyToner.equals("Y"), qty);
        }
        if (isDelivery && manager.isAllowSatisfaction()) {
            int position = spReason.getSelectedItemPosition();
            String reason = position > 0 ? reasons.get(position).getCode() : "";
            manager.setFeedbackResult(satisfactionPoint(), reason, edtRemark.getText().toString());
        }
        if (paymentDao != null && "1".equals(intentPayment)) {
            // Sent with the job's stored status at save time.
            sendPayment(jobModel.getJobStatus());
        }
        // Set only here, after a successful save, so getMulti returns multileg only once the job
        // is saved.
        multi = multileg;
        try {
            ServiceManager.getInstances().startUpdateJob();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, signLanguage.Saving, Toast.LENGTH_SHORT).show();
        // Schedule callers get RESULT_OK; others get the default result.
        if (isSchedule) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /** Excellent 5 down to very bad 1; 0 when nothing is chosen. */
    private int satisfactionPoint() {
        int checked = rgSatisfaction.getCheckedRadioButtonId();
        int[] ids = {R.id.rd_very_bad, R.id.rd_bad, R.id.rd_fair, R.id.rd_good, R.id.rd_excellent};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checked) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The new-payment tabs' payment ("datas") goes on the payment sent with the signing: the
     * amount paid, the tab's kind, the cheque or credit number, the cheque, pay-in or transaction
     * date, the bank or card issuer and the remark.
     */
    private void takeTabsPayment(PostPayment tab) {
        // Each field falls back through or: the cheque number, else the credit number; the cheque
        // date, else the pay-in date, else the transaction date; the bank code, else the issuer.
        // Example: cheque number "" and credit number "4321" give "4321". The typecode indexes
        // TAB_PAYMENT_TYPES, so it must lie from 0 to 5, and 0 gives -1.
        PaidWithCashManager cash = new PaidWithCashManager();
        cash.setPaymentDao(paymentDao);
        cash.UpdatePaymentheck(String.valueOf(tab.getPaid()), or(tab.getChequenumber(), tab.getCreditno()),
                or(tab.getChequedate(), or(tab.getPayindate(), tab.getTransactiondate())),
                or(tab.getBankcode(), tab.getIssuerid()), tab.getRemark(), TAB_PAYMENT_TYPES[tab.getTypecode()]);
        // Makes onSaved send the payment, whatever the intent_payment extra said.
        intentPayment = "1";
    }

    /** The tabs' typecodes (1 cash, 2 cheque, 3 advanced cheque, 4 credit, 5 pay-in slip) as payment types. */
    private static final int[] TAB_PAYMENT_TYPES = {-1, PaymentDetailManager.PAYMENT_TYPE_CASH, PaymentDetailManager.PAYMENT_TYPE_CHECK,
            PaymentDetailManager.PAYMENT_TYPE_CHECK, PaymentDetailManager.PAYMENT_TYPE_CREDIT, PaymentDetailManager.PAYMENT_TYPE_PAY_IN};

    private static String or(String value, String otherwise) {
        // Null and empty both count as missing: or("", "x") gives "x", while or("a", "x") gives
        // "a".
        return value == null || value.isEmpty() ? otherwise : value;
    }

    /** Sends the payment made before signing; kept on the device when it cannot be sent. */
    private void sendPayment(final String status) {
        // The status is fixed at the call, so every failure stores the payment with the status the
        // job had when saved.
        manager.setPaymentDao(paymentDao);
        manager.setHomeListener(new PaymentDetailInteractor.PaymentCreditHome() {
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
        manager.checkInternetConnect();
    }

    private void keepPayment(String status) {
        // Credit payments are kept through the credit-card manager, and every other type through
        // the cash manager.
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
