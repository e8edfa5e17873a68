/*
 * Gathers device and app helpers. Instance methods read the device identifier and app version
 * through a Context taken from Contextor when the object is created. Static methods show
 * non-cancelable alert dialogs, write a log entry through LOG, and test whether a string parses as
 * a number.
 */
package com.calnetia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Utility {

    /**
     * Read once per Utility instance at construction, so Contextor must already hold a Context
     * before a Utility is created.
     */
    private Context mContext = Contextor.getInstance().getContext();


    public String getUUID() {
        TelephonyManager m_telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId ;
        // From API 29 onward the secure ANDROID_ID is used, while earlier versions ask
        // TelephonyManager. A null from either path falls back to ANDROID_ID through getDeviceId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }else{
            deviceId = m_telephonyManager.getDeviceId();
        }
        if(deviceId==null){
            deviceId = getDeviceId();
        }
        return deviceId;
    }

    public String getVersion() {
        PackageInfo pInfo;

        // Returns versionName on success. A missing package prints a stack trace and any other
        // exception returns null directly, so callers must handle null.
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String version = pInfo.versionName;

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return null;
        }
        return null;
    }



    public String getDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void AlertDialog(String reason, String message, Context context,
                                   DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(reason);
        // Because it is not cancelable, back presses and outside touches do not dismiss it; only
        // the button closes it.
        builder.setCancelable(false);

        builder.setMessage(message);
        builder.setNegativeButton("Close",onClickListener);

        builder.show();
    }
    public static void AlertDialog(String reason, String message, Context context,
                                   DialogInterface.OnClickListener onClickListener,
                                   DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(reason);
        builder.setCancelable(false);

        builder.setMessage(message);
        // The positive and negative buttons get separate callbacks, so the caller can tell which
        // one was tapped.
        builder.setPositiveButton("OK",onClickListener);
        builder.setNegativeButton("CLOSE",onClickListener2);

        builder.show();
    }

    public static void AlertDialogWarning(String reason, String message, Context context,
                                   DialogInterface.OnClickListener onClickListener,
                                   DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(reason);
        builder.setCancelable(false);

        builder.setMessage(message);
        // Same layout as the two-button AlertDialog, with Thai-language labels in place of OK and
        // CLOSE.
        builder.setPositiveButton("ใช่",onClickListener);
        builder.setNegativeButton("ไม่",onClickListener2);

        builder.show();
    }


    public static void AddLogcat(String Message,String ClassName,Context mContext){

        // A new LOG object is built for each call, and WriteLog runs on it at once.
        LOG inst = new LOG(Message,ClassName,mContext);
        inst.WriteLog();
    }

    public static Boolean isNumberFormat(String s) {
        try{
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and surrounding spaces,
            // so these count as numbers too.
            Double.parseDouble(s);
        }catch (NumberFormatException e){
            return false;
        }
        return true;
    }



}
