package com.calnetia.skyfrog;

import static com.calnetia.testsupport.StartDay.started;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.database.payment.model.PaymentState;
import com.calnetia.model.LoginAutherize;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The end of the day, from the drawer's summary and from the widget: the day's finished jobs
 * (JB0004, sent) are closed on the server, the driver is logged out and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EndDayTest {

    /**
     * Holds the seed copy StartDay.seed writes for this test; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;
    private NavigationMain main;

    @Before
    public void startDay() throws Exception {
        // Passes null where MainCountingActivityTest.startDay passes an edit of the seed.
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        // The server must be running first, since StartDay.start presses start day against it and
        // returns the main screen.
        main = StartDay.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void summaryEndsTheDayAndTheNextDayStartsWithoutTheClosedJobs() throws Exception {
        main.setFragmentList(23, false);
        // The summary's form appears only after the switch, so the user field is polled for before
        // anything is typed into it.
        waitFor(() -> main.findViewById(R.id.edt_user));
        ((EditText) main.findViewById(R.id.edt_user)).setText("driver1");
        ((EditText) main.findViewById(R.id.edt_pin)).setText("1234");
        // driver1 with 1234 is the pair that succeeds; the next test uses the wrong PIN 4321.
        main.findViewById(R.id.btn_done).performClick();

        // started asserts that main launched LoginActivity and returns that intent, which builds
        // the login screen for the next day below.
        Intent login = started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(new LoginAutherize().isLogin());
        // Exactly one EndDay request must reach the server, and the server's closed list must hold
        // only JB0004.
        assertEquals(1, server.received("LoadDatas/EndDay").size());
        assertEquals(JsonParser.parseString("[\"JB0004\"]"), server.state().getAsJsonObject("Device").get("Closed"));

        // The next day's download from that login screen must bring the seed's jobs without
        // JB0004; LoginActivityTest expects all five on a first start.
        StartDay.pressStartDay(Robolectric.buildActivity(LoginActivity.class, login).setup().get());
        assertEquals(Arrays.asList("JB0001", "JB0002", "JB0003", "JB0006"), jobsOnThePhone());
    }

    @Test
    public void aWrongPasswordAtTheSummaryKeepsTheStoredPayments() throws Exception {
        // A stored payment for JB0004 that a refused end of day must leave untouched.
        PaymentState payment = new PaymentState();
        payment.setJobNo("JB0004");
        payment.setAmount("100");
        new PaymentStateDBHelper(context).addPaymentState(payment);
        main.setFragmentList(23, false);
        waitFor(() -> main.findViewById(R.id.edt_user));
        ((EditText) main.findViewById(R.id.edt_user)).setText("driver1");
        ((EditText) main.findViewById(R.id.edt_pin)).setText("4321");
        main.findViewById(R.id.btn_done).performClick();

        TextInputLayout password = main.findViewById(R.id.text_input_layout);
        // waitFor polls until the password layout carries an error and then compares its text.
        assertEquals("Password Mismatch", waitFor(password::getError).toString());
        assertFalse(main.isFinishing());
        assertEquals("100", new PaymentStateDBHelper(context).getPaymentState("JB0004").getAmount());
    }

    @Test
    public void widgetEndsTheDayAndTakesTheClosedJobsOffThePhone() throws Exception {
        // the widget's button while the driver is logged in
        new MyWidget().onReceive(context, new Intent(context, MyWidget.class));
        // The widget's intent makes main start EnddayActivity; that intent builds the screen, and
        // its dialog's positive button ends the day.
        EnddayActivity endDay = Robolectric.buildActivity(EnddayActivity.class, started(main, EnddayActivity.class)).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The end-day screen must open the login screen and finish itself.
        started(endDay, LoginActivity.class);
        assertTrue(endDay.isFinishing());
        assertFalse(new LoginAutherize().isLogin());
        assertEquals(JsonParser.parseString("[\"JB0004\"]"), server.state().getAsJsonObject("Device").get("Closed"));
        assertEquals(Arrays.asList("JB0001", "JB0002", "JB0003", "JB0006"), jobsOnThePhone());
    }

    /**
     * Collects U_JOBID from every job header row, ordered by U_JOBID, so expected lists are
     * written in ascending order.
     */
    private List<String> jobsOnThePhone() {
        List<String> jobs = new ArrayList<>();
        // try-with-resources closes the cursor even when getColumnIndexOrThrow throws for a
        // missing column.
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, "U_JOBID")) {
            while (c.moveToNext()) jobs.add(c.getString(c.getColumnIndexOrThrow("U_JOBID")));
        }
        return jobs;
    }
}
