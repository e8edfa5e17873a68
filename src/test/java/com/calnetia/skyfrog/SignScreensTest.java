/*
 * Tests single and group signing and the two reject paths, checking both the local job table and
 * the state the server receives. setUp starts the server and fills the app before every test in a
 * fixed order: server, fresh process, retrieve flag, masters, jobs, login. Each test drives a
 * screen through draw, save and takePicture, checks the local status through column, then polls
 * serverJob through this file's waitFor, which idles the main looper between real-time sleeps so
 * background uploads and posted callbacks both move on.
 */
package com.calnetia.skyfrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;


import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Icon_language;
import com.calnetia.model.DataItem;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.model.ProofOfDelivery;
import com.calnetia.model.master.MasterModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Utils;
import com.calnetia.view.SignatureView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Signing (SingleSignActivity, SignatureGroupActivity) and rejecting after "Start day" has
 * downloaded the seed's masters and jobs; what they save reaches the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;

    @Before
    public void setUp() throws Exception {
        // The server must run before the downloads below, which fetch from it.
        server = StandIns.start();
        StartDay.freshProcess();
        // setRetrieve(true) is set before the downloads below run.
        new ProofOfDelivery(context).setRetrieve(true);
        // downloadMasters is given an activity, so a plain Activity is built just for it.
        StartDay.downloadMasters(Robolectric.buildActivity(Activity.class).setup().get());
        StartDay.downloadJobs();
        // The login reads the seed's settings, including the photo-on-delivery rule the refusal
        // test relies on.
        new LoginAutherize().Login(Utils.getHHID(context));
    }

    @After
    public void stopServer() throws InterruptedException {
        // the job uploads still queued go to this test's server, not the next test's
        CountDownLatch sent = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs its tasks in order, so this countdown fires only after
        // the uploads queued before it have run.
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        sent.await(20, TimeUnit.SECONDS);
        server.stop();
    }

    @Test
    public void signingFromTheJobDetailReceivesTheJobAndSendsTheSignature() throws Exception {
        MainCountingActivity detail = Robolectric.buildActivity(MainCountingActivity.class,
                new Intent(context, MainCountingActivity.class).putExtra("JOBID", "JB0001")).setup().get();
        detail.getSupportActionBar().selectTab(detail.getSupportActionBar().getTabAt(1));
        idle();
        // JB0001 has nothing to collect, so the sign action opens the sign screen directly.
        detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_sign));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SingleSignActivity.class.getName(), intent.getComponent().getClassName());

        SingleSignActivity sign = Robolectric.buildActivity(SingleSignActivity.class, intent).setup().get();
        draw(sign);
        save(sign);

        assertTrue(sign.isFinishing());
        // Signing moves JB0001 from "B" to "R".
        assertEquals("R", column("JB0001", "U_Status"));
        JsonObject job = waitFor(() -> "R".equals(serverJob("JB0001").get("JobStatus").getAsString()) ? serverJob("JB0001") : null);
        // The signature file name carries the job's new status and job number.
        assertEquals("Sign-R-JB0001.jpg", job.get("RSignimg").getAsString());
        assertTrue(server.state().getAsJsonObject("Files").has("pictures/JB0001/Sign-R-JB0001.jpg"));
    }

    @Test
    public void signingIsRefusedWithoutASignatureOrTheRequiredPhoto() throws Exception {
        // Nothing is drawn before saving, so the screen must refuse.
        SingleSignActivity receive = open("JB0001", "B");
        save(receive);
        assertEquals("Please sign name", ShadowToast.getTextOfLatestToast());
        assertFalse(receive.isFinishing());
        // A refused save leaves the local status as it was.
        assertEquals("B", column("JB0001", "U_Status"));

        // the seed's login asks for a photo of the paper on delivery
        SingleSignActivity deliver = open("JB0003", "R");
        draw(deliver);
        save(deliver);
        // The toast text comes from the app's language class, so the check holds in any language
        // setting.
        assertEquals(new Icon_language(context).getI_TAKE_PICTURE(), ShadowToast.getTextOfLatestToast());
        assertFalse(deliver.isFinishing());
        assertEquals("R", column("JB0003", "U_Status"));
    }

    @Test
    public void aRejectWithAReasonMarksTheJobRejectedAndSendsTheReason() throws Exception {
        SingleSignActivity sign = open("JB0003", "R");
        // Ticking reject asks for a reason through an activity started for a result.
        sign.findViewById(R.id.chk_reject).performClick();
        Intent asked = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(RejectReasonActivity.class.getName(), asked.getComponent().getClassName());

        RejectReasonActivity reasons = Robolectric.buildActivity(RejectReasonActivity.class, asked).setup().get();
        // The reasons are shown in a dialog the reason screen opens, not in its own layout.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.reasonSpinner);
        for (int i = 0; i < spinner.getCount(); i++)
            if ("R01".equals(((MasterModel) spinner.getItemAtPosition(i)).getCode())) spinner.setSelection(i);
        idle();
        dialog.findViewById(R.id.skip).performClick();
        assertTrue(reasons.isFinishing());
        // The two activities are built separately, so the reason screen's result is passed back to
        // the sign screen by hand.
        shadowOf(sign).receiveResult(asked, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());

        // A rejected delivery still needs the photo, as the refusal test shows for status R.
        takePicture(sign);
        save(sign);

        assertTrue(sign.isFinishing());
        // The local row takes status "E" and keeps the reject code.
        assertEquals("E", column("JB0003", "U_Status"));
        assertEquals("R01", column("JB0003", "U_RejectCode"));
        JsonObject job = waitFor(() -> "E".equals(serverJob("JB0003").get("JobStatus").getAsString()) ? serverJob("JB0003") : null);
        assertEquals("R01", job.get("RejectCode").getAsString());
    }

    @Test
    public void aJobRejectedFromTheListBySwipeIsSentWithItsReason() throws Exception {
        // Set before NavigationMain is built so its job list is created with this login setting.
        new LoginModel(context).setSlieToComplete("2"); // the login's "slide to complete"
        NavigationMain main = Robolectric.buildActivity(NavigationMain.class).setup().get();
        main.setFragmentList(5, false);
        SwipeMenuListView list = waitFor(() -> {
            SwipeMenuListView shown = main.findViewById(R.id.listView);
            return shown != null && shown.isShown() && shown.getAdapter() != null && shown.getAdapter().getCount() > 0 ? shown : null;
        });
        // Lays out the list's rows so getChildAt can reach them.
        shadowOf(list).populateItems();
        int row = 0;
        while (!((DataItem) list.getAdapter().getItem(row)).getJobH().getU_JOBID().equals("JB0002")) row++;
        // Child 1 of the row is its swipe menu, whose child 1 is the reject item.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
        buttons.getChildAt(1).performClick(); // the orange "reject" item
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RejectReasonActivity2.class.getName(), asked.getComponent().getClassName());

        RejectReasonActivity2 reasons = Robolectric.buildActivity(RejectReasonActivity2.class, asked).setup().get();
        Spinner spinner = reasons.findViewById(R.id.reasonSpinner);
        for (int i = 0; i < spinner.getCount(); i++)
            if ("R02".equals(((MasterModel) spinner.getItemAtPosition(i)).getCode())) spinner.setSelection(i);
        idle();
        reasons.findViewById(R.id.skip).performClick();
        // Ten rounds of 100 ms real sleep and 100 ms of looper time, about 1 s of each, pass the
        // delayed save while server answers arrive in real time.
        for (int i = 0; i < 10; i++) { // the save, 600 ms on; the server's answers come in meanwhile, as on a phone
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("E", column("JB0002", "U_Status"));

        // One-element array so the lambda can count its calls.
        int[] polls = {0};
        JsonObject job = waitFor(() -> {
            // Starts the app's job sync on the first poll and every 50th after, since the upload
            // waits for a sync.
            if (polls[0]++ % 50 == 0) ServiceManager.getInstances().startUpdateJob(); // the app's job sync, now and then
            return "E".equals(serverJob("JB0002").get("JobStatus").getAsString()) ? serverJob("JB0002") : null;
        });
        assertEquals("R02", job.get("RejectCode").getAsString());
    }

    @Test
    public void aGroupSignReceivesEveryJobOfTheGroup() throws Exception {
        // Two jobs signed at once, both opened with status "B".
        Intent intent = new Intent(context, SignatureGroupActivity.class)
                .putStringArrayListExtra("JobhIDs", new ArrayList<>(Arrays.asList("JB0001", "JB0006")))
                .putExtra("STATUS_JOB", "B");
        SignatureGroupActivity group = Robolectric.buildActivity(SignatureGroupActivity.class, intent).setup().get();
        draw(group);
        save(group);

        assertTrue(group.isFinishing());
        for (String jobNo : new String[]{"JB0001", "JB0006"}) {
            // Every job in the group moves to "R" locally and on the server, each with its own
            // signature file.
            assertEquals("R", column(jobNo, "U_Status"));
            JsonObject job = waitFor(() -> "R".equals(serverJob(jobNo).get("JobStatus").getAsString()) ? serverJob(jobNo) : null);
            assertTrue(server.state().getAsJsonObject("Files").has("pictures/" + jobNo + "/" + job.get("RSignimg").getAsString()));
        }
    }

    // ------------------------------------------------------------------ the screens

    /** The sign screen as the job lists open it. */
    private SingleSignActivity open(String jobNo, String status) {
        Intent intent = new Intent(context, SingleSignActivity.class).putExtra("JOBID", jobNo)
                .putExtra("STATUS_JOB", status).putExtra("intent_payment", "0");
        return Robolectric.buildActivity(SingleSignActivity.class, intent).setup().get();
    }

    private static void draw(Activity activity) {
        SignatureView pad = activity.findViewById(R.id.sign_view);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
    }

    /** Save, then "Yes" in the confirmation. */
    private static void save(Activity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        // Always accepts the latest alert dialog; in the refusal test the toast appears only after
        // this confirmation.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The camera button, and the camera writing its photo where it was asked to. */
    private static void takePicture(SingleSignActivity sign) throws Exception {
        sign.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera must be told where to write, through EXTRA_OUTPUT.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The screen keeps the photo's file name in the CAMERA_FORCE preferences; a 64×48 JPEG is
        // written at that name.
        String name = sign.getSharedPreferences("CAMERA_FORCE", Context.MODE_PRIVATE).getString("filename", null);
        try (FileOutputStream out = new FileOutputStream(new File(ConstanstURL.pathIMG, name))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(sign).receiveResult(camera, Activity.RESULT_OK, null);
    }

    // ------------------------------------------------------------------ helpers

    private String column(String jobNo, String name) {
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{jobNo}, null)) {
            // Returns null when the local job table has no row for jobNo.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(name)) : null;
        }
    }

    private JsonObject serverJob(String jobNo) {
        for (JsonElement job : server.state().getAsJsonArray("Jobs"))
            if (job.getAsJsonObject().get("JobNo").getAsString().equals(jobNo)) return job.getAsJsonObject();
        // Fails the test when the server state has no such job, rather than returning null.
        throw new AssertionError(jobNo + " is not on the server");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // The deadline is 20 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Runs due main-looper tasks before each check, so results posted from background
            // threads are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            // The deadline is checked after the supplier, so it is tried at least once and once
            // more after the last sleep.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
