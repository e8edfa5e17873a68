/*
 * Runs as a repeating task that, when connected and logged in, fetches point data through
 * CalnetiaWS on a background thread and then schedules itself again through ServiceManager.
 */
package com.calnetia.model;

import android.content.Context;
import android.util.Log;

import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.CalnetiaWS;

public class UpdateSkyfrogConfig implements Runnable {
    private Thread thread = new Thread();
    private Context mContext;

    public UpdateSkyfrogConfig(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        if (Connectivity.isConnected()) {
            LoginAutherize login = new LoginAutherize();
            if (login.isLogin()) {
               getPoint();
            }
            // Rescheduled after 60 while connected, whether or not a login exists, and after 30
            // when offline.
            ServiceManager.getInstances().startUpdateConfigDelayed(60L);
        } else {
            ServiceManager.getInstances().startUpdateConfigDelayed(30L);
        }
    }

    private void getPoint(){
        // The fetch runs on its own thread so run can reschedule at once; exceptions there are
        // dropped.
        Thread config = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CalnetiaWS calnetiaWS = new CalnetiaWS();
                    calnetiaWS.getPointWithDevice(mContext);
                    Log.e("SynServer_calnetia", "wwwww");
                }catch (Exception e){
                    e.toString();
                }
            }
        });
        config.start();
    }


}
