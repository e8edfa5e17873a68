/*
 * Keeps one process-wide controller that exchanges delivery-job data with the server and mirrors
 * each reply into content-provider tables, a private preferences file and a sound-setting
 * database. The main path runs ConnectCheckLastUpdateApi on a background thread and hands the
 * reply to ResultCheckLastUpdate. That method may open the end-of-day screens, posts GPS and
 * device-status events and acts on a notification payload. It then re-downloads changed jobs
 * through ConnectDataByJobNoAPI, deletes removed ones through DeleteJob and reports both through
 * RecognizeInterval. Uploads go ConnectUpdateJobApi, ResultUpdateJob, FlagCommit, which set the
 * commit flags that CheckJobUpdating and the callers' filter lists later read. Every synchronous
 * request first sets the method and base URL on the shared connection helper, so those setters
 * must come right before the connect call.
 */
package com.calnetia.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnetia.R;
import com.calnetia.adapter.ArrayAdapterFactory;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.event.EventsDeviceStatus;
import com.calnetia.event.EventsGPS;
import com.calnetia.event.TimeBus;
import com.calnetia.manager.HttpResult;
import com.calnetia.manager.SatisfactionManager;
import com.calnetia.manager.http.Http2Manager;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.ContactModel;
import com.calnetia.model.ContactWithDeviceModel;
import com.calnetia.model.DateTime;
import com.calnetia.model.LocationModel;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.model.MileStoneModel;
import com.calnetia.model.NearMarkerModel;
import com.calnetia.model.PostMileStone;
import com.calnetia.model.RecognizeModel;
import com.calnetia.model.VersionModel;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.collection.StringCollectionDao;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.CheckLastUpdateModel;
import com.calnetia.model.master.FilterUpdateModel;
import com.calnetia.model.master.JobAction;
import com.calnetia.model.master.ResultWithModel;
import com.calnetia.model.token.Token;
import com.calnetia.service.ServiceAutoCheckOut;
import com.calnetia.service.fcm.MyRunnableCheckin;
import com.calnetia.service.fcm.MyRunnableRecive;
import com.calnetia.service.fcm.MyRunnableRemove;
import com.calnetia.service.fcm.TimerForService;
import com.calnetia.service.fcm.sqlites.AutoIdModel;
import com.calnetia.service.fcm.sqlites.SonndModel;
import com.calnetia.service.fcm.sqlites.SoundDBHelper;
import com.calnetia.skyfrog.EndDaysActivity;
import com.calnetia.skyfrog.Geofence.NotificationHelper;
import com.calnetia.skyfrog.MileageActivity;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.utils.ConnectionBackUpUtils;
import com.calnetia.utils.ConnectionUtils;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.LocalDataUtil;
import com.calnetia.utils.LocationTracker;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.StatusUtil;
import com.calnetia.utils.Utils;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class LoadDataController {
    MyRunnableCheckin myRunnableCheckin;
    /**
     * Built in the constructor; the remove-job warning branch of ResultCheckLastUpdate calls its
     * stop().
     */
    MyRunnableRecive myRunnableRecive;
    MyRunnableRemove myRunnableRemove;
    /**
     * Static, yet assigned again each time the constructor runs; ResultDataByJobNoAPI uses it to
     * drop a job's milestone-check rows after the job is rewritten.
     */
    public static MileStoneCheckDBHelper mileStDBHelper;
    /**
     * Posts the offline-warning and check-in notices raised inside ResultCheckLastUpdate.
     */
    NotificationHelper notificationHelper;
    /**
     * Set to false by the check-in branch once nine or more minutes have passed since the first
     * check-in notice of a window.
     */
    boolean is_sound_checkin = false;
    /**
     * Gate for the startSound timer: while false, ticks may play a sound; it turns true after the
     * 180th tick or when stopSound runs, and from then on ticks only count.
     */
    boolean is_sound_run = false;
    TimerForService TFS;
    /**
     * Ticks counted by the startSound timer, one per second; set back to 0 on the 180th tick.
     */
    int count_1 = 0;
    /**
     * Refreshed from preferences on every timer tick.
     */
    boolean is_run_in;
    public static Timer mTimer_re;
    public static final int notify_re = 60000;
    public static int count_re = 0;
    /**
     * The private "my_fcm" preferences file that holds notification state: the time latches, the
     * stored check-in target and the last assign and remove ids.
     */
    SharedPreferences prefs_fcm;
    /**
     * One editor shared by every method; values put here reach the file only when commit or apply
     * runs, so the values put by one branch are written together.
     */
    SharedPreferences.Editor editor_fcm;
    /**
     * Built once from the application; the end-of-day check builds a fresh LoginModel instead to
     * read the mileage flag.
     */
    LoginModel loginModel;

    /**
     * Endpoint names handed to the connection helper through setGET or setPOST; each constant
     * carries the text its toString returns.
     */
    public enum Method {
        MASTER("MasterGet"), CONFIG("ConfigGet"), CHECKLIST("CheckList"), PROFILE("ProfileGet"), GET_DATA_BY_JOBNO("GetDataByJobNo"), CHECK_LAST_UPDATE("CheckLastUpdate"), DELETE_JOBNO("DeleteJobNo"),
        JOB_UPDATE("JobUpdate"), ENDDAY("EndDay"), RECOGNIZE("Recognize"), MILESTONE("Milestone"), UPDATEVERSION("UpdateVersion"), CHANGE_PASSWORD("ChangePassword"), ACKNOWLEDGE("Acknowledge"), GET_CONTACT("GetContact"),
        SEND_MAIL("email/nearby"), SEND_MILE("Mile"), PODCheckOut("PODCheckOut"), PODCheckIn("PODCheckIn"),POST_TOKEN("setToken");
        private String stringValue;

        Method(String toString) {
            stringValue = toString;
        }

        /**
         * Returns the endpoint text instead of the constant's name, e.g. "GetDataByJobNo" for
         * GET_DATA_BY_JOBNO and "email/nearby" for SEND_MAIL.
         */
        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Job actions sent by RecognizeInterval: a fresh list per ResultCheckLastUpdate call, filled
     * with EDIT entries for re-downloaded jobs and by DeleteJob with its own entries, so DeleteJob
     * needs it to exist first.
     */
    private ArrayList<JobAction> mJobActions;
    private static final int INTENT_ENDDAY = 10;
    /**
     * Application object taken from the shared context holder; used to start activities and to
     * reach its refresh listener.
     */
    private MainApplication mController = (MainApplication) Contextor.getInstance().getContext();
    /**
     * Connection helper shared by all synchronous requests; it keeps the method and base URL left
     * by the last caller.
     */
    private ConnectionUtils mUtility = ConnectionUtils.getInstance();
    /**
     * Second helper used only by ConnectUpdateJobApi2, so that upload leaves mUtility's settings
     * as they were.
     */
    private ConnectionBackUpUtils connectionBackUpUtils = ConnectionBackUpUtils.getInstance();
    /**
     * Device and company ids read once when the single instance is built; later changes in
     * DeviceUtils are not seen here.
     */
    private String HHID = DeviceUtils.getInstance().getHHID();
    private String companyCode = DeviceUtils.getInstance().getCompanyID();
    public static LoadDataController instance;
    private SoundDBHelper mHelper;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * field here acts as state shared by all callers.
     */
    public static LoadDataController getInstance() {
        if (instance == null) {
            instance = new LoadDataController();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; opens the milestone-check and sound
     * databases, the notification helper and the "my_fcm" preferences against the application
     * context.
     */
    private LoadDataController() {
        mileStDBHelper = new MileStoneCheckDBHelper(Contextor.getInstance().getContext());
        notificationHelper = new NotificationHelper(Contextor.getInstance().getContext());
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
        loginModel = new LoginModel(mController);
        mHelper = new SoundDBHelper(mController);
        myRunnableRecive = new MyRunnableRecive(mController);
    }

    /**
     * Asks the server for its last-update summary on AsyncTask's serial executor, so the call
     * returns at once and the reply is handled off the main thread, queued behind other AsyncTask
     * work. A successful body goes to ResultCheckLastUpdate with the caller's local filter list; a
     * failed reply is only logged, and an IOException is also written to the device log under
     * HHID.
     */
    public void ConnectCheckLastUpdateApi(final Context context, final List<FilterUpdateModel> mFilterUpdateModel) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(null, "ConnectCheckLastUpdateApi");
                // The method must be set before the connect call, since the helper keeps both
                // method and base URL between requests.
                mUtility.setGET(Method.CHECK_LAST_UPDATE);
                mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
                Response response;
                try {
                    response = mUtility.GET_Connection("", true);
                    if (!response.isSuccessful()) {
                        Log.d("LoadData", "Not success " + response.body().string());
                        Log.d("LoadData", "Not success " + response.code());
                        Log.d("LoadData", "Not success " + response.message());
                        Log.d("LoadData", "Not success " + response.networkResponse());
                        Log.d("LoadData", "Not success " + response.headers());
                        ResultWithModel resultWithModel = new ResultWithModel(false, "Not success " + response.code(), "ConnectCheckLastUpdateApi");
                        resultWithModel.setSuccess(false);
                    } else {
                        // The body is read once into a string; OkHttp bodies cannot be read a
                        // second time.
                        String resaultCheckLastUpdate = response.body().string();
                        ResultCheckLastUpdate(context, resaultCheckLastUpdate, mFilterUpdateModel);
                    }
                } catch (IOException e) {
                    Log.e("CheckLastUpdate", e.getLocalizedMessage());
                    LOG mLog = new LOG(getClass().getName(), "ConnectUpdateJobApi => sendDataToUpdate", e.getMessage(), Contextor.getInstance().getContext());
                    mLog.WriteLog(HHID);
                    ResultWithModel resultWithModel = new ResultWithModel(false, e.toString(), "ConnectCheckLastUpdateApi");
                }
            }
        });
    }

    /**
     * Reports whether any job header still waits for the server to confirm an upload, that is, has
     * U_Commit_R or U_Commit_S at 'N'. ResultCheckLastUpdate uses it to hold the end-of-day screen
     * back; any query error yields false.
     */
    private boolean CheckJobUpdating() {
        boolean stat = false;
        Cursor cJobh;
        try {
            String selectJobUpdate = "U_Commit_R ='N' OR U_Commit_S ='N'";
            cJobh = Contextor.getInstance().getContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, selectJobUpdate, null, null);
            if (cJobh.getCount() != 0) {
                stat = true;
            }
        } catch (Exception e) {
            LOG mLog = new LOG(getClass().getName(), "isClose", e.getMessage(), Contextor.getInstance().getContext());
            mLog.WriteLog(Utils.getHHID(Contextor.getInstance().getContext()));
            e.getMessage();
        }
        return stat;
    }

    /**
     * Parses the last-update reply and acts on it in order: end-of-day prompt, GPS status, flags
     * for new and removed jobs, the optional Active and Notify blocks, then re-download, delete
     * and recognize of changed jobs. A reply whose success flag is false is returned untouched.
     * Any exception inside returns a new failed result carrying the message; on a successful reply
     * the listener is told to refresh in both outcomes.
     */
    public ResultWithModel ResultCheckLastUpdate(Context context, String resaultCheckLastUpdate, List<FilterUpdateModel> mFilterUpdateModel) {
        Log.d("CheckLastUpdate", resaultCheckLastUpdate);
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
        // A new list per call, so each recognize request covers only this reply's edits and
        // deletes.
        mJobActions = new ArrayList();
        ResultWithModel resultWithModel = new ResultWithModel(resaultCheckLastUpdate);

        if (resultWithModel.isSuccess()) {
            try {
                // No datas block means nothing to do; the result is returned after the finally
                // block has still refreshed the listener.
                if (resultWithModel.getDatas() != null) {
                    final CheckLastUpdateModel clum = gson.fromJson(resultWithModel.getDatas(), CheckLastUpdateModel.class);
                    List<String> updateJobNo;
                    updateJobNo = clum.getUpdate();
                    List<String> deleteJobNo = clum.getDelete();

                    // A screen is forced only when both server flags are set, the user is logged
                    // in and no upload is pending. The mileage screen comes first when the stored
                    // mileage flag is the string "true", else the end-day screen; NEW_TASK is
                    // needed because the start comes from the application context, not an
                    // activity.
                    if (clum.isEnddayEnabled()) {
                        if (clum.isRequiredEndDay()) {
                            LoginAutherize loginAutherize = new LoginAutherize();
                            if (loginAutherize.isLogin() && !CheckJobUpdating()) {
                                if (new LoginModel(mController.getApplicationContext()).getMileUpdate().equals("true")) {
                                    Intent subActivity = new Intent(mController.getApplicationContext(), MileageActivity.class);
                                    subActivity.putExtra("BYPASS", true);
                                    subActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mController.startActivity(subActivity);
                                } else {
                                    Intent subActivity = new Intent(mController.getApplicationContext(), EndDaysActivity.class);
                                    subActivity.putExtra("BYPASS", true);
                                    subActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mController.startActivity(subActivity);
                                }
                            }
                        }
                    }

                    if (clum.getGpsStatus() != null) {
                        clum.setGpsStatus(clum.getGpsStatus());
                        // An "offline" status with auto check-in switched on pushes a fresh device
                        // location to the server.
                        if (clum.getGpsStatus().endsWith("offline") && new LoginModel(context).isCheckAutoCheckIn()) {
                            updateCurrentLocation(context);
                        }
                        // Posted to the main looper so bus subscribers get the GPS ticker on the
                        // main thread, stamped with the local time in day/month/year hour:minute
                        // form.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                Date resultdate = new Date();
                                EventsGPS.TickerData tickerData = new EventsGPS.TickerData(clum.getGpsStatus(), sdf.format(resultdate));
                                TimeBus.getInstance().post(tickerData);
                            }
                        });
                    }

                    Log.e("companyCode", companyCode + " : " + updateJobNo.size());

                    // Only for a company code with this ending, any pending update raises the
                    // assign pop-up flag.
                    if (updateJobNo.size() > 0 && companyCode.endsWith("C200007")) {
                        editor_fcm.putBoolean("is_assign_pop_up", true);
                        editor_fcm.commit();
                        editor_fcm.apply();
                    }

                    // Any delete entry in the reply clears is_remove in preferences.
                    if (deleteJobNo.size() > 0) {
                        editor_fcm.putBoolean("is_remove", false);
                        editor_fcm.commit();
                    }

                    Log.e("kkkkkkk", "" + loginModel.isCheckAutoCheckIn());

                    Log.e("CheckLastUpdate", resaultCheckLastUpdate);
                    // The same reply is parsed again as raw JSON to reach the datas.Notify and
                    // datas.Active blocks.
                    JSONObject json2 = new JSONObject(resaultCheckLastUpdate);
                    JSONObject jsonNotify, jsonActive;

                    JSONObject json = json2.optJSONObject("datas");
                    jsonNotify = json.optJSONObject("Notify");
                    // No Notify block resets sound rows 1, 2 and 3 to status "1"; the assign,
                    // remove and check-in branches below set the same rows one at a time.
                    if (jsonNotify == null) {
                        Log.e("jsonNotify", "null");

                        SonndModel sonndModel = new SonndModel();
                        sonndModel.setId(1);
                        sonndModel.setStatus("1");

                        SonndModel sonndModel2 = new SonndModel();
                        sonndModel2.setId(2);
                        sonndModel2.setStatus("1");

                        SonndModel sonndModel3 = new SonndModel();
                        sonndModel3.setId(3);
                        sonndModel3.setStatus("1");
                        mHelper.updateSound(sonndModel);
                        mHelper.updateSound(sonndModel2);
                        mHelper.updateSound(sonndModel3);
                    }

                    // Status and Message are required inside Active; a missing key throws a
                    // JSONException and the outer catch returns a failed result. The event is
                    // posted 100 ms later on the main thread.
                    jsonActive = json.optJSONObject("Active");
                    if (jsonActive != null) {
                        boolean Status = jsonActive.getBoolean("Status");
                        String Message = jsonActive.getString("Message");

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("CheckLastUpdate", "" + Status);
                                    Log.e("CheckLastUpdate", "" + Message);
                                    EventsDeviceStatus.TickerData tickerData = new EventsDeviceStatus.TickerData(Status, Message);
                                    TimeBus.getInstance().post(tickerData);
                                } catch (Exception e) {
                                    Log.e("CheckLastUpdate", e.getLocalizedMessage());
                                }
                            }
                        }, 100);


                    }
                    if (jsonNotify != null) {

                        // notification must hold title and body, and data must hold noti_type; a
                        // missing object or key here throws and ends the whole method through the
                        // outer catch.
                        JSONObject jsonNotification = jsonNotify.optJSONObject("notification");
                        JSONObject jsonData = jsonNotify.optJSONObject("data");
                        JSONObject jsonObjectLocation = jsonData.optJSONObject("location");

                        final String title = jsonNotification.getString("title");
                        final String body = jsonNotification.getString("body");
                        String noti_type = jsonData.getString("noti_type");
                        Log.e("noti_type", noti_type);

                        // Branches match by suffix; no two of the four suffixes used can end the
                        // same string, so at most one branch runs per notice.
                        if (noti_type.endsWith("warnning_checkin_offline")) {

                            // Both the stored and the current time come from this 12-hour "hh:mm"
                            // format, e.g. 2:05 in the afternoon gives "02:05"; the delayed check
                            // then parses them as "HH:mm".
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.US);
                            String currentDateandTime = sdf.format(new Date());
                            final String timeNowAlert = currentDateandTime;

                            // fcm_is_time_alert latches the time of the first offline warning;
                            // later warnings keep that start time until the latch is cleared
                            // below.
                            boolean chek = prefs_fcm.getBoolean("fcm_is_time_alert", false);
                            boolean is_play_noti_alert = prefs_fcm.getBoolean("is_play_noti_alert", false);

                            Log.e("is_play_noti_alert", "" + is_play_noti_alert);
                            if (!chek) {
                                editor_fcm.putString("fcm_time_alert", timeNowAlert);
                                editor_fcm.putBoolean("fcm_is_time_alert", true);
                                editor_fcm.commit();
                                editor_fcm.apply();
                            }
                            // 200 ms later on the main thread, compare the latched start with now;
                            // once the minute remainder reaches 2 the notice fires (when sound row
                            // 5 is on) and the latch clears, so the next warning starts a new
                            // window.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String pref_time = prefs_fcm.getString("fcm_time_alert", "00:00");
                                        Log.e("pref_time_alert", timeNowAlert);
                                        Log.e("pref_time_alert", pref_time);

                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date1 = simpleDateFormat.parse(pref_time);
                                        Date date2 = simpleDateFormat.parse(timeNowAlert);

                                        // A negative gap wraps past midnight: lenient parsing
                                        // turns "24:00" into the next midnight, so the sum is the
                                        // time up to midnight plus the time after it. Example:
                                        // start "12:58", now "01:02" gives 11h02 + 1h02 = 12h04.
                                        long difference = date2.getTime() - date1.getTime();
                                        if (difference < 0) {
                                            Date dateMax = simpleDateFormat.parse("24:00");
                                            Date dateMin = simpleDateFormat.parse("00:00");
                                            difference = (dateMax.getTime() - date1.getTime()) + (date2.getTime() - dateMin.getTime());
                                        }
                                        // Only the minute remainder is kept: a gap of 63 minutes
                                        // gives hours 1 and mins 3, and 12h04 gives mins 4, so the
                                        // test below sees the remainder, not the whole gap.
                                        int days = (int) (difference / (1000 * 60 * 60 * 24));
                                        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                                        int mins = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                                        // Row "5" of the sound table switches these notices on
                                        // when its status ends with "1"; a missing row throws into
                                        // the catch below.
                                        SonndModel getSound = mHelper.getSound("5");
                                        String warnning_interval = getSound.getStatus();

                                        if (mins >= 2) {
                                            Log.e("is_offline_device", prefs_fcm.getBoolean("is_offline_device", true) + "");
                                            if (warnning_interval.endsWith("1")) {
                                                notificationHelper.sendHighOnClickNotification(title, body, NavigationMain.class);
                                            }

                                            editor_fcm.putBoolean("fcm_is_time_alert", false);
                                            editor_fcm.putBoolean("is_play_noti_alert", false);
                                            editor_fcm.commit();
                                        }

                                        Log.e("CheckLastUpdate_alert", "Mins: " + mins + " : " + warnning_interval);
                                    } catch (Exception e) {
                                        Log.e("CheckLastUpdate", e.getLocalizedMessage());
                                    }
                                }
                            }, 200);
                        }

                        // A check-in notice must carry lat, lng, name, radius and id in
                        // data.location and check_in_id at the top level; the target is stored in
                        // preferences and the assign, remove and later ids are reset to 0.
                        if (noti_type.endsWith("check_in")) {

                            final double lat = jsonObjectLocation.getDouble("lat");
                            final double lng = jsonObjectLocation.getDouble("lng");
                            final String name = jsonObjectLocation.getString("name");
                            final int radius = jsonObjectLocation.getInt("radius");
                            final String poiid = jsonObjectLocation.getString("id");
                            final int checkin_id = jsonNotify.getInt("check_in_id");

                            AutoIdModel mAutoIdModel = new AutoIdModel();
                            mAutoIdModel.setId(1);
                            mAutoIdModel.setAuto_id(Integer.toString(checkin_id));

                            Log.e("gggggggg", "" + checkin_id);
                            editor_fcm.putString("name", name);
                            editor_fcm.putString("poiid", poiid);
                            editor_fcm.putString("lat", Double.toString(lat));
                            editor_fcm.putString("lng", Double.toString(lng));
                            editor_fcm.putInt("radius", radius);
                            editor_fcm.putBoolean("is_fcm", true);
                            editor_fcm.putInt("check_in_id", checkin_id);
                            editor_fcm.putInt("assign_job_id", 0);
                            editor_fcm.putInt("warnning_remove_job_id", 0);
                            editor_fcm.putInt("id_recive_after", 0);
                            editor_fcm.putInt("id_remove_after", 0);
                            editor_fcm.commit();
                            editor_fcm.apply();

                            // Re-enable sound row 3 for the new check-in.
                            SonndModel sonndModel = new SonndModel();
                            sonndModel.setId(3);
                            sonndModel.setStatus("1");
                            mHelper.updateSound(sonndModel);

                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm", Locale.US);
                            String currentDateandTime = sdf.format(new Date());
                            final String time_now = currentDateandTime;

                            // Same latch idea with fcm_is_time: the high-priority notice is sent
                            // only when the latch was clear, so repeats of the notice inside one
                            // window stay silent.
                            boolean chek = prefs_fcm.getBoolean("fcm_is_time", false);
                            boolean is_play_noti = prefs_fcm.getBoolean("is_play_noti", false);

                            Log.e("is_play_noti", "" + is_play_noti);
                            if (!chek) {
                                editor_fcm.putString("fcm_time", time_now);
                                editor_fcm.putBoolean("fcm_is_time", true);
                                editor_fcm.commit();
                                editor_fcm.apply();
                                if (mHelper.getSound("5").getStatus().endsWith("1")) {
                                    notificationHelper.sendHighPriorityNotification(title, body, NavigationMain.class);
                                }
                            }

                            // After 200 ms, a minute remainder of 9 or more clears the latch, the
                            // play flag and is_sound_checkin, letting the next check-in notice
                            // alert again. Example: latched "10:50", now "10:59" gives 9 and
                            // clears it.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String pref_time = prefs_fcm.getString("fcm_time", "00:00");
                                        Log.e("pref_time", time_now);
                                        Log.e("pref_time", pref_time);

                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                        Date date1 = simpleDateFormat.parse(pref_time);
                                        Date date2 = simpleDateFormat.parse(time_now);

                                        long difference = date2.getTime() - date1.getTime();
                                        if (difference < 0) {
                                            Date dateMax = simpleDateFormat.parse("24:00");
                                            Date dateMin = simpleDateFormat.parse("00:00");
                                            difference = (dateMax.getTime() - date1.getTime()) + (date2.getTime() - dateMin.getTime());
                                        }
                                        int days = (int) (difference / (1000 * 60 * 60 * 24));
                                        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                                        int mins = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                                        if (mins >= 9) {
                                            editor_fcm.putBoolean("fcm_is_time", false);
                                            editor_fcm.putBoolean("is_play_noti", false);
                                            editor_fcm.commit();
                                            is_sound_checkin = false;
                                        }
                                        Log.e("CheckLastUpdate", "Mins: " + mins);
                                    } catch (Exception e) {
                                        Log.e("CheckLastUpdate", e.getLocalizedMessage());

                                    }
                                }
                            }, 200);
                        }

                        // Assign notice: re-enable sound row 1 and store assign_job_id; a missing
                        // id throws into the outer catch.
                        if (noti_type.endsWith("assign_job")) {

                            SonndModel sonndModel = new SonndModel();
                            sonndModel.setId(1);
                            sonndModel.setStatus("1");
                            mHelper.updateSound(sonndModel);

                            int id_assign = jsonNotify.getInt("assign_job_id");

                            Log.e("assign_job_id", "" + id_assign);
                            editor_fcm.putInt("assign_job_id", id_assign);
                            editor_fcm.commit();
                            editor_fcm.apply();

                            AutoIdModel mAutoIdModel = new AutoIdModel();
                            mAutoIdModel.setId(2);
                            mAutoIdModel.setAuto_id(Integer.toString(id_assign));
                        }

                        // Remove warning: re-enable sound row 2, stop the receive runnable and
                        // store the warning id.
                        if (noti_type.endsWith("warnning_remove_job")) {
                            SonndModel sonndModel = new SonndModel();
                            sonndModel.setId(2);
                            sonndModel.setStatus("1");
                            mHelper.updateSound(sonndModel);
                            int warnning_remove_job = jsonNotify.getInt("warnning_remove_job_id");

                            myRunnableRecive.stop();
                            Log.e("warnning_remove_job", "" + warnning_remove_job);
                            editor_fcm.putInt("warnning_remove_job_id", warnning_remove_job);
                            editor_fcm.commit();
                            editor_fcm.apply();

                            AutoIdModel mAutoIdModel = new AutoIdModel();
                            mAutoIdModel.setId(3);
                            mAutoIdModel.setAuto_id(Integer.toString(warnning_remove_job));
                        }
                    }
                    Log.d("CheckLastUpdate", "SendJob :" + mFilterUpdateModel);
                    boolean loading = false;
                    //Check if Job need to update or not
                    List<String> mSendJobNos = CompareJob(updateJobNo, mFilterUpdateModel);
                    if (mSendJobNos.size() > 0) {
                        loading = true;

                        // Downloads and stores the jobs synchronously on this thread before their
                        // actions are recorded; an IOException here skips deletes and recognize
                        // and returns a failed result.
                        ConnectDataByJobNoAPI(mSendJobNos, false);
                        JobController jobController = new JobController(Contextor.getInstance().getContext());

                        // One EDIT action per fetched job. The inner loop marks detail rows of
                        // every job in the batch as committed, so with n jobs each job's rows are
                        // updated n times.
                        for (int i = 0; i < mSendJobNos.size(); i++) {
                            JobAction action = new JobAction();
                            // Read after the download, so RestateMilestone sees the status the
                            // server just sent.
                            JobModel jobModel = jobController.getJobModel(mSendJobNos.get(i));
                            action.setJobNo(mSendJobNos.get(i));
                            action.setAction("EDIT");
                            mJobActions.add(action);

                            for (String job : mSendJobNos) {

                                String mWhere = "U_JOBID = ?";
                                ContentResolver mContentResolver = Contextor.getInstance().getContext().getContentResolver();
                                ContentValues mContentValues = new ContentValues();
                                mContentValues.put("U_Commit", "Y");

                                try {
                                    mContentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, mContentValues, mWhere, new String[]{job});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                            RestateMilestone(jobModel);
                        }
                    }

                    boolean loading2 = false;
                    // DeleteJob returns true unless one of its deletes threw.
                    if (deleteJobNo.size() > 0) {
                        loading2 = DeleteJob(deleteJobNo);
                        Log.d("CheckLastUpdate", "Delete :" + deleteJobNo);
                    }

                    // Any edit or delete refreshes point and job-type data, rings the bell (which
                    // blocks this thread about 3 seconds), notifies graph receivers in this
                    // package and sends the actions to recognize.
                    if (loading || loading2) {
                        new CalnetiaWS().getPointWithDevice(Contextor.getInstance().getContext());
                        new CalnetiaWS().FindJobType(Contextor.getInstance().getContext());
                        AlertJobUpdate();
                        Intent broadcastGraph = new Intent("com.calnetia.SKYFROG_GRAPH");
                        broadcastGraph.setPackage(Contextor.getInstance().getContext().getPackageName());
                        Contextor.getInstance().getContext().sendBroadcast(broadcastGraph);

                        Log.d("CheckLastUpdate", "Ready for Recognize");
                        RecognizeInterval(mJobActions);
                    }
                }
            } catch (Exception e) {
                Log.e("klklklklklklklkl", e.getLocalizedMessage());
                resultWithModel = new ResultWithModel(false, e.toString(), "ResaultCheckLastUpdateApi");
                resultWithModel.setMessage(e.getMessage());
                return resultWithModel;
            } finally {
                // stop refresh view
                if (mController.listener != null) {
                    // Runs for both the normal and the exception path of a successful reply, so
                    // the listener always hears that the refresh finished.
                    mController.listener.JobhRefreshListener("success");
                    mController.listener.JobhDatachangeListener();
                }
            }
        }
        return resultWithModel;

    }

    /**
     * Plays the check-in sound three times from a once-a-second timer, at ticks 3, 90 and 180; the
     * first tick runs at once, so that is about 2, 89 and 179 seconds after the call. The third
     * play also sets is_run_in in preferences, resets the counter and sets is_sound_run, after
     * which ticks only increment count_1.
     */
    public void startSound() {
        new Timer().scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                is_run_in = prefs_fcm.getBoolean("is_run_in", false);
                Log.e("is_sound_run", "" + is_sound_run);
                // Incremented on every tick, also after playback has stopped.
                count_1++;
                if (!is_sound_run) {
                    Log.e("11111", "" + count_1);
                    // SoundCheckin sleeps 3 s on the timer thread; fixed-rate scheduling then runs
                    // the delayed ticks back to back, so the tick count still tracks elapsed
                    // seconds.
                    if (count_1 == 3) {
                        LoadDataController.SoundCheckin();
                    }

                    if (count_1 == 90) {
                        LoadDataController.SoundCheckin();
                    }

                    if (count_1 == 180) {
                        editor_fcm.putBoolean("is_run_in", true);
                        editor_fcm.commit();
                        editor_fcm.apply();
                        count_1 = 0;
                        is_sound_run = true;
                        LoadDataController.SoundCheckin();
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Stops further plays by startSound; the timer itself keeps ticking.
     */
    public void stopSound() {
        is_sound_run = true;
    }

    /**
     * Uploads one job on the background executor as Gson JSON to JobUpdate. Only an HTTP 200 reply
     * reaches ResultUpdateJob; any other code or an exception ends the task with the local commit
     * flags unchanged, so the job still counts as pending.
     */
    public void ConnectUpdateJobApi(final JobModel jobModel) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                com.squareup.okhttp.Response response;
                try {
                    Gson gson = new Gson();
                    String jConvert = gson.toJson(jobModel);
                    Log.e("jConvert_Post", jConvert);
                    mUtility.setPOST(Method.JOB_UPDATE);
                    mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");

                    response = mUtility.POST_Connection(jConvert, true);

                    Log.e("JobUpdate", "Response " + response.protocol() + response.code() + ": " + response.message());

                    if (response.code() == 200) {

                        if (!response.isSuccessful()) {
                            Log.e("JobUpdate", "Not success " + response.code() + ": " + response.isSuccessful() + ": " + response.message());

                        } else {
                            Log.e("JobUpdate", "success " + response.code() + ": " + response.message());
                            String resaultUpdateJob = response.body().string();
                            ResultUpdateJob(resaultUpdateJob, jobModel);
                        }
                    } else {
                        Log.e("JobUpdate", "Not success " + response.code() + ": " + response.message());
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Same upload through the backup connection, on the caller's thread. The reply is read to
     * empty the body but is not parsed, so no local flag changes. IOException goes to the caller,
     * and a reply that is not a success is thrown as an IOException too.
     */
    public void ConnectUpdateJobApi2(final String jConvert) throws IOException {

        com.squareup.okhttp.Response response;
        Log.e("LoadData", jConvert);
        // Method then base URL are set on the backup helper, as on the main path.
        connectionBackUpUtils.setPOST(Method.JOB_UPDATE);
        connectionBackUpUtils.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
        response = connectionBackUpUtils.POST_Connection(jConvert, true);

        if (response.code() == 200) {
            if (response.isSuccessful()) {

                Log.e("LoadData", "success " + response.code() + "Token");
                response.body().string();

            } else {
                Log.e("LoadData", "Not success " + response.code());
                Log.e("LoadData", "Not success " + response.body().string());
                Log.e("LoadData", "Not success " + response.toString());
            }
        } else {
            Log.e("LoadData", "Not success " + response.code());
            Log.e("LoadData", "Not success " + response.body().string());
            Log.e("LoadData", "Not success " + response.toString());
            throw new IOException("Not success " + response.code());
        }

    }


    /**
     * Turns the upload reply into local state. A success reply maps refcode "100" to deleting the
     * local job, "101" and "102" to FlagCommit with "true", and any other refcode to FlagCommit
     * with "false". A failed reply bumps the job's U_COUNT retry counter instead. Returns the
     * reply's success flag.
     */
    private boolean ResultUpdateJob(String resaultUpdateJob, JobModel jobModel) {
        ResultWithModel resultWithModel = new ResultWithModel(resaultUpdateJob);
        try {

            Log.e("LoadData", resaultUpdateJob);
            Log.e("LoadData", jobModel.getJobNo());
            int i = -1;
            if (resultWithModel.isSuccess()) {

                // A null refcode makes the string switch throw; the catch only logs, and no flags
                // change.
                switch (resultWithModel.getRefCode()) {
                    case "100": //job has been deleted
                        i = 0;
                        break;

                    case "101": //updated success fully
                        i = 1;
                        break;

                    case "102":

                        i = 2;
                        break;

                    default:
                        break;
                }
                switch (i) {
                    case 0:
                        Log.i("message__", resultWithModel.getMessage());
                        List<String> job = new ArrayList<String>();
                        job.add(jobModel.getJobNo());
                        Log.d("TimeStamp", "Job to Delete : " + jobModel.getJobNo());
                        DeleteJob(job);
                        break;

                    case 1:
                        Log.i("message__", resultWithModel.getMessage());
                        FlagCommit(jobModel, "true");

                        break;

                    case 2:
                        Log.i("message__", resultWithModel.getMessage());
                        FlagCommit(jobModel, "true");
                        break;

                    // i is still -1 for refcodes outside the three above.
                    default:

                        FlagCommit(jobModel, "false");
                        break;
                }
            } else {
                //Update Job Error 3 Times
                String mCommitSql = "U_JOBID = ?";
                ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
                Cursor cJobh = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, mCommitSql, new String[]{jobModel.getJobNo()}, null);
                if (cJobh != null) {
                    if (cJobh.getCount() > 0) {
                        cJobh.moveToFirst();
                        // Retry trace: U_COUNT goes 0 to 1, 1 to 2 and 2 to 3 on the first three
                        // failed replies; on the fourth, rec is 3, so FlagCommit marks the job
                        // committed with U_MESSAGE "false" and sets the count back to 0.
                        int rec = cJobh.getInt(cJobh.getColumnIndex("U_COUNT"));
                        if (rec > 2) {
                            FlagCommit(jobModel, "false");
                        } else {
                            ContentValues mCommitValues = new ContentValues();
                            String mWhere = "U_JOBID = ?";
                            cr = Contextor.getInstance().getContext().getContentResolver();
                            mCommitValues.put("U_COUNT", rec + 1);
                            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, mCommitValues, mWhere, new String[]{jobModel.getJobNo()});

                            LOG mLog = new LOG(getClass().getName(), "ResultUpdateJob1", resultWithModel.getMessage(), Contextor.getInstance().getContext());
                            mLog.WriteLog(HHID);

                        }

                    }
                    cJobh.close();
                }

            }

        } catch (Exception e) {
            LOG mLog = new LOG(getClass().getName(), "ResultUpdateJob2", e.getMessage(), Contextor.getInstance().getContext());
            mLog.WriteLog(HHID);

        }
        return resultWithModel.isSuccess();

    }

    /**
     * Marks a job's upload as confirmed across tables. Sent and rejected jobs get both U_Commit_R
     * and U_Commit_S set to 'Y', so CheckJobUpdating stops counting them; other statuses get only
     * U_Commit_R. The header also gets U_COUNT 0 and U_MESSAGE set to the given text, then the
     * detail rows and each listed milestone row are marked committed.
     */
    private void FlagCommit(JobModel jobModel, String isFail) {
        String mWhere;
        ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
        mWhere = "U_JOBID = ?";
        String[] mWhereArgs = new String[]{jobModel.getJobNo()};
        ContentValues mCommitValues = new ContentValues();
        int jobStat = StatusUtil.getStatus(jobModel.getJobStatus());
        switch (jobStat) {


            case StatusUtil.status_sent:
                mCommitValues.put("U_Commit_R", "Y");
                mCommitValues.put("U_Commit_S", "Y");
                break;

            case StatusUtil.status_reject:
                mCommitValues.put("U_Commit_R", "Y");
                mCommitValues.put("U_Commit_S", "Y");
                break;

            default:
                mCommitValues.put("U_Commit_R", "Y");
                break;
        }

        try {
            mCommitValues.put("U_COUNT", 0);
            mCommitValues.put("U_MESSAGE", isFail);
            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, mCommitValues, mWhere, mWhereArgs);


            //Step1: Update Jobd
            ContentValues mCommitValues2 = new ContentValues();
            mCommitValues2.put("U_Commit", "Y");
            cr.update(SkyFrogProvider.JOBD_CONTENT_URI, mCommitValues2, mWhere, mWhereArgs);

            //Step2: Update Milestone
            List<MileStoneModel> milestone = jobModel.getMilestones();
            // Each milestone row is matched by milestone id and job; a failed row update is
            // printed and the loop goes on. A null milestone list throws into the outer catch
            // after header and detail rows are already updated.
            for (int i = 0; i < milestone.size(); i++) {

                MileStoneModel ms;
                ms = milestone.get(i);
                String tMsId = ms.getMilestoneID();

                ContentValues mCommitValues3 = new ContentValues();
                mCommitValues3.put("U_commit", "Y");
                String mCommitSql = "U_MilestoneID = ? AND  U_JOBID = ?";
                try {
                    cr.update(SkyFrogProvider.TMILESTONE_CONTENT_URI, mCommitValues3, mCommitSql, new String[]{tMsId, jobModel.getJobNo()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            LOG mLog = new LOG(getClass().getName(), "ResultUpdateJob3", e.getMessage(), Contextor.getInstance().getContext());
            mLog.WriteLog(HHID);
        }

    }

//=============================================================================
    /*
    *  This Function use to Delete Job from local
    * */

    private boolean DeleteJob(final List<String> DeleteJobNo) {

        // Stays true unless a delete throws; the first exception stops the loop, so later jobs in
        // the list stay in place.
        boolean status = true;

        try {
            String jobNo;
            Log.d("DB", "delete job=" + DeleteJobNo.toString());

            for (int i = 0; i < DeleteJobNo.size(); i++) {
                JobAction action = new JobAction();
                jobNo = DeleteJobNo.get(i);
                action.setJobNo(jobNo);
                // Each job also becomes a "DELETD" action for the next recognize request.
                action.setAction("DELETD");
                mJobActions.add(action);
                String mSql = "U_JOBID = ?";
                String[] mSqlArgs = new String[]{jobNo};
                ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
                // Milestone, header, detail and QA rows are removed for the job, in that order.
                cr.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, mSql, mSqlArgs);
                cr.delete(SkyFrogProvider.JOBH_CONTENT_URI, mSql, mSqlArgs);
                cr.delete(SkyFrogProvider.JOBD_CONTENT_URI, mSql, mSqlArgs);
                cr.delete(SkyFrogProvider.QAS_CONTENT_URI, mSql, mSqlArgs);
            }
        } catch (Exception e) {
            LOG mLog = new LOG(getClass().getName(), "DeleteJob", e.getMessage(), Contextor.getInstance().getContext());
            mLog.WriteLog(HHID);
            status = false;

        } finally {

            // Clears the U_IsSaving flag in the pref table whether the deletes ran or failed.
            ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
            ContentValues cvIsSaving = new ContentValues();
            cvIsSaving.put("U_IsSaving", "N");
            cr.update(Uri.parse("content://com.calnetia.skyfrogprovider/pref"), cvIsSaving, null, null);

            cvIsSaving.clear();

        }

        return status;

    }

//------------------------------------------------------------------

    private void RestateMilestone(JobModel jobModel) {
        // Drops local milestones after a job is re-downloaded: status "B" removes all of its
        // milestone rows, status "R" only those whose U_JobStatus is A, R or S, and any other
        // status keeps them. A null job status throws to the caller.
        ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();

        if (jobModel.getJobStatus().equals("B")) {
            String mWhere = "U_JOBID = ?";
            try {
                cr.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, mWhere, new String[]{jobModel.getJobNo()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jobModel.getJobStatus().equals("R")) {
            String mWhere = "U_JOBID = ? AND U_JobStatus in('A','R','S')";
            try {
                cr.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, mWhere, new String[]{jobModel.getJobNo()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

//============================================================================================================


    private void ConnectDataByJobNoAPI(List<String> mJobNos, boolean isSync) throws IOException {

        // Posts the job numbers as a JSON array, e.g. ["J1","J2"], on the caller's thread. Only a
        // successful reply is parsed; any other code is dropped, and an IOException goes to the
        // caller.
        mUtility.setPOST(Method.GET_DATA_BY_JOBNO);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");

        String jConvert;

        com.squareup.okhttp.Response response;

        Gson gson = new Gson();
        jConvert = gson.toJson(mJobNos);
        response = mUtility.POST_Connection(jConvert, true);

        if (response.isSuccessful()) {
            String resaultAPI = response.body().string();
            ResultDataByJobNoAPI(resaultAPI, isSync);
        }
    }

    /**
     * Writes each downloaded job into local tables. ChecknewData is called first for every job;
     * then only jobs with a non-empty number and status open, receive, reject or sent are stored
     * with header, state, items and QA, and their header flags are reset. U_IsSaving is set back
     * to 'N' in every case.
     */
    private void ResultDataByJobNoAPI(String resaultAPI, boolean isSync) {
        Gson gson = new Gson();
        try {
            AddDataController mAddDataController = new AddDataController();
            ResultWithModel resultWithModel = new ResultWithModel(resaultAPI);
            JSONObject jsonObjectJob = new JSONObject(resaultAPI);
            // The success flag comes from the raw JSON, while the job array is read from
            // ResultWithModel's datas text.
            if (jsonObjectJob.getBoolean("success")) {
                JSONArray jsonArrayJob = new JSONArray(resultWithModel.getDatas());
                for (int i = 0; i < jsonArrayJob.length(); i++) {
                    List<String> item = new ArrayList<>();
                    JSONObject JObject = jsonArrayJob.getJSONObject(i);
                    JobModel jobModel = gson.fromJson(JObject.toString(), JobModel.class);
                    ChecknewData(isSync, jobModel);

                    if (!jobModel.getJobNo().isEmpty()) {
                        // Jobs in other statuses still pass through ChecknewData but are not
                        // stored here.
                        if (StatusUtil.getStatus(jobModel.getJobStatus()) == StatusUtil.status_open
                                || StatusUtil.getStatus(jobModel.getJobStatus()) == StatusUtil.status_receive
                                || StatusUtil.getStatus(jobModel.getJobStatus()) == StatusUtil.status_reject
                                || StatusUtil.getStatus(jobModel.getJobStatus()) == StatusUtil.status_sent) {
                            try {
                                mAddDataController.addNewDataJob(jobModel, true);
                                // After storing the job, its milestone-check rows for that status
                                // are dropped.
                                mileStDBHelper.deleteMstByJobSingel(jobModel.getJobNo(), jobModel.getJobStatus());
                                Log.d("ReJob", "Job Sucesses " + jobModel.getJobNo());
                                Log.d("ReJob_ref3", "Job Sucesses " + jobModel.getRef3());
                            } catch (Exception e) {
                                Log.d("ReJob", jobModel.getJobNo() + " Job " + e.getMessage());
                            }

                            mAddDataController.addNewDataTState(jobModel);
                            // Items and their QA entries are each stored inside their own try, so
                            // one bad item or answer is logged and the rest go on. A null item or
                            // QA list throws to the outer catch and stops the remaining jobs.
                            for (ItemModel itemModel : jobModel.getItem()) {

                                try {
                                    // Collected before the insert, so CheckDeleteItem receives
                                    // every item number the server listed even when an insert
                                    // fails.
                                    item.add(itemModel.getItemNo());

                                    String mJobNo2;
                                    mJobNo2 = jobModel.getJobNo();
                                    mAddDataController.addNewDataItem(itemModel, mJobNo2, jobModel.getJobStatus());

                                    Log.d("ReJob", "Item Sucesses " + jobModel.getJobNo());
                                } catch (Exception e) {
                                    Log.d("ReJob", jobModel.getJobNo() + "Item " + e.getMessage());
                                }

                                for (ItemModel.ItemQAEntity itemQAModel : itemModel.getItemQA()) {
                                    try {
                                        String mJobNo = jobModel.getJobNo();
                                        String mItemNo = itemModel.getItemNo();
                                        mAddDataController.addNewDataQA(itemQAModel, mJobNo, mItemNo);
                                        Log.i("ReJob", "QA Sucesses " + jobModel.getJobNo());
                                    } catch (Exception e) {
                                        Log.d("ReJob", jobModel.getJobNo() + " QA " + e.getMessage());
                                    }
                                }
                            }

                            //Re-Initial Some Field.

                            ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
                            String mWhere = "U_JOBID = ?";
                            ContentValues mValuesInitial = new ContentValues();
                            // Reset the retry count, upload message and both check-in flags for
                            // the rewritten job.
                            mValuesInitial.put("U_COUNT", 0);
                            mValuesInitial.put("U_MESSAGE", "false");
                            mValuesInitial.put("R_CHKIN_STATUS", "false");
                            mValuesInitial.put("D_CHKIN_STATUS", "false");
                            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, mValuesInitial, mWhere, new String[]{jobModel.getJobNo()});

                            // Receives the item numbers the server sent for this job.
                            mAddDataController.CheckDeleteItem(jobModel.getJobNo(), item);
                        }
                    }
                }
            } else {
                // A reply with success false is only logged with its message.
                String resMessage = jsonObjectJob.getString("message");
                LOG mLog = new LOG(getClass().getName(), "ResultDataByJobNoAPI", resMessage, Contextor.getInstance().getContext());
                mLog.WriteLog(HHID);

            }
        } catch (Exception e) {

            LOG mLog = new LOG(getClass().getName(), "ResultDataByJobNoAPI", e.getMessage(), Contextor.getInstance().getContext());
            mLog.WriteLog(HHID);
        } finally {

            ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
            ContentValues cvIsSaving = new ContentValues();
            cvIsSaving.put("U_IsSaving", "N");
            cr.update(Uri.parse("content://com.calnetia.skyfrogprovider/pref"), cvIsSaving, null, null);
            cvIsSaving.clear();

        }

    }

    /**
     * Counts job header rows that carry this job number.
     */
    private int countJobRows(String jobNo) {
        String mWhere = "U_JOBID = ?";
        ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
        Cursor cJobh = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, mWhere, new String[]{jobNo}, null);
        Log.e("checkCount", "" + cJobh.getCount());
        return cJobh.getCount();
    }

    /**
     * Runs only for non-sync downloads, before the job is rewritten. It reads the stored U_ACK,
     * treating a missing row or null value as "N", then marks detail rows committed and flags the
     * header with isNewjob 'Y'. Errors are printed and the download goes on.
     */
    private void ChecknewData(boolean isSync, JobModel jobModel) {

        if (!isSync) {
            try {
                String where = "U_JOBID = ?";
                String[] whereArgs = new String[]{jobModel.getJobNo()};
                ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
                Cursor cJobh = cr.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where, whereArgs, null);
                String ack = "N";
                if (cJobh != null) {
                    if (cJobh.getCount() > 0) {
                        cJobh.moveToFirst();
                        ack = cJobh.getString(cJobh.getColumnIndex("U_ACK"));
                        if (ack == null) ack = "N";
                    }
                }
                if (cJobh != null)
                    cJobh.close();

                // Answers are only cleared for jobs that have not been acknowledged
                if (ack.equalsIgnoreCase("N")) {
                    cr.delete(SkyFrogProvider.QAS_CONTENT_URI, where, whereArgs);
                }

                ContentValues mContentValues = new ContentValues();
                mContentValues.put("U_Commit", "Y");
                try{
                    cr.update(SkyFrogProvider.JOBD_CONTENT_URI, mContentValues, where, whereArgs);
                }catch (Exception e){
                    e.printStackTrace();
                }

                ContentValues m = new ContentValues();
                m.put("isNewjob", "Y");
                cr.update(SkyFrogProvider.JOBH_CONTENT_URI, m, where, whereArgs);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ============================================
    public void ConnectEnday(List<CloseJobController.SendJobCloseModel> jobCloses) throws IOException {
        // Sends the closed-job list to EndDay on the caller's thread; only a successful reply
        // reaches ResaultEnday, and an IOException goes to the caller.
        Log.e("ConnectEnday", new Gson().toJson(jobCloses).toString());
        mUtility.setPOST(Method.ENDDAY);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
        com.squareup.okhttp.Response response;
        Gson gson = new Gson();
        String jConvert;

        jConvert = gson.toJson(jobCloses);
        response = mUtility.POST_Connection(jConvert, true);

        if (!response.isSuccessful()) {
            Log.d("LoadData", "Not success " + response.code());
        } else {
            String resultEnday = response.body().string();
            Log.d("LoadData", "success");
            ResaultEnday(resultEnday, jobCloses);
        }

    }

    /**
     * On a successful end-day reply, clears the day's data: every job whose header status is S, A,
     * C, E or P loses its rows in six job tables, nine shared tables are emptied whole, graph
     * receivers are told, auto check-out stops and the tracking rows are reset. A reply whose
     * success flag is false leaves everything as it was.
     */
    private void ResaultEnday(String resultEnday, List<CloseJobController.SendJobCloseModel> jobCloses) {

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
        StringCollectionDao stringCollectionDao = gson.fromJson(resultEnday, StringCollectionDao.class);

        if (stringCollectionDao.isSuccess()) {

            ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
            try {
                String jobNo = "";

                //Init jobNo
                ArrayList<String> jobNget = new ArrayList<>();
                // Only jobs in these statuses are removed; headers in other statuses stay.
                String sql = "U_Status in('S','A','C','E','P')";

                Cursor cJobh = Contextor.getInstance().getContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, sql, null, null);
                if (cJobh != null) {
                    if (cJobh.getCount() > 0) {
                        cJobh.moveToFirst();
                        do {
                            jobNo = cJobh.getString(cJobh.getColumnIndex("U_JOBID"));
                            jobNget.add(jobNo);
                        } while (cJobh.moveToNext());
                    }
                }
                if (cJobh != null)
                    cJobh.close();

                for (int i = 0; i < jobNget.size(); i++) {


                    // Each job is deleted in its own try, so one failure is logged and the next
                    // job is still cleared.
                    try {
                        String[] jobArgs = new String[]{jobNget.get(i)};
                        cr.delete(SkyFrogProvider.JOBH_CONTENT_URI, "U_JOBID = ?", jobArgs);
                        cr.delete(SkyFrogProvider.JOBD_CONTENT_URI, "U_JOBID = ?", jobArgs);
                        cr.delete(SkyFrogProvider.QAS_CONTENT_URI, "U_JOBID = ?", jobArgs);
                        cr.delete(SkyFrogProvider.EXPS_CONTENT_URI, "U_JOBID = ?", jobArgs);


                        //Delete Milestone
                        cr.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, "U_JOBID = ?", jobArgs);

                        cr.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, "U_JOBID = ?", jobArgs);


                    } catch (Exception e) {
                        LOG mLog = new LOG(getClass().getName(), "ResaultEnday", e.getMessage(), Contextor.getInstance().getContext());
                        mLog.WriteLog(HHID);
                    }

                }
                // These tables are emptied with no filter, regardless of job status.
                cr.delete(SkyFrogProvider.EXP_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.RES_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.CONTACT_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.TSTATE_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, null);
                cr.delete(SkyFrogProvider.MMT_CONTENT_URI, null, null);


                Intent broadcastGraph = new Intent("com.calnetia.SKYFROG_GRAPH");
                broadcastGraph.setPackage(Contextor.getInstance().getContext().getPackageName());
                Contextor.getInstance().getContext().sendBroadcast(broadcastGraph);

                //Stop auto check-out.
                if (ServiceAutoCheckOut.isRunning) {
                    // Called only while the service reports it is running.
                    ServiceAutoCheckOut.Stop();
                    Log.d("Check", "ServiceAutoCheckOut Stop");
                }

                // Reset tracking to no active job: job id and coordinates "0", status "N"; the
                // null filter applies it to every row.
                ContentValues endDayValues = new ContentValues();
                endDayValues.put("U_jobID", "0");
                endDayValues.put("U_dlat", "0");
                endDayValues.put("U_dlng", "0");
                endDayValues.put("U_ajobStatus", "N");
                cr.update(Uri.parse("content://com.calnetia.trackingprovider/tracks"), endDayValues, null, null);


            } catch (Exception e) {
                LOG mLog = new LOG(getClass().getName(), "ResaultEnday", e.getMessage(), Contextor.getInstance().getContext());
                mLog.WriteLog(HHID);
            }
        }
    }

    /**
     * Reports job actions to Recognize on the background executor; an empty list sends nothing.
     * When the reply's success is true, each listed job's header gets U_recognize "true", and rows
     * already deleted match nothing. On any failure the flags stay as they were, so RecognizeFirst
     * can send those jobs again.
     */
    private void RecognizeInterval(final ArrayList<JobAction> jobAction) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String timeSync = DateTime.getInstance().gettimesync();
                    RecognizeModel mRecognizeModel = new RecognizeModel();
                    ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();

                    // The task keeps the list it was given; a later ResultCheckLastUpdate assigns
                    // a new list to mJobActions instead of changing this one.
                    if (jobAction.size() > 0) {

                        // The body holds the actions and the sync time from DateTime.
                        mRecognizeModel.setJobNo(jobAction);
                        mRecognizeModel.setRecognizeDate(timeSync);

                        Gson gson = new Gson();
                        String jConvert = gson.toJson(mRecognizeModel);

                        com.squareup.okhttp.Response response;
                        Log.e("RecognizeInterval", jConvert);
                        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
                        mUtility.setPOST(Method.RECOGNIZE);
                        Log.d("TimeStamp_recogin", jConvert);
                        response = mUtility.POST_Connection(jConvert, true);

                        if (!response.isSuccessful()) {
                            Log.d("LoadData", "Not success " + response.code());
                        } else {
                            String resultRecognize = response.body().string();
                            Log.d("TimeStamp", resultRecognize);
                            try {

                                JSONObject object = new JSONObject(resultRecognize);
                                if (object.getBoolean("success")) {
                                    for (final JobAction job : jobAction) {

                                        //Update Flag is recognized
                                        String mWhere = "U_JOBID = ?";

                                        ContentValues values = new ContentValues();
                                        values.put("U_recognize", "true");

                                        try {
                                            cr.update(SkyFrogProvider.JOBH_CONTENT_URI, values, mWhere, new String[]{job.getJobNo()});
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                Log.d("TimeStamp", e.getMessage());
                                LOG mLog = new LOG(getClass().getName(), "RecognizeAPI", e.getMessage(), Contextor.getInstance().getContext());
                                mLog.WriteLog(HHID);

                            }
                        }

                    }
                } catch (Exception e) {
                    Log.e(null, e.getMessage());
                }
            }
        });
    }

    /**
     * Collects every job header whose U_recognize is still 'false' as an EDIT action and hands
     * them to RecognizeInterval; the request runs in the background, so this returns before the
     * reply arrives.
     */
    public void RecognizeFirst() throws IOException {

        String mWhere;
        ArrayList<JobAction> jobNo = new ArrayList<>();

        mWhere = "U_recognize = 'false' ";
        Cursor cJobh = Contextor.getInstance().getContext().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, mWhere, null, null);
        if (cJobh != null) {
            if (cJobh.getCount() != 0) {
                cJobh.moveToFirst();
                do {
                    JobAction action = new JobAction();
                    action.setJobNo(cJobh.getString(cJobh.getColumnIndex("U_JOBID")));
                    action.setAction("EDIT");
                    jobNo.add(action);
                } while (cJobh.moveToNext());
            }
        }
        if (cJobh != null)
            cJobh.close();

        if (jobNo.size() > 0) {
            RecognizeInterval(jobNo);
        }

    }

    /**
     * Posts the caller's text as-is to Acknowledge on the caller's thread. A failed reply gives a
     * false result with the HTTP code; a successful one wraps the raw reply text in a true result
     * without reading the reply's own success field.
     */
    public ResultWithModel AcknowledgeAPI(String string) throws IOException {

        mUtility.setPOST(Method.ACKNOWLEDGE);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
        com.squareup.okhttp.Response response;
        response = mUtility.POST_Connection(string, true);

        if (!response.isSuccessful()) {
            ResultWithModel resultWithModel = new ResultWithModel(false, "Not success " + response.code(), "");
            return resultWithModel;
        } else {
            String resultString = response.body().string();
            ResultWithModel resultWithModel = new ResultWithModel(true, resultString, "");
            return resultWithModel;
        }

    }
    //---------------------------------

    private void AlertJobUpdate() {
        // Plays the bell resource on the music stream after setting its volume, and releases the
        // player when playback ends. The 3-second sleep holds the calling thread while the bell
        // plays; errors are only printed.
        try {
            MediaPlayer mp = MediaPlayer.create(Contextor.getInstance().getContext(), R.raw.bell);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager amanager = (AudioManager) Contextor.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ServiceAutoCheckOut", "soud : " + e.toString());
        }
    }

    /**
     * Same pattern with the check-in sound; static so the startSound timer can call it through the
     * class.
     */
    public static void SoundCheckin() {
        try {
            MediaPlayer mp = MediaPlayer.create(Contextor.getInstance().getContext(), R.raw.checkin_sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager amanager = (AudioManager) Contextor.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ServiceAutoCheckOut", "soud : " + e.toString());
        }
    }

    /**
     * Same pattern with the receive-shipment sound, also blocking the caller for 3 seconds.
     */
    public static void SoundRecive() {
        try {
            MediaPlayer mp = MediaPlayer.create(Contextor.getInstance().getContext(), R.raw.revice_shipment_sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager amanager = (AudioManager) Contextor.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ServiceAutoCheckOut", "soud : " + e.toString());
        }
    }

    /**
     * Same pattern with the almost-time sound, also blocking the caller for 3 seconds.
     */
    public static void SoundRemove() {
        try {
            MediaPlayer mp = MediaPlayer.create(Contextor.getInstance().getContext(), R.raw.almost_time_sound);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioManager amanager = (AudioManager) Contextor.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            amanager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mp.start();
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("ServiceAutoCheckOut", "soud : " + e.toString());
        }
    }

    /**
     * Picks which updated jobs to download. A job number absent from the local filter list is
     * always requested; one that is found is requested only when both commit flags are set, and
     * the search stops at the first match. Example: updates A, B, C, with A fully committed, B not
     * yet committed on S and C absent, give A and C.
     */
    private List<String> CompareJob(List<String> job, List<FilterUpdateModel> mFilterUpdateModels) {
        List<String> mRequestJob = new ArrayList<>();
        for (String mNo : job) {
            boolean isFound = false;
            for (FilterUpdateModel mFil : mFilterUpdateModels) {
                if (mFil.getJobNo().equals(mNo)) {
                    isFound = true;
                    // A local job is only requested again when it is fully committed
                    if (mFil.isCommitR() && mFil.isCommitS()) {
                        mRequestJob.add(mNo);
                    }
                    break;
                }
            }
            if (!isFound) {
                mRequestJob.add(mNo);
            }
        }
        return mRequestJob;
    }

    //    ============================================
    public void GetContact(String key) {

        // Fetches one contact on the caller's thread, passing "ContactID=<key>" through
        // setIsEject, and stores the datas block through AddDataController when the reply
        // succeeds; failures are printed only.
        mUtility.setGET(Method.GET_CONTACT);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "Contact/");
        mUtility.setIsEject("ContactID=" + key);

        try {

            com.squareup.okhttp.Response response = mUtility.GET_Connection("", true);

            if (!response.isSuccessful()) {
                Log.d("LoadData", "Not success " + response.code());

            } else {
                String resaultContact = response.body().string();
                ResultWithModel mResultWithModel = new ResultWithModel(resaultContact);
                AddDataController addDataController = new AddDataController();
                if (mResultWithModel.isSuccess()) {
                    if (mResultWithModel.getDatas() != null) {
                        Gson gson = new Gson();

                        ContactModel mContactModel = gson.fromJson(mResultWithModel.getDatas(), ContactModel.class);

                        addDataController.addDataContact(mContactModel);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //---------------------------------------

    public void SetMile(Double mMile) {
        // Sends the mileage as "Mile=<value>", e.g. 12.5 gives "Mile=12.5"; the reply is only
        // logged.
        mUtility.setGET(LoadDataController.Method.SEND_MILE);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "Systems/MileUpdate/");
        mUtility.setIsEject("Mile=" + mMile);
        try {

            com.squareup.okhttp.Response response = mUtility.GET_Connection("", true);

            if (!response.isSuccessful()) {
                Log.d("LoadData", "Not success " + response.code());

            } else {
                String resaultMileDetails = response.body().string();
                Log.d("res", resaultMileDetails);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //---------------------------------------

    //==============================================
    public void PostMaileStrone(PostMileStone postMileStone) {

        // Sends the milestone as "Milestone=" followed by PostMileStone's toString text; the reply
        // is only logged.
        mUtility.setGET(Method.MILESTONE);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "LoadDatas/");
        mUtility.setIsEject("Milestone=" + postMileStone);

        try {

            com.squareup.okhttp.Response response = mUtility.GET_Connection("", true);

            if (!response.isSuccessful()) {
                Log.d("LoadData", "Not success " + response.code());

            } else {
                String resaultContact = response.body().string();
                Log.d("res", resaultContact);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //---------------------------------------

    public void PostToken(String token) throws IOException {
        // Registers a push token: it is wrapped in a Token object, posted to setToken under
        // Systems/, and a successful body is read to empty it. An IOException goes to the caller.
        com.squareup.okhttp.Response response;
        Token pToken = new Token();
        pToken.setToken(token);
        String jConvert = new Gson().toJson(pToken);

        mUtility.setPOST(Method.POST_TOKEN);
        mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "Systems/");
        response = mUtility.POST_Connection(jConvert, true);

        if (!response.isSuccessful()) {
            Log.e("Post", "Not success " + response.code());
        } else {
            Log.e("Post", "success " + response.code());
            response.body().string();
        }


    }

    /**
     * Loads the contact list asynchronously; the callback runs once Retrofit delivers the reply.
     * onSuccess fires only when HTTP and the body's success flag both pass, datas is non-null and
     * storing it in LocalDataUtil does not throw; every other path calls onFailed with an empty
     * message.
     */
    public void GetContactList(HttpResult httpResult) {
        HttpWebManager3 httpWebManager3 = new HttpWebManager3();
        httpWebManager3.getService().GetContactList().enqueue(new Callback<com.calnetia.manager.http.Response<ContactWithDeviceModel>>() {

            @Override
            public void onResponse(Call<com.calnetia.manager.http.Response<ContactWithDeviceModel>> call, retrofit2.Response<com.calnetia.manager.http.Response<ContactWithDeviceModel>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getDatas() != null) {
                        try {
                            LocalDataUtil.getInstance().setContactWithDeviceModel(response.body().getDatas());
                            httpResult.onSuccess();
                        } catch (Exception e) {
                            httpResult.onFailed("");
                        }
                    } else {
                        httpResult.onFailed("");
                    }
                } else {
                    httpResult.onFailed("");
                }

            }


            @Override
            public void onFailure(Call<com.calnetia.manager.http.Response<ContactWithDeviceModel>> call, Throwable t) {
                httpResult.onFailed("");
            }
        });

    }

    // ------------------------ Version.---------------------------------
    public void UpdateVersion() {

        // Reports the app name "pod" and the installed version name to Tracking/UpdateVersion on
        // the caller's thread; the reply is only logged and any error ends in a log line.
        try {
            VersionModel mVersionModel = new VersionModel();
            mVersionModel.setApplicationName("pod");
            mVersionModel.setVersionName(DeviceUtils.getInstance().getVersion());
            String jsonInString = new Gson().toJson(mVersionModel);

            mUtility.setPOST(Method.UPDATEVERSION);
            mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE() + "Tracking/");

            com.squareup.okhttp.Response response;
            response = mUtility.POST_Connection(jsonInString, true);

            if (!response.isSuccessful()) {
                Log.d("LoadData", "Not success " + response.code());
            } else {
                try {
                    Log.d("LoadData_verions", response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.d("LoadData", e.toString());
        }

    }


    /**
     * Posts a nearby-marker mail request to the node base URL on the caller's thread, passing
     * false as the second POST_Connection argument where the other calls pass true. onFailed gets
     * the HTTP code or the exception text.
     */
    public void SendMail(final NearMarkerModel mNearMarkerModel, final HttpResult httpResult) {

        try {

            mUtility.setBaseUrl(DeviceUtils.getInstance().getKEY_BASE_NODE());
            mUtility.setPOST(Method.SEND_MAIL);

            String jConvert = new Gson().toJson(mNearMarkerModel);
            Response response = mUtility.POST_Connection(jConvert, false);

            if (!response.isSuccessful()) {
                httpResult.onFailed("" + response.code());
            } else {

                String string = response.body().string();
                JSONObject jsonObject = new JSONObject(string);

                // success is read as text, so a JSON true or the string "true" in any case counts;
                // any other value calls neither callback, and the caller hears nothing.
                Boolean status = Boolean.valueOf(jsonObject.getString("success"));
                if (status)
                    httpResult.onSuccess();

            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            httpResult.onFailed(e.toString());
        }

    }

    /**
     * Uploads each cash payment row still pending, with U_PaidType '0' and U_Commit 'N'. Each row
     * becomes a PaymentDao sent by Payment, which marks the row committed once the server accepts
     * it; rows not accepted stay 'N' and are sent again on the next call.
     */
    public void setupPayment() {
        Cursor cPayments;
        String query;
        query = "U_PaidType= '0' AND U_Commit = 'N'";
        cPayments = Contextor.getInstance().getContext().getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, query, null, null);
        DBHelper db = new DBHelper(cPayments);
        if (cPayments != null && cPayments.getCount() > 0) {
            cPayments.moveToFirst();
            do {
                // A PaymentDao of its own for each row, because the reply marks the row by the
                // refcode that it holds.
                PaymentDao mPaymentDao = new PaymentDao();
                String jobNo = db.getString("U_JOBID");
                Log.d("HttpManagerLog", jobNo);
                // The stored job list looks like "[J1, J2]"; removing brackets and spaces and
                // splitting on commas gives J1 and J2. The -1 limit keeps empty parts, so an empty
                // value yields one empty job number.
                jobNo = jobNo.replace("[", "");
                jobNo = jobNo.replace("]", "");
                jobNo = jobNo.replace(" ", "");
                List<String> jobList = Arrays.asList(jobNo.split(",", -1));
                mPaymentDao.setInvoiceNo(db.getString("U_InvoiceNo"));
                mPaymentDao.setRefCode(db.getString("U_refcodes"));
                mPaymentDao.setUserID(db.getString("U_UserID"));
                mPaymentDao.setJobNo(jobList);
                // Amount fields are parsed as floats; a null or non-numeric value throws out of
                // this method.
                mPaymentDao.setNetAmount(Float.valueOf(db.getString("U_NetAmount")));
                // Paid status is true only for the exact text "1".
                mPaymentDao.setPaymentStatus("1".equals(db.getString("U_PaidStatus")));
                // Every row here is sent with the cash payment type.
                mPaymentDao.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CASH);
                mPaymentDao.setPaymentDate(db.getString("U_PaidDate"));
                mPaymentDao.setCreateDate(db.getString("U_CreateDate"));
                mPaymentDao.setAmount(Float.valueOf(db.getString("U_Amount")));
                mPaymentDao.setVat(Float.valueOf(db.getString("U_Vat")));
                Payment(mPaymentDao);

            } while (cPayments.moveToNext());

        }

        if (cPayments != null)
            cPayments.close();
    }

    /**
     * Sends one payment asynchronously through Http2Manager. Only an accepted reply updates the
     * local row, matched by the refcode this PaymentDao holds; rejections, HTTP errors and network
     * failures are only logged.
     */
    private void Payment(PaymentDao mPaymentDao) {

        Log.d("HttpManagerLog", new Gson().toJson(mPaymentDao));
        Http2Manager.getInstance().getService().Payment(mPaymentDao).enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, retrofit2.Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    ResultPayment resultPayment = response.body();
                    if (resultPayment.isSuccess()) {
                        String mSql = "U_refcodes = ?";
                        try {
                            ContentResolver cr = Contextor.getInstance().getContext().getContentResolver();
                            ContentValues mContentValues = new ContentValues();
                            mContentValues.put("U_Commit", "Y");
                            cr.update(SkyFrogProvider.PAYMENTS_CONTENT_URI, mContentValues, mSql, new String[]{String.valueOf(mPaymentDao.getRefCode())});
                            Log.d("HttpManagerLog", "RefCode : " + mPaymentDao.getRefCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("HttpManagerLog", e.toString());
                        }
                    } else {
                        Log.d("HttpManagerLog", "" + resultPayment.getMessage());
                    }
                } else {
                    Log.d("HttpManagerLog", "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResultPayment> call, Throwable t) {
                Log.d("HttpManagerLog", "" + t.toString());
            }
        });
    }

    /**
     * Saves a backup of one upload on a new thread: the file is
     * "<jobNo>_code_<response>_<timestamp>.txt" in the backup folder, e.g. job J1 with code 500
     * gives "J1_code_500_" plus the timestamp. The content is the job's Gson JSON followed
     * directly by jsonInString, with no separator.
     */
    public void WriteFile(JobModel jobModels, String response, String jsonInString) {

        // The timestamp is taken on the caller's thread, so it marks the call, not the moment of
        // writing.
        String strDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    File txtFile = new File(ConstanstURL.pathBackupJob);
                    File gpxfile = new File(txtFile, jobModels.getJobNo() + "_code_" + response + "_" + strDateTime + ".txt");

                    // The folder is created before the file; a failed file creation is only
                    // printed.
                    if (!txtFile.isDirectory()) {
                        txtFile.mkdirs();
                    }
                    if (!gpxfile.exists()) {

                        try {
                            gpxfile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    String uploadResponses = new Gson().toJson(jobModels);

                    newFile(gpxfile, uploadResponses + jsonInString, jobModels.getJobNo());

                } catch (Exception e) {
                    try {

                        e.printStackTrace();

                    } catch (Exception error) {
                        error.toString();
                    }

                }

            }
        }).start();

    }

    /**
     * Rebuilds a job with its milestones and writes it to a backup file. Status "R" loads job and
     * milestones with the flag true; any other status loads them with false and also attaches the
     * job's satisfaction data.
     */
    public void backUpResponse(String jobs, String code, String jsonInString, String status) {
        if (status.equals("R")) {
            JobController mJobController = new JobController(Contextor.getInstance().getContext());
            JobModel jobModels = mJobController.getJobModelSend(jobs, true);
            MileStoneController mMileStoneController = new MileStoneController(Contextor.getInstance().getContext());
            jobModels.setMilestones(mMileStoneController.getMileStoneModel(jobModels.getJobNo(), true));
            WriteFile(jobModels, code, jsonInString);
        } else {
            JobController mJobController = new JobController(Contextor.getInstance().getContext());
            JobModel jobModels = mJobController.getJobModelSend(jobs, false);
            MileStoneController mMileStoneController = new MileStoneController(Contextor.getInstance().getContext());
            jobModels.setMilestones(mMileStoneController.getMileStoneModel(jobModels.getJobNo(), false));
            SatisfactionManager mSatisfactionManager = new SatisfactionManager();
            jobModels.setSatisfaction(mSatisfactionManager.getSatisfaction(jobs));
            Gson gson = new Gson();
            WriteFile(jobModels, code, jsonInString);
        }
    }

    /**
     * Writes the text in one go, replacing any earlier content since append is false; errors are
     * printed only.
     */
    public void newFile(File txtfile, String jsonInString, String job) {
        try {
            FileWriter fw = new FileWriter(txtfile, false);
            fw.write(jsonInString);
            fw.close();
            Log.d("BackupFile", "== Success _up_job == " + job);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends fresh device locations when either fine or coarse location permission is granted; with
     * neither granted nothing happens. Each position the tracker reports is posted asynchronously
     * through HttpWebManager3, and the reply or error is only logged.
     */
    private void updateCurrentLocation(Context context) {
        // check permission
        if (ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationTracker locationTracker = new LocationTracker(context);
            locationTracker.getInstance(context).connectToLocation(new LocationTracker.myListener() {
                @Override
                public void onUpdate(double latitude, double longitude) {
                    LocationModel locationModel = new LocationModel(latitude, longitude);

                    HttpWebManager3 httpWebManager3 = new HttpWebManager3();
                    httpWebManager3.getService().updateCurrentLocation(locationModel).enqueue(new Callback<com.calnetia.manager.http.Response<String>>() {
                        @Override
                        public void onResponse(Call<com.calnetia.manager.http.Response<String>> call, retrofit2.Response<com.calnetia.manager.http.Response<String>> response) {
                            Log.d(null, "updateLocation :" + response);
                        }

                        @Override
                        public void onFailure(Call<com.calnetia.manager.http.Response<String>> call, Throwable t) {
                            Log.d(null, "updateLocationError :" + t.getMessage());
                        }
                    });
                }
            });

        }
    }
}
