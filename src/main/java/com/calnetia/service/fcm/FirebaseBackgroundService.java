/*
 * Handles broadcasts carrying push-message extras and turns selected keys into entries in the
 * "my_fcm" preferences. A noti_type of check_out sets is_check_out and opens NavigationMain in a
 * new task. A location extra holding JSON is parsed into a point's name, id, coordinates and
 * radius, which are stored with is_fcm set to true. Every other key is only logged.
 */
package com.calnetia.service.fcm;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnetia.controller.LoadDataController;
import com.calnetia.skyfrog.Geofence.NotificationHelper;
import com.calnetia.skyfrog.NavigationMain;

import java.util.List;

import org.json.JSONObject;

public class FirebaseBackgroundService extends BroadcastReceiver {

    private static final String TAG = "FirebaseService";
    LoadDataController apiController;

    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is the same "my_fcm" file the sound services read. One editor is reused for every
        // key in the loop below.
        final SharedPreferences prefs =context.getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        apiController = LoadDataController.getInstance();
        notificationHelper = new NotificationHelper(context);

        boolean is_play_noti = prefs.getBoolean("is_play_noti", false);
        Log.e("is_play_noti",""+is_play_noti);
        // A broadcast may carry no extras, and getExtras then returns null; this check keeps
        // keySet from being called on null.
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {

                Object value = intent.getExtras().get(key);
                Log.e("FirebaseDataReceiver", "Key: " + key + " Value: " + value);
                // Key and value are both compared ignoring case, so NOTI_TYPE=Check_Out also
                // matches the check_out branch.
                if (key.equalsIgnoreCase("noti_type") && value.toString().equalsIgnoreCase("assign_job") ) {
                    prefs.getBoolean("is_assign", false);

                }else if (key.equalsIgnoreCase("noti_type") && value.toString().equalsIgnoreCase("check_out") ) {
                    editor.putBoolean("is_check_out", true);
                    editor.commit();
                    Intent dialogIntent = new Intent(context, NavigationMain.class);
                    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                    // non-activity context such as a receiver.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);

                }else if (key.equalsIgnoreCase("location")) {
                    try {
                        // The value is expected to look like
                        // {"lat":13.7,"lng":100.5,"name":"A","radius":200,"id":"7"}. A missing key
                        // or non-JSON text throws before any put, so nothing from this extra is
                        // written.
                        JSONObject json = new JSONObject(value.toString());
                        final double lat =  json.getDouble("lat");
                        final double lng =  json.getDouble("lng");
                        final String name = json.getString("name");
                        final int radius =  json.getInt("radius");
                        final String poiid = json.getString("id");

                        editor.putString("name", name);
                        editor.putString("poiid", poiid);
                        // SharedPreferences has no double type, so coordinates are stored as
                        // strings and readers must parse them back.
                        editor.putString("lat",Double.toString(lat));
                        editor.putString("lng",Double.toString(lng));
                        editor.putInt("radius", radius);
                        editor.putBoolean("is_fcm", true);
                        editor.commit();

                        Log.e("FirebaseDataReceiver", name +" : "+lat +" : "+ lng+" : "+ radius);

                    } catch (Throwable t) {
                        Log.e("FirebaseDataReceiver", t.getLocalizedMessage());
                    }
                }
            }
        }
    }
    /**
     * Returns true when the newest task's top activity belongs to this package, or when no task is
     * reported at all. getRunningTasks(1) looks only at the most recent task, and on newer Android
     * versions it returns only the caller's own tasks.
     */
    public boolean isAppForground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        return tasks.isEmpty()
                || tasks.get(0).topActivity.getPackageName().equals(mContext.getPackageName());
    }
}
