package com.calnetia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.jobdata.ReceivePointModel;
import com.calnetia.server.BackEndServer;
import com.calnetia.testsupport.StandIns;
import com.calnetia.testsupport.StartDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The "arrived nearby" mail of a received job: sent once the driver is within the notify distance. */
@RunWith(RobolectricTestRunner.class)
public class MailServiceTest {

    /**
     * One degree of latitude is about 111 km, so the offsets added to DEST_LAT give 0.0018 × 111
     * km ≈ 200 m and 0.0009 × 111 km ≈ 100 m; the longitude never changes.
     */
    private static final double DEST_LAT = 13.7563, DEST_LNG = 100.5018;

    private BackEndServer server;
    private Context context;

    @Before
    public void jobWhoseCustomerWantsArrivalMail() throws Exception {
        server = StandIns.start();
        context = RuntimeEnvironment.getApplication();
        // The job row and the contact row share the BP code BP01, which ties the job to the
        // contact whose address the mail must reach.
        ContentValues job = new ContentValues();
        job.put("U_JOBID", "JOB-MAIL-1");
        job.put("U_BPCODE", "BP01");
        job.put("U_BPNAME", "Corner Shop");
        context.getContentResolver().insert(SkyFrogProvider.JOBH_CONTENT_URI, job);
        ContentValues contact = new ContentValues();
        contact.put("U_BPCode", "BP01");
        contact.put("U_email", "shop@example.com");
        contact.put("NotifyArrival", "true");
        context.getContentResolver().insert(SkyFrogProvider.CONTACT_CONTENT_URI, contact);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Moves the driver only in latitude. GPS is enabled before the fix is stored, and the fix
     * carries the current time.
     */
    private void driverAt(double lat) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(DEST_LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void mailGoesToTheContactsOnceWithinNotifyDistance() throws Exception {
        ReceivePointModel destination = new ReceivePointModel();
        destination.setLat(DEST_LAT);
        destination.setLng(DEST_LNG);
        destination.setName("Corner Shop");
        destination.setAddress("1 Main Road");
        Intent watch = new Intent(context, MailService.class)
                .putExtra("location", destination).putExtra("jobno", "JOB-MAIL-1");

        driverAt(DEST_LAT + 0.0018); // about 200 m away; the notify distance is 150 m
        Robolectric.buildService(MailService.class, watch).create().startCommand(0, 1);
        // Runs the work that the start posted to the main looper, so the first distance check has
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // At about 200 m the service is outside the 150 m distance, so it keeps running and sends
        // nothing.
        assertTrue(MailService.isServiceRunning);
        assertTrue(server.received("email/nearby").isEmpty());

        driverAt(DEST_LAT + 0.0009); // about 100 m away
        // Advancing the main looper's clock by 30 seconds lets any delayed check that the service
        // posted in that span run with the new 100 m fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The post can reach the server off the main thread, so this polls until the first
        // received body is there.
        String mail = StartDay.waitFor(() -> server.received("email/nearby").isEmpty() ? null : server.received("email/nearby").get(0));
        assertTrue(mail, mail.contains("shop@example.com") && mail.contains("JOB-MAIL-1"));

        // the accepted mail stops the watch
        Intent stopped = StartDay.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertEquals(MailService.class.getName(), stopped.getComponent().getClassName());
        // Exactly one body, so no second mail went out before the service stopped.
        assertEquals(1, server.received("email/nearby").size());
    }
}
