/*
 * Checks that the device id and company id come from the tracking app's provider row, and that a
 * LoginAutherize session counts as logged in only while the id it stored still equals that row's
 * U_HHID. The setup registers the provider and the device's row before each test, and the test
 * then edits the row through the content resolver and watches isLogin follow it.
 */
package com.calnetia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.calnetia.database.TrackingProvider;
import com.calnetia.model.LoginAutherize;
import com.calnetia.trakingonservice.TracksProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device identity from the tracking app's row. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private Context context;

    @Before
    public void trackingAppKnowsTheDevice() {
        context = RuntimeEnvironment.getApplication();
        // The provider is created under its authority first, so that the content resolver can
        // reach it when registerDevice writes the device row and when setTrackingRow and the app
        // read or update it later.
        Robolectric.buildContentProvider(TracksProvider.class).create(TracksProvider.AUTHORITY);
        TracksProvider.registerDevice(context, "358240051111110", "C170079", 13.75, 100.5);
    }

    /**
     * Passes a null selection to update, which asks the provider to change every row of the
     * tracking table; with the single registered device, that is its row.
     */
    private void setTrackingRow(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        context.getContentResolver().update(TrackingProvider.TRACKING_CONTENT_URI, values, null, null);
    }

    @Test
    public void sessionHoldsOnlyWhileTheStoredStatusIsTheTrackingAppsHHID() {
        LoginAutherize autherize = new LoginAutherize();
        // A new LoginAutherize with nothing stored yet is not logged in.
        assertFalse(autherize.isLogin());

        // as LoginManager.Authorization stores it after "Start day"
        autherize.Login(DeviceUtils.getInstance().getHHID());
        assertEquals("358240051111110", Utils.getHHID(context));
        assertEquals("C170079", DeviceUtils.getInstance().getCompanyID());
        assertTrue(autherize.isLogin());

        setTrackingRow("U_HHID", "358240052222220");
        // Nothing was logged out here, so the false shows that isLogin checks the stored id
        // against the tracking row's current U_HHID each time it is called.
        assertFalse("another device id in the tracking row ends the session", autherize.isLogin());

        // Putting the original id back first makes the last false come from LogOut, not from a
        // mismatched id.
        setTrackingRow("U_HHID", "358240051111110");
        autherize.LogOut();
        assertFalse(autherize.isLogin());
    }
}
