/*
 * Handles system broadcasts while holding a lock on the receiving Context. If the user is logged
 * in, it asks the application for its service. It records boot or shutdown through OnBootModel,
 * and it reacts to clock, date or time-zone changes by logging and starting a background thread.
 * Errors from the boot step are caught and logged, so the time checks below still run.
 */
package com.calnetia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calnetia.controller.MainApplication;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.OnBootModel;

public class SkyfrogReceiver extends BroadcastReceiver {
    public SkyfrogReceiver() {
    }

    public final static String ACTION_REFRESH_SKYFROG_ALARM = "com.calnetia.skyfrog.ACTION_REFRESH_SKYFROG_ALARM";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Calls that share the same Context object run one at a time.
        synchronized (context) {
            if(new LoginAutherize().isLogin()){ //Check Authentication
                ((MainApplication)(context.getApplicationContext())).getSkyfrogService();
            }
            try {
                // Boot passes true and shutdown passes false to OnBootModel; any other action
                // skips this step.
                if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                    OnBootModel model = new OnBootModel(context, true);
                    model.setBootValue();
                } else if (intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
                    OnBootModel model = new OnBootModel(context, false);
                    model.setBootValue();
                }

            } catch (Exception e) {
                e.toString();
                Log.d("checkallstatuss", e.toString());
            }

            // These checks ignore case, unlike the equals checks above; a match on any one of the
            // three enters the branch below.
            boolean ACTION_TIME_CHANGED = intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) ;
            boolean ACTION_DATE_CHANGED =  intent.getAction().equalsIgnoreCase(Intent.ACTION_DATE_CHANGED) ;
            boolean ACTION_TIMEZONE_CHANGED =  intent.getAction().equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED) ;

            if(ACTION_TIME_CHANGED || ACTION_DATE_CHANGED || ACTION_TIMEZONE_CHANGED) {
                Log.d("DateTime","Time change ");
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainApplication f;

                        try {
                            f = ((MainApplication) context.getApplicationContext());
                        } catch (Exception ee) {
                            ee.toString();

                        }
                    }
                });
                thread.start();
            }
        }
    }
}
