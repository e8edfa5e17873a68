/*
 * Runnable whose constructor ignores its Context. When run, it fetches the LoadDataController
 * singleton and opens the "my_fcm" preferences and an editor.
 */
package com.calnetia.service.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.calnetia.controller.LoadDataController;
import com.calnetia.utils.Contextor;

import java.util.Timer;

public class MyRunnableCheckin implements Runnable {
    LoadDataController apiController;
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    private Thread thread = new Thread();
    int count = 0;
    boolean isRun = false;
    CountDownTimer countDownTimer;
    /**
     * Creating a java.util.Timer starts its background thread at once, so every instance of this
     * class starts one when it is constructed.
     */
    Timer t =new Timer();
    public MyRunnableCheckin(Context mContext){

    }

    @Override
    public void run() {

        apiController = LoadDataController.getInstance();
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();

    }
}
