/*
 * Runs the payment flows end to end under Robolectric against a server started per test. Each test
 * calls startDay first, which seeds and starts the server and stores it in the shared server field
 * that serverJob, payment and stopServer rely on. Control then moves along the app's own screens:
 * signAction and choose reach a payment screen, that screen is filled in and confirmed, and sign
 * or the group signature screen finishes the job. Each helper returns the next intent or activity
 * for the following step. The result is read back from the server's state and the local job table,
 * polling through waitFor with suppliers that return null until the awaited state appears.
 */
package com.calnetia.skyfrog;

import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.fragment.PaymentNewCashFragment;
import com.calnetia.language.Transaction_Language;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Menus;
import com.calnetia.view.CustomPaymentRowCreditView;
import com.calnetia.view.SignatureView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Paying for a delivery from the job's sign action (job detail → PaymentDetailActivity, or the
 * new payment tabs for the companies that take them → the screen of the chosen way to pay →
 * signing) and for a group of jobs, after "Start day", against the stand-in server. JB0003 is out
 * for delivery with 540.00 to collect.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Per-test folder whose root holds the seed that startDay builds; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by startDay, so every test must call startDay before touching the server.
     */
    private BackEndServer server;

    @After
    public void stopServer() throws InterruptedException {
        // the job uploads still queued go to this test's server, not the next test's
        CountDownLatch sent = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in submission order, so this
        // countdown fires only after every task queued before it has run.
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        // The result of await is ignored: after 20 seconds the server is stopped whether or not
        // the queue has drained.
        sent.await(20, TimeUnit.SECONDS);
        server.stop();
    }

    @Test
    public void payingInCashKeepsWhatWasEnteredAndTheSignedJobSendsThePayment() throws Exception {
        // A null edit keeps the seed as it is, with JB0003 out for delivery and 540.00 to collect.
        startDay(null);
        // choose leaves the intent the payment detail screen started, carrying JOBID and the
        // payment bundle.
        PaidWithCashActivity cash = Robolectric.buildActivity(PaidWithCashActivity.class, choose("JB0003", R.id.rd_cash)).setup().get();
        ((EditText) cash.findViewById(R.id.edt_amount)).setText("540");
        cash.findViewById(R.id.btn_pay).performClick();
        // Accepts the payment screen's confirmation dialog; without it nothing is stored.
        confirm();

        // "540" was typed but "540.0" is stored, so the amount goes through a number before it is
        // saved.
        assertEquals("540.0", new PaymentStateDBHelper(context).getPaymentState("JB0003").getAmount());
        JsonObject payment = sign(cash);
        // Cash is sent as PaymentType 0; the other tests expect 3 for cheque, 1 for credit slip
        // and 6 for QR.
        assertEquals(0, payment.get("PaymentType").getAsInt());
        assertEquals(540.0, payment.get("NetAmount").getAsDouble(), 0.001);
    }

    @Test
    public void backAfterChangingAReferenceOnTheCashScreenOffersToSaveIt() throws Exception {
        startDay(null);
        // Kept so each reopened screen below starts from the same payment detail intent.
        Intent intent = choose("JB0003", R.id.rd_cash);
        PaidWithCashActivity paid = Robolectric.buildActivity(PaidWithCashActivity.class, intent).setup().get();
        ((EditText) paid.findViewById(R.id.edt_amount)).setText("540");
        ((EditText) paid.findViewById(R.id.edt_reft1)).setText("A");
        ((EditText) paid.findViewById(R.id.edt_reft2)).setText("B");
        // This first payment stores amount 540.0 with references A and B, the baseline the loop
        // compares against.
        paid.findViewById(R.id.btn_pay).performClick();
        confirm();

        // stored as 540.0, A, B; reopened with ref2 changed and ref1 left empty, or only ref3 changed
        int[] fields = {R.id.edt_amount, R.id.edt_reft1, R.id.edt_reft2, R.id.edt_reft3};
        // Each row is amount, ref1, ref2, ref3. The first row differs from the stored A, B in ref1
        // and ref2, the second only in ref3 (C). Either kind of change must trigger the save
        // prompt.
        for (String[] entered : new String[][]{{"540.0", "", "X", ""}, {"540.0", "A", "B", "C"}}) {
            PaidWithCashActivity cash = Robolectric.buildActivity(PaidWithCashActivity.class, intent).setup().get();
            for (int i = 0; i < fields.length; i++) ((EditText) cash.findViewById(fields[i])).setText(entered[i]);
            // Back key press: with unsaved changes the screen must stay open and ask instead of
            // closing.
            cash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(cash.isFinishing());
            AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(save.isShowing());
            // Compared with the app's own language string, so the check does not depend on the
            // wording of any one language.
            assertEquals(new Transaction_Language(context).getSaveCash(), shadowOf(save).getMessage());
        }
    }

    @Test
    public void aJobWithNoQrFlagIsStillPaidForItsAmountAndJob() throws Exception {
        startDay(null);
        // A null QR_PAYMENT column in the local job row for JB0003, written through the content
        // provider, must not stop the cash payment.
        ContentValues noQr = new ContentValues();
        noQr.putNull("QR_PAYMENT");
        context.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, noQr, "U_JOBID = ?", new String[]{"JB0003"});
        PaidWithCashActivity cash = Robolectric.buildActivity(PaidWithCashActivity.class, choose("JB0003", R.id.rd_cash)).setup().get();
        // The total shows two decimals, a line break and the currency, taken from the job's
        // 540.00.
        assertEquals("540.00\n THB.", ((TextView) cash.findViewById(R.id.tv_total)).getText().toString());
        ((EditText) cash.findViewById(R.id.edt_amount)).setText("540");
        cash.findViewById(R.id.btn_pay).performClick();
        confirm();

        JsonObject payment = sign(cash);
        // JobNo is an array even for a single job; its first entry names the job paid.
        assertEquals("JB0003", payment.getAsJsonArray("JobNo").get(0).getAsString());
        assertEquals(540.0, payment.get("NetAmount").getAsDouble(), 0.001);
    }

    @Test
    public void payingByChequeSendsTheChequeWithTheSignedJob() throws Exception {
        startDay(null);
        Intent intent = choose("JB0003", R.id.rd_check);
        // For this single-job path the detail screen hands typeStatus "0" to the cheque screen.
        assertEquals("0", intent.getStringExtra("typeStatus"));
        PaidWithCheckActivity cheque = payCheque(intent);

        // Locally the cheque number is kept as reference 1 of the job's payment state.
        assertEquals("CH-1001", new PaymentStateDBHelper(context).getPaymentState("JB0003").getRef1());
        JsonObject payment = sign(cheque);
        assertEquals(3, payment.get("PaymentType").getAsInt());
        assertEquals("CH-1001", payment.get("Refer1").getAsString());
        // Refer3 carries the bank chosen in payCheque at spinner index 2.
        assertEquals("Kasikornbank", payment.get("Refer3").getAsString());
    }

    @Test
    public void aGroupPaidByChequeIsSignedTogetherAndSendsThePayment() throws Exception {
        startDay(null);
        // as the group lists open it for the ticked jobs that have an amount to collect
        Intent intent = new Intent(context, PaymentGroupDetailActivity.class)
                .putStringArrayListExtra("jobDroplist", new ArrayList<>(Collections.singletonList("JB0003")));
        PaymentGroupDetailActivity detail = Robolectric.buildActivity(PaymentGroupDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.rd_check).performClick();
        detail.findViewById(R.id.btn_pay_next).performClick();
        // After Next, the detail screen's started intent opens the cheque screen with the group's
        // jobs.
        PaidWithCheckActivity cheque = payCheque(shadowOf(detail).getNextStartedActivity());

        // After a group cheque, the cheque screen leads to SignatureGroupActivity rather than the
        // single sign screen.
        Intent next = waitFor(() -> shadowOf(cheque).getNextStartedActivity());
        assertEquals(SignatureGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList("JB0003"), next.getStringArrayListExtra("JobhIDs"));
        SignatureGroupActivity group = Robolectric.buildActivity(SignatureGroupActivity.class, next).setup().get();
        draw(group);
        group.findViewById(R.id.btn_save).performClick();
        confirm();
        // The group screen closes once the signature is saved and confirmed.
        assertTrue(group.isFinishing());

        // Returns true only as a non-null marker, so waitFor keeps polling until the server has
        // JB0003 as "S".
        waitFor(() -> "S".equals(serverJob("JB0003").get("JobStatus").getAsString()) ? true : null);
        JsonObject payment = waitFor(() -> payment("JB0003"));
        assertEquals(3, payment.get("PaymentType").getAsInt());
        assertEquals("CH-1001", payment.get("Refer1").getAsString());
    }

    @Test
    public void payingByCreditSlipSendsTheSlipWithTheSignedJob() throws Exception {
        startDay(null);
        PaidWithCreditActivity credit = paySlip(choose("JB0003", R.id.rd_credit));

        JsonObject payment = sign(credit);
        assertEquals(1, payment.get("PaymentType").getAsInt());
        assertEquals("S0", payment.getAsJsonObject("Receipt").get("ReceiptNo").getAsString());
        assertEquals("S6", payment.getAsJsonObject("Receipt").get("ApprovalCode").getAsString());
    }

    @Test
    public void aDropPointsGroupPaidByCreditSlipSignsEveryJobWithItsContactAndSendsTheSlip() throws Exception {
        // The edit gives JB0004 status R, the same drop point P104 and contact 501 as JB0003, and
        // an unpaid payment, so both jobs fall into one drop-point group.
        NavigationMain main = startDay(seed -> { // JB0004 too is to deliver at P104, to Somsak Dee (501), unpaid
            job(seed, "JB0004").addProperty("JobStatus", "R");
            job(seed, "JB0004").addProperty("DPointID", "P104");
            job(seed, "JB0004").addProperty("DContactID", 501);
            job(seed, "JB0004").getAsJsonObject("Payments").addProperty("PaymentStatus", false);
        });
        // Index 14 shows the drop-point list; the index is the app's own fragment number.
        main.setFragmentList(14, false); // the drop points
        // A click on the first row opens that point's screen; StartDay.started takes the intent
        // the main screen started.
        list(main).performItemClick(null, 0, 0);
        MainPointActivity point = Robolectric.buildActivity(MainPointActivity.class, StartDay.started(main, MainPointActivity.class)).setup().get();
        // Called only to wait until the point's job list is bound, so the menu actions below have
        // rows to act on.
        list(point);
        shadowOf(point).clickMenuItem(Menus.CHECK);
        point.findViewById(R.id.checkBox).performClick();
        // With the box ticked, the SIGN menu opens the group payment detail for the chosen jobs.
        shadowOf(point).clickMenuItem(Menus.SIGN);
        PaymentGroupDetailActivity detail = Robolectric.buildActivity(PaymentGroupDetailActivity.class, StartDay.started(point, PaymentGroupDetailActivity.class)).setup().get();
        detail.findViewById(R.id.rd_credit).performClick();
        detail.findViewById(R.id.btn_pay_next).performClick();
        PaidWithCreditActivity credit = paySlip(shadowOf(detail).getNextStartedActivity());

        SignatureGroupActivity group = Robolectric.buildActivity(SignatureGroupActivity.class, shadowOf(credit).getNextStartedActivity()).setup().get();
        draw(group);
        group.findViewById(R.id.btn_save).performClick();
        confirm();
        for (String jobNo : new String[]{"JB0003", "JB0004"}) {
            JsonObject job = waitFor(() -> "S".equals(serverJob(jobNo).get("JobStatus").getAsString()) ? serverJob(jobNo) : null);
            // Each signed job records the contact 501 from its seed as the person who verified it.
            assertEquals("501", job.get("VerifyByContact").getAsString());
        }
        // payment matches on the first entry of JobNo, and either job may be listed first, so both
        // lookups are tried.
        JsonObject payment = waitFor(() -> payment("JB0003") != null ? payment("JB0003") : payment("JB0004"));
        // The two jobs share one payment record rather than getting one each.
        assertEquals(2, payment.getAsJsonArray("JobNo").size()); // one payment for both
        assertEquals(1, payment.get("PaymentType").getAsInt());
        assertEquals("S0", payment.getAsJsonObject("Receipt").get("ReceiptNo").getAsString());
    }

    @Test
    public void payingByQrWaitsForTheBankThenSignsAndSendsThePayment() throws Exception {
        // takeQr marks JB0003's payment as QR in the seed before the day starts.
        startDay(this::takeQr);
        PaidWithQrActivity qr = Robolectric.buildActivity(PaidWithQrActivity.class, choose("JB0003", R.id.rd_qr)).setup().get();
        TextView ref = qr.findViewById(R.id.refCode);
        // the QR on screen names the bank's invoice
        String invoice = waitFor(() -> ref.getVisibility() == View.VISIBLE && ref.getText().toString().contains("QR-")
                ? ref.getText().toString().substring(ref.getText().toString().indexOf("QR-")) : null);
        // Moves the main looper's clock 4 seconds on: while the bank has not paid, the screen must
        // stay open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(qr.isFinishing());

        // Kept so the paid dialog can be told apart from the one already showing.
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        // The server marks the invoice paid, which the screen only learns on its next check.
        server.pay(invoice);
        // Each poll advances the looper clock 500 ms so the screen's scheduled checks run; a new
        // dialog that is showing means the payment was seen.
        AlertDialog paid = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != waiting && latest.isShowing() ? latest : null;
        });
        // The local job row is marked paid before the user leaves the dialog.
        assertEquals("Y", column("JB0003", "PAYMENT_STATUS"));
        // The negative button on the paid dialog leads on to signing, which sign then expects.
        paid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        JsonObject payment = sign(qr);
        assertEquals(6, payment.get("PaymentType").getAsInt());
    }

    @Test
    public void theNewPaymentCashTabSendsItsPaymentWithTheSignedJob() throws Exception {
        // Changing the seed's CompanyID makes the sign action open the new payment tabs instead of
        // PaymentDetailActivity.
        startDay(seed -> seed.addProperty("CompanyID", "C180038")); // a company on the new payment screen
        Intent intent = signAction("JB0003");
        assertEquals(MainNewPaymentActivity.class.getName(), intent.getComponent().getClassName());
        MainNewPaymentActivity tabs = Robolectric.buildActivity(MainNewPaymentActivity.class, intent).setup().get();
        // Waits for the cash tab whose currency spinner holds 3 entries, meaning the server's
        // currencies have loaded; earlier, setSelection(1) could hit an empty list.
        View cash = waitFor(() -> {
            for (Fragment tab : tabs.getSupportFragmentManager().getFragments())
                if (tab instanceof PaymentNewCashFragment && ((Spinner) tab.getView().findViewById(R.id.sp_currency)).getCount() == 3)
                    return tab.getView();
            return null;
        });
        ((Spinner) cash.findViewById(R.id.sp_currency)).setSelection(1); // the server's USD
        ((EditText) cash.findViewById(R.id.dt_want_to_pay_baht)).setText("15");
        ((EditText) cash.findViewById(R.id.dt_exchange)).setText("36");
        ((EditText) cash.findViewById(R.id.dt_remark)).setText("15 USD at 36");
        cash.findViewById(R.id.btn_save).performClick();

        // The tabs close right after the cash tab saves, with no confirmation dialog.
        assertTrue(tabs.isFinishing());
        JsonObject payment = sign(tabs);
        assertEquals(PaymentDetailManager.PAYMENT_TYPE_CASH, payment.get("PaymentType").getAsInt());
        // The payment carries 15, the amount typed, not 15 × 36; the exchange note travels only in
        // the remark, sent as Refer4.
        assertEquals(15, payment.get("NetAmount").getAsDouble(), 0.001);
        assertEquals("15 USD at 36", payment.get("Refer4").getAsString());
    }

    @Test
    public void noAmountAndAPaidJobTakeNoPayment() throws Exception {
        // JB0003 is QR-paid already; JB0004 is set to status R with an amount of 0.
        startDay(seed -> {
            takeQr(seed);
            job(seed, "JB0003").getAsJsonObject("Payments").addProperty("PaymentStatus", true);
            job(seed, "JB0004").addProperty("JobStatus", "R");
            job(seed, "JB0004").addProperty("Amount", 0);
        });
        // nothing to collect: signing comes straight away
        assertEquals(SingleSignActivity.class.getName(), signAction("JB0004").getComponent().getClassName());

        // nothing tendered: refused until a reference says why
        PaidWithCashActivity cash = Robolectric.buildActivity(PaidWithCashActivity.class, choose("JB0003", R.id.rd_cash)).setup().get();
        // A refused payment opens no new dialog, so the latest dialog must stay this one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Both "." and "0" amount to nothing tendered and must be refused the same way.
        for (String amount : new String[]{".", "0"}) {
            ((EditText) cash.findViewById(R.id.edt_amount)).setText(amount);
            cash.findViewById(R.id.btn_pay).performClick();
            assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        }
        // After the refusal the screen shows tx_fix.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.tx_fix).getVisibility());

        // paid already: the bank gives no new QR and signing follows
        PaidWithQrActivity qr = Robolectric.buildActivity(PaidWithQrActivity.class, choose("JB0003", R.id.rd_qr)).setup().get();
        // For a job already paid, the QR screen starts signing on its own.
        Intent sign = waitFor(() -> shadowOf(qr).getNextStartedActivity());
        assertEquals(SingleSignActivity.class.getName(), sign.getComponent().getClassName());
        // No invoice was asked of the bank for the paid job.
        assertTrue(server.state().getAsJsonArray("Invoices").isEmpty());
        assertEquals("Y", column("JB0003", "PAYMENT_STATUS"));
    }

    // ------------------------------------------------------------------ the flow

    private NavigationMain startDay(Consumer<JsonObject> edit) throws Exception {
        // Builds the seed in the temporary folder with edit applied, starts the server on it and
        // keeps it in the server field.
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), edit));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        return StartDay.start();
    }

    private void takeQr(JsonObject seed) {
        // QrPayment lives in the job's Payments object in the seed.
        job(seed, "JB0003").getAsJsonObject("Payments").addProperty("QrPayment", true);
    }

    /** The sign action on the job's items tab. */
    private Intent signAction(String jobNo) {
        MainCountingActivity detail = Robolectric.buildActivity(MainCountingActivity.class,
                new Intent(context, MainCountingActivity.class).putExtra("JOBID", jobNo)).setup().get();
        // Tab 1 is the job's items tab; the sign action is taken from there.
        detail.getSupportActionBar().selectTab(detail.getSupportActionBar().getTabAt(1));
        // Lets the tab switch finish before the menu item is selected.
        idle();
        detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_sign));
        // The sign action starts its screen without waiting for a result, so the intent is read
        // from the started activities.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The payment detail the sign action opens, the way to pay checked, then "Next". */
    private Intent choose(String jobNo, int way) {
        Intent intent = signAction(jobNo);
        // Only jobs with an amount still to collect reach the payment detail here; others go
        // straight to signing.
        assertEquals(PaymentDetailActivity.class.getName(), intent.getComponent().getClassName());
        PaymentDetailActivity detail = Robolectric.buildActivity(PaymentDetailActivity.class, intent).setup().get();
        detail.findViewById(way).performClick();
        detail.findViewById(R.id.btn_pay_next).performClick();
        // The detail screen closes itself once Next hands over to the payment screen.
        assertTrue(detail.isFinishing());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(jobNo, next.getStringExtra("JOBID"));
        // Every payment screen is opened with the payment bundle the detail screen built.
        assertNotNull(next.getBundleExtra("payment"));
        return next;
    }

    /** "Yes" in the payment screen's confirmation. */
    private static void confirm() {
        // Always acts on the latest alert dialog, so it must be called right after the action that
        // opened the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread before the test checks the result.
        idle();
    }

    /**
     * The sign screen that payment opened: photographed, rated, signed and saved. Once JB0003 is
     * delivered on the server with its signature, photo and rating, returns the payment the server
     * received for it.
     */
    private JsonObject sign(Activity payment) throws Exception {
        // The payment screen may start signing only after background work, so this polls instead
        // of reading the intent once.
        Intent intent = waitFor(() -> shadowOf(payment).getNextStartedActivity());
        assertEquals(SingleSignActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("JB0003", intent.getStringExtra("JOBID"));
        SingleSignActivity sign = Robolectric.buildActivity(SingleSignActivity.class, intent).setup().get();

        sign.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The sign screen keeps the photo's file name in the CAMERA_FORCE preferences when the
        // camera is opened; a 64×48 JPEG is written at that name before the result is returned.
        String name = sign.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE).getString("filename", null);
        try (FileOutputStream out = new FileOutputStream(new File(ConstanstURL.pathIMG, name))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK for the camera intent, as the camera app would.
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);

        // The good rating reaches the server as Rate 4.
        sign.findViewById(R.id.rd_good).performClick();
        draw(sign);
        sign.findViewById(R.id.btn_save).performClick();
        confirm();
        assertTrue(sign.isFinishing());

        // Returns the server's job once its status is "S", so the file and rating checks below see
        // the uploaded job.
        JsonObject job = waitFor(() -> "S".equals(serverJob("JB0003").get("JobStatus").getAsString()) ? serverJob("JB0003") : null);
        JsonObject files = server.state().getAsJsonObject("Files");
        // The signature is stored under the name the job reports in DSignimg; the photo is
        // CD-JB0003.jpg.
        assertTrue(files.has("pictures/JB0003/" + job.get("DSignimg").getAsString()));
        assertTrue(files.has("pictures/JB0003/CD-JB0003.jpg"));
        assertEquals(4, job.getAsJsonObject("satisfaction").get("Rate").getAsInt());
        // The payment may arrive after the job itself, so it is awaited separately.
        return waitFor(() -> payment("JB0003"));
    }

    /**
     * The credit slip screen that intent opens, OK refused until each of the seven slip fields is
     * filled in (S0 to S6), then taken.
     */
    private PaidWithCreditActivity paySlip(Intent intent) {
        PaidWithCreditActivity credit = Robolectric.buildActivity(PaidWithCreditActivity.class, intent).setup().get();
        int[] fields = {R.id.custom_view_receiptNo, R.id.custom_view_terminal_id, R.id.custom_view_merchant_id,
                R.id.custom_view_system_trace, R.id.custom_view_batch_id, R.id.custom_view_reference_no, R.id.custom_view_approval_code};
        // OK is pressed before field i is filled, so every press in the loop finds a field empty
        // and must be refused. For example, at i = 6, fields S0 to S5 are set and the approval
        // code is still empty.
        for (int i = 0; i < fields.length; i++) {
            credit.findViewById(R.id.btn_credit_ok).performClick();
            assertFalse(credit.isFinishing());
            ((CustomPaymentRowCreditView) credit.findViewById(fields[i])).setData("S" + i);
        }
        // Only now are all seven fields filled and the slip accepted.
        credit.findViewById(R.id.btn_credit_ok).performClick();
        return credit;
    }

    /** A cheque of 540 (CH-1001, the server's third bank) paid on the cheque screen that intent opens. */
    private PaidWithCheckActivity payCheque(Intent intent) {
        PaidWithCheckActivity cheque = Robolectric.buildActivity(PaidWithCheckActivity.class, intent).setup().get();
        ((EditText) cheque.findViewById(R.id.edtNoCheck)).setText("CH-1001");
        cheque.findViewById(R.id.btn_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner bank = cheque.findViewById(R.id.spBank);
        bank.setSelection(2);
        // Lets the spinner's selection reach the screen before the amount is typed and Pay is
        // pressed.
        idle();
        ((EditText) cheque.findViewById(R.id.edtCountCheck)).setText("540");
        cheque.findViewById(R.id.btn_pay).performClick();
        confirm();
        return cheque;
    }

    private static void draw(Activity activity) {
        SignatureView pad = activity.findViewById(R.id.sign_view);
        // All three events share t as their down time; their event times step 10 ms apart.
        long t = SystemClock.uptimeMillis();
        // One down, move, up stroke from (10,10) to (90,20), enough for the pad to count as
        // signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject job(JsonObject seed, String jobNo) {
        for (JsonElement job : seed.getAsJsonArray("Jobs"))
            if (job.getAsJsonObject().get("JobNo").getAsString().equals(jobNo)) return job.getAsJsonObject();
        // Fails the test, naming the job, when the seed or server state has no such job.
        throw new AssertionError(jobNo);
    }

    private JsonObject serverJob(String jobNo) {
        return job(server.state(), jobNo);
    }

    /** The payment the server holds for jobNo, or null. */
    private JsonObject payment(String jobNo) {
        // Matches on the first entry of JobNo only; a group payment is found through whichever job
        // is listed first.
        for (JsonElement e : server.state().getAsJsonArray("Payments"))
            if (e.getAsJsonObject().getAsJsonArray("JobNo").get(0).getAsString().equals(jobNo)) return e.getAsJsonObject();
        return null;
    }

    private String column(String jobNo, String name) {
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{jobNo}, null)) {
            // Returns null when the local job table has no row for jobNo.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(name)) : null;
        }
    }

    /** The list of the fragment that activity shows, once its model has bound it. */
    private static ListView list(FragmentActivity activity) throws InterruptedException {
        return waitFor(() -> {
            // A list counts as ready only once it has a non-empty adapter, so a freshly attached
            // but unbound list is not returned.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            ListView list = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null;
        });
    }

    private static void idle() {
        // Runs only tasks already due on the main looper; it does not move the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
