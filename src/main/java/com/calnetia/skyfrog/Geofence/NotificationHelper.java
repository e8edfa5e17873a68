package com.calnetia.skyfrog.Geofence;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calnetia.R;

/**
 * Posts high-priority notifications on the app's channel; tapping one opens the given activity.
 */
public class NotificationHelper extends ContextWrapper {

    private static final String CHANNEL_ID = "com.calnetia.skyfrog.notification";
    private static final String CHANNEL_NAME = "SkyFrog";

    public NotificationHelper(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            getManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void sendHighPriorityNotification(String title, String body, Class<?> activityName) {
        getManager().notify((int) System.currentTimeMillis(), build(title, body, activityName).build());
    }

    /**
     * Like sendHighPriorityNotification, but the notification cannot be swiped away: it stays
     * until it is tapped.
     */
    public void sendHighOnClickNotification(String title, String body, Class<?> activityName) {
        getManager().notify((int) System.currentTimeMillis(), build(title, body, activityName).setOngoing(true).build());
    }

    private NotificationCompat.Builder build(String title, String body, Class<?> activityName) {
        Intent intent = new Intent(this, activityName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 267, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
    }
}
