package com.calnetia.manager.http;

import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.calnetia.controller.LoadDataController;
import com.calnetia.server.BackEndServer;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.SkyfrogService;
import com.calnetia.service.fcm.MakeMyCheckin;
import com.calnetia.service.fcm.MakeMyRecive;
import com.calnetia.service.fcm.sqlites.SoundDBHelper;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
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

import java.util.ArrayList;

/**
 * The raw OkHttp poll's reply envelope rules (the poll itself: SettingsTest's periodic job sync),
 * and the office's notices that the poll brings to the main screen's alarm services.
 * The Retrofit downloads are run by LoginActivityTest's "Start day".
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;

    /** The controller is a singleton that holds the application: each test is a new start of the app. */
    @Before
    public void newController() {
        // getInstance() builds a new controller only when this is null, so state from the previous
        // test's application cannot carry over.
        LoadDataController.instance = null;
    }

    @After
    public void stopServer() {
        // The envelope test never starts a day, so no server exists to stop.
        if (server != null) server.stop();
    }

    @Test
    public void checkInAskedAtAPointNotifiesTheDriverAndTheAlarmStartsTheCheckInSound() throws Exception {
        startDay();
        // The notice must name a point the phone downloaded. Its PointID is what the check-in
        // stores as "poiid", so the assertion below expects it.
        JsonObject point = server.state().getAsJsonArray("Points").get(1).getAsJsonObject();
        JsonObject at = new JsonObject();
        // Each pair is {key in the notice's location, key in the server's point}.
        for (String[] key : new String[][]{{"lat", "Lat"}, {"lng", "Lng"}, {"name", "PointName"}, {"radius", "Radius"}, {"id", "PointID"}})
            at.add(key[0], point.get(key[1]));
        JsonObject notice = notice("check_in", "Please check in at Siam Retail Central");
        notice.getAsJsonObject("data").add("location", at);
        // The check-in id sits at the top level of the notice, beside "notification" and "data",
        // not inside "data".
        notice.addProperty("check_in_id", 7);

        pollWith(notice);
        // waitFor keeps polling while the lambda returns null, so "false" is written as null.
        waitFor(() -> notified("Please check in at Siam Retail Central") ? true : null);
        assertEquals("P101", context.getSharedPreferences("my_fcm", Context.MODE_PRIVATE).getString("poiid", null));

        // the main screen's alarm: MakeMyCheckin makes the check-in sound due
        fireAlarm(MakeMyCheckin.class);
        assertEquals("0", new SoundDBHelper(context).getSound("1").getStatus());
    }

    @Test
    public void assignedJobNoticeReachesTheDriverThroughTheAlarmsReceiveService() throws Exception {
        startDay();
        JsonObject notice = notice("assign_job", "JB0001 is yours");
        notice.addProperty("assign_job_id", 12);

        pollWith(notice);
        waitFor(() -> context.getSharedPreferences("my_fcm", Context.MODE_PRIVATE).getInt("assign_job_id", 0) == 12 ? true : null);
        // The poll only stores the assignment. The notification must come from MakeMyRecive, so it
        // must not exist before the alarm fires.
        assertFalse(notified("คุณได้รับการมอบหมาย Shipment เรียบร้อยแล้ว"));

        fireAlarm(MakeMyRecive.class);
        assertTrue(notified("คุณได้รับการมอบหมาย Shipment เรียบร้อยแล้ว"));
    }

    @Test
    public void pollReplyMissingAnEnvelopeKeyOrAListCountsAsFailed() {
        // ResultCheckLastUpdate takes the reply text directly, so no server or started day is
        // needed.
        LoadDataController controller = LoadDataController.getInstance();
        // no refcode: the envelope does not parse
        assertFalse(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"datas\":{\"Update\":[],\"Delete\":[]}}", new ArrayList<>()).isSuccess());
        // no Update list: the whole poll fails
        assertFalse(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"refcode\":\"\",\"datas\":{\"Delete\":[]}}", new ArrayList<>()).isSuccess());
        // An empty refcode and empty lists still pass: only the presence of the keys is checked.
        assertTrue(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"refcode\":\"\",\"datas\":{\"Update\":[],\"Delete\":[]}}", new ArrayList<>()).isSuccess());
    }

    private void startDay() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        StartDay.start();
    }

    /** A notice of the office in the form its back-end sends it. */
    private static JsonObject notice(String type, String body) {
        JsonObject notice = new JsonObject();
        notice.add("notification", new JsonObject());
        notice.getAsJsonObject("notification").addProperty("title", "Office");
        notice.getAsJsonObject("notification").addProperty("body", body);
        notice.add("data", new JsonObject());
        notice.getAsJsonObject("data").addProperty("noti_type", type);
        return notice;
    }

    /** The office queues the notice for the device; then the periodic refresh that "Start day" started polls. */
    private void pollWith(JsonObject notice) throws Exception {
        // The notice waits in the server's pending list for this device until the next poll picks
        // it up.
        StandIns.office(server, db -> db.getAsJsonObject("Device").getAsJsonObject("Pending").getAsJsonArray("Notify").add(notice));
        // Services are taken in this order from the queue of started services. The SkyfrogService
        // start is consumed first so the refresh service's start is found after it.
        runStarted(SkyfrogService.class);
        runStarted(GetJobRefreshCompressUpdateService.class);
    }

    /** The alarm the main screen armed goes off; the service of its three that the test follows runs. */
    private void fireAlarm(Class<? extends Service> service) throws Exception {
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // Only the next scheduled alarm fires, so each call advances through the alarms in their
        // scheduled order.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        runStarted(service);
    }

    /** Runs the next start of the service that the app asked for, as the phone would. */
    private void runStarted(Class<? extends Service> service) throws Exception {
        Intent start = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Starts of other services are drained and dropped here, so a later runStarted cannot
            // find them.
            while (next != null && !next.getComponent().getClassName().equals(service.getName()))
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return next;
        });
        // The flags are 0 and the startId is 1, as for a first plain start.
        Robolectric.buildService(service, start).create().startCommand(0, 1);
    }

    private boolean notified(String body) {
        for (Notification n : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications())
            if (body.equals(n.extras.getString(Notification.EXTRA_TEXT))) return true;
        return false;
    }
}
