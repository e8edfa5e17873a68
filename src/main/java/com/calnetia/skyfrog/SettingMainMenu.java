/*
 * Runs the settings screen. It saves the user's language choice, notification switches, volume,
 * reject-retrieve flag and image quality, opens the sub-screens, and shows an About dialog. It can
 * also re-upload backed-up job JSON files from external storage. onCreate builds the sending
 * dialog, binds the widgets and attaches the listeners (the activity itself is the click,
 * radio-group and checkbox listener). onResume and each language change call updateView, which
 * rebuilds the localized strings that SelectOption later reads. The resend path runs on a worker
 * thread: it uploads and deletes each file in BackupFileJsonR, then each file in BackupFileJsonD,
 * pausing ten seconds after every file.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calnetia.R;
import com.calnetia.controller.LoadDataController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.model.ChangeLanguageModel;
import com.calnetia.model.ClearAndBackup;
import com.calnetia.model.GetLanguageModel;
import com.calnetia.model.LoginModel;
import com.calnetia.model.Notification;
import com.calnetia.model.ProofOfDelivery;
import com.calnetia.printer.ChoosePtinterActivity;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener for the header rows, the language radio group and the four
 * checkboxes, so each callback below switches on the view id to find its widget.
 */
public class SettingMainMenu extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener{
    private Toolbar toolbar; 
    private LinearLayout sHeadItem;
    private LinearLayout sHeadJob;
    private LinearLayout sHead_Image;
    private LinearLayout sHead_About;
    private LinearLayout sHead_Clear;
    private LinearLayout sHead_url;
    private LinearLayout sHead_Pinter;
    private LinearLayout sHead_send_job;
    private RadioButton radio0;
    private RadioButton radio1;
    private RadioButton radio2;
    private TextView txtHeadLang;
    private RadioGroup radioGroup1;

    /**
     * Named like its type, so in expressions such as ProofOfDelivery.getRetrieve() Java resolves
     * the name to this field, while new ProofOfDelivery(...) still names the class.
     */
    private ProofOfDelivery ProofOfDelivery;
    //notification
    private Notification notificationsetting;
    private CheckBox cb_notification;
    private CheckBox cb_sound;
    private CheckBox cb_vibrate;
    private CheckBox cb_retrieve;
    private SeekBar seekbar1;
    private TextView txt_notification;
    
    private TextView txt_job;
    private TextView txt_item;
    private TextView txt_menu;
    private TextView txt_general;
    private TextView txt_imageoption;
    private TextView txt_About;
    private TextView txt__Clear;
    private TextView txt__Pinter;
    private TextView txt__send_job;
    
    /**
     * Stays null until updateView first runs, and SelectOption reads it, so the image dialog
     * depends on updateView having run before it.
     */
    private SettingMain_Language settingMain_language;
    
    /**
     * Assigned in SelectOption and kept in fields so the dialog's item callback can write through
     * the same editor after SelectOption has returned.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Shown while backup files are being resent and dismissed from the worker thread once the last
     * BackupFileJsonR file has been processed.
     */
    private ProgressDialog mProgressDialog;
    private String companyCode;
    private LoadDataController apiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_language_main);
        apiController = LoadDataController.getInstance();
        // These objects must exist before Initwidget, because checking the saved radio there
        // triggers updateView, which reads both of them.
        notificationsetting = new Notification(this);
        ProofOfDelivery = new ProofOfDelivery(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        // Picks the sending message by language: the Thai text when the default locale's language
        // code equals "local", the Vietnamese text when SettingMain_Language reports Vietnamese,
        // and the English text otherwise.
        if(Locale.getDefault().getLanguage().equals("local")){
            mProgressDialog.setMessage("กำลังส่ง....");
        }else if (new SettingMain_Language(getApplicationContext()).IsVietnameseLanguage()) {
            mProgressDialog.setMessage("Gửi....");
        } else {
            mProgressDialog.setMessage("Sending....");

        }
        companyCode = new LoginModel(getApplicationContext()).getCompanyCode();

        // Widgets are bound before ValumnControls, so the seek bar listener is attached only after
        // the first updateView has set the bar's position.
        Initwidget();
        ValumnControls();
    }

    @Override
    protected void onResume() {
        // Refreshes the labels and control states each time the screen returns, so changes made on
        // the sub-screens or elsewhere show up here.
        updateView();
        super.onResume();

    }  
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in Initwidget closes this screen.
        if (item.getItemId() == android.R.id.home) {//check if the clicked item is home
            finish();
            
        }   
        return super.onOptionsItemSelected(item);    
    }

    /**
     * Attaches the volume listener to the seek bar.
     */
    private void ValumnControls() {
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is saved, including programmatic ones from updateView, because
                // fromUser is not checked; a failure to save is written to the app log and the UI
                // continues.
                try {
                    notificationsetting.setVolume(progress);
                } catch (Exception ex) {
                    LOG log = new LOG(ex.toString(), this.getClass().getSimpleName().toString(),getApplicationContext());
                    log.WriteLog();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Binds every view, enables the up arrow and routes clicks and check changes to this activity,
     * then selects the radio that matches the saved language.
     */
    private void Initwidget() {
        toolbar = (Toolbar) findViewById(R.id.app_bar);//id from your layout file
        setSupportActionBar(toolbar);//this method will set your toolbar as actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//this will enable back button on your app bar
        sHeadJob = (LinearLayout) findViewById(R.id.sHead_langjob);
        sHeadItem = (LinearLayout) findViewById(R.id.sHead_langitem);
        sHead_Image = (LinearLayout) findViewById(R.id.sHead_Image);
        sHead_About = (LinearLayout) findViewById(R.id.sHead_About);
        sHead_Clear = (LinearLayout) findViewById(R.id.sHead_Clear);
        sHead_url = (LinearLayout) findViewById(R.id.sHead_url);
        sHead_Pinter = (LinearLayout) findViewById(R.id.sHead_Pinter);
        sHead_send_job = (LinearLayout) findViewById(R.id.sHead_send_job);
        radio0 = (RadioButton) findViewById(R.id.radio0);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        txtHeadLang = (TextView) findViewById(R.id.txt_lang);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);

        txt_job = (TextView) findViewById(R.id.txt_lang_job);
        txt_item = (TextView) findViewById(R.id.txt_lang_item);
        txt_menu = (TextView) findViewById(R.id.txt_menu);
        txt_general = (TextView) findViewById(R.id.txt_general);
        txt_imageoption= (TextView) findViewById(R.id.txt_imageoption);
        txt_About= (TextView) findViewById(R.id.txt_About);
        txt__Clear= (TextView) findViewById(R.id.txt__Clear);
        txt__Pinter= (TextView) findViewById(R.id.txt__Pinter);
        txt__send_job= (TextView) findViewById(R.id.txt__send_job);
        
        seekbar1 = (SeekBar) findViewById(R.id.seekBar1);
        txt_notification = (TextView) findViewById(R.id.txt_Notification);
        cb_notification = (CheckBox) findViewById(R.id.cb_notification);
        cb_sound = (CheckBox) findViewById(R.id.cb_sound);
        cb_vibrate = (CheckBox) findViewById(R.id.cb_vibrate);
        cb_retrieve = (CheckBox) findViewById(R.id.cb_retrieve);
        sHeadItem.setOnClickListener(this);
        sHeadJob.setOnClickListener(this);
        sHead_Clear.setOnClickListener(this);
        sHead_Image.setOnClickListener(this);
        sHead_About.setOnClickListener(this);
        sHead_url.setOnClickListener(this);
        sHead_Pinter.setOnClickListener(this);
        sHead_send_job.setOnClickListener(this);
        // The listeners are attached before the saved radio is checked below, so that check fires
        // onCheckedChanged during onCreate.
        radioGroup1.setOnCheckedChangeListener(this);
        cb_notification.setOnCheckedChangeListener(this);
        cb_sound.setOnCheckedChangeListener(this);
        cb_vibrate.setOnCheckedChangeListener(this);
        cb_retrieve.setOnCheckedChangeListener(this);



        // This local variable hides the sharedPreferences field, and the field is left unchanged.
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("SKYFROG", this.getApplicationContext().MODE_PRIVATE);
        String language = sharedPreferences.getString("LANGUAGE", "English");
        // "English" selects radio0, "Vietnamese" selects radio2, and any other stored value, such
        // as "Local", selects radio1. The group then reports the check, which saves the language
        // again and refreshes the view.
        if (language.equalsIgnoreCase("English"))
            radio0.setChecked(true);
        else if (language.equalsIgnoreCase("Vietnamese"))
            radio2.setChecked(true);
        else
            radio1.setChecked(true);
    }


    @Override
    public void onClick(View v) {
        // Each header row either opens another activity or starts an action.
        switch (v.getId()) {
            case R.id.sHead_langjob: {
                Intent intent = new Intent(this, SettingJobActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.sHead_langitem: {
                Intent intent = new Intent(this, SettingItemActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.sHead_Image: {
                SelectOption();
                break;
            }
            case R.id.sHead_About: {
                String versionName = "";
                // When online, AbountTask fetches the web service version as well; offline, the
                // dialog shows only the package versionName, which stays empty if the lookup
                // fails.
                if (Connectivity.isConnected()) {
                    new  AbountTask().execute("");
                } else {
                    try {
                        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    ShowAboutDialog("AIS Mobile Pro Delivery version " + versionName);
                }
                break;
            }
            case R.id.sHead_Clear: {
                    // The confirmation and any clear or backup work are handled by ClearAndBackup.
                    new ClearAndBackup(SettingMainMenu.this).AleartQuiz();
                break;
            }
            case R.id.sHead_url: {
                Intent intent = new Intent(this, ChageUrlActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.sHead_Pinter: {
                Intent intent = new Intent(this, ChoosePtinterActivity.class);
                startActivity(intent);

                break;
            }
            // The dialog is shown only when a network is up, but the worker thread starts in
            // either case and checks the network again itself.
            case R.id.sHead_send_job:
                if (isNetworkConnected()) {
                    showProgress();
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                }

                // Uploads run off the UI thread because every file upload is followed by a
                // ten-second sleep.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isNetworkConnected()) {
                                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "BackupFileJsonR");
                                File[] fileList = file.listFiles();
                                // A null listing means the folder is absent or unreadable, and it
                                // is treated as empty.
                                if (fileList == null) {
                                    // backup folder does not exist
                                    fileList = new File[0];
                                }
                                Log.d("Files", "Path: " + fileList.length);
                                if (fileList.length > 0) {
                                    File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "BackupFileJsonR");
                                    File[] listOfFiles = folder.listFiles();
                                    // Reset on each run so the check below detects the last file
                                    // of this listing.
                                    countRepate = 0;
                                    for (int i = 0; i < listOfFiles.length; i++) {
                                        countRepate++;
                                        String file2 = listOfFiles[i].getName();
                                        readFile(folder,file2);
                                        // This fires after the last file has been uploaded. For
                                        // example, with 3 files, countRepate reaches 3 on the
                                        // third pass, the dialog is dismissed, and the
                                        // BackupFileJsonD files are sent before that pass's sleep.
                                        if (countRepate == listOfFiles.length) {
                                            goneProgress();
                                            sendBackupD();
                                        }
                                        try {
                                            // Pauses ten seconds after every file, including the
                                            // last one, so N files take at least N×10 s plus the
                                            // upload time.
                                            Thread.sleep(10 * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // With no BackupFileJsonR files, the dialog closes at once and
                                    // only the BackupFileJsonD files are sent.
                                    goneProgress();
                                    sendBackupD();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Check Internet", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e("success", e.getMessage());
                        } finally {
                            Log.e("success", "job success");
                        }

                    }
                });
                thread.start();
                break;
        }

    }

    /**
     * countRepate counts BackupFileJsonR files in the current run; countRepateD is incremented
     * once per BackupFileJsonD file and is not reset in this class.
     */
    private int countRepate = 0;
    private int countRepateD = 0;

    /**
     * Uploads and deletes each file in BackupFileJsonD on the calling thread, blocking ten seconds
     * after each file, so it must not be called on the UI thread.
     */
    public void sendBackupD() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "BackupFileJsonD");
        File[] fileList = file.listFiles();
        // With no folder there is nothing to send, so it returns.
        if (fileList == null) {
            // backup folder does not exist
            return;
        }
        Log.d("Files", "Path: " + fileList.length);
        if (fileList.length > 0) {
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "BackupFileJsonD");
            Log.d("Files", "Path: " + folder);

            File folderD = new File(Environment.getExternalStorageDirectory() + File.separator + "BackupFileJsonD");
            File[] listOfFiles = folderD.listFiles();
            Log.d("Files", "Size: " + listOfFiles.length);
            // Each file goes through readFile, which deletes it only when the upload call does not
            // throw, so failed files are still there for the next resend.
            for (int i = 0; i < listOfFiles.length; i++) {
                countRepateD++;
                String file2 = listOfFiles[i].getName();
                Log.d("Files", "FileName:" + listOfFiles[i].getName());
                readFile(folderD, file2);
                int countFile = listOfFiles.length;
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showProgress() {
        mProgressDialog.show();
    }

    public void goneProgress() {
        mProgressDialog.dismiss();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network it returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Lets the user pick the photo quality and stores the choice in the "ImageOption" preferences.
     */
    private void SelectOption() {
        sharedPreferences = getSharedPreferences("ImageOption", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        int select_coice;
        Log.d("select_choice: ", new LoginModel(getApplicationContext()).getU_CompanyGroup().toString());
        // With no saved choice, the "TOA" company group starts with item 0 (full quality) selected
        // and every other group with item 1.
        if (new LoginModel(getApplicationContext()).getU_CompanyGroup().equalsIgnoreCase("TOA")) {
            select_coice = sharedPreferences.getInt("Select Coice", 0);
        } else {
            select_coice = sharedPreferences.getInt("Select Coice", 1);
        }
        // The item labels come from settingMain_language, so updateView must have run before this
        // method.
        String[] items = new String[]{settingMain_language.getImageQuality(), settingMain_language.getSpeedData()};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(settingMain_language.getTitleImageOption());
        builder.setSingleChoiceItems(items, select_coice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Choice 0 stores 100 for both job and item images and choice 1 stores 30.
                    // Both keys are written together, so they always hold the same value.
                    case 0:
                        editor.putInt("Select Coice", which);
                        editor.putInt("ImageJob", 100);
                        editor.putInt("ImageItem", 100);
                        break;
                    case 1:
                        editor.putInt("Select Coice", which);
                        editor.putInt("ImageJob", 30);
                        editor.putInt("ImageItem", 30);
                        break;
                }
                Toast.makeText(getApplicationContext(),
                        "Select : " + items[which], Toast.LENGTH_LONG).show();
                // commit writes synchronously before the dialog closes, so the next read of
                // "ImageOption" sees the new value.
                editor.commit();
                dialog.dismiss();
            }
        });

        // Cancel closes the dialog without writing anything, because nothing was put into the
        // editor.
        builder.setNegativeButton(settingMain_language.getCancel(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Shows a cancelable message dialog with a Close button.
     */
    private void ShowAboutDialog(String value) {
        new AlertDialog.Builder(this)
                .setMessage(value)

                .setTitle("About")

                .setCancelable(true)
                .setNeutralButton("Close",
                        new DialogInterface.OnClickListener() {
                            // Left empty because an AlertDialog button closes its dialog after the
                            // listener runs.
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                .show();
    }

    /**
     * Saves the chosen language in three places (the "LANGUAGE" preference, the language content
     * provider and the server) and then redraws.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("SKYFROG", this.getApplicationContext().MODE_PRIVATE);
        ContentResolver cr = null;
        ContentValues values = new ContentValues();
        cr = this.getApplicationContext().getContentResolver();
        // The row count decides whether to insert or update: an empty table gets a new row,
        // otherwise every row is updated, because the selection is null.
        Cursor c = cr.query(SkyFrogProvider.LANGUAGE_CONTENT_URI, null, null, null, null);
        switch (checkedId) {
            case R.id.radio0:
                sharedPreferences.edit().putString("LANGUAGE", "English").commit();
                values.put("U_Language", "English");
                // All three branches follow the same order: store the preference and provider row,
                // close the cursor, notify the server, broadcast, and only then rebuild the texts.
                if (c.getCount() == 0)
                    cr.insert(SkyFrogProvider.LANGUAGE_CONTENT_URI, values);
                else
                    cr.update(SkyFrogProvider.LANGUAGE_CONTENT_URI, values, null, null);
                c.close();
                // radio0 sends "en", radio1 sends "th" while storing "Local", and radio2 sends
                // "vi".
                SetLanguage("en");
                UpdateGraph();
                updateView();
                break;
            case R.id.radio1:
                sharedPreferences.edit().putString("LANGUAGE", "Local").commit();
                values.put("U_Language", "Local");
                if (c.getCount() == 0)
                    cr.insert(SkyFrogProvider.LANGUAGE_CONTENT_URI, values);
                else
                    cr.update(SkyFrogProvider.LANGUAGE_CONTENT_URI, values, null, null);
                c.close();
                SetLanguage("th");
                UpdateGraph();
                updateView();
                break;

            case R.id.radio2:
                sharedPreferences.edit().putString("LANGUAGE", "Vietnamese").commit();
                values.put("U_Language", "Vietnamese");
                if (c.getCount() == 0)
                    cr.insert(SkyFrogProvider.LANGUAGE_CONTENT_URI, values);
                else
                    cr.update(SkyFrogProvider.LANGUAGE_CONTENT_URI, values, null, null);
                c.close();
                SetLanguage("vi");
                UpdateGraph();
                updateView();
                break;
        }
    }
    /**
     * Reports the device's company ID, HHID and language code to the server through Retrofit.
     */
    private void SetLanguage(String language) {
        ChangeLanguageModel data = null;
        String CompanyName = DeviceUtils.getInstance().getCompanyID();
        String HHID = DeviceUtils.getInstance().getHHID();
        data = new ChangeLanguageModel(CompanyName, HHID, language);
        final ChangeLanguageModel finalData = data;
        // enqueue runs the call asynchronously, so the local change above is already saved
        // whatever the server answers.
        new HttpWebManager3().getService().Changelanguage(finalData).enqueue(new Callback<GetLanguageModel>() {
            @Override
            public void onResponse(Call<GetLanguageModel> call, Response<GetLanguageModel> response) {
                // The response body is read but not applied, and onFailure does nothing, so a
                // failed call leaves no trace on this screen.
                if (response.isSuccessful()) {
                    GetLanguageModel item = response.body();
                }
            }

            @Override
            public void onFailure(Call<GetLanguageModel> call, Throwable t) {

            }
        });

    }

    /**
     * Broadcasts the "com.calnetia.SKYFROG_GRAPH" action so any receiver registered for it can redraw
     * in the new language.
     */
    private void UpdateGraph() {
        Intent broadcastIntent = new Intent("com.calnetia.SKYFROG_GRAPH");
        // Limits delivery to receivers inside this app's own package.
        broadcastIntent.setPackage(getPackageName());
        this.getApplicationContext().sendBroadcast(broadcastIntent);
    }

    /**
     * Rebuilds the localized strings and copies the saved settings into the controls.
     */
    private void updateView() {
        // Posted to the UI thread; when called from the UI thread, as from onResume or the radio
        // listener, it runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh instance on each call means a language just saved is reflected in the
                // labels below.
                settingMain_language = new SettingMain_Language(getApplicationContext());
                settingMain_language.notificationDataChange();
                radio0.setText(settingMain_language.getLangEnglishStr());
                radio2.setText(settingMain_language.getLangVietnameseStr());
                radio1.setText(settingMain_language.getLangLocalStr());
                txtHeadLang.setText(settingMain_language.getLanguage());
                txt_About.setText(settingMain_language.getAbout());

                txt_job.setText(settingMain_language.getJob());
                txt_item.setText(settingMain_language.getItem());
                txt_menu.setText(settingMain_language.getProof());
                txt_general.setText(settingMain_language.getGeneral());
                txt_imageoption.setText(settingMain_language.getResolutionQuality());
                txt__Clear.setText(settingMain_language.getBackupClear());
                cb_retrieve.setText(settingMain_language.getRetrieveReject());
                txt__Pinter.setText(settingMain_language.getSettingPrinter());
                txt__send_job.setText(settingMain_language.getResendJob());
                getSupportActionBar().setTitle(settingMain_language.getSetting());

                txt_notification.setText(settingMain_language.getNotification());
                cb_notification.setText(settingMain_language.getChkNotification());
                cb_sound.setText(settingMain_language.getChkSound());
                cb_vibrate.setText(settingMain_language.getChkVibrate());

                // Because the checkbox listeners are already registered, a setChecked that changes
                // a box calls onCheckedChanged, which writes the same value back.
                seekbar1.setProgress(notificationsetting.getVolume());
                cb_notification.setChecked(notificationsetting.isNotification());
                cb_sound.setChecked(notificationsetting.isSound());
                cb_vibrate.setChecked(notificationsetting.isVibrate());
                cb_retrieve.setChecked(ProofOfDelivery.getRetrieve());
            }
        });
    }

    /**
     * Maps each checkbox to its setting: three notification flags and the reject-retrieve flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        try {
            switch (btn.getId()) {
                case R.id.cb_notification:
                    notificationsetting.setNotification(checked);
                    break;
                case R.id.cb_sound:
                    notificationsetting.setSound(checked);
                    break;
                case R.id.cb_vibrate:
                    notificationsetting.setVibrate(checked);
                    break;
                case R.id.cb_retrieve:
                    ProofOfDelivery.setRetrieve(checked);
                    break;
            }
        } catch (Exception ex) {
            // Any failure while saving is written to the app log so the screen keeps running.
            LOG log = new LOG(ex.toString(), this.getClass().getSimpleName().toString(), this.getApplicationContext());
            log.WriteLog();
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Posts one backup file's text and then deletes the file. The upload runs on the calling
     * thread, and the file is kept when the upload call fails.
     */
    public void readFile(File folderD, String fileName) {
        File folderDfile = new File(folderD, fileName);

        // Lines are joined with no separator. For example, the lines {"a":1, and "b":2} become
        // {"a":1,"b":2}.
        StringBuilder buf = new StringBuilder();

        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(folderDfile));
            String json;
            while ((json = reader.readLine()) != null) {
                buf.append(json);
            }
            reader.close();
        } catch (IOException e) {
            Log.e("Files", e.getMessage() + " error" + e.getLocalizedMessage());
        }

        String content = buf.toString();
        try {
            apiController.ConnectUpdateJobApi2(content);
            // The delete runs only after ConnectUpdateJobApi2 returns normally.
            deleteFile(folderD, fileName);
        } catch (Exception ex) {
            LOG log = new LOG(ex.toString(), this.getClass().getSimpleName(), getApplicationContext());
            log.WriteLog();
            ex.printStackTrace();
        }
        Log.d("Files", content);
    }

    /**
     * Removes one file from the given folder; the boolean result of delete is ignored.
     */
    public void deleteFile(File folderD, String fileName) {
        File folderDfile = new File(folderD, fileName);
        folderDfile.delete();
    }

    /**
     * Posts one job JSON string on a new thread; errors go to the app log, and "job success" is
     * logged in finally whatever the outcome.
     */
    private void postJob(final String jobModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    apiController.ConnectUpdateJobApi2(jobModel);
                } catch (Exception ex) {
                    LOG log = new LOG(ex.toString(), this.getClass().getSimpleName(), getApplicationContext());
                    log.WriteLog();
                    ex.printStackTrace();
                } finally {
                    Log.e("success", "job success");
                }

            }
        });
        thread.start();
    }

    //progress
    ProgressDialog progressBar;
    /**
     * Written by the worker thread in setProgress and read by the Runnables posted to
     * progressBarHandler.
     */
    private int progressBarStatus = 0;
    /**
     * Created when the activity is constructed on the main thread, so the Runnables posted to it
     * update the dialog on that thread.
     */
    private Handler progressBarHandler = new Handler();
    private long fileSize = 0;

    /**
     * Shows a horizontal progress dialog with maximum count and drives it from a worker thread
     * that polls doOperation once a second until the value reaches 100.
     */
    public void setProgress(Integer count) {
        progressBar = new ProgressDialog(getApplicationContext());
        progressBar.setCancelable(true);
        progressBar.setMessage("กำลังส่งงาน ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(count);
        progressBar.show();

        progressBarStatus = 0;
        fileSize = 0;

        // Each pass takes the next value from doOperation, sleeps one second and then posts that
        // value to the dialog.
        new Thread(new Runnable() {
            public void run() {
                while (progressBarStatus < 100) {
                    progressBarStatus = doOperation();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBarHandler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressBarStatus);
                        }
                    });
                }
                // Waits one more second after reaching 100 before dismissing, so the full bar
                // stays visible briefly.
                if (progressBarStatus >= 100) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressBar.dismiss();
                }
            }
        }).start();
    }

    /**
     * Advances fileSize and returns a step value. Starting from 0, successive calls return 10, 20,
     * 30 and 40 at counts 1000 to 4000; the fifth call runs to 10001 and returns 100. Any later
     * call returns 100 at once until setProgress resets fileSize.
     */
    public int doOperation() {
        while (fileSize <= 10000) {
            fileSize++;
            if (fileSize == 1000) {
                return 10;
            } else if (fileSize == 2000) {
                return 20;
            } else if (fileSize == 3000) {
                return 30;
            } else if (fileSize == 4000) {
                return 40;
            }
        }
        return 100;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the web service version over SOAP and shows it in the About dialog beside the app
     * version, with a blocking "loading" dialog while the call runs.
     */
    private class AbountTask extends AsyncTask<String, String, String> {
        /**
         * This dialog belongs to the task and hides the activity's field of the same name.
         */
        private ProgressDialog mProgressDialog = null;

        public AbountTask() {
            mProgressDialog = new ProgressDialog(SettingMainMenu.this);
        }

        @Override
        protected String doInBackground(String... params) {
            try { 
                // SOAP 1.1 envelope with dotNet set, which changes how ksoap2 encodes the request.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);

                //apply the dotNet function
                envelope.dotNet = true;

                // The endpoint comes from DeviceUtils; the call blocks this background thread
                // until the service answers or fails.
                final HttpTransportSE androidHttpTransport = new HttpTransportSE( DeviceUtils.getInstance().getKEY_BASE_SOAP());
                androidHttpTransport.call("http://soapservice.example/About", envelope);
                //Cast the response to a SoapPrimitive
                final SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                final String packagename = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // doInBackground runs off the UI thread, so the dialog is posted back to it.
                runOnUiThread(
                        new Runnable () {
                            @Override
                            public void run() {
                                ShowAboutDialog("AIS Mobile Pro Delivery version " + packagename + "\nWebservice version " + response.toString());
                            }
                        }
                );

                
            } catch (Exception e) {
                // Any failure (network, a response that is not a SoapPrimitive, or the package
                // lookup) is only logged, so no About dialog appears in that case.
                Log.d("gallery refresh", e.toString());
            }
            // The result is unused; onPostExecute only closes the loading dialog.
            return null;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.setTitle("AIS Mobile Pro Delivery ");
            mProgressDialog.setMessage("Loading... Pleat wait");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, whether or not the SOAP call succeeded,
            // so the loading dialog always closes.
            mProgressDialog.dismiss();
            super.onPostExecute(result);
        }
    }


}
