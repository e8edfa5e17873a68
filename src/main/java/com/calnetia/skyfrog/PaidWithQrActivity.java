/*
 * Shows a QR code for one job's payment and waits for the payment to complete. onCreate reads the
 * payment, contact, job number and status from the launching intent, then asks the QR service for
 * a code for the job. If the request succeeds but returns no QR image, the job is marked paid and
 * the app goes straight to the signing screen. If an image comes back, it is decoded from Base64,
 * a ten-minute expiry countdown starts, and the status of the returned invoice number is polled
 * every three seconds. A paid status cancels both timers, records the payment in the local job
 * database and offers the signing screen, while expiry or a failed request sends the user back to
 * the payment detail screen.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.database.JobHDBHelper;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.http.HttpWebManagerKPayment;
import com.calnetia.manager.payment.PaidWithCashManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.kpayment.QrDataModel;
import com.calnetia.model.kpayment.QrRequestModel;
import com.calnetia.model.kpayment.QrResponseModel;
import com.calnetia.model.kpayment.QrStatusRequestModel;
import com.calnetia.model.kpayment.QrStatusResponseModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidWithQrActivity extends AppCompatActivity {
    Toolbar toolbar;
    private PaymentDao paymentDao;
    private String ContactID;
    private String jobNo;
    private PaidWithCashManager manager;

    private Transaction_Language transaction;
    private TextView tvTotalTitle;
    private TextView tvTotal, refCode;
    /**
     * Display format with grouping and two decimals, so an amount of 1234.5 is shown as
     * "1,234.50".
     */
    private DecimalFormat df = new DecimalFormat("###,##0.00");
    private DecimalFormat dfCal = new DecimalFormat("0.00");
    /**
     * qrCode holds the Base64 image text and invoiceNo the reference returned with it; checkStatus
     * sends invoiceNo, so polling is only meaningful once this has been set.
     */
    private String qrCode, invoiceNo;
    private ImageView imgQr;
    private QrResponseModel qrInfo;
    private Button btnRemain;

    Transaction_Language language;
    private String statusJob;
    JobHDBHelper mHelper;

    /**
     * Default English messages, which CheckLang may overwrite; it runs before any dialog or toast
     * reads them.
     */
    private String msgPayment1 = "Getting... QR code";
    private String msgPayment2 = "Please wait...";
    private String msgPayment3 = "Create QR code fail, Please try again later.";
    private String msgPayment4 = "Invalid QR code";
    private String msgPayment5 = "Please try again or select other payment channel";
    private String msgPayment6 = "QR code Unavailable";
    private String msgPayment7 = "Payment Successfully";
    private String msgPayment8 = "Remaining Time:";
    private String msgPayment9 = "Reference Code:";
    private String msgPayment10 = "QR Code Expired";


    /**
     * Ten-minute expiry countdown ticking once a second, started by SetQrCode.
     */
    private CountDownTimer countDownQr = new CountDownTimer(10 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes and seconds are each taken modulo 60, so 125000 ms left gives 2 minutes and
            // 125 % 60 = 5 seconds, shown as "02:05".
            String text = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);

            btnRemain.setText(msgPayment8 + " " + text);
        }

        @Override
        public void onFinish() {
            // onTick is not guaranteed to run at exactly zero, so the label is set to 00:00 here
            // before the button is re-enabled and the expiry dialog is shown.
            btnRemain.setText(msgPayment8 + " 00:00");
            btnRemain.setEnabled(true);
            ShowStopDialog();
        }
    };

    // Polls the payment status every 3 seconds
    private CountDownTimer countDownStatus = new CountDownTimer(10 * 60 * 1000, 1000 * 3) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick sends one asynchronous request, so a slow reply can still be pending when
            // the next request goes out.
            checkStatus();
        }

        // Polling stops after ten minutes, the same span as the QR expiry countdown.
        @Override
        public void onFinish() {
            countDownStatus.cancel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters: initInstance must bind the views before setupIntent writes
        // the amount into tvTotal, setupIntent must fill paymentDao and ContactID before
        // setupPayment hands them to the manager, and CheckLang must run before VerifyPayment so
        // that the progress dialog uses the chosen language.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_paid_qr);

        toolbar = findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mHelper = new JobHDBHelper(getApplicationContext());
        language = new Transaction_Language(getApplicationContext());

        CheckLang();

        initInstance();

        setupIntent();

        setupLanguage();

        setupPayment();

        // Only the QR payment type gets the QR-specific toolbar title; other types keep the title
        // set in setupLanguage.
        if (paymentDao.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_QR) {
            toolbar.setTitle(language.getByQr());
        }

        VerifyPayment();

    }

    /**
     * The two language checks run independently, so if both flags were true the Vietnamese text
     * would win because it is assigned second.
     */
    private void CheckLang() {
        SettingMain_Language Language_SettingMain = new SettingMain_Language(getApplicationContext());

        if (Language_SettingMain.IsLocalLanguage()) {
            msgPayment1 = "กำลังสร้าง QR Code";
            msgPayment2 = "กรุณารอสักครู่...";
            msgPayment3 = "สร้าง QR Code ไม่สำเร็จ, กรุณาลองใหม่อีกครั้ง";
            msgPayment4 = "QR ไม่ถูกต้อง";
            msgPayment5 = "กรุณาลองใหม่อีกครั้งหรือเลือกช่องทางการชำระเงินแบบอื่น";
            msgPayment6 = "ไม่สามารถสร้างคิวอาร์โค้ดได้";
            msgPayment7 = "ชำระเงินสำเร็จ";
            msgPayment8 = "โปรดชำระเงินภายใน:";
            msgPayment9 = "รหัสอ้างอิงรายการ:";
            msgPayment10 = "QR Code หมดอายุ";
        }

        if (Language_SettingMain.IsVietnameseLanguage()) {
            msgPayment1 = "Nhận... QR Code";
            msgPayment2 = "Vui lòng chờ...";
            msgPayment3 = "Tạo mã QR không thành công, Vui lòng thử lại sau.";
            msgPayment4 = "Mã QR không hợp lệ";
            msgPayment5 = "Vui lòng thử lại hoặc chọn kênh thanh toán khác";
            msgPayment6 = "Mã QR Không khả dụng";
            msgPayment7 = "Thanh toán thành công";
            msgPayment8 = "Thời gian còn lại:";
            msgPayment9 = "Mã tham chiếu:";
            msgPayment10 = "Mã QR hết hạn";
        }


    }

    /**
     * An empty job number skips the request entirely, leaving the screen with only the amount and
     * no QR or timers.
     */
    private void VerifyPayment() {

        if (!jobNo.equals("")) {
            QrRequestModel model = new QrRequestModel();
            model.setJobNo(jobNo);

            final ProgressDialog progressDialog = ProgressDialog.show(this, msgPayment1, msgPayment2);

            new HttpWebManagerKPayment().getService().GetKPaymentQr(model).enqueue(new Callback<QrResponseModel>() {
                @Override
                public void onResponse(Call<QrResponseModel> call, Response<QrResponseModel> response) {
                    if (response.isSuccessful()) {
                        qrInfo = response.body();

                        if (qrInfo != null) {

                            // There are three outcomes. Success with a missing or empty QR is
                            // treated as already paid and goes to signing; success with a QR
                            // displays it and starts polling; anything else, such as isSuccess
                            // false, shows the fail dialog.
                            if (qrInfo.isSuccess() && (qrInfo.getDatas() == null || qrInfo.getDatas().getQr() == null || qrInfo.getDatas().getQr().equals(""))) {
                                mHelper.UpdatePaymentStatus(jobNo);
                                IntentToSign();
                            } else if (qrInfo.isSuccess() && qrInfo.getDatas() != null && qrInfo.getDatas().getQr() != null && !qrInfo.getDatas().getQr().equals("")) {
                                qrCode = qrInfo.getDatas().getQr();
                                invoiceNo = qrInfo.getDatas().getInvoiceNo();
                                SetQrCode();

                                refCode.setText(msgPayment9 + " " + invoiceNo);
                                btnRemain.setEnabled(false);
                                // This text only shows until the first tick of the expiry timer
                                // started in SetQrCode replaces it.
                                btnRemain.setText(msgPayment8 + " 300");
                                // Polling starts only here, after invoiceNo has been set from the
                                // same response.
                                WhileCheckStatus();
                            } else {

                                ShowFailDialog();
                            }


                        }

                        // A null body dismisses the progress dialog with no dialog or navigation,
                        // leaving the screen empty.
                        progressDialog.dismiss();


                    } else {
                        // An HTTP error status and a network failure both end the same way: the
                        // progress dialog closes, a toast appears and no QR is shown.
                        progressDialog.dismiss();
                        Toast.makeText(PaidWithQrActivity.this, msgPayment3, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<QrResponseModel> call, Throwable t) {


                    progressDialog.dismiss();
                    Toast.makeText(PaidWithQrActivity.this, msgPayment3, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setupLanguage() {
        transaction = new Transaction_Language(getApplicationContext());
        getSupportActionBar().setTitle(transaction.Activity_name);
        tvTotalTitle.setText(transaction.getTotal());
    }

    private void setupPayment() {
        // The manager carries paymentDao and the contact id; its getBundle output is what
        // IntentToSign passes on to the signing screen.
        manager = new PaidWithCashManager();
        manager.setPaymentDao(paymentDao);
        manager.setContactId(ContactID);

        Log.e("paymentDao", "" + paymentDao.getAmount());
    }

    private void initInstance() {
        tvTotalTitle = (TextView) findViewById(R.id.tv_total_title);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        refCode = (TextView) findViewById(R.id.refCode);
        imgQr = (ImageView) findViewById(R.id.imgQr);
        btnRemain = (Button) findViewById(R.id.btnRemain);
    }

    public static String getFormatedNumber(String x) {
        // Parses the text as a double and formats it with US grouping, so "1234.5" becomes
        // "1,234.5". An empty string returns "0", and non-numeric text throws
        // NumberFormatException.
        if (!x.isEmpty()) {
            double n = Double.parseDouble(x);
            return NumberFormat.getNumberInstance(Locale.US).format(n);
        }

        return "0";
    }

    private void setupIntent() {
        // The payment and contact come from a nested bundle stored under "payment", while the job
        // number and status are top-level extras.
        Bundle bundle = getIntent().getBundleExtra("payment");
        paymentDao = bundle.getParcelable("payment");
        ContactID = bundle.getString("contact");
        jobNo = getIntent().getStringExtra("JOBID");
        statusJob = getIntent().getStringExtra("STATUS_JOB");
        UpdateView(paymentDao);
    }

    private void UpdateView(PaymentDao paymentDao) {
        String amount = String.valueOf(df.format(paymentDao.getAmount()));
        // The currency label goes on a second line under the formatted amount.
        tvTotal.setText(amount + "\n THB.");
    }

    private void StartRemainingQrExpire() {
        countDownQr.start();
    }

    private void WhileCheckStatus() {
        countDownStatus.start();
    }

    private void ShowSuccessDialog() {

        // The only button leads to the signing screen. Any exception while building or showing the
        // dialog is swallowed, so nothing appears and the screen stays as it is.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(msgPayment7);
            builder.setIcon(R.drawable.default_check);
            builder.setNegativeButton(R.string.payment_qr_success_dialog_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentToSign();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {

        }
    }

    private void ShowFailDialog() {
        // The button returns to PaymentDetailActivity with the job, contact and status, and
        // finishes this activity so that Back does not come back to an expired or failed QR.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(msgPayment6);
            builder.setMessage(msgPayment5);
            builder.setNegativeButton(R.string.payment_qr_fail_dialog_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(PaidWithQrActivity.this, PaymentDetailActivity.class);
                    i.putExtra("JOBID", jobNo);
                    i.putExtra("ContactID", ContactID);
                    i.putExtra("STATUS_JOB", statusJob);
                    startActivity(i);
                    finish();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {

        }
    }

    private void ShowStopDialog() {
        // Reached from the expiry timer's onFinish; it has the same navigation as ShowFailDialog
        // but an expiry title.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(msgPayment10);
            builder.setMessage(msgPayment5);
            builder.setNegativeButton(R.string.payment_qr_stop_dialog_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(PaidWithQrActivity.this, PaymentDetailActivity.class);
                    i.putExtra("JOBID", jobNo);
                    i.putExtra("ContactID", ContactID);
                    i.putExtra("STATUS_JOB", statusJob);
                    startActivity(i);
                    finish();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {

        }
    }

    private void checkStatus() {

        QrStatusRequestModel model = new QrStatusRequestModel();
        model.setInvoiceNo(invoiceNo);

        new HttpWebManagerKPayment().getService().GetKPaymentStatus(model).enqueue(new Callback<QrStatusResponseModel>() {
            @Override
            public void onResponse(Call<QrStatusResponseModel> call, Response<QrStatusResponseModel> response) {
                // Payment counts as done only when the body, its datas and datas.isSuccess are all
                // present and true; any other reply, including HTTP errors and network failures,
                // is only logged and the next tick tries again.
                if (response.isSuccessful()) {
                    Log.e("K-Payment Status", "Check status: Success");

                    if (response.body() != null && response.body().getDatas() != null && response.body().getDatas().isSuccess()) {
                        // Both timers are cancelled first so that no later tick sends another
                        // status request or shows the expiry dialog over the success dialog.
                        countDownQr.cancel();
                        countDownStatus.cancel();
                        mHelper.UpdatePaymentStatus(jobNo);

                        Log.e("Pay by QR Payment", "update payment success");
                        ShowSuccessDialog();
                    }
                } else {
                    Log.e("K-Payment Status", "Check status: false");

                }

            }

            @Override
            public void onFailure(Call<QrStatusResponseModel> call, Throwable t) {
                Log.e("K-Payment Status", "Check status fail!");
            }
        });

    }

    private void RefreshQr() {

        // Asks again for a QR for the same job. Unlike VerifyPayment, it uses fixed local-language
        // text, takes the reference label from resources and does not start status polling.
        btnRemain.setEnabled(false);
        QrRequestModel model = new QrRequestModel();
        model.setJobNo(jobNo);

        final ProgressDialog progressDialog = ProgressDialog.show(this, "กำลังอัพเดท Qr code", "กรุณารอสักครู่...");

        new HttpWebManagerKPayment().getService().GetKPaymentQr(model).enqueue(new Callback<QrResponseModel>() {
            @Override
            public void onResponse(Call<QrResponseModel> call, Response<QrResponseModel> response) {
                if (response.isSuccessful()) {
                    QrDataModel qrData = response.body().getDatas();
                    qrCode = qrData.getQr();
                    // An empty or missing QR is taken to mean the job is already paid, so the code
                    // goes to the signing screen.
                    if (qrCode != null && !qrCode.equals("")) {
                        SetQrCode();
                        invoiceNo = qrData.getInvoiceNo();
                        refCode.setText(getString(R.string.payment_qr_ref) + " " + invoiceNo);
                        progressDialog.dismiss();
                        Toast.makeText(PaidWithQrActivity.this, "อัพเดท Qr code สำเร็จ", Toast.LENGTH_SHORT).show();

                        StartRemainingQrExpire();
                    } else {
                        Toast.makeText(PaidWithQrActivity.this, "รายการนี้ได้รับการชำระเงินเรียบร้อยแล้ว", Toast.LENGTH_SHORT).show();

                        IntentToSign();
                    }

                }
            }

            @Override
            public void onFailure(Call<QrResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PaidWithQrActivity.this, "อัพเดท Qr code ไม่สำเร็จ", Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void SetQrCode() {
        // Decodes the Base64 text to bytes and then to a bitmap. Invalid Base64 throws and
        // produces the invalid-QR toast, but bytes that are not an image give a null bitmap rather
        // than an exception, so the timer still starts.
        if (qrCode != "") {
            try {
                byte[] decodeString = Base64.decode(qrCode, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                imgQr.setImageBitmap(decodedByte);
                btnRemain.setVisibility(View.VISIBLE);
                refCode.setVisibility(View.VISIBLE);
                StartRemainingQrExpire();
            } catch (Exception ex) {
                Toast.makeText(this, msgPayment4, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void IntentToSign() {
        // Forwards the manager's payment bundle and the job number with a fixed status of "R" and
        // payment flags set, then finishes so this screen is not left on the back stack.
        Intent i = new Intent(this, SingleSignActivity.class);
        i.putExtra("payment", manager.getBundle());
        i.putExtra("JOBID", jobNo);
        i.putExtra("STATUS_JOB", "R");
        i.putExtra("status_payment", true);
        i.putExtra("intent_payment", "1");
        startActivity(i);

        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just closes the screen; the running timers are stopped in onDestroy.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps timer ticks from updating views, sending status requests or
        // opening dialogs after the activity is destroyed.
        countDownQr.cancel();
        countDownStatus.cancel();
        super.onDestroy();
    }

}
