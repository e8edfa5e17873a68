/*
 * Authenticates a handheld user against a remote API, taking the username and password either
 * typed in or scanned as two barcodes in turn. On one exact device name an EMDK scanner is opened
 * asynchronously and delivers scans through onData. On every other device a scan button launches
 * an external scanner activity whose result comes back in onActivityResult. Both scan paths fill
 * the username first, then the password, then post the credentials, and a successful reply stores
 * the user in LoginModel and replaces this screen with NavigationMain. On resume, an exit flag of
 * "1" from DeviceUtils resets tracking state, wipes local data, stops job updates and logs out.
 */
package com.calnetia.skyfrog;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetia.R;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.database.TrackingProvider;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.Service;
import com.calnetia.model.HandheldModel;
import com.calnetia.model.HandheldResponseModel;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.LoginModel;
import com.calnetia.service.ServiceAutoCheckOut;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.DeviceUtils;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenHHActivity extends AppCompatActivity implements EMDKManager.EMDKListener, Scanner.DataListener, Scanner.StatusListener{
    LoginModel lm;
    ApiService api;
    /**
     * Request code for the scanner activity; onActivityResult acts only on results carrying it.
     */
    private static final  int SCAN_TO_CREATE_JOB = 502;
    private Button btn_confirm,btn_scan;
    private EditText dt_username,dt_password;
    /**
     * Shown while a login call is pending and not cancellable by the user; only the failure paths
     * dismiss it, because on success the activity finishes.
     */
    private ProgressDialog mProgressLoading;

    // EMDK Object references
    private Scanner scanner = null;
    private BarcodeManager barcodeManager = null;
    private EMDKManager emdkManager = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authen_hh);
        lm = new LoginModel(getApplicationContext());
        dt_username = (EditText) findViewById(R.id.dt_username);
        dt_password = (EditText) findViewById(R.id.dt_password);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_scan = (Button) findViewById(R.id.btn_scan);

        mProgressLoading = new ProgressDialog(this);
        mProgressLoading.setCancelable(false);
        mProgressLoading.setCanceledOnTouchOutside(false);
        mProgressLoading.setMessage("กำลังโหลด....");

        // getDeviceName returns the capitalized manufacturer followed by the model. Only an exact
        // match to this name uses the built-in EMDK scanner and hides the scan button; all other
        // devices keep the button.
        if(getDeviceName().equals("Zebra Technologies TC25")){
            if (emdkManager == null) {
                // The scanner is set up in onOpened once the EMDK manager is ready
                EMDKManager.getEMDKManager(getApplicationContext(), this);
            }
            btn_scan.setVisibility(View.GONE);
        }else {
            btn_scan.setVisibility(View.VISIBLE);
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty; otherwise a toast asks for complete input and
                // nothing is sent.
                if(dt_username.getText().toString().length() > 0 && dt_password.getText().toString().length() > 0){
                    HandheldModel handheldModel = new HandheldModel();
                    handheldModel.setUsername(dt_username.getText().toString());
                    handheldModel.setPassword(dt_password.getText().toString());
                    postHandheldBody(handheldModel);
                    // enqueue returns at once, so the dialog appears while the request is still in
                    // flight.
                    mProgressLoading.show();
                }else{
                    Toast.makeText(getApplicationContext(), "กรุณากรอกข้อมูลให้ครบ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentScan();
            }
        });
    }

    /**
     * Sends the credentials asynchronously. Success requires a non-null body whose message equals
     * "Authen Success!" exactly. Any other message, or a null body, clears both fields, refocuses
     * the username, hides the dialog and shows a toast. A transport failure only hides the dialog
     * and leaves the fields as typed.
     */
    public void postHandheldBody(HandheldModel handheldModel){
        Call<HandheldResponseModel> call = postHandheld(handheldModel);
        call.enqueue(new Callback<HandheldResponseModel>() {
            @Override
            public void onResponse(Call<HandheldResponseModel> call, Response<HandheldResponseModel> response) {
                Log.e("handheldModel", ""+response.raw());
                if(response.body() != null && "Authen Success!".equals(response.body().getMessage())){
                    Log.e("handheldModel", response.body().getDatas().getUserid());
                    Log.e("handheldModel", response.body().getDatas().getUsername());
                    // The username and the authenticated flag are persisted before navigating, so
                    // the next screen starts with this user recorded.
                    lm.setUsernameHandheld(response.body().getDatas().getUsername());
                    lm.setCheckAuthenHandHeld(true);
                    IntentToMainActivity();
                }else{
                    dt_username.requestFocus();
                    dt_username.setText(null);
                    dt_password.setText(null);
                    mProgressLoading.dismiss();
                    Toast.makeText(getApplicationContext(), "Username หรือ  Pssword ไม่ถูกต้อง", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HandheldResponseModel> call, Throwable t) {
                mProgressLoading.dismiss();
            }
        });
    }

    /**
     * Only builds the call against the base URL from DeviceUtils; nothing is sent until
     * postHandheldBody enqueues it.
     */
    public Call<HandheldResponseModel> postHandheld(HandheldModel handheldModel) {
        ApiService service = Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE()).getApi(api);
        Call<HandheldResponseModel> result = service.postHanddeld(handheldModel);
        return result;
    }

    //    Using for barcode Zebra
    @Override
    public void onOpened(EMDKManager emdkManager) {
        // Assign the new instance
        this.emdkManager = emdkManager;
        // Set the Barcode Scanner Device
        try {
            // The scanner can be set up only here, because emdkManager exists only after this
            // callback. If an exception occurs it is printed and the scanner stays null, so
            // hardware scans never arrive.
            initializeScanner();
        } catch (ScannerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClosed() {
        // Release all the resources
        if (emdkManager != null) {
            emdkManager.release();
            emdkManager = null;
        }
    }
    /**
     * The null check keeps a second onOpened from registering the listeners twice. With a hard
     * trigger, the read() armed here waits for the physical trigger. AsyncStatusUpdate re-arms the
     * read each time the scanner reports IDLE.
     */
    private void initializeScanner() throws ScannerException {
        if (scanner == null) {
            barcodeManager = (BarcodeManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
            scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
            scanner.addDataListener(this);
            scanner.addStatusListener(this);
            scanner.triggerType = Scanner.TriggerType.HARD;
            scanner.enable();
            scanner.read();
        }
    }

    @Override
    public void onStatus(StatusData statusData) {
        // Each status is handed to a background task, where an IDLE state leads to a new read().
        AsyncStatusUpdate statusUpdate = new AsyncStatusUpdate();
        statusUpdate.execute(statusData);
    }

    @Override
    public void onData(ScanDataCollection scanDataCollection) {
        // The barcode text is extracted in the background, and onPostExecute then applies it to
        // the form.
        AsyncDataUpdate dataUpdate = new AsyncDataUpdate();
        dataUpdate.execute(scanDataCollection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the EMDK manager resources
        if (emdkManager != null) {
            // Both onClosed and onDestroy null the field after release, so whichever runs second
            // skips the release.
            emdkManager.release();
            emdkManager = null;
        }
    }
    /**
     * Its only effect is calling read() again on IDLE, so the scanner keeps accepting trigger
     * presses. The status text it returns is ignored by the empty onPostExecute.
     */
    private class AsyncStatusUpdate extends AsyncTask<StatusData, Void, String> {

        @Override
        protected String doInBackground(StatusData... params) {

            String result = "";

            StatusData scanStatus = params[0];
            StatusData.ScannerStates state = scanStatus.getState();
            if (state == StatusData.ScannerStates.IDLE) {

                try {
                    // A failed re-arm is swallowed silently, and the status text is still
                    // returned.
                    scanner.read();
                } catch (ScannerException e) {
                }
                result = "The scanner enabled and its idle";
            }
            if (state == StatusData.ScannerStates.SCANNING) {
                result = "Scanning..";
            }
            if (state == StatusData.ScannerStates.WAITING) {
                result = "Waiting for trigger press..";
            }
            if (state == StatusData.ScannerStates.DISABLED) {
                result = "Scanner is not enabled";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
    /**
     * Turns a scan result into a string: the first item's data on SUCCESS, otherwise an empty
     * string.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {

            ScanDataCollection scanDataCollection = params[0];

            String barcodeAlphaNumericString = "";

            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                // Only the first entry is used; any other barcodes in the same collection are
                // ignored.
                barcodeAlphaNumericString = scanDataCollection.getScanData().get(0).getData();
            }
            return barcodeAlphaNumericString;
        }

        @Override
        protected void onPostExecute(final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first scan fills an empty username and moves focus to the password. Any
                    // later scan overwrites the password and posts at once, with no delay or
                    // dialog, unlike onActivityResult. A failed scan yields "", so the username
                    // stays empty and the next scan fills it again.
                    if(dt_username.getText().toString().equals("")){
                        Log.e("dt_username",result.toString()+"1");
                        dt_username.setText(result.toString());
                        dt_password.requestFocus();
                    }else{
                        Log.e("dt_username","2");
                        dt_password.setText(result.toString());
                        HandheldModel model = new HandheldModel();
                        model.setUsername(dt_username.getText().toString());
                        model.setPassword(dt_password.getText().toString());
                        postHandheldBody(model);
                    }

                }
            });
        }
    }
    private void IntentToMainActivity() {
        // finish() removes this screen, so going back from NavigationMain does not return to the
        // login form.
        startActivity(new Intent(getApplicationContext(), NavigationMain.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed scans return a code other than RESULT_OK and leave the fields
        // untouched.
        if (requestCode == SCAN_TO_CREATE_JOB && resultCode == RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            if(dt_username.getText().toString().equals("")){
                Log.e("dt_username",contents+"1");
                dt_username.setText(contents);
                dt_password.requestFocus();
            }else{
                Log.e("dt_username","2");
                dt_password.setText(contents);
                final HandheldModel handheldModel = new HandheldModel();
                handheldModel.setUsername(dt_username.getText().toString());
                handheldModel.setPassword(dt_password.getText().toString());

                // The dialog appears immediately, while the login request is posted to this thread
                // after a 3000 ms delay.
                Handler webScan = new Handler();
                webScan.postDelayed(new Runnable() {
                    public void run() {
                        postHandheldBody(handheldModel);
                    }
                }, 3000);
                mProgressLoading.show();

            }

        }
    }

    public void IntentScan() {
        // Any installed app that handles this SCAN action can answer; its text returns in the
        // SCAN_RESULT extra.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        GotoScanner(intent, SCAN_TO_CREATE_JOB);
    }


    /**
     * If no app handles the intent, a toast is shown instead of letting ActivityNotFoundException
     * end the activity; other exceptions are only printed.
     */
    private void GotoScanner(Intent nextActivity, int code) {

        try {
            startActivityForResult(nextActivity, code);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this,
                    "No Application Available to Scan Barcode",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The manufacturer is not repeated when the model already starts with it, and the comparison
     * is case-sensitive. Example: manufacturer "acme" with model "acme x1" gives "Acme X1", and
     * with model "x1" gives "Acme x1", because only the manufacturer part is capitalized there.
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
     * Upper-cases the first letter at the start and after whitespace. Non-letters do not consume
     * the pending capital, so "hello  2world" becomes "Hello  2World". Null or empty input is
     * returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The steps run in order: reset U_PodExit to "0" in tracking, clear app user data, stop
        // job updates, delete the local tables, then log out.
        if(!TextUtils.isEmpty(DeviceUtils.getInstance().getU_PodExit())){
            if(DeviceUtils.getInstance().getU_PodExit().equals("1")){
                ContentValues values = new ContentValues();
                values.put("U_PodExit", "0");
                ContentResolver cr = getContentResolver();
                // The cursor only checks that the provider answers; its rows are never read. The
                // update passes a null selection, so every tracking row gets U_PodExit "0".
                Cursor trackingCursor = cr.query(TrackingProvider.TRACKING_CONTENT_URI, null,
                        null, null, null);
                if (trackingCursor != null) {
                    cr.update(TrackingProvider.TRACKING_CONTENT_URI, values,
                            null, null);
                    trackingCursor.close();
                }
                clearAppData();
                ServiceManager.getInstances().stopUpdateJob();
                ClearData();
                new LoginAutherize().LogOut();
            }
        }
    }

    private void clearAppData() {
        // Any exception is printed and swallowed, so onResume goes on to the remaining reset
        // steps.
        try {
            // clearing app data
            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            am.clearApplicationUserData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every listed SkyFrogProvider table is emptied, since a null selection deletes all rows. The
     * auto-checkout service is then stopped if it is running.
     */
    public void ClearData(){
        // Access the Android content provider to clear all data
        ContentResolver cr = this.getContentResolver();

        cr.delete(SkyFrogProvider.JOBH_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.JOBD_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.QAS_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.EXPS_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.EXP_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.RES_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.CONTACT_CONTENT_URI,null,null);
        cr.delete(SkyFrogProvider.TSTATE_CONTENT_URI,null,null);
        cr.delete(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null, null);
        cr.delete(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI,null,null);
        cr.delete(SkyFrogProvider.MMT_CONTENT_URI,null,null);
        cr.delete(SkyFrogProvider.FUEL_CONTENT_URI,null,null);

        // Stop is called only while the service reports it is running.
        if(ServiceAutoCheckOut.isRunning){
            ServiceAutoCheckOut.Stop();
        }


        Log.i("BackupFile", "Database has delete");
    }
}
