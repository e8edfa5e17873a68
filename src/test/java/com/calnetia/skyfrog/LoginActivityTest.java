package com.calnetia.skyfrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: the launcher, "Start day" against the stand-in server, hand-held authentication. The
 * device is never activated, so each run begins behind the "please activate" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;

    @After
    public void stopServer() {
        // server is null when a test stopped it itself, as
        // refusedDownloadShowsTheErrorAndStaysOnLogin does, so it is not stopped twice.
        if (server != null) server.stop();
    }

    @Test
    public void startDayLoadsTheSeedsJobsAndOpensTheMainScreen() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        Activity login = launch();

        // pressStartDay runs the whole start against the seed server; afterwards the launcher must
        // have finished and the driver must be logged in.
        StartDay.pressStartDay(login);
        assertTrue(login.isFinishing());
        assertTrue(new LoginAutherize().isLogin());
        // All five seed jobs, sorted by U_JOBID; EndDayTest expects this list without JB0004 after
        // a day's end.
        assertEquals(Arrays.asList("JB0001", "JB0002", "JB0003", "JB0004", "JB0006"), jobsInProvider());
    }

    @Test
    public void refusedDownloadShowsTheErrorAndStaysOnLogin() throws Exception {
        server = StandIns.start();
        Activity login = launch();
        // The server is stopped after launch but before the click, so the download that the login
        // button starts finds no server.
        server.stop();
        server = null;

        login.findViewById(R.id.btn_login).performClick();
        // Advances the main looper's clock three seconds so that work the click posted with a
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Polls until the latest dialog is showing and titled LoadAllDataFailed; any other dialog
        // keeps the poll going.
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() && "LoadAllDataFailed".equals(shadowOf(latest).getTitle().toString()) ? latest : null;
        });
        assertFalse(login.isFinishing());
        // No activity was started, and the login button stays visible for another try.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertFalse(new LoginAutherize().isLogin());
    }

    @Test
    public void startDayWithGpsOffAsksForLocationAndLetsTheDriverRetry() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        Activity login = launch();
        // With the GPS provider off, the click must stop at the location warning instead of
        // downloading.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Every progress dialog shown so far must be closed again, so none stays behind the
        // warning.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void handHeldAuthenticationLetsOnlyTheRightPasswordIn() throws Exception {
        server = StandIns.start(); // the seed's company asks for it (AuthenHandHeld=Y)
        Activity login = launch();
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The click leads to AuthenHHActivity, not the main screen, because the seed's company
        // asks for hand-held authentication.
        Intent next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(AuthenHHActivity.class.getName(), next.getComponent().getClassName());

        Activity authen = Robolectric.buildActivity(AuthenHHActivity.class, next).setup().get();
        EditText user = authen.findViewById(R.id.dt_username);
        EditText password = authen.findViewById(R.id.dt_password);

        user.setText("driver1");
        password.setText("4321");
        // A wrong password clears both fields, shows a toast, and neither finishes the screen nor
        // starts another.
        authen.findViewById(R.id.btn_confirm).performClick();
        waitFor(ShadowToast::getTextOfLatestToast);
        assertEquals("", user.getText().toString());
        assertEquals("", password.getText().toString());
        assertFalse(authen.isFinishing());
        assertNull(shadowOf(authen).getNextStartedActivity());

        user.setText("driver1");
        password.setText("1234");
        // The right password starts NavigationMain, finishes the screen and stores driver1 as the
        // handheld user.
        authen.findViewById(R.id.btn_confirm).performClick();
        Intent main = waitFor(() -> shadowOf(authen).getNextStartedActivity());
        assertEquals(NavigationMain.class.getName(), main.getComponent().getClassName());
        assertTrue(authen.isFinishing());
        assertEquals("driver1", new LoginModel(context).getUsernameHandheld());
    }

    @Test
    public void aPaidPaymentLeftUnsentIsSentAsPaidAtTheNextStart() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        // The first start downloads the seed's jobs, so JB0004's header row exists for the update
        // below.
        StartDay.pressStartDay(launch());
        // the delivered JB0004's upload failed, with its cash payment stored as PaidWithCashManager does
        ContentValues unsent = new ContentValues();
        unsent.put("U_Commit_S", "N");
        // The where clause is a literal, so only JB0004's header row is changed.
        context.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, unsent, "U_JOBID = 'JB0004'", null);
        ContentValues payment = new ContentValues();
        payment.put("U_InvoiceNo", "INV-5507");
        payment.put("U_UserID", "driver1");
        // Here U_JOBID holds the job number inside brackets, unlike the plain JB0004 on the
        // header.
        payment.put("U_JOBID", "[JB0004]");
        payment.put("U_Amount", 420f);
        payment.put("U_Vat", 0f);
        payment.put("U_NetAmount", 420f);
        // This true is what the server must receive as PaymentStatus on the next start.
        payment.put("U_PaidStatus", true);
        payment.put("U_Commit", "N");
        context.getContentResolver().insert(SkyFrogProvider.PAYMENTS_CONTENT_URI, payment);

        // A second launcher built directly rather than through launch, so the policy and
        // activation checks are not repeated.
        StartDay.pressStartDay(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Polls until the server has received a payment request and takes the first body.
        String sent = waitFor(() -> server.received("payment").isEmpty() ? null : server.received("payment").get(0));
        assertTrue(JsonParser.parseString(sent).getAsJsonObject().get("PaymentStatus").getAsBoolean());
    }

    @Test
    public void anAcceptedPolicyIsNotAskedAgain() throws Exception {
        server = StandIns.start();
        // commit writes the preference synchronously, so it is stored before the launcher is
        // built.
        context.getSharedPreferences("my_policy", Context.MODE_PRIVATE).edit().putBoolean("is_policy", true).commit();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the policy accepted, the launcher starts no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The launcher as the phone starts it: it opens the policy gate and shows the activation dialog. */
    private Activity launch() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first activity the launcher starts must be PolicyActivity.
        assertEquals(PolicyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The expected text comes from AlertConnectLanguage, so the check follows whatever message
        // it returns.
        String activate = new AlertConnectLanguage(context).getMessageActivate();
        boolean shown = false;
        // shown becomes true if any dialog is an AlertDialog that is still showing and whose
        // message equals that text.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            shown |= dialog.isShowing() && dialog instanceof AlertDialog
                    && activate.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        assertTrue("the device is not activated", shown);
        return login;
    }

    /**
     * U_JOBID of every job header row, in the query's U_JOBID order.
     */
    private List<String> jobsInProvider() {
        List<String> jobs = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, "U_JOBID")) {
            while (c.moveToNext()) jobs.add(c.getString(c.getColumnIndexOrThrow("U_JOBID")));
        }
        return jobs;
    }
}
