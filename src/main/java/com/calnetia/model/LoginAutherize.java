/*
 * Keeps the signed-in state as one string under the key LoginStatus in the app's default shared
 * preferences. Login stores the given value, isLogin checks it against Utils.getHHID, and LogOut
 * clears it and broadcasts an intent limited to this app's package. Every method uses the context
 * taken from Contextor when the object is built.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnetia.utils.Contextor;
import com.calnetia.utils.Utils;

public class LoginAutherize {

    private SharedPreferences sharedPreferences;
    private Context context;


    public LoginAutherize() {
        context = Contextor.getInstance().getContext();
    }

    /**
     * Does nothing unless isLogin is true, so a stored value that does not match the device ID is
     * neither cleared nor broadcast.
     */
    public void LogOut() {
        if(isLogin()){
            getSharedPreferences()
                    .edit()
                    .putString("LoginStatus","")
                    .apply();
            Intent intent = new Intent("com.calnetia.SKYFROG_GRAPH");
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public void Login(String IMEI) {

        getSharedPreferences()
                .edit()
                .putString("LoginStatus", IMEI)
                .apply();

        // A failure in the snapshot or history step is only printed; it does not undo the login
        // value already stored.
        try {
            new TrafficModel(context).takeSnapshot(null);
            VehicleHistorys vehicleHistorys = new VehicleHistorys();
            vehicleHistorys.setHistory(context, "STARTDAY");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isLogin() {
        try {
            String loginStatus = getSharedPreferences().getString("LoginStatus", "");
            // Signed in only when a non-empty stored value equals Utils.getHHID. Any exception
            // also gives false.
            if (!loginStatus.isEmpty()){
                if(loginStatus.equals(Utils.getHHID(context))){
                    return true;
                }else{
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public SharedPreferences getSharedPreferences() {
        // Fetches the default preferences again on every call, replacing any value given to
        // setSharedPreferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
