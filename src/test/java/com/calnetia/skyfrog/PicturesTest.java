/*
 * Runs two Robolectric tests that drive the picture flows end to end against a BackEndServer
 * seeded in a temporary folder. One goes from ActivityTakePicture through
 * MultiImageSelectorActivity; the other goes from the gallery screen through AddGalleryActivity.
 * Each step builds the next activity from the intent the previous one started, fetched with
 * started(). Each camera round writes a JPEG where the camera intent's EXTRA_OUTPUT points, then
 * hands the result back with receiveResult. Saving and uploading finish asynchronously, so checks
 * on server state and on the content provider go through waitFor lambdas that return null until
 * the expected state appears.
 */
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
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.database.JobHTable;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.server.BackEndServer;
import com.calnetia.skyfrog.camera.MultiImageSelectorActivity;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;
import com.calnetia.utils.ConstanstURL;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Pictures: a job's pictures (up to five) taken with the camera through the picker, and a picture
 * added to the gallery; both are kept on the phone and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /**
     * JUnit gives each test a fresh root for its seed data and deletes it afterwards, so the two
     * tests never share files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned inside each test, so it stays null if StandIns.start throws before returning.
     */
    private BackEndServer server;

    @After
    public void stopServer() {
        // The null guard keeps a failed start from turning into a second exception in the @After
        // hook.
        if (server != null) server.stop();
    }

    @Test
    public void picturesTakenForAJobAreKeptAndSent() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        StartDay.start();
        // as the job screen's "take picture" opens it
        Intent open = new Intent(context, ActivityTakePicture.class).putExtra("jobid", "JB0001");
        ActivityTakePicture take = Robolectric.buildActivity(ActivityTakePicture.class, open).setup().get();
        take.findViewById(R.id.imageView1).performClick();
        // The intent the click started is kept so the later receiveResult on take matches this
        // request.
        Intent pick = started(take, MultiImageSelectorActivity.class);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // Two camera rounds produce two pictures, which is why the checks below expect exactly two
        // Photos entries and two kept files.
        for (int i = 0; i < 2; i++) {
            picker.findViewById(R.id.btn_camera).performClick();
            Intent camera = shadowOf(picker).getNextStartedActivity();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // the camera app writes its picture where it is told (the provider's app-files root)
            Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output URI is a provider path under "/external_files/". Stripping that prefix
            // maps it to the app files dir, so "/external_files/a.jpg" becomes "<external files
            // dir>/a.jpg", where the picker looks for the picture.
            ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg",
                    new File(context.getExternalFilesDir(null), output.getPath().replaceFirst("^/external_files/", "")));
            // Replying with the same camera intent and RESULT_OK tells the picker that the file
            // now exists.
            shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        }
        picker.findViewById(R.id.btn_done).performClick();
        assertTrue(picker.isFinishing());
        // The picker's own result code and data are forwarded to take, as the framework would do
        // when the picker finishes.
        shadowOf(take).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Polls until the server holds exactly two photo records; a third or a missing one keeps
        // it waiting.
        JsonArray photos = waitFor(() -> {
            JsonArray all = server.state().getAsJsonArray("Photos");
            return all.size() == 2 ? all : null;
        });
        for (JsonElement photo : photos) {
            String name = photo.getAsJsonObject().get("name").getAsString();
            assertEquals("JB0001", photo.getAsJsonObject().get("jobno").getAsString());
            assertTrue(name, name.startsWith("5PIC-JB0001-"));
            // Besides the record, the image bytes must have been uploaded under the job's pictures
            // folder with the same name.
            assertTrue(server.state().getAsJsonObject("Files").has("pictures/JB0001/" + name));
        }
        // Pictures are also kept locally in ConstanstURL.pathIMG, filtered here by the job's name
        // prefix.
        String[] kept = new File(ConstanstURL.pathIMG).list((dir, name) -> name.startsWith("5PIC-JB0001-"));
        assertEquals(2, kept.length);
        // The job header's TakeFivePicture flag is updated asynchronously, so the query is
        // repeated until it reads "Y".
        assertEquals("Y", waitFor(() -> {
            try (Cursor c = context.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{"JB0001"}, null)) {
                c.moveToFirst();
                return "Y".equals(c.getString(c.getColumnIndexOrThrow(JobHTable.TakeFivePicture))) ? "Y" : null;
            }
        }));
    }

    @Test
    public void pictureAddedToTheGalleryIsKeptAndSent() throws Exception {
        server = StandIns.start(StartDay.seed(folder.getRoot().toPath(), null));
        NavigationMain main = StartDay.start();
        // The drawer call is expected to start MainGalleryActivity, whose intent started() then
        // fetches.
        main.setFragmentList(17, false);
        MainGalleryActivity gallery = Robolectric.buildActivity(MainGalleryActivity.class, started(main, MainGalleryActivity.class)).setup().get();
        // Menu item 1 on the gallery starts AddGalleryActivity.
        shadowOf(gallery).clickMenuItem(1);
        Intent add = started(gallery, AddGalleryActivity.class);
        AddGalleryActivity adding = Robolectric.buildActivity(AddGalleryActivity.class, add).setup().get();

        adding.findViewById(R.id.IMG_AddGal).performClick();
        // Choosing the first entry of the picture-source dialog starts the camera intent read
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(adding).getNextStartedActivity();
        // Unlike the picker, this EXTRA_OUTPUT URI is a plain file path and is used as it stands.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(adding).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) adding.findViewById(R.id.edt_comment)).setText("Loading bay");
        adding.findViewById(R.id.BTN_SAVE).performClick();
        assertTrue(adding.isFinishing());
        // Only the result code goes back to the gallery, which is enough for it to refresh its
        // list.
        shadowOf(gallery).receiveResult(add, shadowOf(adding).getResultCode(), null);

        JsonArray sent = waitFor(() -> {
            JsonArray all = server.state().getAsJsonArray("Gallery");
            return all.size() == 1 ? all : null;
        });
        assertEquals("Loading bay", sent.get(0).getAsJsonObject().get("ImageDetail").getAsString());
        // The upload lands under pictures/35001/ with the file name AddGalleryActivity generated.
        assertTrue(server.state().getAsJsonObject("Files").has("pictures/35001/" + adding.getImagename()));
        RecyclerView shown = gallery.findViewById(R.id.rv_gallery);
        assertEquals(1, shown.getAdapter().getItemCount());
        // the kept picture now carries the server's id
        waitFor(() -> {
            // Passes once the first stored gallery row has photoID "1", the id the server assigned
            // after the upload.
            try (Cursor c = context.getContentResolver().query(SkyFrogProvider.GALLERY_CONTENT_URI, null, null, null, null)) {
                return c.moveToFirst() && "1".equals(c.getString(c.getColumnIndexOrThrow("photoID"))) ? true : null;
            }
        });
    }
}
