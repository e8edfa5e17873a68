/*
 * Backs up a driver's uncommitted jobs from the app's content provider as JSON text files, prunes
 * old backup files, and then logs the user out. AleartQuiz asks for confirmation; on Yes a worker
 * thread prunes five backup folders with deleteFileImage, writes pickup and delivery backups
 * through getBackupPoithR and getBackupPoithD, and ends with CloseService, which stops the
 * background services, logs out and finishes the settings screen. Each backup loop turns one job
 * header row into a JobModel with getJobModel, which also reads detail items, QA rows, battery
 * level and freshly encoded images, and WriteFile serializes it with Gson into
 * ConstanstURL.pathBackupJob. The constructor sets the shared context, application controller and
 * image-quality source that every later call depends on. ClearData, getBackupData, setupPayment
 * and exportDatabaseFile are separate entry points that the confirmation path does not call.
 */
package com.calnetia.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MainApplication;
import com.calnetia.controller.MileStoneController;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.language.SettingMain_Language;
import com.calnetia.manager.SatisfactionManager;
import com.calnetia.manager.payment.PaymentDetailManager;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.service.GetJobRefreshCompressUpdateService;
import com.calnetia.service.ServiceAutoCheckOut;
import com.calnetia.service.SkyfrogService;
import com.calnetia.skyfrog.MyWidget;
import com.calnetia.skyfrog.SettingMainMenu;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.LOG;
import com.calnetia.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the settings activity in three roles: as the Context for provider queries, as the
 * Application source for the controller, and as the target for runOnUiThread and finish.
 */
public class ClearAndBackup {
    /**
     * Created by setProgressDialog and shown by showProgressDialog; showProgressDialog does
     * nothing until setProgressDialog has run.
     */
    ProgressDialog progressDialog;
    /**
     * Supplies the compression quality passed to JobController.getEncodeImage: job quality for
     * signature and manual images, item quality for item photos.
     */
    private QualityImage qImage = null;

    /**
     * The activity's application cast to MainApplication; CloseService clears its filter checklist
     * and drops its listener before logout.
     */
    private MainApplication controller;
    private SettingMainMenu mSettingMainMenu;
    private Context mContext;
    Dialog dialog;
    /**
     * The activity's getApplication() must return a MainApplication, otherwise the cast throws
     * ClassCastException and no instance is built.
     */
    public ClearAndBackup(SettingMainMenu SettingMainMenu) {
        this.mSettingMainMenu = SettingMainMenu;
        this.controller = (MainApplication) SettingMainMenu.getApplication();
        this.mContext = SettingMainMenu;
        this.qImage = new QualityImage(SettingMainMenu);
        dialog = new Dialog(mContext);
    }

    /**
     * Builds the confirmation dialog from localized strings. setProgressDialog runs first so
     * progressDialog is non-null by the time the Yes handler calls showProgressDialog.
     */
    public void AleartQuiz(){
        setProgressDialog();
        SettingMain_Language SML = new SettingMain_Language(mSettingMainMenu);
        Option_Intent_Language.FuelLanguage OIL = new Option_Intent_Language.FuelLanguage(mSettingMainMenu);
        AlertDialog.Builder builder = new AlertDialog.Builder(mSettingMainMenu);
        builder.setTitle(SML.getBackupClear());
        builder.setMessage(SML.getMsgDialogBackup());
        builder.setPositiveButton(OIL.getU_sYes(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs on the main thread inside the click handler. The dialog is not cancelable,
                // so it blocks input while the worker thread below prunes, backs up and logs out.
                showProgressDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                // Pruning comes before the backups. Files written moments later are zero days old
                // and fall below the 15-day cutoff, so this order cannot remove a fresh backup.
                try {
                    deleteFileImage(ConstanstURL.pathIMG);
                    deleteFileImage(ConstanstURL.path_Skyfrog_backup_JOB);
                    deleteFileImage(ConstanstURL.path_BackupFileJson);
                    deleteFileImage(ConstanstURL.path_BackupFileJsonD);
                    deleteFileImage(ConstanstURL.path_BackupFileJsonR);
                    // These steps run on a worker thread started by the click handler. Each backup loop
                    // sleeps one second per job, so N uncommitted jobs block for at least N
                    // seconds per pass. A job with both commit flags 'N' is written twice, once as
                    // RJ_ and once as DJ_.
                    getBackupPoithR();
                    getBackupPoithD();
                    // Runs only after both backup passes have returned, so logout never starts
                    // while files are still being written. Both backup methods catch their own
                    // exceptions, so a failed pass still reaches this call.
                    CloseService();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                }).start();
            }
        });
        // No leaves every file, table and service as it was; the progress dialog is never shown on
        // this path.
        builder.setNegativeButton(OIL.getU_sNo(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Removes every row from fifteen provider tables, one delete per URI, with no confirmation. It
     * then tells this app's graph receivers to refresh and stops the auto check-out service if it
     * is running.
     */
    public void ClearData(){
        ContentResolver contentResolver = mSettingMainMenu.getContentResolver();
        Uri uri;
        uri = SkyFrogProvider.JOBH_CONTENT_URI;
        // A null selection and null arguments match every row, so each call below empties its
        // whole table.
        contentResolver.delete(uri, null, null);
        uri = SkyFrogProvider.JOBD_CONTENT_URI;
        contentResolver.delete(uri, null, null);
        uri = SkyFrogProvider.QAS_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.EXPS_CONTENT_URI;
        contentResolver.delete(uri, null, null);
        uri = SkyFrogProvider.TMILESTONE_CONTENT_URI;
        contentResolver.delete(uri, null, null);
        uri = SkyFrogProvider.PAYMENTS_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.EXP_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.RES_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        // Table PointApprovals
        uri = SkyFrogProvider.POINTAPPROVALS_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        // Table PointService
        uri = SkyFrogProvider.POINTSERVICE_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.CONTACT_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.TSTATE_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.REFERANCELABEL_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.FINDJOBTYPE_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        uri = SkyFrogProvider.MMT_CONTENT_URI;
        contentResolver.delete(uri, null, null);

        // setPackage limits delivery to receivers inside this app, so only the app's own graph
        // view gets the refresh signal.
        Intent intent = new Intent("com.calnetia.SKYFROG_GRAPH");
        intent.setPackage(mSettingMainMenu.getPackageName());
        mSettingMainMenu.sendBroadcast(intent);

        // Checks the service's static isRunning flag first, so Stop is called only while the
        // service reports itself running.
        if(ServiceAutoCheckOut.isRunning)
            ServiceAutoCheckOut.Stop();

        Log.i("BackupFile","Database has delete");
    }
    /**
     * Walks job headers where either commit flag is 'N'. For each one it builds a pickup model
     * with pickup milestones. If the same job also has U_Commit_S = 'N', it rebuilds jobModel as a
     * delivery model with milestones and satisfaction. Only the model jobModel points to at the
     * end is written, with prefix JD_. Example: R='N', S='Y' writes the pickup view; both 'N'
     * writes the delivery view.
     */
    public void getBackupData(){

        Cursor cursor = null,cursor2 = null;
        try {
            List<JobModel> models ;

            cursor = mContext.getContentResolver()
                    .query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_R ='N' OR U_Commit_S ='N'", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    models = new ArrayList<>();
                    JobModel jobModel = getJobModel(cursor.getString(cursor.getColumnIndex("U_JOBID")),true);
                    MileStoneController mileStoneController = new MileStoneController(mContext);
                    jobModel.setMilestones(mileStoneController.getMileStoneModel(jobModel.getJobNo(), true));
                    models.add(jobModel);

                    // Second lookup, narrowed to this job's header and only when its delivery flag
                    // is still 'N'; an empty result leaves the pickup model in place.
                    cursor2 = mContext.getContentResolver()
                            .query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_S ='N' AND U_JOBID=?",
                                    new String[]{String.valueOf(jobModel.getJobNo())}, null);

                    if (cursor2 != null && cursor2.getCount() > 0) {
                        cursor2.moveToFirst();
                        String jobNo = cursor2.getString(cursor2.getColumnIndex("U_JOBID"));
                        jobModel = getJobModel(jobNo, false);
                        models.add(jobModel);
                        mileStoneController = new MileStoneController(mContext);
                        jobModel.setMilestones(mileStoneController.getMileStoneModel(jobModel.getJobNo(), false));

                        SatisfactionManager manager = new SatisfactionManager();
                        jobModel.setSatisfaction(manager.getSatisfaction(jobNo));

                        models.add(jobModel);
                        cursor2.close();
                    }
                    WriteFile(jobModel,"JD_");
                    // One-second pause after each file, so the pass takes at least as many seconds
                    // as there are matching jobs.
                    Thread.sleep(1*1000);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception ex) {
            new LOG(getClass().getName(), "BackUp&Clear", ex.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
        }finally {
            if (cursor != null){
                cursor.close();
            }
            if (cursor2 != null){
                cursor2.close();
            }
        }
    }
    /**
     * Pickup backup pass. It queries through the Contextor singleton's context rather than
     * mContext. Each header with U_Commit_R = 'N' goes to getJobModel with isR = true, which
     * reports the status as "R" unless it is "B". Milestones are not attached here. Output is
     * RJ_<jobNo>.txt.
     */
    public void getBackupPoithR(){
        Cursor cursor = null;
        try {
            cursor = Contextor.getInstance().getContext().getContentResolver()
                    .query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_R ='N'", null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    JobModel jobModel = getJobModel(cursor.getString(cursor.getColumnIndex("U_JOBID")), true);
                    WriteFile(jobModel, "RJ_");
                    Thread.sleep(1 * 1000);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception ex) {
            new LOG(getClass().getName(), "BackUp&Clear", ex.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }
    /**
     * Delivery backup pass for headers with U_Commit_S = 'N'. getJobModel is called with isR =
     * false, so the stored status decides which fields are read. Delivery milestones and the job's
     * satisfaction record are attached, and the model is written as DJ_<jobNo>.txt.
     */
    public void getBackupPoithD(){
        Cursor cursor = null;
        try {
            cursor = Contextor.getInstance().getContext().getContentResolver()
                    .query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_S ='N'", null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    List<JobModel> models = new ArrayList<>();
                    String jobNo = cursor.getString(cursor.getColumnIndex("U_JOBID"));
                    JobModel jobModel = getJobModel(jobNo, false);
                    MileStoneController mileStoneController = new MileStoneController(mContext);
                    mileStoneController.getMileStoneModel(jobModel.getJobNo(), true);
                    mileStoneController = new MileStoneController(mContext);
                    jobModel.setMilestones(mileStoneController.getMileStoneModel(jobModel.getJobNo(), false));

                    SatisfactionManager manager = new SatisfactionManager();
                    jobModel.setSatisfaction(manager.getSatisfaction(jobNo));

                    models.add(jobModel);
                    // The file name depends only on the prefix and job number, and newFile
                    // truncates, so running the pass again overwrites the earlier DJ_ file for
                    // that job.
                    WriteFile(jobModel,"DJ_");
                    Thread.sleep(1*1000);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception ex) {
            new LOG(getClass().getName(), "BackUp&Clear", ex.getMessage(), mContext).WriteLog(Utils.getHHID(mContext));
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
    }
    /**
     * Builds the target name as prefix + job number + ".txt" inside pathBackupJob, for example
     * "RJ_" and job "J100" give RJ_J100.txt. The whole model, including base64 image strings, is
     * serialized with Gson and written by newFile. Every exception is printed and swallowed.
     */
    public void WriteFile(JobModel md,String flog) {
        try {
            File newfile = new File(ConstanstURL.pathBackupJob);
            String date = flog + md.getJobNo() + ".txt";
            final File secFile = new File(newfile, date);
            // mkdirs runs before createNewFile so the parent folder exists. A failed createNewFile
            // is only printed, and FileWriter in newFile makes its own attempt to create the file.
            if (!newfile.isDirectory()) {
                newfile.mkdirs();
            }
            if (!secFile.exists()) {
                try {
                    secFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String inputjson = new Gson().toJson(md);
            newFile(secFile,inputjson,md.getJobNo());
            // Logs the full JSON at error level, which includes any embedded image data, so
            // entries can be very large.
            Log.e("Controls", inputjson);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same write pattern as WriteFile but for a PaymentDao. The file name uses the payment's job
     * number value, and the log key passed to newFilePayMent is the invoice number.
     */
    public void WritePatment(PaymentDao md,String flog) {
        try {
            File newfile = new File(ConstanstURL.pathBackupJob);
            String date = flog + md.getJobNo() + ".txt";
            final File secFile = new File(newfile, date);
            if (!newfile.isDirectory()) {
                newfile.mkdirs();
            }
            if (!secFile.exists()) {
                try {
                    secFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            String inputjson = new Gson().toJson(md);
            newFilePayMent(secFile,inputjson, md.getInvoiceNo());
            Log.e("Controls", inputjson);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opens the file with append set to false, so existing content is replaced. The key appears
     * only in the success log line.
     */
    public void newFilePayMent(File file,String json,String Key) {
        try {
            FileWriter fileWriter = new FileWriter(file, false);
            //Writing In The File
            fileWriter.write(json);
            fileWriter.close();
            Log.d("BackupFile", "== Success == " + Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same truncating write as newFilePayMent; WriteFile calls it with the job number as the log
     * key.
     */
    public void newFile(File file,String json,String Key) {
        try {
            FileWriter fileWriter = new FileWriter(file, false);
            //Writing In The File
            fileWriter.write(json);
            fileWriter.close();
            Log.d("BackupFile", "== Success == " + Key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Tears down the session in this order: clear the controller's checklist, drop its listener,
     * stop the two background services, broadcast an "OFF" alarm to the widget, log out. The
     * finally block closes the settings screen even when an earlier step throws.
     */
    public void CloseService(){
        try {

            // The checklist is cleared only when it exists; a null list is left as it is.
            if (controller.getFilterModel().getCheckList() != null)
                controller.getFilterModel().getCheckList().clear();
            controller.setListener(null);
            mSettingMainMenu.stopService(new Intent(mSettingMainMenu.getApplicationContext(), SkyfrogService.class));
            mSettingMainMenu.stopService(new Intent(mSettingMainMenu.getApplicationContext(), GetJobRefreshCompressUpdateService.class));
            final Intent intentUpdateWidget = new Intent(mSettingMainMenu.getApplicationContext(),
                    MyWidget.class);
            // The widget receives action com.calnetia.setalarm with extra time = "OFF".
            intentUpdateWidget.setAction("com.calnetia.setalarm");
            intentUpdateWidget.putExtra("time", "OFF");
            mSettingMainMenu.sendBroadcast(intentUpdateWidget);
            LoginAutherize login = new LoginAutherize();
            login.LogOut();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // CloseService is called from the backup worker thread, so finish is posted to the
            // activity's UI thread rather than called directly.
            mSettingMainMenu.runOnUiThread(new Runnable() {
                public void run() {
                    mSettingMainMenu.finish();
                }
            });
        }
    }

    /**
     * Reads the header row for jobNo and fills a JobModel with either pickup (B/R) or delivery
     * (E/S) fields, the battery level, action code, defaults, and each detail item with its QA
     * checks. If no header row matches, it returns an empty JobModel with no fields set. U_Status
     * must be non-null, or equalsIgnoreCase and the status switch throw NullPointerException.
     */
    public JobModel getJobModel(String jobNo, boolean isR) {
        JobModel md = new JobModel();
        String where = "U_JOBID = ?";

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor jobCur = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, where,
                new String[]{String.valueOf(jobNo)}, null);
        if (jobCur != null && jobCur.getCount() != 0) {
            jobCur.moveToFirst();
            DBHelper jobDB = new DBHelper(jobCur);
            List<ItemModel> items = new ArrayList<>();
            String jobStatus = jobDB.getString("U_Status");
            // for pickup backups every job other than "B" is written as "R"
            if (isR) {
                if (!jobStatus.equalsIgnoreCase("B")) {
                    md.setJobStatus("R");
                    // jobStatus is updated as well, so the switches below take the pickup branch.
                    // Example: isR = true and stored "E" becomes "R", and pickup columns are read
                    // instead of delivery ones.
                    jobStatus = md.getJobStatus();
                } else {
                    md.setJobStatus("B");
                }

            } else {
                // With isR false the stored status is kept. Any status other than B, R, E or S
                // matches no case, so the model gets neither pickup nor delivery fields and its
                // items carry only QA data.
                md.setJobStatus(jobStatus);
            }
            md.setJobNo(jobDB.getString("U_JOBID").trim());
            md.setHHID(jobDB.getString("U_HHID"));
            md.setSEQ(jobDB.getInt("U_SEQ"));
            String gStatus = jobDB.getString("U_GSTATUS");
            String directionS = jobDB.getString("U_SPEED");
            String directionD = jobDB.getString("U_DIRECTION");
            md.setJobStatus(jobStatus);
            String ACK = jobDB.getString("U_ACK");
            // A missing acknowledgement flag is reported as "N".
            if (ACK == null) {
                ACK = "N";
            }
            switch (jobStatus) {
                case "B":
                case "R":
                    double LatR = jobDB.getDouble("U_Lat");
                    double LngR = jobDB.getDouble("U_Lng");
                    md.setRQR(jobDB.getString("U_RQR"));
                    md.setRDate(jobDB.getString("U_RDate"));
                    md.setRLat(LatR);
                    md.setRLng(LngR);
                    md.setRCHKINDATE(jobDB.getString("U_RCHKINDATE"));
                    md.setRCHKOUTDATE(jobDB.getString("U_RCHKOUTDATE"));
                    md.setRCHKINLAT(jobDB.getString("U_RCHKINLAT"));
                    md.setRCHKINLNG(jobDB.getString("U_RCHKINLNG"));
                    md.setRCHKOUTLAT(jobDB.getString("U_RCHKOUTLAT"));
                    md.setRCHKOUTLNG(jobDB.getString("U_RCHKOUTLNG"));

                    String RSignimg = jobDB.getString("U_RSignimg");
                    String imgSignData = jobDB.getString("U_BackUpRImg") != null ? jobDB.getString("U_BackUpRImg").replace("\n", "") : "";
                    // If a signature file name exists but no base64 backup is stored, both name
                    // and data are nulled. Otherwise both are passed through, possibly as empty
                    // strings. Example: "s.png" with backup "" gives null and null; "" with ""
                    // gives "" and "".
                    if (!RSignimg.isEmpty() && imgSignData.isEmpty()){
                        md.setRSignimg(null);
                        md.setRSignimgData(null);
                    }else {
                        md.setRSignimg(RSignimg);
                        md.setRSignimgData(imgSignData);
                    }

                    // The manual image is re-encoded from its file at job quality, with newlines
                    // removed. A failure nulls the name and data and is logged, but the rest of
                    // the job is still built.
                    try {
                        String RManimg = jobDB.getString("U_RManimg");
                        if (!RManimg.isEmpty()) {
                            String encodeManR = new JobController(mContext).getEncodeImage(RManimg, qImage.getJobQuality());
                            md.setRManimg(RManimg);
                            md.setRManimgData(encodeManR.replace("\n", ""));
                        }
                    } catch (Exception ex) {
                        md.setRManimg(null);
                        md.setRManimgData(null);
                        new LOG(getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(md.getHHID());
                    }
                    break;
                case "E":
                case "S":
                    double LatD = jobDB.getDouble("U_DLat");
                    double LngD = jobDB.getDouble("U_DLng");
                    md.setDQR(jobDB.getString("U_DQR"));
                    md.setDDate(jobDB.getString("U_DDate"));
                    md.setDLat(LatD);
                    md.setDLng(LngD);
                    md.setRCHKINDATE(jobDB.getString("U_RCHKINDATE"));
                    md.setDCHKINDATE(jobDB.getString("U_DCHKINDATE"));
                    md.setDCHKOUTDATE(jobDB.getString("U_DCHKOUTDATE"));
                    md.setDCHKINLAT(jobDB.getString("U_DCHKINLAT"));
                    md.setDCHKINLNG(jobDB.getString("U_DCHKINLNG"));
                    md.setDCHKOUTLAT(jobDB.getString("U_DCHKOUTLAT"));
                    md.setDCHKOUTLNG(jobDB.getString("U_DCHKOUTLNG"));
                    md.setVerifyByContact(jobDB.getString("VerifyByContact"));
                     String DSignimg = jobDB.getString("U_DSignimg");
                    String BackUpDImg = jobDB.getString("U_BackUpDImg") != null ? jobDB.getString("U_BackUpDImg").replace("\n", "") : "";
                    // Same signature rule as the pickup branch: a delivery signature name without
                    // stored base64 data is sent as null.
                    if (!DSignimg.isEmpty() && BackUpDImg.isEmpty()){
                        md.setDSignimg(null);
                        md.setDSignimgData(null);
                    }else {
                        md.setDSignimg(DSignimg);
                        md.setDSignimgData(BackUpDImg);
                    }


                    try {
                        String DManimg = jobDB.getString("U_DManimg");
                        if (!DManimg.isEmpty()) {
                            String encodeManD = new JobController(mContext).getEncodeImage(DManimg, qImage.getJobQuality());
                            md.setDManimg(DManimg);
                            md.setDManimgData(encodeManD.replace("\n", ""));
                        }
                    } catch (Exception ex) {
                        md.setDManimg(null);
                        md.setDManimgData(null);
                        new LOG(getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(md.getHHID());
                    }
                    break;
            }

            // Battery comes from the first row the tracking provider returns, with no selection or
            // sort. It stays "0" when the provider is unavailable or empty.
            Cursor tracking = contentResolver.query(Uri.parse("content://com.calnetia.trackingprovider/tracks"), null, null, null, null);
            String battery = "0";
            if (tracking != null) {
                if (tracking.getCount() != 0) {
                    tracking.moveToFirst();
                    battery = tracking.getString(tracking.getColumnIndex("U_battery"));
                }
                tracking.close();
            }
            md.setBattery(battery);

            String IsSignJob = jobDB.getString("U_IsSignJob");
            if (IsSignJob == null) {
                IsSignJob = "N";
            }
            // Signed jobs get action "3" only when the status is R. Unsigned jobs get "3" only
            // when it is B. Every other combination gets "4". Example: status R with U_IsSignJob
            // null becomes unsigned, so the action is "4".
            if (IsSignJob.equalsIgnoreCase("Y")) {
                md.setActionApp(jobStatus.equalsIgnoreCase("R")?"3":"4");
            } else {
                md.setActionApp(jobStatus.equalsIgnoreCase("B")?"3":"4");
            }
            md.setACK(ACK);
            md.setACKDATE(jobDB.getString("U_ACKDATE"));
            md.setRejectCode(jobDB.getString("U_RejectCode"));
            // Every backed-up model and item is marked uncommitted ("N").
            md.setCommit("N");

            // Blank GPS status defaults to "3", and blank speed and direction values default to
            // "0".
            if (gStatus == null || gStatus.isEmpty()) {
                gStatus = "3";
            }
            if (directionS == null || directionS.isEmpty()) {
                directionS = "0";
            }
            if (directionD == null || directionD.isEmpty()) {
                directionD = "0";
            }
            md.setGStatus(gStatus);
            md.setDirection(directionS);
            md.setSpeed(directionD);

            where = "U_JOBID = ?";

            // Detail rows for the trimmed job number. Each row becomes one ItemModel whose filled
            // fields depend on the same status switch used for the header.
            Cursor jobDCur = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, where,
                    new String[]{String.valueOf(md.getJobNo())}, null);
            if (jobDCur != null && jobDCur.getCount() != 0) {
                jobDCur.moveToFirst();
                do {
                    DBHelper jobDDB = new DBHelper(jobDCur);

                    ItemModel im = new ItemModel();
                    List<ItemModel.ItemQAEntity> qas = new ArrayList<>();
                    switch (jobStatus) {
                        case "B":
                        case "R":
                            im.setItemName(jobDDB.getString("U_Itemname"));

                            im.setQty(jobDDB.getDouble("U_Qty"));
                            im.setCommit("N");
                            im.setIsQA(jobDDB.getString("U_IsQA"));
                            im.setRef(jobDDB.getString("U_Ref"));
                            im.setItemNo(jobDDB.getString("U_Line"));
                            im.setContainerNo(jobDDB.getString("U_ContainerNo"));
                            im.setSealNo(jobDDB.getString("U_SealNo"));
                            im.setWidth(jobDDB.getDouble("U_Width"));
                            im.setLenght(jobDDB.getDouble("U_Lenght"));
                            im.setHeight(jobDDB.getDouble("U_Height"));
                            im.setWeight(jobDDB.getDouble("U_Weight"));
                            im.setRQty(jobDDB.getDouble("U_RQty"));
                            im.setRStatus(jobDDB.getString("U_STATUSRECEIVE"));
                            // Item photos are encoded at item quality. An encoding failure clears
                            // only that item's image fields and logs the error.
                            try {
                                String ITEMR = jobDDB.getString("U_ITEMRIMGNAME");
                                if (!ITEMR.isEmpty()) {
                                    String encodeR = new JobController(mContext).getEncodeImage(ITEMR, qImage.getItemQuality());
                                    im.setRImage(ITEMR);
                                    im.setRImageData(encodeR.replace("\n", ""));
                                }
                            } catch (Exception ex) {
                                im.setRImage(null);
                                im.setRImageData(null);
                                new LOG(getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(md.getHHID());
                            }
                            im.setRREASON(jobDDB.getString("U_RREASON"));
                            break;
                        case "E":
                        case "S":
                            im.setItemName(jobDDB.getString("U_Itemname"));
                            im.setQty(jobDDB.getDouble("U_Qty"));
                            im.setCommit("N");
                            im.setIsQA(jobDDB.getString("U_IsQA"));
                            im.setRef(jobDDB.getString("U_Ref"));
                            im.setItemNo(jobDDB.getString("U_Line"));
                            im.setContainerNo(jobDDB.getString("U_ContainerNo"));
                            im.setSealNo(jobDDB.getString("U_SealNo"));
                            im.setWidth(jobDDB.getDouble("U_Width"));
                            im.setLenght(jobDDB.getDouble("U_Lenght"));
                            im.setHeight(jobDDB.getDouble("U_Height"));
                            im.setWeight(jobDDB.getDouble("U_Weight"));
                            im.setDQty(jobDDB.getDouble("U_DQty"));
                            im.setDStatus(jobDDB.getString("U_STATUSDELIVERY"));
                            im.setDREASON(jobDDB.getString("U_DREASON"));
                            try {
                                String ITEMD = jobDDB.getString("U_ITEMDIMGNAME");
                                if (!ITEMD.isEmpty()) {
                                    String encodeD = new JobController(mContext).getEncodeImage(ITEMD, qImage.getItemQuality());
                                    im.setDImage(ITEMD);
                                    im.setDImageData(encodeD.replace("\n", ""));
                                }
                            } catch (Exception ex) {
                                im.setDImage(null);
                                im.setDImageData(null);
                                new LOG(getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(md.getHHID());
                            }
                            break;
                    }

                    // QA rows are matched on the job and the item's line number, which was stored
                    // from U_Line into ItemNo.
                    String where2 = "U_JOBID = ? AND U_ITEMLINE = ?";
                    Cursor qaCur = contentResolver.query(SkyFrogProvider.QAS_CONTENT_URI, null, where2,
                            new String[]{String.valueOf(md.getJobNo()), String.valueOf(im.getItemNo())}, null);

                    if (qaCur != null && qaCur.getCount() != 0) {
                        qaCur.moveToFirst();
                        do {
                            DBHelper qaDB = new DBHelper(qaCur);
                            ItemModel.ItemQAEntity qa = new ItemModel.ItemQAEntity();
                            qa.setName(qaDB.getString("U_QANAME"));
                            qa.setItemNo(qaDB.getInt("U_ITEMLINE"));
                            // Boolean.parseBoolean returns true only for "true", ignoring case, so
                            // values such as "Y" or "1" become false.
                            qa.setIsok(Boolean.parseBoolean(qaDB.getString("U_QA")));
                            qa.setQaid(qaDB.getInt("U_QALINE"));
                            qas.add(qa);
                            // Set after every QA row, always with the same list. An item with no
                            // QA rows never gets setItemQA called.
                            im.setItemQA(qas);
                        } while (qaCur.moveToNext());
                    }
                    if (qaCur != null) {
                        qaCur.close();
                    }

                    items.add(im);
                    // The same growing list is set after each item. A job with no detail rows
                    // never gets setItem called.
                    md.setItem(items);

                } while (jobDCur.moveToNext());

            }

            if (jobDCur != null) {
                jobDCur.close();
            }


        }
        // Each detail cursor is closed after its loop; the header cursor is closed here, after all
        // detail and QA reads.
        if (jobCur != null) {
            jobCur.close();
        }
      return md;
    }

    /**
     * Prepares a dialog the user cannot dismiss by back press or outside touch. Its message is a
     * fixed Thai string, not taken from the language classes.
     */
    public void setProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("กำลังลบข้อมูลสำรองของ skyfrog ที่เกิน 30 วัน...");
    }

    /**
     * Copies the named app database file byte for byte to the root of external storage under the
     * same name, using FileChannel.transferTo. It returns true after both channels close and false
     * on any IOException.
     */
    public boolean exportDatabaseFile(Context context, String databaseName) {
        try {
            File file = context.getDatabasePath(databaseName);
            File backupFile = new File(Environment.getExternalStorageDirectory() + "/" + databaseName);
            FileChannel src = new FileInputStream(file).getChannel();
            FileChannel dst = new FileOutputStream(backupFile).getChannel();
            src.transferTo(0, src.size(), dst);
            src.close();
            dst.close();

            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes a backup for each payment with U_PaidType '0' and U_Commit 'N'. One PaymentDao is
     * reused, and every field is overwritten for each row before WritePatment writes it. The
     * amount, net amount and VAT columns must parse as floats, or Float.valueOf throws and the
     * loop ends uncaught.
     */
    public void setupPayment(){
        Cursor cursor = Contextor.getInstance().getContext().getContentResolver()
                .query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, "U_PaidType= '0' AND U_Commit = 'N'", null, null);
        DBHelper jobDB = new DBHelper(cursor);

        String jobNos;
        List<String> jobNoList ;
        if (cursor != null && cursor.getCount() > 0) {
            PaymentDao model = new PaymentDao();
            cursor.moveToFirst();
            do {
                jobNos = jobDB.getString("U_JOBID");
                Log.e("HttpManagerLog_payment",jobNos);
                // The job list is stored as text such as "[J1, J2]". Removing brackets and spaces
                // gives "J1,J2", which splits into ["J1","J2"]. With limit -1, "[]" yields a
                // single empty string.
                jobNos = jobNos.replace("[", "").replace("]", "").replace(" ", "");
                jobNoList = Arrays.asList(jobNos.split(",",-1));

                model.setInvoiceNo(jobDB.getString("U_InvoiceNo"));
                model.setRefCode(jobDB.getString("U_refcodes"));
                model.setUserID(jobDB.getString("U_UserID"));
                model.setJobNo(jobNoList);
                model.setNetAmount(Float.valueOf(jobDB.getString("U_NetAmount")));
                model.setPaymentStatus("1".equals(jobDB.getString("U_PaidStatus")));
                // Every payment written here is labeled as a cash payment.
                model.setPaymentType(PaymentDetailManager.PAYMENT_TYPE_CASH);
                model.setPaymentDate(jobDB.getString("U_PaidDate"));
                model.setCreateDate(jobDB.getString("U_CreateDate"));
                model.setAmount(Float.valueOf(jobDB.getString("U_Amount")));
                model.setVat(Float.valueOf(jobDB.getString("U_Vat")));

                WritePatment(model, "payment");
            } while (cursor.moveToNext());
        }
        if (cursor != null){
            cursor.close();
        }

    }

    /**
     * Deletes files in one folder, without recursion, whose names end in .jpg, .png, .file, .txt
     * or .json and whose age in whole days is at least 15. A missing folder or an unreadable
     * listing gives null and nothing happens. All exceptions are silently ignored.
     */
    public void deleteFileImage(String pash){
        try {
            File folder = new File(pash);
            File[] listOfFiles = folder.listFiles();
            Date TodayDate = new Date();
            if(listOfFiles != null){
            for (final File fileEntry : listOfFiles) {
                String fileName = fileEntry.getName();
                if(fileName.endsWith(".jpg") || fileName.endsWith(".png")
                        || fileName.endsWith(".file") || fileName.endsWith(".txt")
                        || fileName.endsWith(".json")){
                    Date modified = new Date(fileEntry.lastModified());
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);

                    Log.e("Today",TodayDate.getTime()+" : "+modified.getTime());
                    // Integer division drops partial days. Example: 15.9 days old gives 15 and the
                    // file is deleted; 14.99 days gives 14 and the file is kept.
                    int diffInDays = (int) ((TodayDate.getTime() - modified.getTime()) / (1000 * 60 * 60 * 24));
                    Log.e("diffInDays",diffInDays+"");
                    if(diffInDays >= 15) {
                        fileEntry.delete();
                        Log.e("1111", "1: " + fileName + ": " + diffInDays);
                    }
                }

            }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Skipped when setProgressDialog has not run yet.
     */
    private void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }
    /**
     * Uses hide rather than dismiss, so the same dialog instance stays available to be shown
     * again.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
    }
}
