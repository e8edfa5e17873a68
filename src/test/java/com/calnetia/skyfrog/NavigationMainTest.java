package com.calnetia.skyfrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.ConfirmPassword_Language;
import com.calnetia.model.DataItem;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.ProofOfDelivery;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.calnetia.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * The main screen with the seed's jobs (downloaded as "Start day" downloads them, rejected ones
 * included): the dashboard's counts, the job list of each status, the popups of a job.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationMainTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;
    private NavigationMain main;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        StartDay.freshProcess();
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        new ProofOfDelivery(context).setRetrieve(true);
        StartDay.downloadJobs();
        new LoginAutherize().Login(Utils.getHHID(context));
        // The activity is built last, so it starts with the downloaded jobs in the provider and
        // the login already made.
        main = Robolectric.buildActivity(NavigationMain.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void dashboardCountsFollowTheJobsInTheProvider() throws Exception {
        // The counts fill in after setup, so the test waits for the open count of 3; the seed then
        // gives 3 open jobs and 1 each received, sent and rejected.
        waitFor(() -> "3".equals(text(R.id.count_open)) ? true : null);
        assertEquals(Arrays.asList("3", "1", "1", "1"),
                Arrays.asList(text(R.id.count_open), text(R.id.count_recieved), text(R.id.count_sent), text(R.id.count_reject)));

        // Setting U_Status to R moves JB0001 from open to received. After the change listener
        // fires, open goes from 3 to 2 and received from 1 to 2.
        ContentValues received = new ContentValues();
        received.put("U_Status", "R");
        context.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, received, "U_JOBID = ?", new String[]{"JB0001"});
        ((MainApplication) context).getListener().JobhDatachangeListener();
        waitFor(() -> "2".equals(text(R.id.count_open)) ? true : null);
        assertEquals("2", text(R.id.count_recieved));

        // the "received" tile opens the list of the received jobs
        main.findViewById(R.id.Linear_Receive).performClick();
        // The received list now holds JB0001 beside JB0003, the job that was already received. It
        // is sorted because the adapter's order is not checked.
        assertEquals(Arrays.asList("JB0001", "JB0003"), sorted(listedJobs()));
        assertEquals("Receive", main.getSupportActionBar().getTitle());
    }

    @Test
    public void eachStatusTabListsTheJobsOfItsStatus() throws Exception {
        // Each of the indices 6 to 9 shows the jobs of one status: the three open jobs at 6, then
        // one job each at 7, 8 and 9.
        main.setFragmentList(6, false);
        assertEquals(Arrays.asList("JB0001", "JB0002", "JB0006"), sorted(listedJobs()));
        main.setFragmentList(7, false);
        assertEquals(Collections.singletonList("JB0003"), listedJobs());
        main.setFragmentList(8, false);
        assertEquals(Collections.singletonList("JB0005"), listedJobs());
        main.setFragmentList(9, false);
        assertEquals(Collections.singletonList("JB0004"), listedJobs());
    }

    @Test
    public void acknowledgingAJobThroughItsPopupReachesTheServerAndMarksIt() throws Exception {
        // After this, JB0002 is the only acknowledged job, which sets up the confirmation dialog
        // later in the test.
        acknowledge("JB0002"); // a download stores every job unacknowledged
        main.setFragmentList(6, false);
        ListView list = shownList();
        // The row position comes from the adapter's order, which need not be sorted.
        int row = listedJobs().indexOf("JB0001");
        // Clears the screens started so far, so the later getNextStartedActivity returns the job
        // screen that the acknowledgement opens.
        drain();
        // rowView scrolls the row into the window first, so that performItemClick gets a real
        // child view.
        list.performItemClick(rowView(list, row), row, row);
        // create job, view, acknowledge
        popupItem(2).performClick();
        // JB0002 is the acknowledged job, so the app asks before it acknowledges another
        AlertDialog reAck = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms acknowledging JB0001 even though JB0002 is already
        // acknowledged.
        reAck.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the confirm, JB0001 is Y and JB0002 is back to N in the provider, so only one job
        // stays acknowledged; the server must end up with the same values.
        assertEquals(Arrays.asList("Y", "N"), Arrays.asList(providerAck("JB0001"), providerAck("JB0002")));
        waitFor(() -> "Y".equals(serverAck("JB0001")) ? true : null);
        assertEquals("N", serverAck("JB0002"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Acknowledging also opens the job's counting screen with its job id.
        assertEquals(MainCountingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("JB0001", opened.getStringExtra("JOBID"));
    }

    @Test
    public void longPressThenTapDoesNotOpenTheJobTwice() throws Exception {
        acknowledge("JB0002");
        main.setFragmentList(6, false);
        ListView list = shownList();
        int row = listedJobs().indexOf("JB0002");
        View view = rowView(list, row);
        drain();

        // the tap that ends the long press is swallowed while the unacknowledge popup is up
        list.getOnItemLongClickListener().onItemLongClick(list, view, row, row);
        // The long press must leave a popup up, and while it is up the next tap must start no
        // screen.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        list.performItemClick(view, row, row);
        assertNull(shadowOf(main).getNextStartedActivity());

        // A second tap opens the job, and the last assert proves that it opened only once.
        list.performItemClick(view, row, row);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainCountingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("JB0002", opened.getStringExtra("JOBID"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchFindsAJobByItsNumber() throws Exception {
        // Fragment 5 shows a list too. Waiting for it and draining first keeps the late screens
        // out of the intent read after the search menu click.
        main.setFragmentList(5, false);
        shownList();
        drain();
        shadowOf(main).clickMenuItem(R.id.menu_search2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        EditText box = search.findViewById(R.id.edt_search);
        box.setText("JB0003");
        // The search action starts the lookup, and the result list gets its adapter later, so the
        // test polls for it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = waitFor(() -> {
            ListView list = search.findViewById(R.id.listView2);
            return list.getAdapter() != null ? list : null;
        });
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("JB0003", ((DataItem) results.getAdapter().getItem(0)).getJobH().getU_JOBID());
    }

    @Test
    public void downloadedApproverConfirmsTheDeliveryWithHisPassword() throws Exception {
        // Fragment 26 is shown first, and the test waits for the toast it shows, so the contact
        // data this approval reads is in place.
        main.setFragmentList(26, false);
        waitFor(() -> "สำรองข้อมูล Contact สำเร็จ".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        drain();

        Intent intent = new Intent(context, ConfirmPasswordJobID.class)
                .putExtra("JOBID", "JB0001").putExtra("STATUS_JOB", "R").putExtra("intent_payment", "0");
        ConfirmPasswordJobID confirm = Robolectric.buildActivity(ConfirmPasswordJobID.class, intent).setup().get();
        EditText password = confirm.findViewById(R.id.edt_password);
        // A wrong password shows the in-password message from the language class and starts no
        // screen.
        password.setText("2222");
        confirm.findViewById(R.id.btn_next).performClick();
        assertEquals(new ConfirmPassword_Language(context).getInPassword(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // The password 1111 is accepted. The signature screen gets contact 501 and the job id, and
        // the confirm screen finishes.
        password.setText("1111");
        confirm.findViewById(R.id.btn_next).performClick();
        Intent sign = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SingleSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("501", sign.getStringExtra("ContactID"));
        assertEquals("JB0001", sign.getStringExtra("JOBID"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void scanToAssignGivesTheScannedJobToTheDeviceAndListsIt() throws Exception {
        // the office has JB0007 on no device
        StandIns.office(server, db -> {
            // The office's new job is a copy of its first job with a new number and an empty HHID,
            // so no device holds it.
            JsonArray jobs = db.getAsJsonArray("Jobs");
            JsonObject free = jobs.get(0).getAsJsonObject().deepCopy();
            free.addProperty("JobNo", "JB0007");
            free.addProperty("HHID", "");
            jobs.add(free);
        });
        ListView list = scanToAssign("JB0007");
        // The open list must gain JB0007, and the server must then record the device 35001 on the
        // job.
        waitFor(() -> list.getAdapter() != null && jobsIn(list.getAdapter()).contains("JB0007") ? true : null);
        assertEquals("35001", serverJob("JB0007", "HHID"));
    }

    @Test
    public void scanToAssignOfAnUnknownNumberShowsTheServersMessage() throws Exception {
        scanToAssign("JB0099");
        // For an unknown number the server's message shows as a toast, the open list stays as it
        // was and nothing is queued in the device's pending Update.
        waitFor(() -> "Unknown job JB0099".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(Arrays.asList("JB0001", "JB0002", "JB0006"), sorted(listedJobs()));
        assertEquals(0, server.state().getAsJsonObject("Device").getAsJsonObject("Pending").getAsJsonArray("Update").size());
    }

    /** "Scan to Assign" from the open jobs' menu, the scanner app answering with the job number. */
    private ListView scanToAssign(String jobNo) throws Exception {
        main.setFragmentList(6, false);
        ListView list = shownList();
        shadowOf(main).clickMenuItem(R.id.menu_scan_assign);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // Other activities may have been started for a result first, so it skips ahead to the
        // request with the scanner's SCAN action.
        while (!"com.google.zxing.client.android.SCAN".equals(scan.intent.getAction()))
            scan = shadowOf(main).getNextStartedActivityForResult();
        // The scanner's answer is a RESULT_OK intent that carries the job number as SCAN_RESULT.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", jobNo));
        return list;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The list of the job list shown, once it has its rows and is laid out. */
    private ListView shownList() throws Exception {
        // Waits until the list is visible and has an adapter, then idles 100 ms so the rows are
        // laid out and child views exist.
        ListView list = waitFor(() -> {
            ListView shown = main.findViewById(R.id.listView2);
            return shown != null && shown.getVisibility() == View.VISIBLE && shown.getAdapter() != null ? shown : null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** The row's view, scrolled into the list's window. */
    private static View rowView(ListView list, int row) {
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts from the first visible row, so the position is shifted by
        // getFirstVisiblePosition after the scroll.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private List<String> listedJobs() throws Exception {
        return jobsIn(shownList().getAdapter());
    }

    /**
     * Each adapter item is a DataItem, and its job header gives the job number.
     */
    private static List<String> jobsIn(ListAdapter adapter) {
        List<String> jobs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            jobs.add(((DataItem) adapter.getItem(i)).getJobH().getU_JOBID());
        }
        return jobs;
    }

    private static List<String> sorted(List<String> jobs) {
        // Sorts in place and returns the same list.
        Collections.sort(jobs);
        return jobs;
    }

    private View popupItem(int position) {
        // Fails if the latest popup is not showing. It reads the child at the given position of
        // the popup's content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((ViewGroup) popup.getContentView()).getChildAt(position);
    }

    /** Forgets the screens started so far (the late jobs, ...). */
    private void drain() {
        // Each call removes one started intent, so the loop ends with the queue empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    private void acknowledge(String jobNo) {
        ContentValues acknowledged = new ContentValues();
        acknowledged.put("U_ACK", "Y");
        // Writes the provider directly, without the popup or the server.
        context.getContentResolver().update(SkyFrogProvider.JOBH_CONTENT_URI, acknowledged, "U_JOBID = ?", new String[]{jobNo});
    }

    private String providerAck(String jobNo) {
        // Assumes the job exists; on an empty cursor, moveToFirst fails and reading the column
        // throws.
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{jobNo}, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("U_ACK"));
        }
    }

    private String serverAck(String jobNo) {
        return serverJob(jobNo, "ACK");
    }

    /**
     * Scans the server's Jobs in order and returns the first match's field as a string, or null if
     * no job has that number.
     */
    private String serverJob(String jobNo, String field) {
        for (JsonElement job : server.state().getAsJsonArray("Jobs")) {
            if (job.getAsJsonObject().get("JobNo").getAsString().equals(jobNo)) {
                return job.getAsJsonObject().get(field).getAsString();
            }
        }
        return null;
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling the main looper on each round runs what background work posted back to it, so
            // a condition that needs both can become true.
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            // Gives up after 20 seconds; until then it sleeps 20 ms between checks so other
            // threads can progress.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
