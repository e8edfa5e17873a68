package com.calnetia.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.LocalDataUtil;

/**
 * Stores the master data and the item master that LoginManager handed to LocalDataUtil, each into
 * its table while that table is empty (the condition under which LoginManager starts this
 * service). LocalDataUtil writes in the background; the service then stops.
 */
public class LocalDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each table is checked on its own, so one filled table does not stop the other from being
        // stored.
        if (isEmpty(SkyFrogProvider.EXP_CONTENT_URI)) {
            LocalDataUtil.getInstance().setupMaster(getApplicationContext());
        }
        if (isEmpty(SkyFrogProvider.ITEM_MASTER_CONTENT_URI)) {
            LocalDataUtil.getInstance().saveMasterItem(getApplicationContext());
        }
        // stopSelf(startId) leaves the service running if a newer start arrived meanwhile.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean isEmpty(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        // A null cursor counts as empty, so the data is written.
        if (cursor == null) {
            return true;
        }
        boolean empty = cursor.getCount() == 0;
        cursor.close();
        return empty;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
