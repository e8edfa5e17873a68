/*
 * Exercises the app's content provider under Robolectric, writing rows through the ContentResolver
 * and through the controllers and helpers that share its tables, then reading them back. Each test
 * inserts the rows it needs, so none depends on another. The job helper below reads one column of
 * a job header row, so several tests check the stored outcome of a controller call rather than its
 * return value.
 */
package com.calnetia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;

import com.calnetia.controller.AddDataController;
import com.calnetia.controller.JobController;
import com.calnetia.model.PointApprovalModel;
import com.calnetia.model.jobdata.JobModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyFrogProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Returns one column of the first job header row whose U_JOBID is jobNo, read with getString
     * so numbers also come back as text; the row must already exist, because the cursor is read
     * right after moveToFirst.
     */
    private String job(String jobNo, String column) {
        Cursor c = resolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_JOBID = ?", new String[]{jobNo}, null);
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    /** With the driver's own order, a new job comes after the highest sequence below 9999, as numbers. */
    @Test
    public void newJobTakesTheNextSequence() throws Exception {
        // Saving "U_SEQUENCE" as the "Job" sort choice is what sends addNewDataJob down the
        // driver's-own-order path under test.
        context.getSharedPreferences("sort", Context.MODE_PRIVATE).edit().putString("Job", "U_SEQUENCE").commit();
        // Three jobs with sequences 2, 10 and 12000: 12000 lies above 9999 and is passed over, and
        // 10 beats 2 only when compared as numbers (as text "2" sorts after "10"), so the next
        // sequence must be 10 + 1 = 11.
        for (int sequence : new int[]{2, 10, 12000}) {
            ContentValues ordered = new ContentValues();
            ordered.put("U_JOBID", "J" + sequence);
            ordered.put("U_SEQUENCE", sequence);
            resolver.insert(SkyFrogProvider.JOBH_CONTENT_URI, ordered);
        }
        JobModel job = new JobModel();
        job.setJobNo("J11");
        job.setJobStatus("B");
        new AddDataController().addNewDataJob(job, false);
        assertEquals("11", job("J11", "U_SEQUENCE"));
    }

    /** JobHDBHelper opens the provider's file at the same version and updates the job it keeps. */
    @Test
    public void jobHelperSharesTheProviderDatabase() {
        // The row starts with PAYMENT_STATUS "N", so a "Y" read back through the provider can only
        // come from the helper's update.
        ContentValues job = new ContentValues();
        job.put("U_JOBID", "J1");
        job.put("PAYMENT_STATUS", "N");
        resolver.insert(SkyFrogProvider.JOBH_CONTENT_URI, job);

        new JobHDBHelper(context).UpdatePaymentStatus("J1");

        assertEquals("Y", job("J1", "PAYMENT_STATUS"));
        // Opening the provider's own helper and querying jobh_table by name shows the row lives in
        // that database file, and a count of 1 shows the helper's update did not add a second J1
        // row.
        Cursor direct = new SkyFrogProvider.SkyFrogDatabaseHelper(context).getReadableDatabase()
                .rawQuery("select * from jobh_table where U_JOBID = ?", new String[]{"J1"});
        assertEquals(1, direct.getCount());
        direct.close();
    }

    /** A cursor on the job items hears of a change, so the item list's CursorLoader reloads. */
    @Test
    public void itemCursorIsToldOfChanges() {
        Cursor items = resolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, null, null, null);
        // A one-element array lets the anonymous observer set a flag that the test method can then
        // read.
        final boolean[] changed = {false};
        items.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });
        ContentValues item = new ContentValues();
        item.put("U_JOBID", "J1");
        item.put("U_Line", "1");
        resolver.insert(SkyFrogProvider.JOBD_CONTENT_URI, item);
        // Passes only if the insert on the items URI notifies the URI this cursor was queried on.
        assertTrue(changed[0]);
        items.close();
    }

    /** Saving the same point approval again updates its row instead of adding a second one. */
    @Test
    public void savedPointApprovalIsKeptOnce() throws Exception {
        PointApprovalModel approval = new PointApprovalModel();
        approval.setContactID(501);
        approval.setCustomerID("C001");
        approval.setPointID("P101");
        AddDataController controller = new AddDataController();
        // The same object is saved twice with the same contact, customer and point ids; one row
        // afterwards shows the second save matched the first.
        controller.addPointApprovals(approval);
        controller.addPointApprovals(approval);
        Cursor rows = resolver.query(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();
    }

    /** A delivered job without a backup delivery signature is still built for sending. */
    @Test
    public void deliveredJobWithoutBackupSignatureIsBuiltForSending() throws Exception {
        JobModel job = new JobModel();
        job.setJobNo("J2");
        job.setJobStatus("S");
        new AddDataController().addNewDataJob(job, false);
        ContentValues unsigned = new ContentValues();
        unsigned.putNull("U_BackUpDImg"); // as SignatureGroupManager stores it when rendering fails
        // Sets U_BackUpDImg to SQL NULL after the job was added, leaving the job with no backup
        // delivery signature.
        resolver.update(SkyFrogProvider.JOBH_CONTENT_URI, unsigned, "U_JOBID = ?", new String[]{"J2"});

        JobModel sent = new JobController(context).getJobModelSend("J2", false);
        assertEquals("J2", sent.getJobNo());
        // The missing signature must come out as an empty DSignimgData in the model built for
        // sending.
        assertEquals("", sent.getDSignimgData());
    }
}
