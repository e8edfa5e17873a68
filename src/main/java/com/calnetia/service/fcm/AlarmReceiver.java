/*
 * Starts the check-in, receive and remove sound services each time this alarm broadcast arrives.
 * It then re-arms an exact wake-up alarm that fires the same receiver again about 30 seconds
 * later, so the services get a fresh start command every half minute.
 */
package com.calnetia.service.fcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent newIntent = new Intent(context,MakeMyCheckin.class);
        context.startService(newIntent);

        setAlarm(context);


        Intent newIntent1 = new Intent(context,MakeMyRecive.class);
        context.startService(newIntent1);
        setAlarm(context);



        Intent newIntent2 = new Intent(context,MakeMyRemove.class);
        context.startService(newIntent2);
        setAlarm(context);

    }

    public void setAlarm(Context context){
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        // The same context, request code 0 and intent on every call resolve to one PendingIntent,
        // so each setAlarm call replaces the pending alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
        // next run in 30 seconds, rounded down to the whole second
        long time = (System.currentTimeMillis() / 1000L + 30) * 1000L;
        // RTC_WAKEUP with setExactAndAllowWhileIdle wakes the device and fires even in idle mode,
        // using wall-clock time.
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pi);
    }

}
