/*
 * Drives the main screen through the grouped job lists by calling setFragmentList with drawer
 * positions, clicks rows to start MainPointActivity, and follows the group sign, reject and
 * milestone screens until their result shows in the server's state. Before each test the seed is
 * edited, a BackEndServer is started from it and StartDay.start returns the main activity; after
 * each test that server is stopped. The helpers wait through waitFor until a fragment's list is
 * bound, read DataItem rows from its adapter, and look jobs up in server.state().
 */
package com.calnetia.fragment;

import static com.calnetia.testsupport.StartDay.started;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.model.DataItem;
import com.calnetia.model.master.MasterModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.MainPointActivity;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.skyfrog.PaymentGroupDetailActivity;
import com.calnetia.skyfrog.RejectReasonDropID;
import com.calnetia.skyfrog.RejectReasonLoadID;
import com.calnetia.skyfrog.SignatureGroupActivity;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.calnetia.utils.Menus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * The lists that group the day's jobs (by pick-up point, drop point, load; the send-job list),
 * from the drawer after "Start day". In the seed used here JB0001 and JB0002 are picked up at
 * P000 and JB0006 at P001 (all of them open; loads L2506-01 and L2506-02), and JB0003 and JB0004
 * are received jobs to deliver at P104.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListsTest {

    /**
     * Each test gets a fresh root folder for its seed, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;
    private NavigationMain main;

    @Before
    public void startDay() throws Exception {
        // The callback edits the Jobs array before the server starts: JB0006 gets pick-up point
        // P001, and JB0004 gets status R and drop point P104, which gives the groups the later
        // assertions count.
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), seed -> {
            for (JsonElement element : seed.getAsJsonArray("Jobs")) {
                JsonObject job = element.getAsJsonObject();
                if (job.get("JobNo").getAsString().equals("JB0006")) {
                    job.addProperty("RPointID", "P001");
                }
                if (job.get("JobNo").getAsString().equals("JB0004")) {
                    job.addProperty("JobStatus", "R");
                    job.addProperty("DPointID", "P104");
                }
            }
        }));
        // Called only after the server is running, so the day started here is read from this
        // test's seed.
        main = StartDay.start();
    }

    @After
    public void stopServer() {
        // Stopping the server here means each test runs against its own server built from its own
        // seed.
        server.stop();
    }

    @Test
    public void pickupAndDropPointsListTheirJobsGrouped() throws Exception {
        // Drawer positions follow Utils.iconNavigation: 12 LoadID, 13 Pickup, 14 Drop, 25 Send
        // Job.
        main.setFragmentList(13, false);
        // Keyed by pick-up point in a TreeMap, so the assertions do not depend on the order the
        // fragment lists its rows.
        TreeMap<String, String> pickup = new TreeMap<>();
        for (DataItem point : rows(main)) {
            pickup.put(point.getJobH().getU_RPOI(), point.getDetail());
        }
        assertEquals(Arrays.asList("P000", "P001"), new ArrayList<>(pickup.keySet()));
        // A row's detail ends with the same count text the app builds: P000 holds JB0001 and
        // JB0002, giving 2, and P001 holds JB0006, giving 1.
        assertTrue(pickup.get("P000").endsWith(jobs(2)));
        assertTrue(pickup.get("P001").endsWith(jobs(1)));

        main.setFragmentList(14, false);
        List<DataItem> drop = rows(main);
        // Only JB0003 and JB0004 are to be delivered, both at P104, so one drop row with a count
        // of 2.
        assertEquals(1, drop.size());
        assertEquals("P104", drop.get(0).getJobH().getU_DPOI());
        assertTrue(drop.get(0).getDetail().endsWith(jobs(2)));
    }

    @Test
    public void openingAPointListsItsJobs() throws Exception {
        main.setFragmentList(13, false);
        List<DataItem> points = rows(main);
        // Row order is not fixed, so the row holding P000 is picked explicitly.
        int row = points.get(0).getJobH().getU_RPOI().equals("P000") ? 0 : 1;
        ListView list = list(main);
        list.performItemClick(list.getChildAt(row), row, row);

        // started returns the intent the click launched, and the activity is then built from it by
        // hand.
        Intent intent = started(main, MainPointActivity.class);
        MainPointActivity point = Robolectric.buildActivity(MainPointActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("JB0001", "JB0002"), jobNos(rows(point)));
        assertEquals("Bangna Warehouse", point.getSupportActionBar().getTitle());
    }

    @Test
    public void aLoadGroupsItsOpenJobs() throws Exception {
        main.setFragmentList(12, false);
        TreeMap<String, String> loads = new TreeMap<>();
        for (DataItem load : rows(main)) {
            // Load rows are keyed by their head, which is the load id.
            loads.put(load.getHead(), load.getDetail());
        }
        assertEquals(Arrays.asList("L2506-01", "L2506-02"), new ArrayList<>(loads.keySet()));
        assertTrue(loads.get("L2506-01").endsWith(jobs(2)));

        ListView list = list(main);
        int row = rows(main).get(0).getHead().equals("L2506-01") ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, row);
        MainPointActivity load = Robolectric.buildActivity(MainPointActivity.class, started(main, MainPointActivity.class)).setup().get();
        assertEquals(Arrays.asList("JB0001", "JB0002"), jobNos(rows(load)));
        assertEquals("L2506-01", load.getSupportActionBar().getTitle());
    }

    @Test
    public void sendJobListShowsTheJobsToDeliver() throws Exception {
        main.setFragmentList(25, false);
        // jobNos sorts the ids, so the list's own order does not matter.
        assertEquals(Arrays.asList("JB0003", "JB0004"), jobNos(rows(main)));
    }

    @Test
    public void theJobsTickedOnTheSendJobListArePaidThenSignedTogether() throws Exception {
        main.setFragmentList(25, false);
        ListView list = list(main);
        // JB0004 ticked, then cleared
        for (String jobNo : new String[]{"JB0003", "JB0004", "JB0004"}) {
            int row = 0;
            while (!((DataItem) list.getAdapter().getItem(row)).getJobH().getU_JOBID().equals(jobNo)) row++;
            // The checkbox clicked is on a row view freshly made by the adapter's getView, not on
            // a child of the list.
            list.getAdapter().getView(row, null, list).findViewById(R.id.cb).performClick();
            // Idling the main looper after each click lets the tick's broadcast be handled before
            // the next click; ticking JB0004 twice leaves only JB0003 ticked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(main).clickMenuItem(Menus.SIGN);

        // JB0003 has an amount still unpaid
        Intent payment = started(main, PaymentGroupDetailActivity.class);
        // Of the ticked jobs, only JB0003 goes on to the payment screen as jobDroplist.
        assertEquals(Collections.singletonList("JB0003"), payment.getStringArrayListExtra("jobDroplist"));
    }

    @Test
    public void aBoxTickedOnTheSendJobListCountsAsTickedAtOnce() throws Exception {
        main.setFragmentList(25, false);
        ListView list = list(main);
        int row = 0;
        while (!((DataItem) list.getAdapter().getItem(row)).getJobH().getU_JOBID().equals("JB0003")) row++;
        // Unlike the test above, the looper is not idled after this click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.cb).performClick();
        // before the tick's broadcast is delivered
        ListviewSendJobFragment sendJobs = (ListviewSendJobFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // map_selection must already hold the tick before any queued work runs.
        assertEquals(Boolean.TRUE, sendJobs.map_selection.get("JB0003"));
        shadowOf(main).clickMenuItem(Menus.SIGN);
        assertEquals(Collections.singletonList("JB0003"), started(main, PaymentGroupDetailActivity.class).getStringArrayListExtra("jobDroplist"));
    }

    @Test
    public void aGroupRejectAtAPointRejectsEveryTickedJobWithTheReason() throws Exception {
        // allTicked(13) opens pick-up point P000 with JB0001 and JB0002 both ticked.
        MainPointActivity point = allTicked(13);
        shadowOf(point).clickMenuItem(Menus.SIGN);

        // the group sign's reject box asks one reason for every ticked job
        SignatureGroupActivity sign = Robolectric.buildActivity(SignatureGroupActivity.class, started(point, SignatureGroupActivity.class)).setup().get();
        ((CheckBox) sign.findViewById(R.id.chk_reject)).setChecked(true);
        // Ticking reject starts the reason screen for a result; that screen is built from the
        // captured intent, and its answer is handed back to the sign screen by receiveResult.
        Intent asked = shadowOf(sign).getNextStartedActivityForResult().intent;
        // Sorted, because the order of joblist in the intent is not fixed.
        assertEquals(Arrays.asList("JB0001", "JB0002"), sorted(asked.getStringArrayListExtra("joblist")));
        RejectReasonDropID reasons = Robolectric.buildActivity(RejectReasonDropID.class, asked).setup().get();
        // RejectReasonDropID shows its reason picker in a dialog, and R01 is chosen by matching
        // MasterModel codes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.reasonSpinner);
        for (int i = 0; i < spinner.getCount(); i++)
            if ("R01".equals(((MasterModel) spinner.getItemAtPosition(i)).getCode())) spinner.setSelection(i);
        // Idled so the spinner's selection is handled before skip is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.skip).performClick();
        shadowOf(sign).receiveResult(asked, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        sign.findViewById(R.id.btn_save).performClick();
        // Confirms the alert that btn_save raises before the group is saved.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls until both jobs show status E with reject code R01 on the server.
        assertRejectedOnServer("R01", "JB0001", "JB0002");
    }

    @Test
    public void aGroupRejectOfALoadTakesItsReasonFromTheLoadReasonScreen() throws Exception {
        MainPointActivity load = allTicked(12);
        shadowOf(load).clickMenuItem(Menus.SIGN);

        SignatureGroupActivity sign = Robolectric.buildActivity(SignatureGroupActivity.class, started(load, SignatureGroupActivity.class)).setup().get();
        ((CheckBox) sign.findViewById(R.id.chk_reject)).setChecked(true);
        Intent asked = shadowOf(sign).getNextStartedActivityForResult().intent;
        // For a load the reject box opens RejectReasonLoadID, not RejectReasonDropID.
        assertEquals(RejectReasonLoadID.class.getName(), asked.getComponent().getClassName());
        // each choice is stored on the jobs at once; OK answers nothing
        RejectReasonLoadID reasons = Robolectric.buildActivity(RejectReasonLoadID.class, asked).setup().get();
        Spinner spinner = reasons.findViewById(R.id.reasonSpinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // This spinner's items are cursor rows, matched on their U_ITEMNO column.
            Cursor reason = (Cursor) spinner.getItemAtPosition(i);
            if ("R02".equals(reason.getString(reason.getColumnIndex("U_ITEMNO")))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.skip).performClick();
        shadowOf(sign).receiveResult(asked, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        sign.findViewById(R.id.btn_save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertRejectedOnServer("R02", "JB0001", "JB0002");
    }

    @Test
    public void aGroupMilestoneAtAPointReachesTheServerForEveryTickedJob() throws Exception {
        MainPointActivity point = allTicked(13);
        shadowOf(point).clickMenuItem(Menus.MILESTONE);

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView milestones = dialog.findViewById(R.id.my_recycler_view);
        // Measuring and laying out the RecyclerView gives it child views, so getChildAt(0) returns
        // the first milestone row.
        milestones.measure(0, 0);
        milestones.layout(0, 0, 480, 800);
        milestones.getChildAt(0).findViewById(R.id.radio_button).performClick(); // M01, arrived at pick-up
        dialog.findViewById(R.id.btn_accept).performClick();

        for (String jobNo : new String[]{"JB0001", "JB0002"}) {
            // Polls each job until its Milestones array on the server is no longer empty, then
            // checks the first entry's id.
            JsonObject job = waitFor(() -> serverJob(jobNo).has("Milestones") && serverJob(jobNo).getAsJsonArray("Milestones").size() > 0 ? serverJob(jobNo) : null);
            assertEquals("M01", job.getAsJsonArray("Milestones").get(0).getAsJsonObject().get("MilestoneID").getAsString());
        }
    }

    /** JB0001 and JB0002, all ticked: pick-up point P000 (list 13) or load L2506-01 (list 12). */
    private MainPointActivity allTicked(int list) throws InterruptedException {
        main.setFragmentList(list, false);
        // Picks the row whose job header has pick-up point P000; with list 12 this is the load row
        // whose job is at P000.
        int row = rows(main).get(0).getJobH().getU_RPOI().equals("P000") ? 0 : 1;
        list(main).performItemClick(null, row, row);
        MainPointActivity point = Robolectric.buildActivity(MainPointActivity.class, started(main, MainPointActivity.class)).setup().get();
        // Called only to wait until the point screen's list is bound before its menu is used.
        rows(point);
        shadowOf(point).clickMenuItem(Menus.CHECK);
        // After the CHECK menu item, a click on R.id.checkBox ticks every job the screen lists.
        point.findViewById(R.id.checkBox).performClick();
        return point;
    }

    /** Runs the app's job sync now and then until each job stands rejected with code on the server. */
    private void assertRejectedOnServer(String code, String... jobNos) throws InterruptedException {
        for (String jobNo : jobNos) {
            int[] polls = {0};
            JsonObject job = waitFor(() -> {
                // The job update is started on poll 0, 50, 100 and so on, so the upload is run
                // again at intervals while the loop waits.
                if (polls[0]++ % 50 == 0) ServiceManager.getInstances().startUpdateJob();
                // Returns null until the job's status on the server is E, which keeps waitFor
                // polling.
                return "E".equals(serverJob(jobNo).get("JobStatus").getAsString()) ? serverJob(jobNo) : null;
            });
            assertEquals(code, job.get("RejectCode").getAsString());
        }
    }

    private JsonObject serverJob(String jobNo) {
        for (JsonElement job : server.state().getAsJsonArray("Jobs"))
            if (job.getAsJsonObject().get("JobNo").getAsString().equals(jobNo)) return job.getAsJsonObject();
        // A job missing from the server state fails the test with its number.
        throw new AssertionError(jobNo + " is not on the server");
    }

    private String jobs(int count) {
        Dashboard_Language language = new Dashboard_Language(context);
        // Built from the same Dashboard_Language pieces the app uses, so jobs(2) is getThere_are()
        // + "2" + getJobs().
        return language.getThere_are() + count + language.getJobs();
    }

    /** The list of the fragment that activity shows, once the fragment's model has bound it. */
    private static ListView list(FragmentActivity activity) throws InterruptedException {
        // waitFor repeats until a non-null value: the list counts as ready once the fragment in
        // content_frame has a view and its list has an adapter.
        return waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            ListView list = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.listView);
            return list != null && list.getAdapter() != null ? list : null;
        });
    }

    private static List<DataItem> rows(FragmentActivity activity) throws InterruptedException {
        // Goes through list, so the rows are read only after the adapter is set.
        ListAdapter adapter = list(activity).getAdapter();
        List<DataItem> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((DataItem) adapter.getItem(i));
        }
        return rows;
    }

    private static List<String> sorted(List<String> jobs) {
        // Sorts in place and hands back the same list.
        Collections.sort(jobs);
        return jobs;
    }

    private static List<String> jobNos(List<DataItem> rows) {
        List<String> jobs = new ArrayList<>();
        for (DataItem row : rows) {
            jobs.add(row.getJobH().getU_JOBID());
        }
        Collections.sort(jobs);
        return jobs;
    }
}

