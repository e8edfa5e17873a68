package com.calnetia.manager.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.controller.LoadDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The raw OkHttp poll (ConnectionUtils) against the stand-in back-end, and the reply envelope rules.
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
        LoadDataController.instance = null;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void pollBringsTheJobsTheOfficeChangedAndDropsTheOnesItTookAway() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), seed -> {
            JsonObject pending = seed.getAsJsonObject("Device").getAsJsonObject("Pending");
            pending.getAsJsonArray("Update").add("JB0006");
            pending.getAsJsonArray("Delete").add("JB0001");
        }));
        ContentValues kept = new ContentValues();
        kept.put("U_JOBID", "JB0001");
        context.getContentResolver().insert(SkyFrogProvider.JOBH_CONTENT_URI, kept);

        LoadDataController.getInstance().ConnectCheckLastUpdateApi(context, new ArrayList<>());
        // the office hears back through Recognize (after the 3 s job bell)
        StartDay.waitFor(() -> pending("Update").size() + pending("Delete").size() == 0 ? true : null);

        assertEquals("B", status("JB0006"));
        assertNull(status("JB0001"));
    }

    @Test
    public void pollReplyMissingAnEnvelopeKeyOrAListCountsAsFailed() {
        LoadDataController controller = LoadDataController.getInstance();
        // no refcode: the envelope does not parse
        assertFalse(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"datas\":{\"Update\":[],\"Delete\":[]}}", new ArrayList<>()).isSuccess());
        // no Update list: the whole poll fails
        assertFalse(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"refcode\":\"\",\"datas\":{\"Delete\":[]}}", new ArrayList<>()).isSuccess());
        assertTrue(controller.ResultCheckLastUpdate(context,
                "{\"success\":true,\"message\":\"\",\"refcode\":\"\",\"datas\":{\"Update\":[],\"Delete\":[]}}", new ArrayList<>()).isSuccess());
    }

    private JsonArray pending(String list) {
        return server.state().getAsJsonObject("Device").getAsJsonObject("Pending").getAsJsonArray(list);
    }

    /** The job's status on the phone, null when the phone does not hold it. */
    private String status(String jobNo) {
        try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                "U_JOBID = ?", new String[]{jobNo}, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("U_Status")) : null;
        }
    }
}
