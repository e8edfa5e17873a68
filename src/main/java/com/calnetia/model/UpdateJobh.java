/*
 * Runs as a task that pushes locally changed job headers to the server. When the device is
 * connected and LoginAutherize reports a login, sendDataToUpdate collects every job row with an
 * uncommitted receive or delivery flag and sends the list to LoadDataController's last-update
 * check. It then posts each job awaiting receive and each received job awaiting delivery as a full
 * JobModel. After each of these two passes it tells the application's listener to refresh.
 * Failures for single jobs are written to per-job text files by logError.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.calnetia.controller.JobController;
import com.calnetia.controller.LoadDataController;
import com.calnetia.controller.MainApplication;
import com.calnetia.controller.MileStoneController;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.event.EventsNoti;
import com.calnetia.event.TimeBus;
import com.calnetia.manager.SatisfactionManager;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.model.master.FilterUpdateModel;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateJobh implements Runnable {

    private UpdateJobh instance;
    private List<FilterUpdateModel> jobCommits;
    private Context mContext;
    private MainApplication controller;
    SharedPreferences.Editor editor_fcm;
    SharedPreferences prefs_fcm;


    /**
     * Kept as fields so the finally block in sendDataToUpdate can close the cursors that
     * getReceived and getDelivery open.
     */
    private Cursor cursorR = null;
    private Cursor cursorS = null;

    private LoadDataController apiController;
    public UpdateJobh(Context context) {
        this.mContext = context;
        this.controller = (MainApplication) mContext.getApplicationContext();
        prefs_fcm = Contextor.getInstance().getContext().getSharedPreferences("my_fcm", Context.MODE_PRIVATE);
        editor_fcm = prefs_fcm.edit();
        // Registering with TimeBus lets the @Subscribe method getMessage receive ticker events.
        TimeBus.getInstance().register(this);
    }

    /**
     * Caches on this object's own field: the first call builds another UpdateJobh, which also
     * registers with TimeBus, and later calls return that same one.
     */
    public UpdateJobh getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateJobh(context);
        }

        return instance;
    }

    @Override
    public void run() {

        // Offline or logged-out runs do nothing, and any exception is swallowed so it does not
        // leave run.
        if (Connectivity.isConnected()) {
            try {
                LoginAutherize login = new LoginAutherize();
                if (login.isLogin()) {
                    Log.d(null, "CheckLastUpdate_LOOP_ON_RUN");
                    sendDataToUpdate();
                }

            } catch (Exception e) {

            }
        }
    }

    @Subscribe
    public void getMessage(EventsNoti.TickerData tick) {

    }

    public void sendDataToUpdate() {
        // A fresh list each pass, so jobs from earlier runs are not sent to the check API again.
        jobCommits = new ArrayList<>();
        apiController = LoadDataController.getInstance();
        Cursor cursor = null;
        try {

            cursor = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null,
                    "U_Commit_R ='N' OR U_Commit_S ='N'", null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FilterUpdateModel filterup = new FilterUpdateModel();
                    String JOBID = cursor.getString(cursor.getColumnIndex("U_JOBID"));
                    final String commitR = cursor.getString(cursor.getColumnIndex("U_Commit_R"));
                    final String commitS = cursor.getString(cursor.getColumnIndex("U_Commit_S"));
                    // Only "Y" becomes true; a row with U_Commit_R 'Y' and U_Commit_S 'N' gives
                    // commitR true and commitS false. A null flag throws here, and the catch below
                    // then ends the pass.
                    final boolean checkCommitR = commitR.equals("Y");
                    final boolean checkCommitS = commitS.equals("Y");
                    filterup.setJobNo(JOBID);
                    filterup.setCommitR(checkCommitR);
                    filterup.setCommitS(checkCommitS);
                    jobCommits.add(filterup);
                    Log.e("TimeStamp", "JobNo : " + JOBID + ", CommitR: " + commitR + ", CommitS: " + commitS);

                } while (cursor.moveToNext());
            }

            if (cursor != null) cursor.close();

            // The check call gets the whole list, which is empty when no job is pending.
            apiController.ConnectCheckLastUpdateApi(mContext, jobCommits);

            // Receive uploads run before delivery uploads.
            getReceived();
            getDelivery();

        } catch (Exception e) {
            Log.e(null, e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
            if (cursorR != null) cursorR.close();
            if (cursorS != null) cursorS.close();
        }

    }

    /**
     * Posts every job whose receive flag is 'N', then notifies the listener even when no row
     * matched; errors end this step without any log.
     */
    private void getReceived() {
        try {
            cursorR = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_R ='N'", null, null);
            if (cursorR != null && cursorR.getCount() > 0) {
                cursorR.moveToFirst();
                do {
                    ReceivedManage(cursorR.getString(cursorR.getColumnIndex("U_JOBID")), false, cursorR.getCount());
                } while (cursorR.moveToNext());
            }
            if (cursorR != null) cursorR.close();
            onUpdate();

        } catch (Exception e) {

        }
    }

    /**
     * Builds the job and its milestones with the flag set to true on this receive path and posts
     * it through ConnectUpdateJobApi. On failure the message is saved to a file named RError plus
     * the job number, for example RErrorJ1.txt for job J1.
     */
    private void ReceivedManage(String jobno, boolean isAllJob, int lenJobCount) {
        try {
            JobController jobController = new JobController(mContext);
            JobModel jobModel = jobController.getJobModelSend(jobno, true);
            MileStoneController msController = new MileStoneController(mContext);
            jobModel.setMilestones(msController.getMileStoneModel(jobModel.getJobNo(), true));
            apiController.ConnectUpdateJobApi(jobModel);
        } catch (Exception e) {
            Log.e(null, e.getMessage());
            logError(e.getMessage(), "RError" + jobno);
        }

    }

    private void getDelivery() {
        try {
            // A job whose receive flag is still 'N' is left out of this query, so delivery data is
            // only sent for jobs already committed as received.
            cursorS = mContext.getContentResolver().query(SkyFrogProvider.JOBH_CONTENT_URI, null, "U_Commit_S ='N' AND U_Commit_R ='Y'", null, null);
            if (cursorS != null && cursorS.getCount() > 0) {
                cursorS.moveToFirst();
                do {
                    DeliveryManage(cursorS.getString(cursorS.getColumnIndex("U_JOBID")), false, cursorS.getCount());
                } while (cursorS.moveToNext());
            }

            if (cursorS != null) cursorS.close();

            onUpdate();

        } catch (Exception e) {

        }
    }

    /**
     * Same steps as ReceivedManage, but with the flag false for the job and its milestones and
     * with satisfaction data from SatisfactionManager attached; failures go to DError plus the job
     * number.
     */
    private void DeliveryManage(String jobNo, boolean isAllJob, int lenJobCount) {
        try {
            JobController jobController = new JobController(mContext);
            JobModel jobModel = jobController.getJobModelSend(jobNo, false);
            MileStoneController msController = new MileStoneController(mContext);
            jobModel.setMilestones(msController.getMileStoneModel(jobModel.getJobNo(), false));
            SatisfactionManager SFManager = new SatisfactionManager();
            jobModel.setSatisfaction(SFManager.getSatisfaction(jobNo));
            apiController.ConnectUpdateJobApi(jobModel);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            logError(e.getMessage(), "DError" + jobNo);
        }

    }

    /**
     * Reads the application again each time and only calls the listener when one is set: first
     * JobhRefreshListener with "success", then JobhDatachangeListener.
     */
    private void onUpdate() {

        {
            controller = (MainApplication) mContext.getApplicationContext();
            if (controller.listener != null) {
                controller.listener.JobhRefreshListener("success");
                controller.listener.JobhDatachangeListener();
            }
        }

    }



    /**
     * Writes on a new thread so the upload loop is not held up; the file under
     * ConstanstURL.pathBackupJob is named txtName plus .txt and is replaced on each later error
     * with the same name.
     */
    public void logError(final String data, final String txtName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File folder = new File(ConstanstURL.pathBackupJob);
                    File f = new File(folder, txtName + ".txt");

                    if (!folder.isDirectory()) {
                        folder.mkdirs();
                    }

                    if (!f.exists()) {
                        try {
                            f.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    newFile(f, data, txtName);
                    Log.e("Controls", data);


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.toString();
                    }
                }

            }
        }).start();
    }

    /**
     * Overwrites the file's content; errors are printed and ignored.
     */
    public void newFile(File f, String content, String txn) {
        try {
            FileWriter fw = new FileWriter(f, false);
            fw.write(content);
            fw.close();
            Log.d("BackupFile", "== Success _up_job == " + txn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
