package com.calnetia.skyfrog;

import static com.calnetia.testsupport.StartDay.started;
import static com.calnetia.testsupport.StartDay.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LoginModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Fuel from the drawer (history, add, upload) and the mileage that the forced end of day asks for. */
@RunWith(RobolectricTestRunner.class)
public class FuelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private BackEndServer server;

    /**
     * The server is assigned inside the seeding helpers, so a test that fails before seeding
     * leaves it null.
     */
    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void addedFuelIsStoredListedInTheHistoryAndSent() throws Exception {
        ListFuelHistory history = fuelHistory();
        // A fresh seed has no fuel records, so the history starts with zero rows.
        assertEquals(0, history.getListView().getAdapter().getCount());

        AddFuelActivity add = filledFuelForm(history, "35.5", "1200", "12600");
        add.findViewById(R.id.saveButton).performClick();

        // After the save, the provider holds exactly one fuel row, with the litres kept as the
        // typed text "35.5".
        try (Cursor row = context.getContentResolver().query(SkyFrogProvider.FUEL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("35.5", row.getString(row.getColumnIndexOrThrow("U_Liter")));
        }
        // A history screen rebuilt from the intent that the add form started must list the new
        // record.
        ListFuelHistory after = Robolectric.buildActivity(ListFuelHistory.class, started(add, ListFuelHistory.class)).setup().get();
        ListView list = after.getListView();
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built through the adapter, and its litre field must show the typed
        // value.
        assertEquals("35.5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.count_litter)).getText().toString());

        // The upload runs after the click returns, so the test polls the server's FuelRecords
        // until the first record appears.
        JsonObject sent = waitFor(() -> {
            JsonArray records = server.state().getAsJsonArray("FuelRecords");
            return records.size() > 0 ? records.get(0).getAsJsonObject() : null;
        });
        assertEquals(35.5, sent.get("Liter").getAsDouble(), 0);
        // The third field's value 12600 is sent as Miles.
        assertEquals(12600, sent.get("Miles").getAsDouble(), 0);
        // The server must hold a file under the name that the record's ImageName gives, so the
        // record and its photo match.
        assertTrue(server.state().getAsJsonObject("Files").keySet().contains("fuel/35001/" + sent.get("ImageName").getAsString()));
    }

    @Test
    public void fuelWhosePostFailedStaysUnsentAndGoesOnTheNextPass() throws Exception {
        AddFuelActivity add = filledFuelForm(fuelHistory(), "20", "700", "12650");
        server.stop(); // the server is unreachable while the upload pass posts the record
        add.findViewById(R.id.saveButton).performClick();
        // Lets about 3 seconds of wall time pass while waitFor keeps idling the main looper,
        // giving the upload pass time to fail against the stopped server.
        long passOver = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > passOver ? true : null);
        try (Cursor row = context.getContentResolver().query(SkyFrogProvider.FUEL_CONTENT_URI, null, null, null, null)) {
            row.moveToFirst();
            // N marks the row as not yet accepted by the server.
            assertEquals("N", row.getString(row.getColumnIndexOrThrow("U_Commit")));
        }

        // The server restarts on the port that the app saved under POSTSOCKET, so the app's stored
        // address reaches it again.
        server.start(context.getSharedPreferences("UrlPreferencesPod", 0).getInt("POSTSOCKET", 0));
        // Starts a new fuel upload pass at once rather than waiting for one.
        ServiceManager.getInstances().startUpdateUpdateFuel();
        JsonObject sent = waitFor(() -> {
            JsonArray records = server.state().getAsJsonArray("FuelRecords");
            return records.size() > 0 ? records.get(0).getAsJsonObject() : null;
        });
        // The record sent is the one kept from the failed pass, with its 20 litres.
        assertEquals(20, sent.get("Liter").getAsDouble(), 0);
    }

    @Test
    public void mileageAskedForByTheForcedEndOfDayIsSent() throws Exception {
        // MileUpdate turns the mileage request on, and RequiredEndday on the device makes the
        // server ask for the end of the day.
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), seed -> {
            seed.getAsJsonObject("Config").getAsJsonObject("GeneralSetting").addProperty("MileUpdate", "true");
            seed.getAsJsonObject("Device").addProperty("RequiredEndday", true);
        }));
        NavigationMain main = StartDay.start();
        // the job update round polls the server, which requires the end of the day
        ServiceManager.getInstances().startUpdateJob();
        // The mileage screen must have been started from the main screen with BYPASS set.
        Intent asked = started(main, MileageActivity.class);
        assertTrue(asked.getBooleanExtra("BYPASS", false));
        MileageActivity mileage = Robolectric.buildActivity(MileageActivity.class, asked).setup().get();

        ((EditText) mileage.findViewById(R.id.edt_mile)).setText("12733.5");
        mileage.findViewById(R.id.btn_save).performClick();

        // The mileage is saved locally as the typed text before anything is sent.
        assertEquals("12733.5", new LoginModel(context).getU_Mileage());
        // Exact double comparison works here because the server parses the same decimal text
        // "12733.5".
        waitFor(() -> server.state().getAsJsonObject("Device").get("Mile").getAsDouble() == 12733.5 ? true : null);
        // After the save, the mileage screen goes on to the end of day, again with BYPASS, and
        // finishes itself.
        Intent endDay = started(mileage, EndDaysActivity.class);
        assertTrue(endDay.getBooleanExtra("BYPASS", false));
        assertTrue(mileage.isFinishing());
    }

    /** A company without CTI (the plain fuel form), the day started, and its fuel history open. */
    private ListFuelHistory fuelHistory() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(),
                seed -> seed.getAsJsonObject("Config").getAsJsonObject("GeneralSetting").addProperty("CreateBooking", "false")));
        NavigationMain main = StartDay.start();
        // Selecting drawer entry 16 must start the fuel history, whose intent started() then
        // returns for building the screen.
        main.setFragmentList(16, false);
        return Robolectric.buildActivity(ListFuelHistory.class, started(main, ListFuelHistory.class)).setup().get();
    }

    /** The add-fuel form opened from the history, with its photo taken and litres, price and mileage typed in. */
    private AddFuelActivity filledFuelForm(ListFuelHistory history, String liter, String price, String mile) throws Exception {
        // Menu item 1 of the history opens the add form.
        shadowOf(history).clickMenuItem(1);
        AddFuelActivity add = Robolectric.buildActivity(AddFuelActivity.class, started(history, AddFuelActivity.class)).setup().get();
        // Tapping the image asks for a camera activity. The test plays the camera and takes that
        // request from the started activities.
        add.findViewById(R.id.imageView1).performClick();
        Intent camera = shadowOf(add).getNextStartedActivity();
        // The form saved its photo path in the CAMERA_FUEL preferences before it started the
        // camera, and a 64×48 JPEG is written there so that a real file exists when the result
        // comes back.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(context.getSharedPreferences("CAMERA_FUEL", 0).getString("filepath", "")));
        // The result carries no data, so the form has to find the photo at its saved path.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) add.findViewById(R.id.editText1)).setText(liter);
        ((EditText) add.findViewById(R.id.editText2)).setText(price);
        ((EditText) add.findViewById(R.id.editText3)).setText(mile);
        return add;
    }
}
