/*
 * Runs the start-of-day login screen. The start button runs a short countdown, then pending local
 * job results are uploaded, the local tables are wiped, and fresh master and job data are
 * downloaded before the app moves to the next activity. onViewCreated fetches the server language
 * (which ends in a permission check), listens for location-provider changes and checks activation;
 * onResume repeats the activation check and handles a forced-exit flag. LoginSystem picks the
 * path: uncommitted receive jobs go through senJBackgroupR, which chains into senJBackgroupD for
 * uncommitted delivery jobs, and every path ends in logingNormal. logingNormal calls ClearData
 * before LoginManager reloads data, so every upload read of the local job tables has to happen
 * before it; LoginManager then reports back through onAllDataSuccess, getJobsData's observer and
 * finally onNext.
 */
package com.calnetia.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.calnetia.NTP.SntpUtils;
import com.calnetia.R;
import com.calnetia.controller.JobController;
import com.calnetia.controller.LoadDataController;
import com.calnetia.controller.MainApplication;
import com.calnetia.controller.MileStoneController;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.event.TimeBus;
import com.calnetia.interacter.LoginInteractor;
import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.SatisfactionManager;
import com.calnetia.manager.http.Http2Manager;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.manager.process.LoginManager;
import com.calnetia.model.DateTime;
import com.calnetia.model.GetLanguageModel;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.collection.ResultPayment;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.service.ServiceAutoCheckOut;
import com.calnetia.service.SkyfrogService;
import com.calnetia.skyfrog.AuthenHHActivity;
import com.calnetia.skyfrog.NavigationMain;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceSetting;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.DialogUtils;
import com.calnetia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as LoginManager's view. After getAllData, LoginManager calls onAllDataSuccess or
 * onAllDataFailed, and success chains into getJobsData and its observer. View updates inside these
 * callbacks are posted with runOnUiThread, so they run on the main thread whichever thread calls
 * back.
 */
public class LoginFragment extends Fragment implements LoginInteractor.UpdateView {
    boolean intentPermission = false;
    /**
     * Static shared instance handed out by getInstance; it is a separate object from any fragment
     * built through newInstance or recreated by the framework.
     */
    private static LoginFragment instance;
    private LoginManager loginManager;
    private LoadDataController apiController;
    private AlertConnectLanguage lang;
    /**
     * Retry text read from the connection language helper in initInstances and shown by the error
     * dialogs of onAllDataFailed and getJobsData's onError.
     */
    private String message;
    private MainApplication controller;
    private QualityImage qImage;
    ImageView test_bitmap;


    Button btnLogin;
    TextView tv_cdt;
    CountDownTimer cdt;


    /**
     * HandHeldID is the id shown after the welcome text and saved across state restore; HHID holds
     * the id read from DeviceUtils during onViewCreated.
     */
    private String HandHeldID, HHID;
    private TextView tvWellCome;
    /**
     * pref is the user_details file where allow_perm is stored; prefs_fcm is the my_fcm file whose
     * notification flags are written just before navigating to the main screen.
     */
    SharedPreferences pref, prefs_fcm;
    SharedPreferences.Editor editor, editor_fcm, editorTime;
    /**
     * Set to "allow" when the user accepts the permission explanation, then stored under the same
     * key in user_details.
     */
    String allow_perm = "";
    String token1;

    /**
     * Preference file and keys for the server-time snapshot written by saveTime: server time,
     * uptime at that moment and a flag marking the snapshot as taken.
     */
    final String PREF_TIME = "TimeSave";
    final String KEY_TIMESERVER = "putTimeServer";
    final String KEY_UPTIMEAFTER = "putUpTimeAfter";
    final String KEY_CHECKTIME = "checkTime";

    private ProgressDialog mProgressDialogR, mProgressDialogD;

    /**
     * Preference file holding the KEY_R and KEY_D flags, each set to true by its upload task once
     * the last pending job of that pass has been handled.
     */
    final String PREF_NAME = "CheckBackUpAndClear";
    SharedPreferences sp, spTime;
    final String KEY_R = "R";
    final String KEY_D = "D";
    /**
     * 1-based row counters of the two upload tasks. When a counter equals its cursor's row count,
     * the current row is the last one. Each task's onPreExecute resets its counter to 1.
     */
    private int count1 = 1, count2 = 1;
    List<JobModel> jobModels;
    /**
     * Collects the JSON of every receive-side job posted by senJBackgroupR. This class only adds
     * to it, so it keeps growing if uploads run more than once on the same fragment.
     */
    ArrayList<String> listJobR = new ArrayList<>();
    /**
     * Task objects created in onViewCreated. The upload paths below execute newly created tasks,
     * because an AsyncTask object can be executed only once.
     */
    senJBackgroupR senJBackgroupR;
    senJBackgroupD senJBackgroupD;
    /**
     * Progress counters published to the two horizontal dialogs; each dialog's max is the row
     * count of the matching cursor.
     */
    private int mProgressStatusR = 0, mProgressStatusD = 0;
    private ProgressDialog mProgressDialog;
    private Runnable runnable;
    /**
     * Sign image data of the job being built. These are held in fields and reset to an empty
     * string for each job that getJobModel reads.
     */
    String DSignData, RSignData;

    public LoginFragment() {

    }

    /**
     * Factory that attaches an empty arguments bundle; nothing in this class reads it back.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns one static shared instance, creating it on the first call and returning the same
     * object afterwards.
     */
    public static LoginFragment getInstance() {
        if (instance == null) instance = new LoginFragment();
        return instance;
    }

    /**
     * Only inflates the layout; views are bound later, in initInstances during onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_login, container, false);
        return v;
    }

    /**
     * Order matters here. State is restored before initInstances binds tvWellCome, so a restored
     * id lands only in HandHeldID and the welcome text is filled later by onActivate or the
     * language update. The preference files are opened before getLanguageAndProvider and
     * initInstances use them. Both upload dialogs exist before any login can show them.
     * checkActivate reports back through the onActivate field.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FirebaseApp.initializeApp(requireContext());
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        loginManager = new LoginManager(this);
        lang = new AlertConnectLanguage(requireContext());

        // editor writes the KEY_R and KEY_D backup flags; editorTime is replaced with a fresh
        // editor each time saveTime runs.
        sp = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        spTime = requireContext().getSharedPreferences(PREF_TIME, Context.MODE_PRIVATE);
        editorTime = spTime.edit();

        prefs_fcm = requireContext().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();

        pref = requireContext().getSharedPreferences("user_details", Context.MODE_PRIVATE);
        // Runs before initInstances, so the language request is already in flight while the views
        // are being bound.
        getLanguageAndProvider();
        initInstances(view);
        HHID = DeviceUtils.getInstance().getHHID();

        mProgressDialogR = new ProgressDialog(requireContext());
        mProgressDialogD = new ProgressDialog(requireContext());
        senJBackgroupR = new senJBackgroupR();
        senJBackgroupD = new senJBackgroupD();
        apiController = LoadDataController.getInstance();
        loginManager.checkActivate(onActivate);
    }

    /**
     * Starts the language request (which ends with the permission check) and prepares the image
     * quality settings used when encoding images. It then registers the location-provider receiver
     * on the host activity, which onDestroy unregisters again. Last, it lets LoginModel clear old
     * data and load the language texts.
     */
    @SuppressLint("SuspiciousIndentation")
    public void getLanguageAndProvider() {

        GetLang();
        qImage = new QualityImage(requireContext());

        // Called for its effect of creating the shared URL holder; onResume later calls init on
        // the same instance.
        ConstanstURL.getInstance();


        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        requireActivity().registerReceiver(mGPSProvideReceiver, filter); // listen for location provider changes

        LoginModel model = new LoginModel(requireContext());
        model.clearOldData();
        model.GetLanguage(requireContext());
    }

    /**
     * Asks the server for the language code. checkPermission runs on every outcome: success, an
     * unsuccessful response, network failure, or an exception while the call is being set up. As a
     * result, the permission dialog appears only after the language request has finished one way
     * or another.
     */
    public void GetLang() {
        try {
            HttpWebManager3 httpWebManager = new HttpWebManager3();
            httpWebManager.getService().GetLanguage().enqueue(new Callback<GetLanguageModel>() {
                @Override
                public void onResponse(Call<GetLanguageModel> call, Response<GetLanguageModel> response) {
                    // A body with no datas or no change-language value leaves the current language
                    // untouched and goes straight on to the permission check.
                    if (response.isSuccessful()) {
                        GetLanguageModel getLang = response.body();
                        if (getLang != null && getLang.getDatas() != null && getLang.getDatas().getChangeLang() != null)
                            UpdateLang(getLang.getDatas().getChangeLang());
                    }

                    checkPermission();

                }

                @Override
                public void onFailure(Call<GetLanguageModel> call, Throwable t) {
                    checkPermission();
                }
            });
        } catch (Exception ignored) {
            checkPermission();
        }
    }

    /**
     * Checks one storage permission that depends on the platform level: media-image access on API
     * 33 and later, external-storage write below that. If that one permission is granted, no
     * explanation dialog is shown, even when others in showDialog's list are missing.
     */
    private void checkPermission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                showDialog();
            }
        } else {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showDialog();
            }
        }
    }

    /**
     * Maps the server code to a stored language name: "en" gives English, "vi" gives Vietnamese,
     * and any other code, for example "th", gives Local. The name goes to the language preference
     * with commit, which writes synchronously, and to the language table. The table row is
     * inserted when the table is empty; otherwise the update has no selection and rewrites all
     * rows. The language helpers are then told to reload, and the visible texts are redrawn.
     */
    private void UpdateLang(String type) {
        SharedPreferences sp = requireContext().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        ContentValues values = new ContentValues();
        ContentResolver cr = requireContext().getContentResolver();
        // This cursor is used only to count rows, to decide between insert and update; it is
        // closed after the write.
        Cursor c = cr.query(SkyFrogProvider.LANGUAGE_CONTENT_URI, null, null, null, null);
        switch (type) {
            case "en":
                sp.edit().putString("LANGUAGE", "English").commit();
                values.put("U_Language", "English");
                break;
            case "vi":
                sp.edit().putString("LANGUAGE", "Vietnamese").commit();
                values.put("U_Language", "Vietnamese");
                break;
            default:
                sp.edit().putString("LANGUAGE", "Local").commit();
                values.put("U_Language", "Local");
                break;
        }
        if (c.getCount() == 0) {
            cr.insert(SkyFrogProvider.LANGUAGE_CONTENT_URI, values);
        } else {
            cr.update(SkyFrogProvider.LANGUAGE_CONTENT_URI, values, null, null);
        }
        c.close();
        new SettingMain_Language(requireContext()).notificationDataChange();
        new Main_Login_Language(requireContext()).notifyDataChange();
        UpdateLang();
    }

    /**
     * Redraws the start button and the welcome text in the newly loaded language. It relies on
     * btnLogin and tvWellCome, which initInstances has already bound.
     */
    private void UpdateLang() {
        btnLogin.setText(new Main_Login_Language(requireContext()).getButton_start_day());

        HandHeldID = Utils.getHHID(requireContext());
        tvWellCome.setText(new Main_Login_Language(requireContext()).getWelcome() + " " + HandHeldID);
    }

    /**
     * Builds the indeterminate, non-cancelable loading dialog once and reuses it on later calls,
     * so repeated logins never stack several dialogs.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(requireContext());
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    /**
     * Returns the screen to its idle state: start button visible, countdown text hidden. The view
     * change is posted to the UI thread because callers include background callbacks. The loading
     * dialog is dismissed only if it exists and is showing, so calling this twice does no harm.
     */
    public void hideProgressDialog() {
        requireActivity().runOnUiThread(() -> {
            tv_cdt.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        });

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Confirmation dialog whose OPEN button replays a click on the start button, which runs the
     * same countdown path as a real press. CANCEL only shows the button again.
     */
    private void DialogOPD() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(false);
        builder.setMessage("OPEN DAY");
        builder.setCancelable(false);
        builder.setPositiveButton("OPEN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                btnLogin.performClick();

            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                btnLogin.setVisibility(View.VISIBLE);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * cdt stays null until TimerLogin runs for the first time, hence the null check.
     */
    void cancelTimer() {
        if (cdt != null) cdt.cancel();
    }


    /**
     * Binds the views and the start-button handler. A click hides the button so it cannot be
     * pressed again mid-login, clears the dropshow flag in the DROP_SEQ preferences with apply,
     * and starts the countdown. The button comes back through hideProgressDialog or the OPD
     * dialog's cancel.
     */
    private void initInstances(View v) {
        lang.InitInstance();
        message = lang.getMessageTryAgain();
        test_bitmap = (ImageView) v.findViewById(R.id.test_bitmap);
        btnLogin = (Button) v.findViewById(R.id.btn_login);
        tvWellCome = (TextView) v.findViewById(R.id.wellcome_login);
        tv_cdt = (TextView) v.findViewById(R.id.tv_cdt);
        btnLogin.setVisibility(View.VISIBLE);

        // Drops any countdown left running from an earlier view of this same fragment object.
        cancelTimer();

        btnLogin.setText(new Main_Login_Language(requireContext()).getButton_start_day());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLogin.setVisibility(View.GONE);
                try {

                    SharedPreferences sp = requireContext().getSharedPreferences("DROP_SEQ", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("dropshow", false);

                    editor.apply();
                    TimerLogin();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a 3-second countdown that ticks once a second before login starts. ovt starts at 2, so
     * the ticks read "Remaining: 2 sec", then "Remaining: 1 sec", and any later tick shows
     * "Preparing...". onFinish then runs LoginSystem. Each retry from the offline dialog comes
     * back through here and gets the full countdown again.
     */
    private void TimerLogin() {

        tv_cdt.setVisibility(View.VISIBLE);
        cdt = new CountDownTimer(3000, 1000) {
            int ovt = 2;

            @Override
            public void onTick(long millisUntilFinished) {
                if (ovt <= 0) {
                    tv_cdt.setText("Preparing...");
                } else {
                    tv_cdt.setText("Remaining: " + (ovt--) + " sec");
                }
            }

            @Override
            public void onFinish() {
                cancelTimer();
                LoginSystem();

            }
        }.start();

    }

    /**
     * Returns the platform's manufacturer string unchanged; LoginSystem compares it
     * case-sensitively.
     */
    public static String getDeviceManufacturerName() {
        return Build.MANUFACTURER;
    }

    /**
     * Entry point after the countdown. The loading dialog is shown unless the manufacturer string
     * exactly equals one of the two lowercase names listed. With no connection, the retry dialog
     * appears. Otherwise it takes the server-time snapshot and picks the first path that applies.
     * Uncommitted receive jobs start senJBackgroupR, which later checks delivery jobs itself.
     * Failing that, uncommitted delivery jobs start senJBackgroupD. With neither, logingNormal
     * runs directly. Uploads come first because logingNormal deletes the local job tables.
     */
    private void LoginSystem() {
        try {

            if (!getDeviceManufacturerName().equals("vivo") && !getDeviceManufacturerName().equals("oppo")) {
                try {
                    showProgressDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            if (!Connectivity.isConnected()) {
                showDialogNotConnectInternet();
            } else {
                // Runs on every online login attempt, before any upload, so the time snapshot is
                // always refreshed first.
                saveTime();
                Uri uriR = SkyFrogProvider.JOBH_CONTENT_URI;
                Cursor cursorR = requireActivity().getContentResolver().query(uriR, null, "U_Commit_R ='N'", null, null);
                if (cursorR.getCount() != 0) {
                    // The receive dialog is shown here rather than in its task, whereas
                    // senJBackgroupD shows the delivery dialog in its own onPreExecute.
                    showReceiveUploadProgress();
                    new senJBackgroupR().execute();
                } else {
                    Uri uriD = SkyFrogProvider.JOBH_CONTENT_URI;
                    Cursor cursorD = requireActivity().getContentResolver().query(uriD, null, "U_Commit_S ='N'", null, null);
                    // Reached only when no receive job is pending; delivery jobs are checked in
                    // this same order again in senJBackgroupR's onPostExecute.
                    if (cursorD.getCount() != 0) {
                        new senJBackgroupD().execute();
                    } else {
                        logingNormal();
                    }
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * On a worker thread, reads the server UTC time through SntpUtils together with
     * SystemClock.elapsedRealtime, which counts from boot and does not change when the wall clock
     * is set. Storing the pair lets server time be derived later. For example, a saved server time
     * of 1,000,000 ms at uptime 50,000 ms gives 1,030,000 ms when uptime reads 80,000 ms. commit
     * writes synchronously on this worker thread, and KEY_CHECKTIME is set true with the two
     * values.
     */
    public void saveTime() {
        final Thread threadCnnSever = new Thread(new Runnable() {
            @Override
            public void run() {
                long upTimeAfterSl = SystemClock.elapsedRealtime();
                long longtimeSever = SntpUtils.getUTCTimestamp();

                editorTime = spTime.edit();
                editorTime.putLong(KEY_TIMESERVER, longtimeSever);
                editorTime.putLong(KEY_UPTIMEAFTER, upTimeAfterSl);
                editorTime.putBoolean(KEY_CHECKTIME, true);
                editorTime.commit();
                Log.e("saveTime", "CHECK");
            }
        });
        threadCnnSever.start();
    }


    /**
     * Sets up and shows the horizontal receive-upload dialog by posting to the main looper;
     * senJBackgroupR sets its max and its progress.
     */
    public void showReceiveUploadProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mProgressDialogR.setCancelable(false);
                mProgressDialogR.setCanceledOnTouchOutside(false);
                mProgressDialogR.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialogR.setMessage("\u0e2a\u0e48\u0e07\u0e07\u0e32\u0e19\u0e04\u0e49\u0e32\u0e07\u0e2a\u0e48\u0e07\u0e02\u0e32\u0e23\u0e31\u0e1a....");
                mProgressDialogR.show();
            }
        });
    }

    /**
     * Sets up and shows the horizontal delivery-upload dialog on the UI thread. It is called from
     * senJBackgroupD's onPreExecute, and that task drives its max and progress.
     */
    public void showDeliverUploadProgress() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialogD.setCancelable(false);
                mProgressDialogD.setCanceledOnTouchOutside(false);
                mProgressDialogD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialogD.setMessage("\u0e2a\u0e48\u0e07\u0e07\u0e32\u0e19\u0e04\u0e49\u0e32\u0e07\u0e2a\u0e48\u0e07\u0e02\u0e32\u0e2a\u0e48\u0e07....");
                mProgressDialogD.show();
            }
        });
    }

    /**
     * Final login step, reached directly from LoginSystem or from the upload tasks. Starts the
     * background service if the application has none, then checks the connection and GPS again.
     * When both are fine, it wipes all local tables with ClearData and asks LoginManager for the
     * full data set; the result arrives in onAllDataSuccess or onAllDataFailed. With GPS off, the
     * loading dialog is closed and the location-settings dialog is shown instead, and nothing is
     * deleted.
     */
    public void logingNormal() {
        if (((MainApplication) requireActivity()
                .getApplicationContext()).getSkyfrogService() == null) {
            Intent intent = new Intent(requireContext(), SkyfrogService.class);
            requireActivity().startService(intent);
            Log.d("Refresh", "Starting Service");
        }


        if (!Connectivity.isConnected()) {
            showDialogNotConnectInternet();
        } else {
            if (DeviceSetting.isGpsEnabled() == false) {
                hideProgressDialog();
                showDialogLocationSetting();
            } else {
                // Deletion finishes before the data request starts, so rows written by the
                // download are not removed by this wipe.
                ClearData();
                loginManager.getAllData(requireActivity());
            }
        }
    }

    /**
     * The TimeBus subscription runs from start until pause and is dropped in onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        TimeBus.getInstance().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        TimeBus.getInstance().unregister(this);

    }

    /**
     * Posts one job's JSON on a new thread, and failures are only printed. Nothing waits for the
     * post to finish, so the upload tasks space posts apart only by their own sleep.
     */
    private void postJob(final String Job) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String jobJson = Job;
                    apiController.ConnectUpdateJobApi2(jobJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the upload model for one job from its local header row, its item rows and each item's
     * QA rows. With status true (receive view), the status becomes "R" unless the row holds "B";
     * with status false, the stored status is kept. The status then decides which column group is
     * read: B or R read the R-prefixed columns, S or E read the D-prefixed ones, and any other
     * status reads neither. If no header row matches, an empty JobModel comes back.
     */
    public JobModel getJobModel(String jobID, boolean status) {
        JobModel item = new JobModel();

        String sJob = "U_JOBID = '" + jobID + "'";
        Uri jobURI = SkyFrogProvider.JOBH_CONTENT_URI;
        Cursor cursorS = requireActivity().getContentResolver().query(jobURI, null, sJob, null, null);

        if (cursorS != null) {
            if (cursorS.getCount() != 0) {
                cursorS.moveToFirst();
                DBHelper dbHeper = new DBHelper(cursorS);
                List<ItemModel> items = new ArrayList<>();
                String jobStatus = dbHeper.getString("U_Status");
                if (status) { //R
                    if (!jobStatus.equalsIgnoreCase("B")) {
                        item.setJobStatus("R");
                        // Reads back the value just set, so the switches below see "R".
                        jobStatus = item.getJobStatus();
                    } else {
                        item.setJobStatus("B");
                    }
                } else
                    item.setJobStatus(jobStatus);




                item.setJobNo(dbHeper.getString("U_JOBID").trim());
                item.setHHID(dbHeper.getString("U_HHID"));
                item.setSEQ(dbHeper.getInt("U_SEQ"));

                // Integer.parseInt throws NumberFormatException when this column is not a whole
                // number, and getJobModel does not catch it, so building the model fails.
                item.setUrgentId(Integer.parseInt(dbHeper.getString("UNGENT_ID")));
                item.setUrgentName(dbHeper.getString("UNGENT_NAME"));

                String gStatus = dbHeper.getString("U_GSTATUS");
                String Speed = dbHeper.getString("U_SPEED");
                String Heading = dbHeper.getString("U_DIRECTION");

                item.setJobStatus(jobStatus);

                // A missing acknowledgement value is sent as "N".
                String ACK = dbHeper.getString("U_ACK");
                if (ACK == null)
                    ACK = "N";

                switch (jobStatus) {
                    case "B":
                    case "R":


                        // Receive header data: position, QR text, receive date, and check-in and
                        // check-out times and coordinates.
                        double lat = dbHeper.getDouble("U_Lat");
                        double lng = dbHeper.getDouble("U_Lng");

                        item.setRQR(dbHeper.getString("U_RQR"));
                        item.setRDate(dbHeper.getString("U_RDate"));
                        item.setRLat(lat);
                        item.setRLng(lng);


                        item.setRCHKINDATE(dbHeper.getString("U_RCHKINDATE"));
                        item.setRCHKOUTDATE(dbHeper.getString("U_RCHKOUTDATE"));
                        item.setRCHKINLAT(dbHeper.getString("U_RCHKINLAT"));
                        item.setRCHKINLNG(dbHeper.getString("U_RCHKINLNG"));
                        item.setRCHKOUTLAT(dbHeper.getString("U_RCHKOUTLAT"));
                        item.setRCHKOUTLNG(dbHeper.getString("U_RCHKOUTLNG"));

                        // RECIVE
                        String U_RSignIMG = dbHeper.getString("U_RSignimg");
                        // RSignData is a field, not a local, so it is reset first; when
                        // U_BackUpRImg is null it stays empty.
                        RSignData = "";
                        if (dbHeper.getString("U_BackUpRImg") != null)
                            RSignData = dbHeper.getString("U_BackUpRImg").replace("\n", "");

                        // A non-empty sign image name is sent only together with its data. For
                        // example, name "s1.jpg" with U_BackUpRImg null gives null and null. An
                        // empty name with data "abc" gives "" and "abc".
                        if (!U_RSignIMG.isEmpty() && RSignData.isEmpty()) {
                            item.setRSignimg(null);
                            item.setRSignimgData(null);
                        } else {
                            item.setRSignimg(U_RSignIMG);
                            item.setRSignimgData(RSignData);
                        }

                        // The man image is re-encoded from its file at the job quality setting,
                        // with line breaks removed so the text stays on one line inside the JSON.
                        // Any failure, including a null column hitting isEmpty, sends both fields
                        // as null.
                        try {
                            String U_RManimg = dbHeper.getString("U_RManimg");
                            if (!U_RManimg.isEmpty()) {
                                String strRMan = new JobController(requireContext()).getEncodeImage(U_RManimg, qImage.getJobQuality());

                                item.setRManimg(U_RManimg);
                                item.setRManimgData(strRMan.replace("\n", ""));
                            }

                        } catch (Exception e) {
                            item.setRManimg(null);
                            item.setRManimgData(null);
                        }
                        break;

                    case "S":
                    case "E":

                        // Delivery header data: position, QR text and date, plus delivery check-in
                        // and check-out values. The receive check-in date is read here as well.
                        double lat2 = dbHeper.getDouble("U_DLat");
                        double lng2 = dbHeper.getDouble("U_DLng");

                        item.setDQR(dbHeper.getString("U_DQR"));
                        item.setDDate(dbHeper.getString("U_DDate"));
                        item.setDLat(lat2);
                        item.setDLng(lng2);

                        item.setRCHKINDATE(dbHeper.getString("U_RCHKINDATE"));
                        item.setDCHKINDATE(dbHeper.getString("U_DCHKINDATE"));
                        item.setDCHKOUTDATE(dbHeper.getString("U_DCHKOUTDATE"));
                        item.setDCHKINLAT(dbHeper.getString("U_DCHKINLAT"));
                        item.setDCHKINLNG(dbHeper.getString("U_DCHKINLNG"));
                        item.setDCHKOUTLAT(dbHeper.getString("U_DCHKOUTLAT"));
                        item.setDCHKOUTLNG(dbHeper.getString("U_DCHKOUTLNG"));
                        item.setVerifyByContact(dbHeper.getString("VerifyByContact"));

                        // Same rule as the receive signature: a non-empty name without backup data
                        // sends null for both fields.
                        String U_DSignIMG = dbHeper.getString("U_DSignimg");
                        DSignData = "";
                        if (dbHeper.getString("U_BackUpDImg") != null)
                            DSignData = dbHeper.getString("U_BackUpDImg").replace("\n", "");
                        if (!U_DSignIMG.isEmpty() && DSignData.isEmpty()) {
                            item.setDSignimg(null);
                            item.setDSignimgData(null);
                        } else {
                            item.setDSignimg(U_DSignIMG);
                            item.setDSignimgData(DSignData);
                        }
                        // Encoded like the receive man image, at job quality with line breaks
                        // stripped; any exception sends null for both fields.
                        String U_DManimg = dbHeper.getString("U_DManimg");

                        String strDMan;
                        try {
                            if (!U_DManimg.isEmpty()) {
                                if (U_DManimg.equals(null) || U_DManimg.equals("")) {
                                    item.setDManimg("");
                                    item.setDManimgData("");
                                } else {
                                    strDMan = new JobController(requireContext()).getEncodeImage(U_DManimg, qImage.getJobQuality());
                                    item.setDManimg(U_DManimg);
                                    item.setDManimgData(strDMan.replace("\n", ""));
                                }
                            }

                        } catch (Exception e) {
                            item.setDManimg(null);
                            item.setDManimgData(null);
                        }
                        break;


                }

                // Battery level comes from the first row of the tracks provider. "0" is sent when
                // the provider returns no cursor or no rows.
                String U_Battary = "0";
                Uri tracksURI = Uri.parse("content://com.calnetia.trackingprovider/tracks");
                Cursor TrackCursor = requireActivity().getContentResolver().query(tracksURI, null, null, null, null);

                if (TrackCursor != null) {
                    if (TrackCursor.getCount() != 0) {
                        TrackCursor.moveToFirst();
                        U_Battary = TrackCursor.getString(TrackCursor.getColumnIndex("U_battery"));
                    }
                    TrackCursor.close();
                }
                item.setBattery(U_Battary);

                // ActionApp is "3" for status R and "4" for every other status, whether
                // U_IsSignJob is "Y" or not. A null flag is treated as "N".
                String IsSignJob = dbHeper.getString("U_IsSignJob");
                if (IsSignJob == null)
                    IsSignJob = "N";
                if (IsSignJob.equalsIgnoreCase("Y")) {
                    if (jobStatus.equalsIgnoreCase("R")) {
                        item.setActionApp("3");
                    } else {
                        item.setActionApp("4");
                    }
                } else {
                    if (jobStatus.equalsIgnoreCase("R")) {
                        item.setActionApp("3");
                    } else {
                        item.setActionApp("4");
                    }
                }

                item.setACK(ACK);
                item.setACKDATE(dbHeper.getString("U_ACKDATE"));
                item.setRejectCode(dbHeper.getString("U_RejectCode"));
                // The job is always sent marked as not committed; each item below is marked the
                // same way.
                item.setCommit("N");

                // Blank or missing GPS fields get defaults before being set on the model: "3" for
                // the GPS status, "0" for speed and heading.
                if (gStatus == null || gStatus.isEmpty()) {
                    gStatus = "3";
                }
                if (Speed == null || Speed.isEmpty()) {
                    Speed = "0";
                }
                if (Heading == null || Heading.isEmpty()) {
                    Heading = "0";
                }
                item.setGStatus(gStatus);
                item.setDirection(Speed);
                item.setSpeed(Heading);


                // Each item row goes through the same status switch. A B or R job sends
                // quantities, receive status, reason and receive image; an S or E job sends
                // delivery quantities, status, reason and image. items is the same list the model
                // holds, and it grows as rows are added.
                String sJobItem = "U_JOBID = '" + item.getJobNo() + "'";
                String itemS = String.valueOf(SkyFrogProvider.JOBD_CONTENT_URI);
                Uri Items = Uri.parse(itemS);
                Cursor cursorItems = requireActivity().getContentResolver().query(Items, null, sJobItem, null, null);

                if (cursorItems != null) {
                    if (cursorItems.getCount() != 0) {
                        cursorItems.moveToFirst();
                        do {
                            DBHelper dbHeperItem = new DBHelper(cursorItems);
                            ItemModel itemModel = new ItemModel();
                            List<ItemModel.ItemQAEntity> qas = new ArrayList<>();
                            switch (jobStatus) {
                                case "B":
                                case "R":
                                    itemModel.setItemName(dbHeperItem.getString("U_Itemname"));
                                    itemModel.setQty(dbHeperItem.getDouble("U_Qty"));
                                    itemModel.setCommit("N");
                                    itemModel.setIsQA(dbHeperItem.getString("U_IsQA"));
                                    itemModel.setRef(dbHeperItem.getString("U_Ref"));
                                    itemModel.setItemNo(dbHeperItem.getString("U_Line"));
                                    itemModel.setContainerNo(dbHeperItem.getString("U_ContainerNo"));
                                    itemModel.setSealNo(dbHeperItem.getString("U_SealNo"));

                                    itemModel.setWidth(dbHeperItem.getDouble("U_Width"));
                                    itemModel.setLenght(dbHeperItem.getDouble("U_Lenght"));
                                    itemModel.setHeight(dbHeperItem.getDouble("U_Height"));
                                    itemModel.setWeight(dbHeperItem.getDouble("U_Weight"));

                                    itemModel.setRQty(dbHeperItem.getDouble("U_RQty"));
                                    itemModel.setRStatus(dbHeperItem.getString("U_STATUSRECEIVE"));

                                    String strRItem;
                                    // The receive item image is encoded at the item quality
                                    // setting rather than the job setting. Any failure, including
                                    // a null name, sends both fields as null.
                                    try {
                                        String U_RItemImg = dbHeperItem.getString("U_ITEMRIMGNAME");
                                        if (!U_RItemImg.isEmpty()) {
                                            strRItem = new JobController(requireContext()).getEncodeImage(U_RItemImg, qImage.getItemQuality());
                                            itemModel.setRImage(U_RItemImg);
                                            itemModel.setRImageData(strRItem.replace("\n", ""));
                                        }
                                    } catch (Exception e) {
                                        itemModel.setRImage(null);
                                        itemModel.setRImageData(null);
                                    }
                                    itemModel.setRREASON(dbHeperItem.getString("U_RREASON"));
                                    break;
                                case "E":
                                case "S":
                                    itemModel.setItemName(dbHeperItem.getString("U_Itemname"));
                                    itemModel.setQty(dbHeperItem.getDouble("U_Qty"));
                                    itemModel.setCommit("N");
                                    itemModel.setIsQA(dbHeperItem.getString("U_IsQA"));
                                    itemModel.setRef(dbHeperItem.getString("U_Ref"));
                                    itemModel.setItemNo(dbHeperItem.getString("U_Line"));
                                    itemModel.setContainerNo(dbHeperItem.getString("U_ContainerNo"));
                                    itemModel.setSealNo(dbHeperItem.getString("U_SealNo"));

                                    itemModel.setWidth(dbHeperItem.getDouble("U_Width"));
                                    itemModel.setLenght(dbHeperItem.getDouble("U_Lenght"));
                                    itemModel.setHeight(dbHeperItem.getDouble("U_Height"));
                                    itemModel.setWeight(dbHeperItem.getDouble("U_Weight"));

                                    itemModel.setDQty(dbHeperItem.getDouble("U_DQty"));
                                    itemModel.setDStatus(dbHeperItem.getString("U_STATUSDELIVERY"));
                                    itemModel.setDREASON(dbHeperItem.getString("U_DREASON"));

                                    String strDItem;
                                    // The delivery item image is encoded the same way at item
                                    // quality, with nulls on any failure.
                                    try {
                                        String U_DItemImg = dbHeperItem.getString("U_ITEMDIMGNAME");
                                        if (!U_DItemImg.isEmpty()) {
                                            strDItem = new JobController(requireContext()).getEncodeImage(U_DItemImg, qImage.getItemQuality());
                                            itemModel.setDImage(U_DItemImg);
                                            itemModel.setDImageData(strDItem.replace("\n", ""));
                                        }
                                    } catch (Exception e) {
                                        itemModel.setDImage(null);
                                        itemModel.setDImageData(null);
                                    }
                                    break;

                            }
                            // QA rows are matched by job id and the item's line number. qas is a
                            // new list for every item, so QA entries never carry over between
                            // items. Boolean.parseBoolean returns true only for "true" in any
                            // letter case, so a stored "Y" or "1" becomes false.
                            String JOBITEMQA = "U_JOBID = '" + item.getJobNo() + "' AND U_ITEMLINE = '" + itemModel.getItemNo() + "'";
                            String QA = String.valueOf(SkyFrogProvider.QAS_CONTENT_URI);
                            Uri QAS = Uri.parse(QA);
                            Cursor cursorQA = requireActivity().getContentResolver().query(QAS, null, JOBITEMQA, null, null);
                            if (cursorQA != null) {
                                if (cursorQA.getCount() != 0) {
                                    cursorQA.moveToFirst();
                                    do {
                                        DBHelper dbHeperQA = new DBHelper(cursorQA);
                                        ItemModel.ItemQAEntity qa = new ItemModel.ItemQAEntity();
                                        qa.setName(dbHeperQA.getString("U_QANAME"));
                                        qa.setItemNo(dbHeperQA.getInt("U_ITEMLINE"));
                                        qa.setIsok(Boolean.parseBoolean(dbHeperQA.getString("U_QA")));
                                        qa.setQaid(dbHeperQA.getInt("U_QALINE"));
                                        qas.add(qa);
                                        itemModel.setItemQA(qas);
                                    } while (cursorQA.moveToNext());
                                }
                            }
                            // Each QA cursor is closed inside the item loop, so at most one is
                            // open at a time.
                            if (cursorQA != null)
                                cursorQA.close();
                            items.add(itemModel);
                            item.setItem(items);
                        } while (cursorItems.moveToNext());
                    }

                }
                if (cursorItems != null)
                    cursorItems.close();
            }

        }
        if (cursorS != null)
            cursorS.close();
        String listJSON = new Gson().toJson(item);
        return item;
    }

    /**
     * Only the handheld id is kept across recreation; everything else is rebuilt in onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hhid", HandHeldID);
    }

    /**
     * Called from onViewCreated before initInstances. On a newly created fragment tvWellCome is
     * still null here, so only HandHeldID is restored, and the text is set later.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
        HandHeldID = savedInstanceState.getString("hhid");
        if (HandHeldID != null) {
            if (tvWellCome != null) {
                tvWellCome.setText("" + HandHeldID);
            }
        }
    }

    /**
     * All cleanup steps share one try, so an exception in any of them, for example when the
     * activity is no longer available, skips the rest but still reaches super.onDestroy. The
     * location receiver registered in getLanguageAndProvider is removed here.
     */
    @Override
    public void onDestroy() {
        try {
            hideProgressDialog();
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.removeCallbacks(runnable);
            requireActivity().unregisterReceiver(mGPSProvideReceiver);
        } catch (Exception ignore) {
        }
        super.onDestroy();
    }

    /**
     * Stops any countdown and shows a non-cancelable offline dialog from the main looper. OK
     * restarts TimerLogin, so each retry reruns the whole countdown and the checks in LoginSystem.
     * The dialog can be shown any number of times, once per failed attempt.
     */
    private void showDialogNotConnectInternet() {
        cancelTimer();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
                alertDialogBuilder.setTitle(lang.getMessageConnectInternet());
                alertDialogBuilder.setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                TimerLogin();
                            }
                        });
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogBuilder.create().show();
                    }
                });
            }
        });
    }


    /**
     * Rechecks GPS whenever location providers change, so turning GPS off while this screen is up
     * brings back the settings dialog. Each change can add another dialog.
     */
    private BroadcastReceiver mGPSProvideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the provider-change action is handled; it is also the only action in the filter
            // this receiver is registered with.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                setupLocationAccess();
            }
        }
    };

    /**
     * OK opens the system location settings. CANCEL finishes the host activity, which ends the
     * login screen. Exceptions while building the dialog are ignored, so in that case no dialog
     * appears and the flow simply stops.
     */
    public void showDialogLocationSetting() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            alertDialogBuilder.setTitle("Warning");
            alertDialogBuilder.setMessage("Please turn on location Access.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            requireActivity().finish();
                        }
                    });
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialogBuilder.create().show();
                }
            });


        } catch (Exception ignore) {
        }

    }

    /**
     * Last step of a normal login. Sets the two notification flags with commit, resets the
     * forced-exit flag through UpdateCheckUrl, opens the main navigation screen, and finishes this
     * activity so pressing back does not return to login.
     */
    private void IntentToMainActivity() {
        editor_fcm.putBoolean("is_play_noti", true);
        editor_fcm.putBoolean("is_offline_device", true);
        editor_fcm.commit();
        UpdateCheckUrl();

        Intent intent = new Intent(requireContext(), NavigationMain.class);
        requireActivity().startActivity(intent);
        requireActivity().finish();
        Log.e("Intent", "Intent_main");
    }


    /**
     * First of three progress steps. It loads the item master data, then starts the job download,
     * whose observer reports steps 2 and 3 on the same countdown text.
     */
    @Override
    public void onAllDataSuccess() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_cdt.setText("1/3 LoadDataSuccess...");
            }
        });
        loginManager.ItemMaster(requireActivity());
        getJobsData();
    }

    /**
     * Closes the loading dialog and shows an error whose button only dismisses it, since the
     * callback returns null. The start button is visible again after hideProgressDialog, so the
     * user restarts login by pressing it.
     */
    @Override
    public void onAllDataFailed() {
        hideProgressDialog();
        new DialogUtils().errorDialog(requireActivity(),
                "LoadAllDataFailed",
                message, "Yes", () -> null);
    }

    /**
     * Handles the activation result requested in onViewCreated. Activated devices show the welcome
     * text plus the handheld id, and others show the activation message. Writes are skipped while
     * tvWellCome is null.
     */
    LoginInteractor.onActivate onActivate = new LoginInteractor.onActivate() {
        @Override
        public void onActivated(boolean activate) {
            if (activate) {
                HandHeldID = Utils.getHHID(requireContext());
                if (tvWellCome != null)
                    tvWellCome.setText(new Main_Login_Language(requireContext()).getWelcome() + " " + HandHeldID);
            } else {
                if (tvWellCome != null)
                    tvWellCome.setText(lang.getMessageActivate());
            }
        }
    };

    /**
     * Runs each time the screen returns to the foreground. Reloads the device and URL settings,
     * then checks activation and GPS again. An inactive device gets a dialog that opens another
     * app by package name, or its store page, and then finishes this activity. When U_PodExit
     * equals "1", the flag is reset to "0" in the tracking table, app data and local tables are
     * cleared, and the user is logged out.
     */
    @Override
    public void onResume() {
        super.onResume();
        DeviceUtils.getInstance().InitData();
        ConstanstURL.getInstance().init(requireContext());

        loginManager.checkActivate(new LoginInteractor.onActivate() {
            @Override
            public void onActivated(boolean activate) {
                if (activate == false) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
                    alertDialogBuilder.setTitle(lang.getProblem());
                    alertDialogBuilder.setMessage(lang.getMessageActivate())
                            .setCancelable(false)
                            .setPositiveButton(lang.getOk(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    launchNewActivity(requireContext(), "com.calnetia.trakingonservice");
                                    dialog.dismiss();
                                    requireActivity().finish();
                                }
                            });
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilder.create().show();
                        }
                    });

                }
            }
        });

        setupLocationAccess();


        if (!TextUtils.isEmpty(DeviceUtils.getInstance().getU_PodExit())) {
            if (DeviceUtils.getInstance().getU_PodExit().equals("1")) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("U_PodExit", "0");
                Uri uri = TrackingProvider.TRACKING_CONTENT_URI;
                Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null);
                // The update runs only when the query returns a cursor; nothing is read from that
                // cursor.
                if (cursor != null) {
                    requireActivity().getContentResolver().update(TrackingProvider.TRACKING_CONTENT_URI, contentValues, null, null);
                    cursor.close();
                }
                clearAppData();
                ClearData();
                new LoginAutherize().LogOut();

            }
        }
    }

    /**
     * Downloads jobs through LoginManager and shows each step on the countdown text, posted to the
     * UI thread. onError offers a retry that calls getJobsData again, so a failed download can be
     * retried any number of times without redoing the earlier steps.
     */
    private void getJobsData() {
        loginManager.getJobsData(new LoginManager.ObserveDownloadJob() {
            @Override
            public void onLoadJob() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_cdt.setText("2/3 LoadingJob...");
                    }
                });

            }

            @Override
            public void onSaveJobToLocal() {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_cdt.setVisibility(View.VISIBLE);
                        tv_cdt.setText("3/3 SavingJobToLocal...");
                    }
                });
            }

            // Runs once jobs are saved locally. It closes the dialog, shows a last status text,
            // then asks LoginManager to create folders and run authorization. After that it goes
            // to handheld authentication or to the main screen, and either way this activity is
            // finished. RecognizeFirst is called after the navigation has started, and an
            // IOException from it is only printed.
            @Override
            public void onNext() {
                hideProgressDialog();

                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnLogin.setVisibility(View.GONE);
                        tv_cdt.setVisibility(View.VISIBLE);
                        tv_cdt.setText("LastPrepare...");
                    }
                });

                loginManager.CreateFolder();
                loginManager.Authorization();

                //Authen Hand Held
                LoginModel loginModel = new LoginModel(requireContext());
                if (loginModel.isAuthenHandHeld()) {
                    Intent intent = new Intent(requireContext(), AuthenHHActivity.class);
                    startActivity(intent);
                    requireActivity().finish();
                } else {
                    IntentToMainActivity();
                }


                try {
                    LoadDataController.getInstance().RecognizeFirst();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {
                new DialogUtils().errorDialog(requireActivity(),
                        "LoadJobFailed",
                        message, "Yes", () -> {
                            getJobsData();
                            return null;
                        });
            }
        });
    }

    /**
     * Asks the platform to erase all of this app's stored data, the same as clearing storage from
     * system settings; failures are only printed.
     */
    private void clearAppData() {
        try {
            ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.clearApplicationUserData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the location-settings dialog only when GPS is off; with GPS on, it does nothing.
     */
    private void setupLocationAccess() {
        if (DeviceSetting.isGpsEnabled() == false) {
            showDialogLocationSetting();
        }

    }

    /**
     * Explains location use before the system permission prompt. The English setting gets one
     * text. Otherwise the local or Vietnamese text is used, and any other setting gets a second
     * English text. Allow saves allow_perm and asks Dexter for the permission list for the
     * platform level; Cancel finishes the activity. The result callbacks are empty, so nothing
     * here reacts to which permissions were granted; only Dexter errors are logged.
     */
    public void showDialog() {
        String buttonAllow = "Allow";
        String buttonCancel = "Cancel";
        if (new SettingMain_Language(requireContext()).IsEnglishLanguage()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireActivity());
            alertDialogBuilder.setTitle("Attention Required!");
            alertDialogBuilder.setMessage("1. ) As the next step, you will receive a popup for Skyfrog Delivery app to grant rights to access to location.\n" +
                                "\n" +
                                " 2. ) “This Skyfrog Delivery app collects location data to enable [\"GPS & NETWORK\"] even when the app is closed or not in use.”\n" +
                                "\n" +
                                " 3. ) This Skyfrog Delivery app are used location in the background by pinning the distance the vehicle travels along the route. To track the shipment of goods from the origin to the destination.")
                    .setCancelable(false);
            alertDialogBuilder.setPositiveButton(buttonAllow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allow_perm = "allow";
                            // Stored with commit, so allow_perm is on disk before the permission
                            // prompt opens.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("allow_perm", allow_perm);
                            editor.commit();

                            String[] permission;
                            // From API 33, the list adds the media-image and media-audio
                            // permissions to the location, camera, contacts, phone, log, network
                            // and storage ones.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                permission = new String[] {
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_LOGS,
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_AUDIO
                                };

                            else {
                                permission = new String[]{
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_LOGS,
                                        Manifest.permission.INTERNET
                                };

                            }
                            // Runtime permission prompts exist only from API 23, so older devices
                            // skip the request entirely.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Dexter.withContext(requireContext()).withPermissions(permission)
                                        .withListener(new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            }
                                        })
                                        .withErrorListener(new PermissionRequestErrorListener() {
                                            @Override
                                            public void onError(DexterError error) {
                                                Log.e("Error", error.name());
                                            }
                                        })
                                        .check();
                            }
                        }
                    });
            alertDialogBuilder.setNegativeButton(buttonCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requireActivity().finish();
                }
            });
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialogBuilder.create().show();
                }
            });

        } else {
            // Button labels are reassigned in the local and Vietnamese branches before
            // setPositiveButton below uses them, so the labels match the text. The fallback branch
            // keeps "Allow" and "Cancel".
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            if (new SettingMain_Language(requireContext()).IsLocalLanguage()) {
                alertDialogBuilder.setTitle("คำชี้แจง!");
                alertDialogBuilder.setMessage("1. ) ในขั้นตอนต่อไปคุณจะได้รับป๊อปอัปสำหรับแอป Skyfrog Delivery เพื่อให้สิทธิ์ในการเข้าถึงตำแหน่ง" +
                        "\n\n 2. ) “แอป Skyfrog Delivery นี้รวบรวมข้อมูลตำแหน่งเพื่อเปิดใช้งาน [\"GPS & NETWORK\"] แม้ว่าแอปจะปิดหรือไม่ได้ใช้งานก็ตาม”" +
                        "\n\n 3. ) แอป Skyfrog Delivery นี้ใช้ตำแหน่งในพื้นหลังโดยการปักหมุดระยะทางที่ยานพาหนะไปตามเส้นทาง " +
                                    "เพื่อติดตามสถานะการขนส่งสินค้าจากต้นทางไปยังปลายทาง")
                        .setCancelable(false);
                buttonAllow = "อนุญาติ";
                buttonCancel = "ยกเลิก";
            } else if (new SettingMain_Language(requireContext()).IsVietnameseLanguage()) {
                alertDialogBuilder.setTitle("Lời giải thích!");
                alertDialogBuilder.setMessage("1. ) Trong bước tiếp theo, bạn sẽ nhận được một cửa sổ bật lên cho ứng dụng Skyfrog Delivery để cấp quyền truy cập vào vị trí." +
                                "\n\n 2. ) “Ứng dụng Skyfrog Delivery thu thập dữ liệu vị trí để bật [\"GPS & NETWORK\"] ngay cả khi ứng dụng bị đóng hoặc không hoạt động.”" +
                                "\n\n 3. ) Ứng dụng Skyfrog Delivery sử dụng vị trí ở chế độ nền bằng cách ghim xe dọc theo các tuyến đường để theo dõi trạng thái của lô hàng từ điểm xuất phát đến điểm đến.")
                        .setCancelable(false);
                buttonAllow = "Cho phép";
                buttonCancel = "Sự hủy bỏ";
            } else {
                alertDialogBuilder.setTitle("Explanation!");
                alertDialogBuilder.setMessage("1. ) In the next step, you will receive a pop-up for the Skyfrog Delivery app to grant access to the location." +
                                "\n\n 2. ) “The Skyfrog Delivery app collects location data to enable [\"GPS & NETWORK\"] even if the app is closed or inactive.”" +
                                "\n\n 3. ) The Skyfrog Delivery app uses location in the background by pinning vehicles along routes to track the status of shipments from origin to destination.")
                        .setCancelable(false);
            }

            // Same Allow handling as the English branch: store the flag, pick the list for the
            // platform level, and request it through Dexter.
            alertDialogBuilder.setPositiveButton(buttonAllow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            allow_perm = "allow";
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("allow_perm", allow_perm);
                            editor.commit();

                            String[] permission;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                permission = new String[] {
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_LOGS,
                                        Manifest.permission.INTERNET,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_AUDIO
                                };

                            else {
                                permission = new String[]{
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_CONTACTS,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_LOGS,
                                        Manifest.permission.INTERNET
                                };

                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Dexter.withContext(requireContext()).withPermissions(permission)
                                        .withListener(new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            }
                                        })
                                        .withErrorListener(new PermissionRequestErrorListener() {
                                            @Override
                                            public void onError(DexterError error) {
                                                Log.e("Error", error.name());
                                            }
                                        })
                                        .check();
                            }
                        }
                    });
            // Cancel finishes the host activity in every language, so login cannot continue
            // without going through the explanation.
            alertDialogBuilder.setNegativeButton(buttonCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requireActivity().finish();
                }
            });
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    alertDialogBuilder.create().show();
                }
            });

        }
    }



    /**
     * Sends every uncommitted payment stored for this job. The id is wrapped in brackets, so the
     * selection U_JOBID= '[J1]' matches only rows whose job list is exactly that one job; a row
     * saved as "[J1, J2]" is not picked up for J1. For each row, the list is parsed by removing
     * brackets and spaces and splitting on commas, keeping empty parts. "[J1, J2]" gives J1 and
     * J2; "[J1,]" gives J1 and an empty string. Amounts go through Float.valueOf, which throws on
     * non-numeric text.
     */
    public void setupPayment(String JobId) {

        ContentResolver cr = requireActivity().getContentResolver();
        String Sql = "[" + JobId + "]";
        Uri Payment = SkyFrogProvider.PAYMENTS_CONTENT_URI;
        String mSelection = "U_JOBID= '" + Sql + "'" + " AND U_Commit = 'N'";
        Cursor c = cr.query(Payment, null, mSelection, null, null);

        // DBHelper reads columns from the current row of c, so each pass of the loop below sees
        // the row that moveToNext has just reached.
        DBHelper db = new DBHelper(c);
        if (c != null && c.getCount() > 0) {
            // One PaymentDao object is filled again and sent for every matching row.
            PaymentDao pm = new PaymentDao();
            c.moveToFirst();
            do {
                String u_jobid = db.getString("U_JOBID");
                Log.e("HttpManagerLog_payment", u_jobid);
                List<String> items = Arrays.asList(u_jobid.replace("[", "").replace("]", "").replace(" ", "").split(",", -1));
                pm.setInvoiceNo(db.getString("U_InvoiceNo"));
                pm.setRefCode(db.getString("U_refcodes"));
                pm.setUserID(db.getString("U_UserID"));
                pm.setJobNo(items);
                pm.setNetAmount(Float.valueOf(db.getString("U_NetAmount")));
                pm.setPaymentStatus("1".equals(db.getString("U_PaidStatus")));
                pm.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CASH);
                pm.setPaymentDate(db.getString("U_PaidDate"));
                pm.setCreateDate(db.getString("U_CreateDate"));
                pm.setAmount(Float.valueOf(db.getString("U_Amount")));
                pm.setVat(Float.valueOf(db.getString("U_Vat")));
                sendPayment(pm);

            } while (c.moveToNext());

        }


        if (c != null) {

            c.close();
        }


    }

    /**
     * Overwrites both dates with the synced time before sending, so the dates read from the table
     * are not the ones sent. The body is logged as JSON and posted asynchronously. Either outcome
     * only writes a log line, and no local row is changed here.
     */
    private void sendPayment(PaymentDao pm) {

        pm.setCreateDate(DateTime.getInstance().gettimesync());
        pm.setPaymentDate(DateTime.getInstance().gettimesync());
        Gson gson = new GsonBuilder().create();
        String paymentJson = gson.toJson(pm);
        Log.e("HttpManagerLog\u0e3aBackup", paymentJson);


        Http2Manager.getInstance().getService().Payment(pm).enqueue(new Callback<ResultPayment>() {
            @Override
            public void onResponse(Call<ResultPayment> call, Response<ResultPayment> response) {
                if (response.isSuccessful()) {
                    Log.e("HttpManagerLog\u0e3aBackup", new GsonBuilder().create().toJson(response.body()));
                    response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResultPayment> call, Throwable t) {
                Log.d("HttpManagerLog\u0e3aBackup", t.toString());
            }
        });

    }


    /**
     * Resets U_PodExit to "0" in all tracking rows whenever the device settings hold any non-empty
     * value for it, not only "1". The query only confirms that the provider answers.
     */
    public void UpdateCheckUrl() {
        if (!TextUtils.isEmpty(DeviceUtils.getInstance().getU_PodExit())) {

            ContentValues contentValues = new ContentValues();

            ContentResolver contentResolver = requireActivity().getContentResolver();
            contentValues.put("U_PodExit", "0");
            Uri uri = TrackingProvider.TRACKING_CONTENT_URI;
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                contentResolver.update(TrackingProvider.TRACKING_CONTENT_URI, contentValues, null, null);
                cursor.close();
            }
        }
    }


    /**
     * Opens the app with the given package when it is installed. Otherwise it tries the store
     * app's details page, and if no activity handles that, the store's web page. The web fallback
     * goes through the fragment's own startActivity, which needs the fragment to be attached.
     */
    public void launchNewActivity(Context context, String packageName) {

        Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (LaunchIntent == null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            }
        } else {
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(LaunchIntent);
        }
    }


    /**
     * Deletes every row from the sixteen local tables, including jobs, items, QA, payments,
     * milestones and reference data, and stops the auto check-out service when it is running.
     * Anything not yet uploaded is gone after this, which is why LoginSystem runs the uploads
     * before logingNormal calls it.
     */
    public void ClearData() {
        ContentResolver contentResolver = requireActivity().getContentResolver();
        contentResolver.delete(SkyFrogProvider.JOBH_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.JOBD_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.QAS_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.EXPS_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.EXP_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.RES_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.CONTACT_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.TSTATE_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.MMT_CONTENT_URI, null, null);
        contentResolver.delete(SkyFrogProvider.FUEL_CONTENT_URI, null, null);

        if (ServiceAutoCheckOut.isRunning) {
            ServiceAutoCheckOut.Stop();
        }

        Log.i("BackupFile", "Database has delete");
    }

    // after (Android M)
    private void requestPermissions() {
        // Requests the permission list for the platform level with request code 0, but only when
        // coarse location is missing. If coarse location is already granted, nothing is requested,
        // even when other permissions are missing.
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permission = new String[] {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        else {
            permission = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.INTERNET
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {

                requestPermissions(permission,
                        0);
            }
        }
    }

    /**
     * Uploads every job whose receive side is uncommitted. The cursor opened in onPreExecute sets
     * the dialog max. doInBackground builds and posts one job per row, sleeping 9 seconds after
     * each, so three rows take about 27 seconds. On the last row, KEY_R is set true. onPostExecute
     * then moves on to delivery uploads or to logingNormal.
     */
    private class senJBackgroupR extends AsyncTask<Void, Integer, Void> {
        Cursor cursorR = null;

        @Override
        protected void onPreExecute() {
            mProgressStatusR = 0;
            count1 = 1;
            Uri uriR = SkyFrogProvider.JOBH_CONTENT_URI;
            // Queried on the main thread in onPreExecute, so the row count and the dialog max are
            // fixed before the background work starts.
            cursorR = requireActivity().getContentResolver().query(uriR, null, "U_Commit_R ='N'", null, null);
            mProgressDialogR.setMax(cursorR.getCount());
            Log.e("cursorR", cursorR.getCount() + "");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (cursorR != null && cursorR.getCount() > 0) {
                cursorR.moveToFirst();
                do {
                    // Recreated for each row, so it only ever holds the job currently being
                    // posted.
                    jobModels = new ArrayList<JobModel>();
                    String jobId = cursorR.getString(cursorR.getColumnIndex("U_JOBID"));
                    JobModel jobModelR = getJobModel(jobId, true);

                    jobModelR.setMilestones(new MileStoneController(requireContext()).getMileStoneModel(jobModelR.getJobNo(), true));
                    jobModels.add(jobModelR);
                    String listJSON = new Gson().toJson(jobModelR);
                    listJobR.add(listJSON);
                    Log.e("ฝั่งR", listJSON);
                    postJob(listJSON);
                    // count1 starts at 1, so with 3 rows this test is true on the third pass.
                    if (cursorR.getCount() == count1) {
                        Log.e("Complete", "Complete->");
                        new senJBackgroupR().cancel(true);
                        editor.putBoolean(KEY_R, true);
                        editor.commit();
                    }
                    try {
                        mProgressStatusR++;
                        publishProgress(mProgressStatusR);
                        // Because postJob does not wait for the server, this 9-second pause is the
                        // only spacing between consecutive posts.
                        Thread.sleep(9000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    Log.e("ฝั่งR", count1 + "");
                    count1++;

                } while (cursorR.moveToNext());
                cursorR.close();
            } else {
                // With no rows found in onPreExecute, login continues at once from the background
                // thread.
                logingNormal();
            }
            return null;
        }


        /**
         * Sets the dialog to the shared counter field rather than to values; both hold the same
         * number.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
            mProgressDialogR.setProgress(mProgressStatusR);

        }

        /**
         * Runs on the main thread after every row is done. If delivery jobs are still uncommitted,
         * senJBackgroupD starts; otherwise logingNormal runs. The receive dialog closes either
         * way.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Uri uriD = SkyFrogProvider.JOBH_CONTENT_URI;
            Cursor cursorD = requireActivity().getContentResolver().query(uriD, null, "U_Commit_S ='N'", null, null);
            if (cursorD.getCount() != 0) {
                new senJBackgroupD().execute();
            } else {
                logingNormal();
            }
            mProgressDialogR.dismiss();

        }
    }


    /**
     * Uploads uncommitted delivery jobs, each with its milestones, satisfaction data and pending
     * payments, pausing 9 seconds after each. On the last row it calls logingNormal before that
     * row's pause, so the data reload starts while this dialog is still open. KEY_D is set true
     * right after that call.
     */
    private class senJBackgroupD extends AsyncTask<Void, Integer, Void> {
        Cursor cursorS = null;

        @Override
        protected void onPreExecute() {
            showDeliverUploadProgress();
            mProgressStatusD = 0;
            count2 = 1;
            Uri uri = SkyFrogProvider.JOBH_CONTENT_URI;
            // Like the receive task, the cursor and the dialog max are fixed on the main thread
            // before doInBackground runs.
            cursorS = requireActivity().getContentResolver().query(uri, null, "U_Commit_S ='N'", null, null);
            mProgressDialogD.setMax(cursorS.getCount());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (cursorS != null && cursorS.getCount() > 0) {
                cursorS.moveToFirst();
                do {
                    String jobId = cursorS.getString(cursorS.getColumnIndex("U_JOBID"));

                    JobModel jobModelS = getJobModel(jobId, false);

                    // false selects the delivery side of the milestones, matching the false passed
                    // to getJobModel above.
                    jobModelS.setMilestones(new MileStoneController(requireContext()).getMileStoneModel(jobModelS.getJobNo(), false));
                    jobModelS.setSatisfaction(new SatisfactionManager().getSatisfaction(jobId));

                    List<JobModel> jobModels = new ArrayList<JobModel>();

                    jobModels.add(jobModelS);
                    String listJSON = new Gson().toJson(jobModelS);
                    Log.e("ฝั่งd", listJSON + "");
                    postJob(listJSON);
                    // Pending payments of this job are sent right after the job post, before the
                    // pause.
                    setupPayment(jobId);

                    if (cursorS.getCount() == count2) {
                        Log.e("Complete", "Complete->D");
                        logingNormal();
                        editor.putBoolean(KEY_D, true);
                        editor.commit();
                    }
                    Log.e("ฝั่งd", count2 + ": " + cursorS.getCount());
                    count2++;
                    try {
                        mProgressStatusD++;
                        publishProgress(mProgressStatusD);
                        Thread.sleep(9000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                } while (cursorS.moveToNext());
                cursorS.close();

            } else {
                Log.e("Complete", "Complete->Login");
                // No delivery jobs were found: the auto check-out service is stopped and login
                // continues.
                ServiceAutoCheckOut.Stop();
                logingNormal();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mProgressDialogD.setProgress(mProgressStatusD);
        }

        /**
         * Only closes the delivery dialog. Login was already started from doInBackground, either
         * on the last row or because no rows were found.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressDialogD.dismiss();
        }

    }



}
