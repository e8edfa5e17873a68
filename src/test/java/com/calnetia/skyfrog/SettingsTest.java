/*
 * Runs Robolectric tests for the settings screens, the job list's sort and drag order, the device
 * status, the widget and the periodic job sync, each reached from NavigationMain after "Start
 * day". Before each test, startDay seeds a BackEndServer in a temporary folder and runs
 * StartDay.start(), so every test begins from the same seeded jobs; the @After hook stops the
 * server. Screens are opened the way the app opens them, by a drawer call or a menu item, and then
 * built from the intent started() returns, so they get the extras the app itself supplies.
 * Services the app starts are taken from the shadow application's started-service queue by
 * nextService and run by hand. listedJobs, count and jobsOnThePhone read the shown list and the
 * provider tables back.
 */
package com.calnetia.skyfrog;

import static com.calnetia.testsupport.StartDay.started;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.fragment.DragSortFragment;
import com.calnetia.fragment.ListviewJobhFragment;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.model.DataItem;
import com.calnetia.model.LoginModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.LocalDataService;
import com.calnetia.service.SkyfrogService;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings, the job list's sort, the device status, the widget and the background job sync, each
 * reached as the app reaches it after "Start day".
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;
    /**
     * The widget test replaces this with the NavigationMain the widget opens, so listedJobs reads
     * the new screen.
     */
    private NavigationMain main;

    @Before
    public void startDay() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        main = StartDay.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void languageChosenInSettingsChangesTheTextsAndReachesTheServer() throws Exception {
        // The English status text is captured before the switch so the change can be proved
        // afterwards.
        String englishStatus = new Dialog_Language(context).Setstatus;
        main.setFragmentList(19, false);
        SettingMainMenu settings = Robolectric.buildActivity(SettingMainMenu.class, started(main, SettingMainMenu.class)).setup().get();

        ((RadioGroup) settings.findViewById(R.id.radioGroup1)).check(R.id.radio2);
        // Idling the main looper runs the work the radio change posted, so the language is applied
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new SettingMain_Language(context).IsVietnameseLanguage());
        assertNotEquals(englishStatus, new Dialog_Language(context).Setstatus);
        assertEquals(new SettingMain_Language(context).getLanguage(), ((TextView) settings.findViewById(R.id.txt_lang)).getText().toString());
        // The server learns of the change asynchronously; the check passes once its Device record
        // reads "vi".
        waitFor(() -> "vi".equals(server.state().getAsJsonObject("Device").get("Language").getAsString()) ? true : null);
    }

    @Test
    public void jobFieldsStartAsTheCompanyConfiguresThemAndResetSetsThemBack() throws Exception {
        // a first start: the job rows show only the fields the company turns on (not Route, Zone, Ref5-12)
        main.setFragmentList(6, false);
        // Called only to wait until the list has rows before the adapter is read.
        listedJobs();
        ListAdapter rows = ((ListView) main.findViewById(R.id.listView2)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            String detail = ((DataItem) rows.getItem(i)).getDetail();
            assertTrue(detail, detail.contains("PO No.:"));
            // (?s) lets .* cross line breaks, so a field label on any line of the detail text is
            // caught.
            assertFalse(detail, detail.matches("(?s).*(Route|Zone|Ref\\d+):.*"));
        }

        // the driver ticks Route and saves; Reset sets back what the company configures
        main.setFragmentList(19, false);
        SettingMainMenu settings = Robolectric.buildActivity(SettingMainMenu.class, started(main, SettingMainMenu.class)).setup().get();
        settings.findViewById(R.id.sHead_langjob).performClick();
        SettingJobActivity jobFields = Robolectric.buildActivity(SettingJobActivity.class, started(settings, SettingJobActivity.class)).setup().get();
        ((CheckBox) jobFields.findViewById(R.id.checkBox_REF3)).setChecked(true);
        jobFields.findViewById(R.id.btnOK).performClick();
        // OK stores the Ref3 tick, then Cancel resets the fields to the company's configuration
        // and shows a toast with that button's text.
        jobFields.findViewById(R.id.btnCancel).performClick();

        assertFalse(((CheckBox) jobFields.findViewById(R.id.checkBox_REF3)).isChecked());
        assertEquals(((Button) jobFields.findViewById(R.id.btnCancel)).getText().toString(), ShadowToast.getTextOfLatestToast());
        try (Cursor stored = context.getContentResolver().query(SkyFrogProvider.SETTING_JOB_CONTENT_URI, null, null, null, null)) {
            assertTrue(stored.moveToFirst());
            StringBuilder fields = new StringBuilder();
            // Starts at column 1, so column 0 is left out of the compared string; each pair ends
            // with a space, as does the expected text.
            for (int i = 1; i < stored.getColumnCount(); i++) fields.append(stored.getColumnName(i)).append('=').append(stored.getString(i)).append(' ');
            assertEquals("U_JOBNO=Y U_DueDate=Y U_Customer=Y U_Point=Y U_Remark=Y U_jobType=Y U_Ref1=Y U_Ref2=Y U_Ref3=N U_Ref4=N "
                    + "U_Ref5=N U_Ref6=N U_Ref7=N U_Ref8=N U_Ref9=N U_Ref10=N U_Ref11=N U_Ref12=N ", fields.toString());
        }
    }

    @Test
    public void sortChosenInSettingsOrdersTheJobList() throws Exception {
        main.setFragmentList(6, false);
        listedJobs();
        ListviewJobhFragment list = (ListviewJobhFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment handles menu_sort by starting SettingSortActivity, whose intent is fetched
        // next.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
        SettingSortActivity sort = Robolectric.buildActivity(SettingSortActivity.class, started(main, SettingSortActivity.class)).setup().get();

        // the last entry, the delivery due date (it follows the configured references), descending
        Spinner sortBy = sort.findViewById(R.id.SP_SORTBY);
        // The last spinner entry is chosen by position, so the choice holds however many reference
        // fields come before it.
        sortBy.setSelection(sortBy.getCount() - 1);
        ((Spinner) sort.findViewById(R.id.SPORDERBY)).setSelection(1);
        // Runs the spinners' selection callbacks before OK reads them.
        shadowOf(Looper.getMainLooper()).idle();
        sort.findViewById(R.id.BTN_OK_SORT).performClick();
        assertTrue(sort.isFinishing());

        // The list is reopened so that it reloads with the stored sort.
        main.setFragmentList(6, false);
        assertEquals(Arrays.asList("JB0006", "JB0002", "JB0001"), listedJobs());
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the rows to drag
    public void orderDraggedIntoPlaceIsKeptAsTheJobListsOrder() throws Exception {
        main.setFragmentList(6, false);
        listedJobs();
        ListviewJobhFragment list = (ListviewJobhFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_dragsort));
        DragSortActivity drag = Robolectric.buildActivity(DragSortActivity.class, started(main, DragSortActivity.class)).setup().get();
        DragSortFragment fragment = (DragSortFragment) drag.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView rows = drag.findViewById(R.id.drag_list);
        // Waits for the four jobs and at least two laid-out rows, because
        // findViewHolderForAdapterPosition finds only rows that are attached.
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() >= 2 ? true : null);
        List<String> before = new ArrayList<>(fragment.getDragSortModel().getListJobh());

        // the second job dragged to the top
        ItemTouchHelper.Callback drags = ReflectionHelpers.getField(rows.getItemDecorationAt(0), "mCallback");
        // The ItemTouchHelper is the first item decoration and holds its callback in mCallback;
        // onMove from position 1 to 0 does what dragging the second row to the top does.
        drags.onMove(rows, rows.findViewHolderForAdapterPosition(1), rows.findViewHolderForAdapterPosition(0));
        // Back asks whether to keep the new order; the positive button confirms it, and idling
        // lets the save finish.
        drag.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drag.isFinishing());

        // The expected order swaps the first two, so [A, B, C, D] becomes [B, A, C, D]. JB0003
        // appears in the drag list but not in the list reopened below, so it is removed.
        List<String> open = new ArrayList<>(Arrays.asList(before.get(1), before.get(0), before.get(2), before.get(3)));
        open.remove("JB0003");
        main.setFragmentList(6, false);
        assertEquals(open, listedJobs());
    }

    @Test
    public void periodicJobSyncPicksUpAddedJobsAndDropsDeletedOnes() throws Exception {
        // "Start day" starts SkyfrogService, which starts the job refresh rhythm
        Intent skyfrog = waitFor(() -> nextService(SkyfrogService.class));
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1, as a first
        // start would.
        Robolectric.buildService(SkyfrogService.class, skyfrog).create().startCommand(0, 1);
        Intent refresh = waitFor(() -> nextService(GetJobRefreshCompressUpdateService.class));
        Robolectric.buildService(GetJobRefreshCompressUpdateService.class, refresh).create().startCommand(0, 1);

        // Waits for the first CheckLastUpdate request, so the server changes below can only be
        // picked up by a later pass.
        waitFor(() -> server.received("LoadDatas/CheckLastUpdate").isEmpty() ? null : true);

        // then the dispatcher adds JB0007 and deletes JB0002 on the server
        StandIns.office(server, db -> {
            // The added job is a copy of the first with a new number. JB0002 is moved to another
            // HHID, and both numbers go into the device's pending Update and Delete lists, which
            // the next check reports.
            JsonArray jobs = db.getAsJsonArray("Jobs");
            JsonObject added = jobs.get(0).getAsJsonObject().deepCopy();
            added.addProperty("JobNo", "JB0007");
            jobs.add(added);
            for (JsonElement job : jobs)
                if (job.getAsJsonObject().get("JobNo").getAsString().equals("JB0002")) job.getAsJsonObject().addProperty("HHID", "other");
            JsonObject pending = db.getAsJsonObject("Device").getAsJsonObject("Pending");
            pending.getAsJsonArray("Update").add(new JsonPrimitive("JB0007"));
            pending.getAsJsonArray("Delete").add(new JsonPrimitive("JB0002"));
        });
        // Nothing reaches the phone before the next pass runs.
        assertFalse(jobsOnThePhone().contains("JB0007"));

        // the next pass, U_UpdateFrequency minutes later, brings the phone in line
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(new LoginModel(context).getU_UpdateFrequency()));
        waitFor(() -> jobsOnThePhone().contains("JB0007") && !jobsOnThePhone().contains("JB0002") ? true : null);
    }

    @Test
    public void widgetShowsTheDaysCountsAndOpensTheListOfTheStatusTapped() throws Exception {
        // the redraw the widget asks for (Robolectric's AppWidgetManager takes no update by
        // ComponentName, so the views are applied here)
        MyWidget.DrawGraphService draw = Robolectric.buildService(MyWidget.DrawGraphService.class).create().get();
        // buildUpdate is invoked by reflection with the service itself as the Context, which
        // yields the same RemoteViews the widget would receive.
        RemoteViews views = ReflectionHelpers.callInstanceMethod(draw, "buildUpdate", ClassParameter.from(Context.class, draw));
        // Applying the RemoteViews to a parent inflates real views, so their texts and click
        // intents can be checked.
        View shown = views.apply(context, new FrameLayout(context));
        // Each label is the status name, two spaces and the count in brackets, taken from the
        // seeded jobs.
        assertEquals("Open  (3)", ((TextView) shown.findViewById(R.id.TextView01)).getText().toString());
        assertEquals("Received  (1)", ((TextView) shown.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("Sent  (1)", ((TextView) shown.findViewById(R.id.TextView03)).getText().toString());

        // The click fires the row's pending intent, which starts NavigationMain with JOBSTATUS 7
        // for the Received row.
        shown.findViewById(R.id.TextView02).performClick();
        Intent received = started(main, NavigationMain.class);
        assertEquals(7, received.getIntExtra("JOBSTATUS", 0));
        main = Robolectric.buildActivity(NavigationMain.class, received).setup().get();
        assertEquals(Arrays.asList("JB0003"), listedJobs());
    }

    @Test
    public void deviceStatusSetFromTheDrawerGoesToTheTrackingAppAndRedrawsTheWidget() throws Exception {
        // the master data "Start day" stores: the device statuses
        Robolectric.buildService(LocalDataService.class, waitFor(() -> nextService(LocalDataService.class))).create().startCommand(0, 1);
        // LocalDataService stores the master data asynchronously; the test goes on once the three
        // device statuses are stored.
        waitFor(() -> count(SkyFrogProvider.HST_CONTENT_URI) == 3 ? true : null);
        main.setFragmentList(20, false);
        SetStatusActivity status = Robolectric.buildActivity(SetStatusActivity.class, started(main, SetStatusActivity.class)).setup().get();
        RadioGroup statuses = status.findViewById(R.id.radioGroup1);
        assertEquals(3, statuses.getChildCount());

        // Clicking the second of the three statuses sets it and closes the screen.
        statuses.getChildAt(1).performClick();

        assertTrue(status.isFinishing());
        // The chosen status is written to the tracking provider, which the checks read back as id
        // "2" and name "On break".
        try (Cursor c = context.getContentResolver().query(TrackingProvider.TRACKING_CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("2", c.getString(c.getColumnIndexOrThrow("U_StatusID")));
            assertEquals("On break", c.getString(c.getColumnIndexOrThrow("U_StatusName")));
        }
        // the widget redraws
        waitFor(() -> nextService(MyWidget.DrawGraphService.class));
    }

    /**
     * Drains the started-service queue up to the first intent for the given class, or returns null
     * so waitFor retries. Non-matching intents are dropped along the way, so the order in which a
     * test asks for services matters.
     */
    private Intent nextService(Class<?> service) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (next != null && !next.getComponent().getClassName().equals(service.getName()))
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return next;
    }

    /** The jobs of the list shown, once it has its rows. */
    private List<String> listedJobs() throws Exception {
        // Waits until the list is visible, has an adapter and has at least one row.
        ListView list = waitFor(() -> {
            ListView shown = main.findViewById(R.id.listView2);
            return shown != null && shown.getVisibility() == View.VISIBLE && shown.getAdapter() != null
                    && shown.getAdapter().getCount() > 0 ? shown : null;
        });
        // Gives posted UI work 100 ms of looper time to settle before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListAdapter adapter = list.getAdapter();
        List<String> jobs = new ArrayList<>();
        // Each row's job id is taken in adapter order, which is the order shown.
        for (int i = 0; i < adapter.getCount(); i++) jobs.add(((DataItem) adapter.getItem(i)).getJobH().getU_JOBID());
        return jobs;
    }

    private int count(Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            // Counts every row the URI returns, with no selection.
            return c.getCount();
        }
    }

    private List<String> jobsOnThePhone() {
        List<String> jobs = new ArrayList<>();
        // Sorted by U_JOBID, so the result is ordered whatever order the rows were stored in.
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, null, null, "U_JOBID")) {
            while (c.moveToNext()) jobs.add(c.getString(c.getColumnIndexOrThrow("U_JOBID")));
        }
        return jobs;
    }
}
