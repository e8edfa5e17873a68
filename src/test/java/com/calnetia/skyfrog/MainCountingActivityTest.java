package com.calnetia.skyfrog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.dialog.CTIScheduleDialog;
import com.calnetia.dialog.ExpenseSlipDetailDialog;
import com.calnetia.fragment.CountingFragmentThree;
import com.calnetia.language.Icon_language;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A job opened from the job list (MainCountingActivity and its three tabs) after the day's start
 * has downloaded the seed's jobs and masters: check-in, milestones, counting by scan, expenses,
 * a job created from a job, the attachment, a cartridge job's scan and a schedule's expenses,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCountingActivityTest {

    /**
     * Used only by startDay, for the edited seed copy.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;
    private NavigationMain main;
    /**
     * Controllers of every activity this test built, in launch order; tearDown walks them
     * backwards and the recreate tests take the last one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        // The global automatic-time setting is on before any screen is built.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        new ProofOfDelivery(context).setRetrieve(true);
        // A bare Activity hosts the masters download; it goes into screens like every other
        // launched screen.
        StartDay.downloadMasters(launch(Activity.class, null));
        StartDay.downloadJobs();
        // Marks the handheld as logged in under its own HHID before NavigationMain is built, since
        // this setup bypasses the login screen.
        new LoginAutherize().Login(Utils.getHHID(context));
        main = launch(NavigationMain.class, null);
    }

    /**
     * Closes the test's screens, so that work it left running in the background finds their views
     * detached and lays out none of them in the next test.
     */
    @After
    public void tearDown() {
        try {
            // Newest screens are destroyed first; finally stops the server even when a destroy
            // throws.
            for (int i = screens.size() - 1; i >= 0; i--)
                screens.get(i).pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void aJobOpenedFromItsListShowsItsNumberCustomerAndItems() throws Exception {
        MainCountingActivity job = open("JB0001", 1); // create job, view, acknowledge

        // Three tabs with DETAIL first; the item list belongs to the tab at index 1.
        assertEquals(3, job.getSupportActionBar().getTabCount());
        assertEquals("DETAIL", job.getSupportActionBar().getTabAt(0).getText());
        assertEquals("JB0001", text(job, R.id.TV_JOBNO));
        assertEquals("Siam Retail Co., Ltd.", text(job, R.id.TV_CUSTOMER));

        // the item list is shown on the ITEM tab only
        ListView items = waitFor(() -> {
            ListView list = job.findViewById(R.id.listView1);
            // Polls until the list exists and its adapter holds JB0001's two items.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2 ? list : null;
        });
        // Before the tab switch the list is built but not shown.
        assertFalse(items.isShown());
        job.getSupportActionBar().selectTab(job.getSupportActionBar().getTabAt(1));
        idle();
        assertTrue(items.isShown());
        // populateItems creates the row views so getChildAt(0) has something to read.
        shadowOf(items).populateItems();
        assertTrue(((TextView) items.getChildAt(0).findViewById(R.id.TV_ITEM_DISPLAY)).getText().toString().contains("Drinking water 600 ml x 12"));
    }

    @Test
    public void checkingInAndRecordingAMilestoneReachTheServerAndTheProvider() throws Exception {
        // Popup item 2 acknowledges JB0002 as it is opened.
        MainCountingActivity job = open("JB0002", 2);
        Icon_language icons = new Icon_language(context);

        // the handheld stands at the pick-up point (the tracking row's position)
        tap(job, icons.getI_Checkin());
        // The check-in is in the provider at once; the server's RCHKINDATE is filled later, so it
        // is polled until it is non-empty.
        assertEquals("Y", column("JB0002", "R_CHKIN_STATUS"));
        waitFor(() -> serverJob("JB0002").get("RCHKINDATE").getAsString().isEmpty() ? null : true);

        // 2.1 seconds clears the two-second gap after the check-in tap, so the milestone tap is
        // not dropped.
        Thread.sleep(2100); // the detail tab takes one menu tap every two seconds
        tap(job, icons.getI_Milestone());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView milestones = dialog.findViewById(R.id.my_recycler_view);
        // The dialog's list has no rows until it is laid out; the first row's radio then picks a
        // milestone and accept records it.
        layOut(milestones);
        milestones.getChildAt(0).findViewById(R.id.radio_button).performClick();
        dialog.findViewById(R.id.btn_accept).performClick();

        // Polls until the server's JB0002 lists milestone M01.
        JsonElement recorded = waitFor(() -> {
            for (JsonElement m : serverJob("JB0002").getAsJsonArray("Milestones"))
                if (m.getAsJsonObject().get("MilestoneID").getAsString().equals("M01")) return m;
            return null;
        });
        assertEquals("JB0002", recorded.getAsJsonObject().get("JobNo").getAsString());
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.MMT_CONTENT_URI, null, "U_MilestoneID = ?", new String[]{"M01"}, null)) {
            assertTrue(c.moveToFirst());
            // The stored U_Date must have the form yyyy-MM-dd HH:mm:ss.
            assertTrue(String.valueOf(c.getString(c.getColumnIndexOrThrow("U_Date"))).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void countingAnItemByScanRaisesItsQuantity() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        job.getSupportActionBar().selectTab(job.getSupportActionBar().getTabAt(1));
        idle();
        // The item tab must hold JB0002's single line before counting starts.
        waitFor(() -> ((ListView) job.findViewById(R.id.listView1)).getAdapter().getCount() == 1 ? true : null);
        // The count action starts ScanCountItemActivity; the intent is checked and then built into
        // the screen.
        job.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_count));
        Intent intent = shadowOf(job).getNextStartedActivity();
        assertEquals(ScanCountItemActivity.class.getName(), intent.getComponent().getClassName());

        ScanCountItemActivity count = launch(ScanCountItemActivity.class, intent);
        count.findViewById(R.id.fab_scan).performClick();
        // The fab asks for a result from the zxing scan action; the same result is delivered twice
        // below.
        Intent scan = shadowOf(count).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        for (int i = 0; i < 2; i++)
            shadowOf(count).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TN-3001"));

        // Two scans of TN-3001 give U_RQty 2.0 and U_STATUSRECEIVE PAR on the item row.
        assertEquals(2.0, Double.parseDouble(column("JB0002", "U_RQty", SkyFrogProvider.JOBD_CONTENT_URI)), 0);
        assertEquals("PAR", column("JB0002", "U_STATUSRECEIVE", SkyFrogProvider.JOBD_CONTENT_URI));

        // an unknown container is reported and counts nothing
        shadowOf(count).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "XX-0000"));
        assertEquals("Not found itemcode : XX-0000", ShadowToast.getTextOfLatestToast());
        // The unknown code leaves the count at 2.0.
        assertEquals(2.0, Double.parseDouble(column("JB0002", "U_RQty", SkyFrogProvider.JOBD_CONTENT_URI)), 0);
    }

    @Test
    public void anAddedExpenseIsListedAndSent() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        addExpense(job, "150");

        // Save sends the expense; the server's Expenses list is polled for JB0002's line of 150.
        tap(job, new Icon_language(context).getI_Save());
        JsonElement sent = waitFor(() -> {
            for (JsonElement e : server.state().getAsJsonArray("Expenses")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("U_JOBNO").getAsString().equals("JB0002") && line.get("U_AMOUNT").getAsDouble() == 150) return line;
            }
            return null;
        });
        assertEquals("Toll fee", sent.getAsJsonObject().get("U_ITEMNAME").getAsString());
        // U_COMMIT becomes Y on the expense row only after the send, so it is polled; the
        // fragment's static expALERT must end false.
        waitFor(() -> "Y".equals(column("JB0002", "U_COMMIT", SkyFrogProvider.EXPS_CONTENT_URI)) ? true : null);
        assertFalse(CountingFragmentThree.expALERT);
    }

    @Test
    public void anOpenExpenseDialogClosesWhenTheScreenIsRecreated() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        addExpense(job, "150");
        // The check item opens ExpenseSlipDetailDialog over the expense tab.
        tap(job, new Icon_language(context).getI_Check());
        assertTrue(job.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExpenseSlipDetailDialog));

        // a rotation: the system builds the screen and its fragments anew
        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.recreate();
        idle();
        // After the rebuild no DialogFragment of any kind may be left among the fragments.
        for (Fragment f : ((MainCountingActivity) screen.get()).getSupportFragmentManager().getFragments())
            assertFalse(f instanceof DialogFragment);
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsAttachedToItsExpense() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        addExpense(job, "150");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Take";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ((RecyclerView) CountingFragmentThree.countingFragmentThree.getView().findViewById(R.id.rvList)).getChildAt(0).findViewById(R.id.imgPic).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult taken = shadowOf(job).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, taken.intent.getAction());

        // the system ends the app behind the camera and builds the screen anew for its result
        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.recreate();
        idle();
        // The result reaches the rebuilt activity with null data; the expense's U_PHOTONAME must
        // equal the path held in the CAMERA_EXPENSE preferences.
        shadowOf((Activity) screen.get()).callOnActivityResult(taken.requestCode, Activity.RESULT_OK, null);
        assertEquals(context.getSharedPreferences("CAMERA_EXPENSE", Context.MODE_PRIVATE).getString("filepath", null),
                column("JB0002", "U_PHOTONAME", SkyFrogProvider.EXPS_CONTENT_URI));
    }

    @Test
    public void savingExpensesWithoutNetworkIsRefusedAndSendsNothing() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        addExpense(job, "80");
        // Counted before the save, so the check below can show that the refused save added
        // nothing.
        int before = server.state().getAsJsonArray("Expenses").size();

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on there is no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(job, new Icon_language(context).getI_Save());

        assertEquals("ไม่ได้เชื่อมต่ออินเตอร์เน็ต !", ShadowToast.getTextOfLatestToast());
        // Gives any background work time to run before checking that the server's list is
        // unchanged and the row is still N.
        Thread.sleep(300);
        idle();
        assertEquals(before, server.state().getAsJsonArray("Expenses").size());
        assertEquals("N", column("JB0002", "U_COMMIT", SkyFrogProvider.EXPS_CONTENT_URI));
        // A refused save leaves the static expALERT true, the opposite of a sent save.
        assertTrue(CountingFragmentThree.expALERT);
    }

    @Test
    public void aJobCreatedFromAJobReachesTheServer() throws Exception {
        // List 7 and popup item 0 on JB0003 lead to CreateJobActivity.
        main.setFragmentList(7, false);
        clickRow("JB0003");
        popupItem(0).performClick(); // create job, view, acknowledge
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateJobActivity.class.getName(), intent.getComponent().getClassName());

        CreateJobActivity create = launch(CreateJobActivity.class, intent);
        idle();
        // The add button opens the item dialog; its code, description and count of 3 become the
        // job's only line.
        create.findViewById(R.id.img_add).performClick();
        Dialog item = ShadowDialog.getLatestDialog();
        ((EditText) item.findViewById(R.id.dt_item_code)).setText("RT-01");
        ((EditText) item.findViewById(R.id.dt_desc)).setText("Returned pallet");
        ((EditText) item.findViewById(R.id.dt_count)).setText("3");
        item.findViewById(R.id.btn_add).performClick();
        create.findViewById(R.id.btn_create_job).performClick();

        // Polls until the server holds JB0003_1, then checks status B and the one line as typed.
        JsonObject created = waitFor(() -> serverJobOrNull("JB0003_1"));
        assertEquals("B", created.get("JobStatus").getAsString());
        JsonObject line = created.getAsJsonArray("Item").get(0).getAsJsonObject();
        assertEquals("Returned pallet", line.get("ItemName").getAsString());
        assertEquals(3, line.get("Qty").getAsInt());
        // JB0003's COUNT_JOB is polled until it reads 1.
        waitFor(() -> "1".equals(column("JB0003", "COUNT_JOB")) ? true : null);
        assertTrue(create.isFinishing());
    }

    @Test
    public void theJobsAttachmentIsFetchedAndHandedToAViewer() throws Exception {
        MainCountingActivity job = open("JB0002", 2);
        tap(job, new Icon_language(context).getI_Attach());

        // Polls for a VIEW intent, skipping any other activity the job started meanwhile.
        Intent view = waitFor(() -> {
            Intent next = shadowOf(job).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertEquals("application/pdf", view.getType());
        assertEquals("DO-JB0002.pdf", view.getData().getLastPathSegment());
        // The server keeps the attachment as base64 in its state; the MIME decoder ignores line
        // breaks, and the bytes must equal the file given to the viewer.
        byte[] served = Base64.getMimeDecoder().decode(server.state().getAsJsonObject("Attachments").get("DO-JB0002.pdf").getAsString());
        assertArrayEquals(served, Files.readAllBytes(Paths.get(view.getData().getPath())));
    }

    @Test
    public void aCartridgeJobWithNoLineTakesItsFirstCartridge() throws Exception {
        // Restarts the day with EmptyToner set to Y and a copy of the first seed job renamed
        // JB0007_R with an empty item list.
        startDay(seed -> {
            StartDay.config(seed, "EmptyToner", "Y");
            JsonObject job = seed.getAsJsonArray("Jobs").get(0).getAsJsonObject().deepCopy();
            job.addProperty("JobNo", "JB0007_R");
            job.add("Item", new JsonArray());
            seed.getAsJsonArray("Jobs").add(job);
        });
        main.setFragmentList(6, false);
        clickRow("JB0007_R");
        popupItem(2).performClick(); // create job, view, receive cartridge
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // JB0002 was the acknowledged job
        ScanEmptyTonerCountItemActivity count = launch(ScanEmptyTonerCountItemActivity.class, StartDay.started(main, ScanEmptyTonerCountItemActivity.class));
        // With no line, the total reads 0 / 0.
        assertEquals("0 / 0", text(count, R.id.tv_total));

        count.findViewById(R.id.fab_scan).performClick();
        ScanEmptyTonerActivity scan = launch(ScanEmptyTonerActivity.class, StartDay.started(count, ScanEmptyTonerActivity.class));
        // Scanning ITM-003 must fill the empty job's line with that container and a quantity of 1.
        scan.findViewById(R.id.fabBtnItem).performClick();
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ITM-003"));
        assertEquals("ITM-003", column("JB0007_R", "U_ContainerNo", SkyFrogProvider.JOBD_CONTENT_URI));
        assertEquals(1.0, Double.parseDouble(column("JB0007_R", "U_RQty", SkyFrogProvider.JOBD_CONTENT_URI)), 0);
    }

    @Test
    public void aSchedulesSavedExpenseIsInTheServersSchedule() throws Exception {
        // a schedule done already: its expenses are saved, not signed
        startDay(seed -> seed.getAsJsonArray("Schedules").get(0).getAsJsonObject().addProperty("completed_date", "2025-06-02T13:30:00"));
        // Popup item 1 opens JB0006; the sign action on its item tab opens CTIScheduleDialog,
        // which is polled for.
        MainCountingActivity job = open("JB0006", 1);
        job.getSupportActionBar().selectTab(job.getSupportActionBar().getTabAt(1));
        idle();
        job.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_sign));
        Dialog schedules = waitFor(() -> ShadowDialog.getLatestDialog() instanceof CTIScheduleDialog ? ShadowDialog.getLatestDialog() : null);
        RecyclerView rows = schedules.findViewById(R.id.rvSchedule);
        // The schedule list has no rows until it is laid out; tapping the first row starts
        // CTIScheduleExpenseActivity.
        layOut(rows);
        rows.getChildAt(0).performClick();

        CTIScheduleExpenseActivity expenses = launch(CTIScheduleExpenseActivity.class, StartDay.started(job, CTIScheduleExpenseActivity.class));
        ((EditText) expenses.findViewById(R.id.editText1)).setText("150");
        // The toolbar's Save item is found by its title and handed to the activity directly.
        expenses.findViewById(R.id.button1).performClick();
        idle();
        Menu menu = ((Toolbar) expenses.findViewById(R.id.app_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().equals("Save")) expenses.onOptionsItemSelected(menu.getItem(i));

        // Polls the first schedule's expense_cost_list for a line whose actual is 150.
        JsonObject line = waitFor(() -> {
            JsonObject schedule = server.state().getAsJsonArray("Schedules").get(0).getAsJsonObject();
            for (JsonElement e : schedule.getAsJsonArray("expense_cost_list"))
                if (e.getAsJsonObject().get("actual").getAsDouble() == 150) return e.getAsJsonObject();
            return null;
        });
        assertEquals("Toll fee", line.get("description_th").getAsString());
    }

    // ------------------------------------------------------------------ the app's start

    /** "Start day" pressed anew on the launcher, against a server on a copy of the seed changed by edit. */
    private void startDay(Consumer<JsonObject> edit) throws Exception {
        // The setUp server is stopped first, so the edited one replaces it.
        server.stop();
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), edit));
        main = StartDay.start();
    }

    // ------------------------------------------------------------------ the screens

    /**
     * Opens an open job from the list of the open jobs, with a tap and that item of its popup
     * (create job, view, acknowledge). The day's jobs arrive unacknowledged.
     */
    private MainCountingActivity open(String jobNo, int popupItem) throws Exception {
        // Resets main to list 6 on every call, so open works whatever list an earlier step left
        // showing.
        main.setFragmentList(6, false);
        clickRow(jobNo);
        popupItem(popupItem).performClick();
        // The popup item must start MainCountingActivity with JOBID set to this job.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainCountingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(jobNo, intent.getStringExtra("JOBID"));
        MainCountingActivity job = launch(MainCountingActivity.class, intent);
        idle();
        return job;
    }

    private void clickRow(String jobNo) throws Exception {
        // the list fills in the background: wait until it holds the job
        ListView list = waitFor(() -> {
            ListView shown = main.findViewById(R.id.listView2);
            // The list must be visible and hold the job's row before anything is clicked.
            return shown != null && shown.getVisibility() == View.VISIBLE && row(shown, jobNo) >= 0 ? shown : null;
        });
        idle();
        // Drains intents that main started while the list filled, so the next
        // getNextStartedActivity sees only what the click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        int i = row(list, jobNo);
        // setSelection brings the row into view; the child index is its position minus the first
        // visible one, e.g. position 12 with 10 first visible is child 2.
        list.setSelection(i);
        idle();
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    /**
     * Returns the job's adapter position, or -1 when the adapter is null or does not hold it.
     */
    private static int row(ListView list, String jobNo) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (((DataItem) adapter.getItem(i)).getJobH().getU_JOBID().equals(jobNo)) return i;
        return -1;
    }

    /**
     * Returns the child at position in the latest popup's content, after asserting that the popup
     * is showing.
     */
    private View popupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return ((ViewGroup) popup.getContentView()).getChildAt(position);
    }

    /** A tap on the options menu item with this title, as the menu hands it to the activity. */
    private void tap(MainCountingActivity job, String title) {
        // Only the title is set, so the activity must match the item by title; idle then runs what
        // it posted.
        RoboMenuItem item = new RoboMenuItem();
        item.setTitle(title);
        job.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /** The EXPENSE tab, once its list has come from the server, with one line of "Toll fee" added. */
    private void addExpense(MainCountingActivity job, String amount) throws Exception {
        job.getSupportActionBar().selectTab(job.getSupportActionBar().getTabAt(2));
        CountingFragmentThree expenses = null;
        // When several CountingFragmentThree instances exist, the last one found is used.
        for (Fragment f : job.getSupportFragmentManager().getFragments())
            if (f instanceof CountingFragmentThree) expenses = (CountingFragmentThree) f;
        View page = expenses.getView();
        EditText amountBox = page.findViewById(R.id.etExpenseAmount);
        // The amount box is polled until it is enabled, which happens once the expense list has
        // arrived.
        waitFor(() -> amountBox.isEnabled() ? true : null);
        amountBox.setText(amount);
        page.findViewById(R.id.button1).performClick();
        RecyclerView list = page.findViewById(R.id.rvList);
        // Layout creates the row views; exactly one line, starting with Toll fee, must be listed.
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString().startsWith("Toll fee"));
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String column(String jobNo, String name) {
        return column(jobNo, name, SkyFrogProvider.JOBH_CONTENT_URI);
    }

    /**
     * Value of the named column on the first row for the job in the given table, or null when no
     * row matches.
     */
    private String column(String jobNo, String name, android.net.Uri table) {
        try (Cursor c = context.getContentResolver().query(table, null, "U_JOBID = ?", new String[]{jobNo}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(name)) : null;
        }
    }

    /**
     * Like serverJobOrNull, but fails the test when the server lacks the job.
     */
    private JsonObject serverJob(String jobNo) {
        JsonObject job = serverJobOrNull(jobNo);
        assertNotNull(job);
        return job;
    }

    /**
     * Scans the server's Jobs array; returns null when no JobNo matches.
     */
    private JsonObject serverJobOrNull(String jobNo) {
        for (JsonElement job : server.state().getAsJsonArray("Jobs"))
            if (job.getAsJsonObject().get("JobNo").getAsString().equals(jobNo)) return job.getAsJsonObject();
        return null;
    }

    /**
     * A fixed 480 by 800 measure and layout, so a RecyclerView creates the row views that
     * getChildAt reads.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Runs main-looper tasks that fall due within the next 100 ms of looper time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls for up to 60 seconds of wall time. The main looper is idled before each check, and a
     * null result means not yet. The first non-null value is returned; otherwise the poll sleeps
     * 20 ms and an AssertionError ends it at the deadline.
     */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
