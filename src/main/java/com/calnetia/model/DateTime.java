/*
 * Keeps a process-wide clock in a Calendar that starts at the device time and then advances one
 * second per tick. It also formats that clock into the date strings the app needs. getInstance
 * returns one shared object. init must be called with the service before the timer runs, because
 * each tick posts the next one to the service's timerHandler and broadcasts through the service.
 * runTimer is only called from TimerRunnable.run, so the first tick must be posted elsewhere
 * through the public timerRunnable. Ticking stops once LoginAutherize reports no login.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.calnetia.service.SkyfrogService;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {

    public Calendar calendar;
    public TimerRunnable timerRunnable;
    final String PREF_TIME = "TimeSave";
    final String KEY_TIMESERVER = "putTimeServer";
    final String KEY_UPTIMEAFTER = "putUpTimeAfter";
    SharedPreferences spTime;
    private SkyfrogService mSkyfrogService;
    /**
     * increatetime counts ticks between time broadcasts.
     */
    private int increatetime;

    public DateTime() {
        timerRunnable = new TimerRunnable();
        calendar = Calendar.getInstance();
        increatetime = 0;
    }


    public void init(SkyfrogService skyfrogService) {
        mSkyfrogService = skyfrogService;
        spTime = Contextor.getInstance().getContext().getSharedPreferences(PREF_TIME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is created lazily on the first call, and later calls return that same object.
     */
    public static DateTime getInstance() {
        if (instance == null) {
            instance = new DateTime();
        }
        return instance;
    }

    private static DateTime instance;

    /**
     * If formatting the shared calendar throws, the device's current time is used instead.
     */
    public String getDate() {
        String result;
        try {
            result = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar.getTime());
        } catch (Exception e) {
            result = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
            String error = e.toString();

        }
        return result;
    }

    /**
     * The pattern gives a two-digit year, month, day and then minutes ("mm"), not the hour.
     */
    public String getShotDate() {
        return DateFormat.format("yyMMddmm", getCalendar().getTime()).toString();
    }


    /**
     * Same eight characters as getShotDate, followed by Utils.getRandomString(5).
     */
    public String getShotDateCam() {
        return DateFormat.format("yyMMddmm", getCalendar().getTime()).toString() + Utils.getRandomString(5);
    }


    public String getShotDateNew() {
        return DateFormat.format("HHmmss", getCalendar().getTime()).toString();
    }

    /**
     * Returns only the minutes part of the gap, taken modulo 60, not the total minutes. For
     * example, d2 minus d1 = 7,530,000 ms (2 h 5 min 30 s) gives 125 % 60 = 5. If d2 is earlier
     * than d1, the result is negative. The full breakdown is printed to standard output. A null
     * date throws inside the try, and the method returns 0.
     */
    public long MinDifferentDateTime(Date d1, Date d2) {
        long diff = 0;
        try {
            diff = d2.getTime() - d1.getTime();

            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMinutes + " minutes, ");
            System.out.print(diffSeconds + " seconds.");
            diff = diffMinutes;


        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return diff;

    }


    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * A new tick is scheduled one second later only while the user is logged in. Otherwise the
     * chain of ticks ends.
     */
    private void runTimer() {
        if (new LoginAutherize().isLogin()) {
            mSkyfrogService.timerHandler.postDelayed(timerRunnable, 1000);
        }
    }

    public final class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // The shared calendar moves forward one second per tick, so the clock lags if the
            // handler runs late.
            calendar.add(Calendar.SECOND, 1);
            try {
                // broadcast the synced time every 10 ticks
                if (increatetime == 10) {
                    increatetime = 0;
                    Intent intent2 = new Intent("com.calnetia.SETTIME");
                    intent2.putExtra("time", gettimesync());
                    mSkyfrogService.sendBroadcast(intent2);
                }
                increatetime++;
            } catch (Exception e) {
                String error = e.toString();
            }
            runTimer();
        }
    }

    /**
     * Formats the device's current time, not the shared calendar, in the fixed GMT+07:00 zone. On
     * an exception it falls back to the device's default zone.
     */
    public String gettimesync() {
        String utcTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
            Date currentLocalTime = new Date();

            utcTime = sdf.format(currentLocalTime);
        } catch (Exception e) {
            utcTime = String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        }
        return utcTime;
    }

    /**
     * The pattern has a trailing space, so the result ends with a space, for example "2020/01/31
     * ".
     */
    public String getCurrentDate() {
        return (String) DateFormat.format("yyyy/MM/dd ", DateTime.getInstance().getCalendar().getTime());
    }

    /**
     * The fallback string uses a separated pattern, so callers can receive either this compact
     * form or a "yyyy-MM-dd HH:mm:ss" string.
     */
    public String getTimeStamp() {
        String result;
        try {
            result = (String) DateFormat.format("yyyyMMddkkmmss", DateTime.getInstance().getCalendar().getTime());
        } catch (Exception e) {
            result = String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
        }
        return result;
    }

    // date picker
    public String getDialogDate() {
        String result;
        try {
            result = (String) DateFormat.format("MM/dd/yy", DateTime.getInstance().getCalendar().getTime());
        } catch (Exception e) {
            result = (String) DateFormat.format("MM/dd/yy", new Date());
            String error = e.toString();
        }
        return result;
    }


}
