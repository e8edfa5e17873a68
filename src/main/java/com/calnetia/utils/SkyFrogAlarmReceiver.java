/*
 * Starts GetJobRefreshCompressUpdateService with an explicit intent whenever a broadcast arrives,
 * whatever action that broadcast carries.
 */
package com.calnetia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnetia.service.GetJobRefreshCompressUpdateService;

public class SkyFrogAlarmReceiver extends BroadcastReceiver {

    public SkyFrogAlarmReceiver() {
    }

    public final static String ACTION_REFRESH_SKYFROG_ALARM = "com.calnetia.skyfrog.ACTION_REFRESH_SKYFROG_ALARM";
    @Override
    public void onReceive(final Context context, Intent intent) {

        // The intent names the service class directly and carries no extras from the broadcast.
        Intent mintent = new Intent(context, GetJobRefreshCompressUpdateService.class) ;

        context.startService(mintent);

    }


}
