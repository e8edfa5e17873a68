package com.calnetia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SmsManager;

import com.calnetia.R;
import com.calnetia.model.CTranModel;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shared helpers. The device identity comes from the companion app's tracking row (through
 * CTranModel), the same row DeviceUtils reads, so getHHID here and DeviceUtils.getHHID agree.
 */
public class Utils {

    /**
     * 26 letters and 10 digits, so each character of getRandomString is one of 36.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * One icon per drawer title, in the order of Navdraw_Language.getLanguageArrayList(). 0 hides
     * the icon (the section titles Jobs, Jobs Group and Other).
     */
    public static int[] iconNavigation = {
            R.drawable.ic_view_list,                    // 0 Dashboard
            R.drawable.ic_open_ful,                     // 1 New Job
            R.drawable.ic_warning,                      // 2 Pending
            R.drawable.ic_truck,                        // 3 Shipment
            0,                                          // 4 Jobs
            R.drawable.ic_view_list,                    // 5 All
            R.drawable.ic_open_ful,                     // 6 Open
            R.drawable.ic_recieved_ful,                 // 7 Receive
            R.drawable.ic_reject_ful,                   // 8 Reject
            R.drawable.ic_send_ful,                     // 9 Sent
            R.drawable.ic_starss,                       // 10 Important
            0,                                          // 11 Jobs Group
            R.drawable.ic_truck,                        // 12 LoadID
            R.drawable.ic_map_marker_radius_white,      // 13 Pickup
            R.drawable.ic_map_marker_radius_white,      // 14 Drop
            0,                                          // 15 Other
            R.drawable.fuel,                            // 16 Add Fuel
            R.drawable.gallery,                         // 17 Add Gallery
            R.drawable.ic_navigation_white,             // 18 Tracking
            R.drawable.ic_pencil,                       // 19 Setting
            R.drawable.ic_checkbox_marked_outline,      // 20 Set Status
            R.drawable.ic_warning,                      // 21 Report Problem
            R.drawable.ic_refresh_white,                // 22 Check Connection
            R.drawable.close_square,                    // 23 End day
            R.drawable.img_add_item,                    // 24 Create Job
            R.drawable.ic_send_ful,                     // 25 Send Job
            R.drawable.upload_to_the_cloud_208px        // 26 Download Contact
    };

    /**
     * The hand-held id: U_HHID of the tracking row. Empty when the companion app has none.
     */
    public static String getHHID(Context context) {
        return new CTranModel(context).getTrackingModel().getU_HHID();
    }

    /**
     * The company id: U_compID of the tracking row.
     */
    public static String getCompID(Context context) {
        return new CTranModel(context).getTrackingModel().getU_compID();
    }

    /**
     * "1234.5" gives "1,234.50". A text that is not a number is returned as it is.
     */
    public static String getFormatedNumber(String number) {
        try {
            // Always two decimals, grouped by thousands: "1234567.891" gives "1,234,567.89". The
            // separators follow the default locale, so some devices show "1.234.567,89".
            return new DecimalFormat("#,##0.00").format(Double.parseDouble(number));
        } catch (Exception e) {
            // A null number ends here too, since parseDouble throws on null, so null comes back as
            // null.
            return number;
        }
    }

    /**
     * The seed written in base 36, upper case: the same seed always gives the same code.
     */
    public static String generateAuthCode(long seed) {
        // Seed 35 gives "Z", and -36 gives "10", as does 36. Math.abs(Long.MIN_VALUE) stays
        // negative, so that single seed gives a code starting with "-".
        return Long.toString(Math.abs(seed), 36).toUpperCase();
    }

    /**
     * The seed written in digits only.
     */
    public static String generateAuthCodeNumber(long seed) {
        // Seed -42 gives "42", so a seed and its negative share a code.
        return String.valueOf(Math.abs(seed));
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn from SecureRandom; length 0 gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static void sendSMS(String phoneNumber, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits a text longer than one SMS into parts. They go out as one multipart
        // message, with no sent or delivery reports asked.
        ArrayList<String> parts = smsManager.divideMessage(message);
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
    }

    /**
     * The header of a new log file: device, Android version and app version.
     */
    public String getDetailDevice() throws PackageManager.NameNotFoundException {
        // The context comes from Contextor, not a parameter, so Contextor must already hold one.
        Context context = Contextor.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return "Device : " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android : " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "App version : " + info.versionName + "\n"
                + "HHID : " + getHHID(context) + "\n";
    }

    public boolean IsLocalLanguage(Context context) {
        // Private preference file; an unset language reads as English, so it counts as not local.
        return context.getSharedPreferences("SKYFROG", 0).getString("LANGUAGE", "English").equalsIgnoreCase("Local");
    }
}
