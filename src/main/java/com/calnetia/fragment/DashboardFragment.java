/*
 * Shows the job dashboard: counts of open, received, rejected and sent jobs in a pie chart, a
 * clock, the profile name and picture, and a GPS/network status dot. onCreateView opens shared
 * preferences and database helpers, builds the pie view, registers broadcast receivers and the
 * TimeBus subscription, and starts the auto check-out service when jobs still wait for check-out.
 * onResume then fills texts and counts through UpdateView and UpdateGraph. Job-change callbacks
 * rerun UpdateGraph on a background thread that posts its view updates to the UI thread. A
 * device-status event reporting false wipes local payment, bank and milestone data, runs the
 * end-day process and opens the login screen.
 */
package com.calnetia.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pkmmte.view.CircularImageView;
import com.calnetia.NTP.SntpUtils;
import com.calnetia.R;
import com.calnetia.controller.HomeFragmentController;
import com.calnetia.controller.LoadDataController;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.milestone.MileStoneCheckDBHelper;
import com.calnetia.database.payment.BankDBHelper;
import com.calnetia.database.payment.PaymentStateDBHelper;
import com.calnetia.event.EventsDeviceStatus;
import com.calnetia.event.EventsGPS;
import com.calnetia.event.TimeBus;
import com.calnetia.interacter.EndDayInteractor;
import com.calnetia.interacter.NetWorkInteractor;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Response;
import com.calnetia.manager.process.EndDayManager;
import com.calnetia.model.DateTime;
import com.calnetia.model.JobH;
import com.calnetia.model.LocationModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.jobdetail.JobGetLatLag;
import com.calnetia.model.jobhListener;
import com.calnetia.piechart.PieModel;
import com.calnetia.piechart.PieView;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.NetworkStateChangeReceiver;
import com.calnetia.service.ServiceAutoCheckOutDeliver;
import com.calnetia.service.SkyfrogService;
import com.calnetia.service.fcm.sqlites.SonndModel;
import com.calnetia.service.fcm.sqlites.SoundDBHelper;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.LoginActivity;
import com.calnetia.skyfrog.MyWidget;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.Utils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the job listener, the end-day interactor and the network interactor at once; several of
 * these callbacks have empty bodies, so only the job-change, verify and stop-service callbacks do
 * work here.
 */
public class DashboardFragment extends Fragment implements jobhListener , EndDayInteractor.HomeEndDayInteractor , NetWorkInteractor {
    /**
     * Shared with HomeFragmentController and handed to pieView. UpdateGraph calls
     * notifyDataSetChanged on it before reading the four counts shown under the chart.
     */
    public PieModel pieModel;
    LoadDataController apiController;
    private MainApplication controller;
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Preference file named by PREF_TIME. saveTime writes to it and updateUptimes reads from it.
     */
    SharedPreferences spTime;
    SharedPreferences.Editor editorTime;
    SharedPreferences spSync;
    SharedPreferences.Editor editorSync;
    /**
     * Keys of the PREF_TIME file. saveTime stores the SNTP server timestamp under KEY_TIMESERVER,
     * the elapsedRealtime taken at the same moment under KEY_UPTIMEAFTER, and true under
     * KEY_CHECKTIME.
     */
    final String PREF_TIME = "TimeSave";
    final String KEY_TIMESERVER = "putTimeServer";
    final String KEY_UPTIMEAFTER = "putUpTimeAfter";
    final String KEY_CHECKTIME = "checkTime";
    /**
     * Same value as PREF_NAME_Sync, so sp/editor and spSync/editorSync all open one preference
     * file. Clearing it through editorSync in getEventsDevice also empties what sp reads.
     */
    final String PREF_NAME = "Sync_job_downloand";
    private TextView desCript_open, desCript_receive, desCript_reject, desCript_sent;
    private NavigationMain navigationMain;
    /**
     * Drives the one-second clock loop in updateUptimes. onDestroy removes every pending post on
     * it, which is what ends that loop.
     */
    private Handler updateHandler;
    private PieView pieView;
    private ImageView btn_pickup, btn_drop, btn_send_job, btn_enday, img_logo, btn_load, image_profile;
    private TextView txt_pickuppoint, txt_droppoint, txt_endday, txt_load, text_check_job;
    private Button btn_gallery, btn_fuel;
    private TextView tv_hhid, tv_shortname, tv_time;
    private FusedLocationProviderClient fusedLocationClient;
    private LinearLayout contentview, linear_open, linear_receive, linear_reject, linear_sent;
    private LinearLayout layoutpieView;
    private CircularImageView img_gps;
    private SoundDBHelper sHelper;
    private TextView count_open, count_recieved, count_reject, count_sent;
    private TextView txt_open, txt_receive, txt_sent, txt_reject;
    SharedPreferences prefs_fcm;
    SharedPreferences.Editor editor_fcm;
    PaymentStateDBHelper mHelper;
    MileStoneCheckDBHelper mileStDBHelper;
    BankDBHelper bankDBHelper;
    private EndDayManager manager;
    /**
     * The platform recreates fragments through a no-argument constructor. After that,
     * navigationMain is null, and showClockTime relies on it.
     */
    public DashboardFragment() {

    }

    /**
     * Starts as an unstarted Thread, so isAlive() is false on the first UpdateGraph call. Later
     * calls compare against the last refresh thread so that only one refresh runs at a time.
     */
    private Thread thread = new Thread();
    private TextView tv_syc_job;
    /**
     * Written by gpsReceiver from the location setting. getMessage only logs it.
     */
    boolean is_gps = false;
    final String PREF_NAME_Sync = "Sync_job_downloand";
    /**
     * Written by networkAvailableReceiver from the "isNetworkAvailable" extra. It stays false
     * until the first such broadcast arrives.
     */
    boolean isNetworkAvailable;
    IntentFilter intentFilter;
    private BroadcastReceiver gpsReceiver;
    private BroadcastReceiver networkAvailableReceiver;
    private BroadcastReceiver networkStateChangeReceiver;
    private HomeFragmentController fragmentController;
    /**
     * Sets the activity used by showClockTime and returned by getNavigationMain.
     */
    public DashboardFragment(NavigationMain navigationMain) {
        this.navigationMain = navigationMain;
    }

    /**
     * An instance method, so it needs an existing fragment to call. It builds a second fragment
     * bound to the given activity and stores text under "TEXT_FRAGMENT" in its arguments.
     */
    public DashboardFragment newInstance(String text, NavigationMain navigationMain) {
        DashboardFragment f = new DashboardFragment(navigationMain);
        Bundle b = new Bundle();
        b.putString("TEXT_FRAGMENT", text);
        f.setArguments(b);
        return f;
    }

    /**
     * Reads the secure setting "mock_location" as a string. Any value other than "0" counts as
     * enabled, so "1" returns true and "0" returns false.
     */
    public static boolean isMockSettingsEnabled(Context context) {
        String isMock = android.provider.Settings.Secure.getString(context.getContentResolver(), "mock_location");
        if (!isMock.equals("0"))
            return true;
        else
            return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Opens the same file as spSync below, because both use the name "Sync_job_downloand".
        sp = getActivity().getSharedPreferences(PREF_NAME_Sync, Activity.MODE_PRIVATE);
        editor = sp.edit();
        // time
        spTime = getActivity().getSharedPreferences(PREF_TIME, Activity.MODE_PRIVATE);
        editorTime = spTime.edit();
        // Holds flags such as "is_assign_pop_up", which UpdateGraph and showRecive use, and
        // "is_online_s". getEventsDevice clears the whole file.
        prefs_fcm = getActivity().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
        //initialize paymentDBHelper
        mHelper = new PaymentStateDBHelper(getActivity());
        mileStDBHelper = new MileStoneCheckDBHelper(getActivity());
        bankDBHelper = new BankDBHelper(getActivity());
        // Must run before any TimeBus event or verify callback can reach getEventsDevice or
        // onVerifySuccess, because both call manager.
        setupManager();
        spSync = getActivity().getSharedPreferences(PREF_NAME_Sync, Activity.MODE_PRIVATE);
        editorSync = spSync.edit();
        updateHandler = new Handler();
        TimeBus timeBus = TimeBus.getInstance();
        // Registers this fragment so its @Subscribe methods, getMessage and getEventsDevice,
        // receive posted events. onDestroy unregisters it.
        timeBus.register(this);
        apiController = LoadDataController.getInstance();
        // The cast holds only because the application object is a MainApplication. onResume casts
        // it the same way to register this fragment as the job listener.
        controller = (MainApplication) getActivity().getApplicationContext();
        pieModel = new PieModel(this.getActivity());
        final View view = inflater.inflate(R.layout.fragment_home, container, false);


        // Must run before updateUptimes writes tv_time and before any receiver touches img_gps.
        // Otherwise those fields are still null.
        InitialWidget(view);
        // Delivers "com.calnetia.SETTIME" broadcasts to showClockTime. This receiver stays
        // registered until onDestroy, across pause and resume.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.calnetia.SETTIME"));
        // Starts the clock loop. Each run posts the next run one second later on updateHandler.
        updateUptimes();
        sHelper = new SoundDBHelper(getActivity());

         fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // Needs pieModel, which is built above. HomeFragmentController receives both this fragment
        // and the model.
        CreateController();
        // getDeviceName builds a capitalised "Manufacturer Model" string. When it equals this
        // fixed name, contentview is hidden and the new pie wrapper is never added to
        // layoutpieView, so the chart has no parent there.
        if(getDeviceName().equals("Zebra Technologies TC25")){
            contentview.setVisibility(View.GONE);

            LinearLayout linearLayout = new LinearLayout(getActivity());

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            
            LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            pieView = new PieView(getActivity());
            linearLayout.addView(pieView, layoutParams);
        }else {

            // On every other device, pieView is wrapped in a vertical layout and placed inside
            // layoutpieView from the inflated layout.
            LinearLayout linearLayout = new LinearLayout(getActivity());

            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            pieView = new PieView(getActivity());
            linearLayout.addView(pieView, layoutParams);
            layoutpieView.addView(linearLayout);
        }

        // get cash summary
        getCashSummary();
        // Makes the root view fill its parent in both directions, replacing the params from
        // inflation.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        // The query runs twice, once for the size test and once for the list handed over. The
        // service's static fields are set before startService, so a new run sees the new list,
        // haveNewTask true and isLoopingDOut false.
        if (loadDeliverCheckOutJobs().size()>0) {
            ServiceAutoCheckOutDeliver.deliverJobsToCheckOut = loadDeliverCheckOutJobs();
            ServiceAutoCheckOutDeliver.haveNewTask = true;
            ServiceAutoCheckOutDeliver.isLoopingDOut = false;
            Intent in = new Intent(getActivity(), ServiceAutoCheckOutDeliver.class);
            getActivity().startService(in);
        }

        // Listens for the system broadcast that fires when location providers are switched on or
        // off.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        gpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.matches treats the action as a regular expression that must cover the
                // whole string. A null action would throw here.
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    Log.i("tttttttt", "Action MATCHES LocationManager.PROVIDERS_CHANGED_ACTION!");
                    Log.e("tttttttt",""+isLocationEnabled(Contextor.getInstance().getContext()));
                    Log.e("tttttttt",""+isNetworkAvailable);
                    // Both branches hide img_gps and differ only in is_gps and the drawable. The
                    // dot becomes visible again only through networkAvailableReceiver or
                    // getMessage.
                    if (isLocationEnabled(Contextor.getInstance().getContext()) )
                    {
                        img_gps.setVisibility(View.GONE);
                        is_gps = true;
                        img_gps.setBackgroundResource(R.drawable.circle_online);
                    }else{
                        img_gps.setVisibility(View.GONE);
                        is_gps = false;
                        img_gps.setBackgroundResource(R.drawable.circle_offline);
                    }

                }
            }
        };
        // Registered on the activity and paired with the unregister in onDestroyView.
        getActivity().registerReceiver(gpsReceiver, filter);


        // Local in-app action that carries a boolean "isNetworkAvailable" extra.
        intentFilter = new IntentFilter("com.calnetia.service.NetworkAvailable");
        networkAvailableReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as disconnected.
                isNetworkAvailable = intent.getBooleanExtra("isNetworkAvailable", false);
                Log.e("networkStatus", isNetworkAvailable ? "connected" : "disconnected");
                Log.e("networkStatus", prefs_fcm.getBoolean("is_online_s", true)+"");
                // Going offline only swaps the drawable and keeps the current visibility. Going
                // online also makes the dot visible.
                if(!isNetworkAvailable){
                    img_gps.setBackgroundResource(R.drawable.circle_offline);
                }
                if(isNetworkAvailable){
                    img_gps.setVisibility(View.VISIBLE);
                    img_gps.setBackgroundResource(R.drawable.circle_online);
                }
            }
        };
        // Uses LocalBroadcastManager, so only senders inside this process reach it. onDestroyView
        // unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(networkAvailableReceiver, intentFilter);

        // query jobh
        getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,null,null,null,null);

        return view;
    }


    /**
     * Walks every row of the payments table, logging each job id and net amount and splitting the
     * comma-separated U_JOBID into jobNoArray. For example, "J1,J2" adds two entries. Any
     * exception stops the walk and is printed, and the list stays local to this method.
     */
    public void getCashSummary() {
        List<String> jobNoArray = new ArrayList<>();

        try {
            Cursor cursor = getActivity().getContentResolver().query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, null, null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    DBHelper db = new DBHelper(cursor);
                    do {
                        String jobId = db.getString("U_JOBID");
                        String netAmountText = db.getString("U_NetAmount");
                        Log.e("CashSummary", jobId + ":  " + netAmountText);

                        // Float.valueOf throws NumberFormatException for non-numeric text and
                        // NullPointerException for null. Either one ends the loop early through
                        // the catch below.
                        float netAmount = Float.valueOf(netAmountText);
                        List<String> list = new ArrayList<>(Arrays.asList(jobId.split(",")));
                        jobNoArray.addAll(list);
                    }while (cursor.moveToNext());
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Settings.Secure.LOCATION_MODE. Every mode except LOCATION_MODE_OFF counts as enabled,
     * and a missing setting returns false.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Undoes the registrations made in onCreateView that outlive the view: the SETTIME receiver,
     * the TimeBus subscription and the clock loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null)
            getActivity().unregisterReceiver(broadcastReceiver);
        TimeBus timeBus = TimeBus.getInstance();
        timeBus.unregister(this);
        // A null token removes every pending callback and message, which breaks the
        // self-rescheduling chain in updateUptimes.
        updateHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The controller is built once per view creation, after pieModel exists, and receives this
     * fragment and the shared model.
     */
    private void CreateController() {
        fragmentController = new HomeFragmentController(this, pieModel);
        fragmentController.controller();

    }

    /**
     * Several field names differ from the ids they bind, for example btn_pickup to
     * btn_Tracking_menu and btn_drop to btn_Setting_menu. Go by the ids when changing the layout.
     */
    private void InitialWidget(View view) {
        layoutpieView = (LinearLayout) view.findViewById(R.id.layoutpieView);
        linear_open = (LinearLayout) view.findViewById(R.id.Linear_open);
        linear_receive = (LinearLayout) view.findViewById(R.id.Linear_Receive);
        linear_reject = (LinearLayout) view.findViewById(R.id.Linear_Reject);
        linear_sent = (LinearLayout) view.findViewById(R.id.Linear_Sent);

        btn_pickup = (ImageView) view.findViewById(R.id.btn_Tracking_menu);
        btn_drop = (ImageView) view.findViewById(R.id.btn_Setting_menu);
        btn_send_job = (ImageView) view.findViewById(R.id.btn_send_job_menu);
        btn_enday = (ImageView) view.findViewById(R.id.btn_Enday_menu);
        img_logo = (ImageView) view.findViewById(R.id.img_logo);
        btn_load = (ImageView) view.findViewById(R.id.btn_Loadid);
        image_profile = (ImageView) view.findViewById(R.id.image_profile);
        txt_pickuppoint = (TextView) view.findViewById(R.id.textView1);
        txt_droppoint = (TextView) view.findViewById(R.id.textView2);
        txt_endday = (TextView) view.findViewById(R.id.textView3);
        txt_load = (TextView) view.findViewById(R.id.text_load);
        btn_gallery = (Button) view.findViewById(R.id.btn_gallery_menu);
        btn_fuel = (Button) view.findViewById(R.id.btn_fuel_menu);
        tv_hhid = (TextView) view.findViewById(R.id.tv_hhid);
        tv_shortname = (TextView) view.findViewById(R.id.tv_short_name);
        text_check_job = (TextView) view.findViewById(R.id.text_check_job);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        count_open = (TextView) view.findViewById(R.id.count_open);
        count_recieved = (TextView) view.findViewById(R.id.count_recieved);
        count_sent = (TextView) view.findViewById(R.id.count_sent);
        count_reject = (TextView) view.findViewById(R.id.count_reject);
        contentview = (LinearLayout) view.findViewById(R.id.contentview);
        img_gps = (CircularImageView) view.findViewById(R.id.img_gps);
        txt_open = (TextView) view.findViewById(R.id.txt_open);
        txt_receive = (TextView) view.findViewById(R.id.txt_receive);
        txt_sent = (TextView) view.findViewById(R.id.txt_sent);
        txt_reject = (TextView) view.findViewById(R.id.txt_reject);

        tv_syc_job = (TextView) view.findViewById(R.id.tv_syc_job);

        desCript_open = (TextView) view.findViewById(R.id.desCripst_open);
        desCript_receive = (TextView) view.findViewById(R.id.desCript_Receive);
        desCript_reject = (TextView) view.findViewById(R.id.desCript_Reject);
        desCript_sent = (TextView) view.findViewById(R.id.Descript_Sent);

    }

    /**
     * Fills the labels from Dashboard_Language, sets the short name from default preferences
     * (falling back to "MOBILE PRO DELIVERY") and the HHID, toggles the pick-list controls and
     * loads the profile picture. onResume calls it after UpdateGraph.
     */
    public void UpdateView() {
        Dashboard_Language data = new Dashboard_Language(this.getActivity());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String shortname = prefs.getString("shortname", "MOBILE PRO DELIVERY");

        tv_shortname.setText(shortname);
        String hhid = Utils.getHHID(this.getActivity());
        tv_hhid.setText(hhid);
        txt_load.setText(data.getLoad());
        txt_droppoint.setText(data.getDropId());
        txt_pickuppoint.setText(data.getPickUp());
        txt_endday.setText(data.getEnd_day());
        btn_gallery.setText(data.getAdd_Gallery());
        btn_fuel.setText(data.getAdd_Fuel());
        txt_open.setText(data.getOpen());
        txt_receive.setText(data.getReceive());
        txt_sent.setText(data.getSent());
        txt_reject.setText(data.getReject());
        text_check_job.setText(data.getPicklist());


        LoginModel loginModel = new LoginModel(this.getActivity());
        // The send-job button and its label appear only when LoginModel allows sending the pick
        // list. Otherwise both are GONE, so they take no space.
        if (loginModel.isSendPickList()) {
            btn_send_job.setVisibility(View.VISIBLE);
            text_check_job.setVisibility(View.VISIBLE);
        } else {
            btn_send_job.setVisibility(View.GONE);
            text_check_job.setVisibility(View.GONE);
        }

        // An empty stored name skips the picture entirely and leaves image_profile as it is.
        String imagename = prefs.getString("imagename", "");
        if (!imagename.isEmpty()) {
            // Creates the picture directory if needed, so the cache file below can be written.
            String path = ConstanstURL.pathIMG;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            final File CheckFileImage = new File(file, imagename);
            // Downloads only when no cached copy exists and the device is connected. In every
            // other case the cached file is decoded, and BitmapFactory.decodeFile returns null
            // when that file is missing.
            if (!CheckFileImage.exists() && Connectivity.isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        try {
                            // The remote address is built as base URL + company id + "/person/" +
                            // the stored image name.
                            URL base = new URL(DeviceUtils.getInstance().getKEY_BASE_SKYFROG() + Utils.getCompID(getActivity()) + "/person/" + imagename);
                            bmp = BitmapFactory.decodeStream(base.openStream());
                            final Bitmap finalBmp = bmp;
                            // The bitmap is set on the UI thread because views may not be changed
                            // from this worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalBmp != null) {
                                        image_profile.setImageBitmap(finalBmp);
                                        Log.d("ImageTest", "Load Image Success");
                                    }
                                }
                            });
                            // Saves the download as JPEG at the quality from QualityImage. Later
                            // calls then find the file and skip the network.
                            FileOutputStream out = new FileOutputStream(CheckFileImage);
                            QualityImage qualityImage = new QualityImage(getContext());
                            bmp.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality(), out);
                            out.flush();
                            out.close();
                        } catch (Exception e) {
                            Log.d("ImageTest", e.getMessage() + "");
                        }
                    }
                }).start();

            } else {
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(CheckFileImage.getAbsolutePath());
                    image_profile.setImageBitmap(bmp);
                    Log.d("ImageTest", "SetImage success");
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    /**
     * A background thread calls pieModel.notifyDataSetChanged, then posts the view update to the
     * UI thread. The refresh argument does not change what happens. If the previous refresh thread
     * is still alive, the call is dropped; for example, four quick job callbacks may produce only
     * one refresh.
     */
    public void UpdateGraph(final boolean refresh) {

        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    pieModel.notifyDataSetChanged();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Locks on the activity object, so the block runs exclusively with
                                // any other code synchronized on that same activity.
                                synchronized (getActivity()){
                                    boolean is_mm = prefs_fcm.getBoolean("is_assign_pop_up", false);
                                    Log.e("is_mm", is_mm+"");
                                    // The assignment dialog appears only when the
                                    // "is_assign_pop_up" flag is true and it has not yet appeared
                                    // for this fragment instance. Nothing in this class sets
                                    // is_show_popup back to false.
                                    if (is_mm && !is_show_popup){
                                        showRecive();
                                        is_show_popup = true;
                                    }
                                    img_logo.setVisibility(View.GONE);
                                    pieView.setPieModel(pieModel);
                                    Dashboard_Language data = new Dashboard_Language(getActivity());
                                    tv_syc_job.setVisibility(View.GONE);
                                    count_open.setText(String.valueOf(pieModel.getOpen()));
                                    count_recieved.setText(String.valueOf(pieModel.getReceived()));
                                    count_sent.setText(String.valueOf(pieModel.getSent()));
                                    count_reject.setText(String.valueOf(pieModel.getReject()));
                                    // Each description is prefix + count + suffix. An open count
                                    // of 3 gives getThere_are() + "3" + getJobs().
                                    desCript_open.setText(data.getThere_are() + pieModel.getOpen() + data.getJobs());
                                    desCript_receive.setText(data.getThere_are() + pieModel.getReceived() + data.getJobs());
                                    desCript_reject.setText(data.getThere_are() + pieModel.getReject() + data.getJobs());
                                    desCript_sent.setText(data.getThere_are() + pieModel.getSent() + data.getJobs());

                                }
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Only the first call while no refresh is running starts a thread. Calls made during a
        // running refresh do nothing.
        if (!thread.isAlive()) {
            thread = new Thread(runnable);
            thread.start();


        }
    }

    boolean is_show_popup = false;
    /**
     * Shows a cancelable dialog with a fixed message. Pressing its button sets sound row id 2 to
     * status "1" and commits "is_assign_pop_up" as false, so later refreshes do not reopen the
     * dialog.
     */
    public void showRecive() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("คุณได้รับการมอบหมาย Shipment เรียบร้อยแล้ว");
        builder.setCancelable(true);
        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SonndModel model = new SonndModel();
                model.setId(2);
                model.setStatus("1");
                sHelper.updateSound(model);
                editor_fcm.putBoolean("is_assign_pop_up", false);
                editor_fcm.commit();
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        if (alertDialog != null)
            alertDialog.show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Declares that this fragment contributes to the options menu before the base class
        // finishes its setup.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public String toString() {
        return super.toString();
    }


    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(new NetworkStateChangeReceiver());
    }

    /**
     * Receives "com.calnetia.SETTIME" broadcasts. The "time" extra must follow the layout showClockTime cuts.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showClockTime(intent.getStringExtra("time"));
        }
    };

    /**
     * Refreshes what may have changed while the fragment was hidden: the clock, the automatic-time
     * check, the connectivity receiver, the counts and texts, and the job-listener binding.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shows the last synced time from DateTime at once, using the same substring layout as
        // SETTIME broadcasts.
        showClockTime(DateTime.getInstance().gettimesync());

        // When Settings.Global.AUTO_TIME is not 1, the system date settings open on every resume
        // until automatic time is turned on.
        if (!isTimeAutomatic(getActivity())) {
            startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkStateChangeReceiver = new NetworkStateChangeReceiver();
        // A new receiver is registered on each resume and removed in onPause. Keeping this pairing
        // avoids unregistering a receiver that was never registered, which throws
        // IllegalArgumentException.
        getActivity().registerReceiver(networkStateChangeReceiver, intentFilter);

        UpdateGraph(false);
        UpdateView();
        MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
        if (mainApplication != null) {
            // Points MainApplication's listener at this fragment, so job-change callbacks reach
            // UpdateGraph.
            mainApplication.setListener(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the registration in onResume, because unregisterReceiver throws if this
        // instance is not registered.
        getActivity().unregisterReceiver(networkStateChangeReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers were registered in onCreateView, so each view creation and destruction
        // stays paired.
        getActivity().unregisterReceiver(gpsReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkAvailableReceiver);
    }

    /**
     * These accessors return views bound by InitialWidget. They are null before onCreateView has
     * run.
     */
    public LinearLayout getLayoutpieView() {
        return layoutpieView;
    }

    public void setLayoutpieView(LinearLayout layoutpieView) {
        this.layoutpieView = layoutpieView;
    }

    public ImageView getBtn_pickup() {
        return btn_pickup;
    }

    public ImageView getBtn_drop() {
        return btn_drop;
    }

    public ImageView getBtn_send_job() {
        return btn_send_job;
    }

    public ImageView getBtn_enday() {
        return btn_enday;
    }

    public Button getBtn_gallery() {
        return btn_gallery;
    }

    public Button getBtn_fuel() {
        return btn_fuel;
    }

    public TextView getTv_shortname() {
        return tv_shortname;
    }

    public TextView getTv_time() {
        return tv_time;
    }

    public TextView getTv_hhid() {
        return tv_hhid;
    }

    public NavigationMain getNavigationMain() {
        return navigationMain;
    }

    public LinearLayout getLinear_open() {
        return linear_open;
    }

    public LinearLayout getLinear_receive() {
        return linear_receive;
    }

    public LinearLayout getLinear_reject() {
        return linear_reject;
    }

    public LinearLayout getLinear_sent() {
        return linear_sent;
    }

    public ImageView getBtn_load() {
        return btn_load;
    }

    /**
     * All four job callbacks ignore their arguments and request a refresh, so they share
     * UpdateGraph's rule of dropping calls while a refresh is running.
     */
    @Override
    public void JobhDatachangeListener() {
        UpdateGraph(true);
    }

    @Override
    public void JobhDeleteListener(List<String> currentJOBID) {
        UpdateGraph(true);
    }

    @Override
    public void  JobhUpdateByAdmin(List<String> content) {
        UpdateGraph(true);
    }

    @Override
    public void JobhRestatus(List<String> content) {
        UpdateGraph(true);
    }

    /**
     * Returns at once unless fine or coarse location permission is granted. Otherwise it reads the
     * last known location, skips a null result, and sends latitude and longitude through
     * Retrofit's enqueue. The response and any failure are only logged.
     */
    private void updateCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }else {
            fusedLocationClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        Log.d(null, "checkLastLocation :" + location);
                        LocationModel locationModel = new LocationModel(location.getLatitude() ,location.getLongitude() );
                        new HttpWebManager3().getService().updateCurrentLocation(locationModel).enqueue(new Callback<Response<String>>() {
                            @Override
                            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                                Log.d(null, "updateLocation :" + response);
                            }

                            @Override
                            public void onFailure(Call<Response<String>> call, Throwable t) {
                                Log.d(null, "updateLocationError :" + t.getMessage());
                            }
                        });
                    }

                }
            });

        }
    }



    /**
     * The AsyncTask's background step only posts a Runnable to navigationMain's UI thread, where
     * tv_time is set. Text that is null or shorter than 16 characters throws inside the try, and
     * the exception message is shown as a toast.
     */
    public void showClockTime(final String texttime) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try{
                    navigationMain.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (navigationMain) {
                                String newTime;
                                SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.ENGLISH);
                                try {
                                    if (texttime != null) {
                                        // Takes characters 11 to 15, which is "HH:mm" in text laid
                                        // out as "yyyy-MM-dd HH:mm:ss".
                                        newTime = texttime.substring(11, 16);
                                    } else {
                                        newTime = texttime.substring(11, 16);
                                    }
                                    tv_time.setText(newTime);
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch (Exception e){
                    e.toString();
                }

                return null;
            }
        }.execute();

    }





    /**
     * Writes the device clock to tv_time as "kk:mm", then posts itself again after 1000 ms on
     * updateHandler. Pattern k counts hours 1 to 24, so half past midnight shows "24:30".
     */
    private void updateUptimes() {

        long timenow = SystemClock.elapsedRealtime();
        long uptime = spTime.getLong(KEY_UPTIMEAFTER, 0);
        long servertime = spTime.getLong(KEY_TIMESERVER, 0);
        String newTime;
        SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.ENGLISH);

        newTime = sdf.format(new Date());
        tv_time.setText("" + newTime);

        // refresh the clock every second
        updateHandler.postDelayed(new Runnable() {

            public void run() {
                updateUptimes();
            }
        }, 1000);

    }

    /**
     * Formats epoch milliseconds as "kk:mm" using the default locale. If formatting throws, it
     * returns "xx".
     */
    private String getDate(long timeStamp) {
        String timestamp = "xx";
        try {
            DateFormat objFormatter = new SimpleDateFormat("kk:mm");

            Date today = new Date(timeStamp);
            timestamp = objFormatter.format(today);

        } catch (Exception ex) {
            ex.toString();

        }
        return timestamp;
    }


    /**
     * Runs on a new thread so the SNTP request stays off the UI thread. The server timestamp and
     * the elapsedRealtime taken just before it are committed together, with KEY_CHECKTIME set to
     * true.
     */
    public void saveTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long timenow = SystemClock.elapsedRealtime();
                long Servertime = SntpUtils.getUTCTimestamp();
                editorTime = spTime.edit();
                editorTime.putLong(KEY_TIMESERVER, Servertime);
                editorTime.putLong(KEY_UPTIMEAFTER, timenow);
                editorTime.putBoolean(KEY_CHECKTIME, true);
                editorTime.commit();
            }
        }).start();
    }

    public static boolean isTimeAutomatic(Context c) {
        // A missing setting reads as 0, so the method returns false unless automatic time is
        // explicitly 1.
        return android.provider.Settings.Global.getInt(c.getContentResolver(), android.provider.Settings.Global.AUTO_TIME, 0) == 1;
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it; the check is
     * case-sensitive. Manufacturer "acme" with model "X1" gives "Acme X1", while model "acme X1"
     * gives "Acme X1" from the model alone.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter of the string and the first letter after each whitespace
     * character. Other characters pass through and do not use up the pending capital. "a-b c"
     * becomes "A-b C", and null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Builds one check-out target per JOBH row with D_CHKOUT_STATUS 'N': destination latitude and
     * longitude, radius and job number, each with status "R". An exception, including one from a
     * null cursor, returns whatever was collected so far, possibly an empty list.
     */
    public ArrayList<JobGetLatLag> loadDeliverCheckOutJobs() {
        ArrayList<JobGetLatLag> jobGetLatLags = new ArrayList<>();
        try {
            Cursor cursor1 = getActivity().getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI,
                    null, "D_CHKOUT_STATUS = 'N'", null, null);


            if (cursor1 != null ){
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();

                    do {
                        JobH jobH = new JobH();
                        jobH.U_JOBID = cursor1.getString(cursor1.getColumnIndex("U_JOBID"));

                        JobGetLatLag CheckinModel = new JobGetLatLag();
                        CheckinModel.setLat(cursor1.getString(cursor1.getColumnIndex("U_LatDesctination")));
                        CheckinModel.setLag(cursor1.getString(cursor1.getColumnIndex("U_LngDesctination")));
                        CheckinModel.setRadius(cursor1.getString(cursor1.getColumnIndex("U_DRadius")));
                        CheckinModel.setJobNo(jobH.getU_JOBID());
                        CheckinModel.setStatus("R");
                        jobGetLatLags.add(CheckinModel);
                        // Indexing the list by cursor position works because exactly one item is
                        // added per row, in cursor order.
                        Log.d("CheckinModel", "list checkout : " + jobGetLatLags.get(cursor1.getPosition()) + " status : " + cursor1.getString(cursor1.getColumnIndex("U_Status")));
                    } while (cursor1.moveToNext());
                }

            }

            cursor1.close();


        } catch (Exception ex) {
            ex.toString();
        }

        return jobGetLatLags;
    }
    /**
     * Maps the status suffix to the dot's drawable and makes the dot visible. endsWith is
     * case-sensitive, so "notMoving" does not match "moving". A status matching none of the four
     * suffixes leaves the dot unchanged.
     */
    @Subscribe
    public void getMessage(EventsGPS.TickerData tickerData){
        Log.e("tickerData",tickerData.getgStatus());
        Log.e("tickerData",tickerData.getgDate());
        Log.e("tickerData",is_gps+"");
        if(tickerData.getgStatus().endsWith("offline")){
            img_gps.setVisibility(View.VISIBLE);
            img_gps.setBackgroundResource(R.drawable.circle_offline);
        }
        if(tickerData.getgStatus().endsWith("noGPSSignal")){
            img_gps.setVisibility(View.VISIBLE);
            img_gps.setBackgroundResource(R.drawable.circle_no_gps);
        }
        if(tickerData.getgStatus().endsWith("moving")){
            img_gps.setVisibility(View.VISIBLE);
            img_gps.setBackgroundResource(R.drawable.circle_online);
        }
        if(tickerData.getgStatus().endsWith("notMoving")){
            img_gps.setVisibility(View.VISIBLE);
            img_gps.setBackgroundResource(R.drawable.circle_red);
        }
    }

    /**
     * The manager reports end-day results and network state back to this fragment through the two
     * interfaces it implements.
     */
    private void setupManager() {
        manager = new EndDayManager(this);
        manager.setNetWorkInteractor(this);
    }
    @Subscribe
    public void getEventsDevice(EventsDeviceStatus.TickerData tickerData){
        Log.e("EventsDeviceStatus",tickerData.getMessage());
        Log.e("EventsDeviceStatus",tickerData.isIs_status()+"");
        if (!tickerData.isIs_status()){
            mHelper.deleteAll();
            bankDBHelper.deleteAll();
            mileStDBHelper.deleteAllMileStoneCheck();

            manager.EndDayProcess("");
            editor_fcm.clear();
            editor_fcm.apply();
            editorSync.clear();
            editorSync.commit();

            ServiceManager.getInstances().startUpdateJob();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts the login screen as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }



    @Override
    public void onVerifySuccess(boolean isRunEndDay , String userId) {
        if (isRunEndDay){
            manager.EndDayProcess(userId);
        }
    }

    @Override
    public void JobhRefreshListener(String content) {

    }

    @Override
    public void ErrorMessage(String content) {

    }

    @Override
    public void onEnDayFailed(String error) {

    }

    @Override
    public void onJobUpdating() {
    }

    @Override
    public void StopService() {
        Log.e("ddddd","22222");
        Intent intent = new Intent(getActivity(), SkyfrogService.class);
        getActivity().stopService(intent);
        Intent intent2 = new Intent(getActivity(), GetJobRefreshCompressUpdateService.class);
        getActivity().stopService(intent2);
        Intent intent3 = new Intent(getActivity(), MyWidget.class);
        intent3.setAction("com.calnetia.setalarm");
        intent3.putExtra("time", "OFF");
        getActivity().sendBroadcast(intent3);
    }

    @Override
    public void onInternetConnected() {

    }

    @Override
    public void onInternetNotConnect() {

    }
}
