/*
 * Snapshots locally stored jobs into JSON text files. getJobModel reads one job-header row from
 * the content provider and fills pickup fields for status R or B, or delivery fields for S or E.
 * It copies signature data from backup columns, re-encodes photo files through JobController, adds
 * the first battery reading from the tracks provider, then loads the job's item rows and each
 * item's QA rows. getBackupR and getBackupD scan headers whose R or S commit flag is 'N' and build
 * a model for each; the delivery scan also attaches milestones and satisfaction. WriteFile
 * serializes each model with Gson into the backup directory, and start runs both scans at once on
 * two new threads.
 */
package com.calnetia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.controller.JobController;
import com.calnetia.controller.MileStoneController;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.manager.SatisfactionManager;
import com.calnetia.model.QualityImage;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.model.jobdata.JobModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetBackUpJob {
    /**
     * Supplies the quality values passed to getEncodeImage: job quality for the manual signature
     * images and item quality for item photos.
     */
    private QualityImage qImage = null;
    String RSignData;
    /**
     * Taken from the Contextor singleton when the object is built, so Contextor must already hold
     * a context; used for provider queries, JobController and LOG.
     */
    private Context mContext = Contextor.getInstance().getContext();

    public GetBackUpJob() {
        qImage = new QualityImage(mContext);
    }

    /**
     * If no header row matches JobNo, or the query returns null, the JobModel comes back with
     * default fields and no items. When isRreturn is true, every status except B is treated as R,
     * so a header stored as "E" is read through the pickup branches for both the job and its
     * items.
     */
    public JobModel getJobModel(String JobNo, boolean isRreturn) {
        JobModel job = new JobModel();

        String mStrWhere_Job = "U_JOBID = ?";
        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cursor_Job = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, mStrWhere_Job, new String[]{String.valueOf(JobNo)}, null);
        if (cursor_Job != null && cursor_Job.getCount() != 0) {
            cursor_Job.moveToFirst();
            // DBHelper reads from the cursor's current row, so only the first header row with this
            // job id is used.
            DBHelper db = new DBHelper(cursor_Job);

            //set model item
            List<ItemModel> itemList = new ArrayList<>();
            // mStatus chooses the branch in both the header switch and the per-item switch; a
            // status other than R, B, S or E fills neither pickup nor delivery fields.
            String mStatus = db.getString("U_Status");

            // Example: stored "S" with isRreturn true becomes "R"; stored "B" stays "B"; with
            // isRreturn false the stored value is kept unchanged.
            if (isRreturn) {
                if (!mStatus.equalsIgnoreCase("B")) {
                    job.setJobStatus("R");
                    mStatus = job.getJobStatus();
                } else {
                    job.setJobStatus("B");
                }
            } else {
                job.setJobStatus(mStatus);
            }

            job.setJobNo(db.getString("U_JOBID"));
            job.setHHID(db.getString("U_HHID"));
            job.setSEQ(db.getInt("U_SEQ"));

            String gStatus = db.getString("U_GSTATUS");
            String speed = db.getString("U_SPEED");
            String direction = db.getString("U_DIRECTION");
            job.setJobStatus(mStatus);
            String ack = db.getString("U_ACK");
            // A missing acknowledgement is stored as "N" by setACK further down.
            if (ack == null)
                ack = "N";
            switch (mStatus) {
                case "R":
                case "B":
                    double RLat = db.getDouble("U_Lat");
                    double RLng = db.getDouble("U_Lng");
                    job.setRQR(db.getString("U_RQR"));
                    job.setRDate(db.getString("U_RDate"));
                    job.setRLat(RLat);
                    job.setRLng(RLng);
                    job.setRCHKINDATE(db.getString("U_RCHKINDATE"));
                    job.setRCHKOUTDATE(db.getString("U_RCHKOUTDATE"));
                    job.setRCHKINLAT(db.getString("U_RCHKINLAT"));
                    job.setRCHKINLNG(db.getString("U_RCHKINLNG"));
                    job.setRCHKOUTLAT(db.getString("U_RCHKOUTLAT"));
                    job.setRCHKOUTLNG(db.getString("U_RCHKOUTLNG"));
                    // The signature is not re-encoded from a file; its data comes from the backup
                    // column with newlines removed.
                    String ImgNameRSign = db.getString("U_RSignimg");
                    // This local variable hides the RSignData field, which this method leaves
                    // unchanged.
                    String RSignData = "";
                    if (db.getString("U_BackUpRImg") != null) {
                        RSignData = db.getString("U_BackUpRImg").replace("\n", "");
                    }
                    // If a file name is recorded but no backup data exists, both name and data are
                    // set to null; otherwise both are copied as they are, so an empty name with
                    // empty data stays empty.
                    if (!ImgNameRSign.isEmpty() && RSignData.isEmpty()) {
                        job.setRSignimg(null);
                        job.setRSignimgData(null);
                    } else {
                        job.setRSignimg(ImgNameRSign);
                        job.setRSignimgData(RSignData);
                    }
                    // Any exception while encoding, including a null name reaching isEmpty, sets
                    // both manual-signature fields to null and writes a log entry under the job's
                    // HHID.
                    try {
                        // Set RMANSIGN
                        String ImgNameRMan = db.getString("U_RManimg");
                        // An empty name leaves the manual-signature fields unset rather than null.
                        if (!ImgNameRMan.isEmpty()) {
                            JobController jobController = new JobController(mContext);
                            String encodeImg = jobController.getEncodeImage(ImgNameRMan, qImage.getJobQuality());
                            job.setRManimg(ImgNameRMan);
                            // Newlines are stripped from the encoded image so the data sits on one
                            // line in the JSON.
                            job.setRManimgData(encodeImg.replace("\n", ""));
                        }
                    } catch (Exception ex) {
                        job.setRManimg(null);
                        job.setRManimgData(null);
                        new LOG(this.getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(job.getHHID());
                    }
                    break;
                // The delivery branch also copies the pickup check-in date along with the delivery
                // check-in and check-out values.
                case "S":
                case "E":
                    double DLat = db.getDouble("U_DLat");
                    double DLng = db.getDouble("U_DLng");
                    job.setDQR(db.getString("U_DQR"));
                    job.setDDate(db.getString("U_DDate"));
                    // lat/lng delivery
                    job.setDLat(DLat);
                    job.setDLng(DLng);
                    // Set checkin checkout
                    job.setRCHKINDATE(db.getString("U_RCHKINDATE"));
                    job.setDCHKINDATE(db.getString("U_DCHKINDATE"));
                    job.setDCHKOUTDATE(db.getString("U_DCHKOUTDATE"));
                    job.setDCHKINLAT(db.getString("U_DCHKINLAT"));
                    job.setDCHKINLNG(db.getString("U_DCHKINLNG"));
                    job.setDCHKOUTLAT(db.getString("U_DCHKOUTLAT"));
                    job.setDCHKOUTLNG(db.getString("U_DCHKOUTLNG"));
                    job.setVerifyByContact(db.getString("VerifyByContact"));
                    // Set DSIGN
                    String IMGNameSign = db.getString("U_DSignimg");
                    // Same rule as the pickup signature: a name with no backup data sends both
                    // fields as null.
                    String IMGSign = db.getString("U_BackUpDImg") != null ? db.getString("U_BackUpDImg").replace("\n", "") : "";
                    if (!IMGNameSign.isEmpty() && IMGSign.isEmpty()) {
                        job.setDSignimg(null);
                        job.setDSignimgData(null);
                    } else {
                        job.setDSignimg(IMGNameSign);
                        job.setDSignimgData(IMGSign);
                    }
                    // The delivery manual-signature image follows the same encode, strip and
                    // null-on-failure pattern as the pickup one.
                    try {
                        // Set DMANSIGN
                        String ImgNameDMan = db.getString("U_DManimg");
                        if (!ImgNameDMan.isEmpty()) {
                            JobController jobController = new JobController(mContext);
                            String encodeImg = jobController.getEncodeImage(ImgNameDMan, qImage.getJobQuality());
                            job.setDManimg(ImgNameDMan);
                            job.setDManimgData(encodeImg.replace("\n", ""));
                        }
                    } catch (Exception ex) {
                        job.setDManimg(null);
                        job.setDManimgData(null);
                        new LOG(this.getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(job.getHHID());
                    }
                    break;
            }

            // Battery stays "0" when the tracks query returns null or no rows; otherwise U_battery
            // is read from the first row in whatever order the provider returns.
            String battery = "0";
            Uri uri = Uri.parse("content://com.calnetia.trackingprovider/tracks");
            Cursor cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    battery = cursor.getString(cursor.getColumnIndex("U_battery"));

                }
                cursor.close();
            }

            job.setBattery(battery);
            String isSignJob = db.getString("U_IsSignJob");
            if (isSignJob == null)
                isSignJob = "N";
            // A null sign flag was defaulted to "N" just above, so only "Y" in any case counts as
            // signing now.
            boolean isSignNow = isSignJob.equalsIgnoreCase("Y");
            // With the flag set, status R gives "3" and any other status gives "4"; without it, B
            // gives "3" and any other status gives "4". Example: flag null and status R gives "4".
            if (isSignNow)
                job.setActionApp(mStatus.equalsIgnoreCase("R") ? "3" : "4");
            else
                job.setActionApp(mStatus.equalsIgnoreCase("B") ? "3" : "4");
            job.setACK(ack);
            job.setACKDATE(db.getString("U_ACKDATE"));
            job.setRejectCode(db.getString("U_RejectCode"));
            // Commit is always "N" on the built header, and each item gets the same value below.
            job.setCommit("N");
            // Empty or missing GPS values default to "3" for the status and "0" for speed and
            // direction.
            if (gStatus == null || gStatus.isEmpty())
                gStatus = "3";
            if (speed == null || speed.isEmpty())
                speed = "0";
            if (direction == null || direction.isEmpty())
                direction = "0";
            job.setGStatus(gStatus);
            job.setDirection(speed);
            job.setSpeed(direction);
            //////////////////  ITEM ///////////////////
            String mStrWhere_Item = "U_JOBID = ?";

            // Items are matched on the job number read back from the header row, not on the JobNo
            // argument.
            Cursor cursor_Item = contentResolver.query(SkyFrogProvider.JOBD_CONTENT_URI, null, mStrWhere_Item, new String[]{String.valueOf(job.getJobNo())}, null);

            // Each item row produces one ItemModel; a job with no item rows never has setItem
            // called.
            if (cursor_Item != null && cursor_Item.getCount() != 0) {
                cursor_Item.moveToFirst();
                do {
                    DBHelper db_Item = new DBHelper(cursor_Item);

                    ItemModel item = new ItemModel();

                    // A fresh QA list is made per item, so QA entries never carry over between
                    // items.
                    List<ItemModel.ItemQAEntity> itemQAs = new ArrayList<>();

                    // R and B fill receive quantity, status, reason and receive photo; S and E
                    // fill the delivery counterparts; both share the name, size and container
                    // fields.
                    switch (mStatus) {
                        case "R":
                        case "B":
                            item.setItemName(db_Item.getString("U_Itemname"));
                            item.setQty(db_Item.getDouble("U_Qty"));
                            item.setCommit("N");
                            item.setIsQA(db_Item.getString("U_IsQA"));
                            item.setRef(db_Item.getString("U_Ref"));
                            item.setItemNo(db_Item.getString("U_Line"));
                            item.setContainerNo(db_Item.getString("U_ContainerNo"));
                            item.setSealNo(db_Item.getString("U_SealNo"));
                            item.setWidth(db_Item.getDouble("U_Width"));
                            item.setLenght(db_Item.getDouble("U_Lenght"));
                            item.setHeight(db_Item.getDouble("U_Height"));
                            item.setWeight(db_Item.getDouble("U_Weight"));
                            item.setRQty(db_Item.getDouble("U_RQty"));
                            item.setRStatus(db_Item.getString("U_STATUSRECEIVE"));
                            // The receive photo is encoded at item quality; any failure sets both
                            // photo fields to null and logs under HHID.
                            try {
                                // Set ITEMRIMG
                                String ImgNameIRItem = db_Item.getString("U_ITEMRIMGNAME");
                                if (!ImgNameIRItem.isEmpty()) {
                                    JobController jobController = new JobController(mContext);
                                    String encodeImg = jobController.getEncodeImage(ImgNameIRItem, qImage.getItemQuality());
                                    item.setRImage(ImgNameIRItem);
                                    item.setRImageData(encodeImg.replace("\n", ""));
                                }
                            } catch (Exception ex) {
                                item.setRImage(null);
                                item.setRImageData(null);
                                new LOG(this.getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(job.getHHID());
                            }
                            item.setRREASON(db_Item.getString("U_RREASON"));
                            break;
                        case "S":
                        case "E":
                            item.setItemName(db_Item.getString("U_Itemname"));
                            item.setQty(db_Item.getDouble("U_Qty"));
                            item.setCommit("N");
                            item.setIsQA(db_Item.getString("U_IsQA"));
                            item.setRef(db_Item.getString("U_Ref"));
                            item.setItemNo(db_Item.getString("U_Line"));
                            item.setContainerNo(db_Item.getString("U_ContainerNo"));
                            item.setSealNo(db_Item.getString("U_SealNo"));
                            item.setWidth(db_Item.getDouble("U_Width"));
                            item.setLenght(db_Item.getDouble("U_Lenght"));
                            item.setHeight(db_Item.getDouble("U_Height"));
                            item.setWeight(db_Item.getDouble("U_Weight"));
                            item.setDQty(db_Item.getDouble("U_DQty"));
                            item.setDStatus(db_Item.getString("U_STATUSDELIVERY"));
                            item.setDREASON(db_Item.getString("U_DREASON"));
                            // The delivery photo uses the same item-quality encoding, and a
                            // failure sets both fields to null.
                            try {
                                // Set DITEMIMG
                                String ImgNameDItem = db_Item.getString("U_ITEMDIMGNAME");
                                if (!ImgNameDItem.isEmpty()) {
                                    JobController jobController = new JobController(mContext);
                                    String encodeImg = jobController.getEncodeImage(ImgNameDItem, qImage.getItemQuality());
                                    item.setDImage(ImgNameDItem);
                                    item.setDImageData(encodeImg.replace("\n", ""));
                                }
                            } catch (Exception ex) {
                                item.setDImage(null);
                                item.setDImageData(null);
                                new LOG(this.getClass().getName(), "Getjob => EncodeImg", ex.getMessage(), mContext).WriteLog(job.getHHID());
                            }
                            break;
                    }

                    //////////////////////////////  QAS  //////////////////////////////////////////////////////////
                    String mStrWhere_qa = "U_JOBID = ? AND U_ITEMLINE = ?";

                    // QA rows are matched by job number and the item's line number; an unset item
                    // number becomes the text "null" through String.valueOf.
                    Cursor cursor_QA = contentResolver.query(SkyFrogProvider.QAS_CONTENT_URI, null, mStrWhere_qa,
                            new String[]{String.valueOf(job.getJobNo()), String.valueOf(item.getItemNo())}, null);

                    if (cursor_QA != null && cursor_QA.getCount() != 0) {
                        cursor_QA.moveToFirst();
                        do {
                            DBHelper db_QA = new DBHelper(cursor_QA);
                            ItemModel.ItemQAEntity qas = new ItemModel.ItemQAEntity();
                            qas.setName(db_QA.getString("U_QANAME"));
                            qas.setItemNo(db_QA.getInt("U_ITEMLINE"));
                            // parseBoolean returns true only for "true" in any case; any other
                            // text, or null, gives false.
                            qas.setIsok(Boolean.parseBoolean(db_QA.getString("U_QA")));
                            qas.setQaid(db_QA.getInt("U_QALINE"));

                            itemQAs.add(qas);
                            // The same list is set again on each row; an item with no QA rows
                            // keeps whatever ItemModel holds by default.
                            item.setItemQA(itemQAs);
                        } while (cursor_QA.moveToNext());
                    }
                    if (cursor_QA != null)
                        cursor_QA.close();
                    //////////////////////////////  END QAS  /////////////////////////////////////////////////////
                    itemList.add(item);

                    // The growing item list is set on the job after each row, so the job holds
                    // every item once the loop ends.
                    job.setItem(itemList);

                } while (cursor_Item.moveToNext());
            }
            if (cursor_Item != null) cursor_Item.close();
        }
        // The header cursor is closed on every path, including a matching header with no items.
        if (cursor_Job != null)
            cursor_Job.close();
        return job;
    }

    /**
     * The two threads run the pickup and delivery scans concurrently and are not joined, so start
     * returns at once.
     */
    public void start() {
        Thread thread = new Thread(new Task());
        Thread thread2 = new Thread(new TaskD());

        thread.start();
        thread2.start();
    }

    /**
     * Every header with U_Commit_R = 'N' is rebuilt with isRreturn true and written as NRJ_ plus
     * the job number. An interrupted sleep is only printed and the loop continues with the next
     * job.
     */
    public void getBackupR() {
        String mStrWhere_Job = "U_Commit_R ='N'";
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor_Job = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, mStrWhere_Job, null, null);
        if (cursor_Job != null && cursor_Job.getCount() > 0) {
            cursor_Job.moveToFirst();
            do {
                String id_job = cursor_Job.getString(cursor_Job.getColumnIndex("U_JOBID"));
                JobModel job = getJobModel(id_job, true);
                WriteFile(job, "NRJ_");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (cursor_Job.moveToNext());
            cursor_Job.close();
        }

    }

    /**
     * Every header with U_Commit_S = 'N' is rebuilt keeping its stored status, then given
     * milestones and satisfaction, and written as NDJ_ plus the job number.
     */
    public void getBackupD() {

        String mStrWhere_Job = "U_Commit_S ='N'";
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor_Job = contentResolver.query(SkyFrogProvider.JOBH_CONTENT_URI, null, mStrWhere_Job, null, null);
        if (cursor_Job != null && cursor_Job.getCount() > 0) {
            cursor_Job.moveToFirst();
            do {
                List<JobModel> mArrJob = new ArrayList<>();

                String id_job = cursor_Job.getString(cursor_Job.getColumnIndex("U_JOBID"));

                JobModel job = getJobModel(id_job, false);
                new MileStoneController(mContext).getMileStoneModel(job.getJobNo(), true);
                // Milestones loaded with the false argument are the ones attached to the job.
                job.setMilestones(new MileStoneController(mContext).getMileStoneModel(job.getJobNo(), false));
                /////////////////////////////////////// set satisfaction    /////////////////////////////
                job.setSatisfaction(new SatisfactionManager().getSatisfaction(id_job));
                mArrJob.add(job);
                WriteFile(job, "NDJ_");

                try {
                    // Pauses one second between jobs, so a scan of n jobs takes at least n
                    // seconds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } while (cursor_Job.moveToNext());
            cursor_Job.close();
        }

    }

    /**
     * Example: prefix "NDJ_" and job "J100" write NDJ_J100.txt inside ConstanstURL.pathBackupJob.
     * Any exception is printed and swallowed, so callers carry on with the next job.
     */
    public void WriteFile(JobModel job, String prefix) {
        try {
            File mFile = new File(ConstanstURL.pathBackupJob);
            File oFile = new File(mFile, prefix + job.getJobNo() + ".txt");

            // The mkdirs result is not checked; if the directory still cannot be created, the
            // later file calls fail and their exceptions are printed.
            if(!mFile.isDirectory()){
                mFile.mkdirs();
            }

            if (!oFile.exists()) {
                try {
                    oFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Gson serializes the whole model, including the base64 image data, and the full JSON
            // is also written to the error log.
            Gson gson = new Gson();
            String json = gson.toJson(job);
            newFile(oFile, json, job.getJobNo());
            Log.e("GetBackUpJob", json);

            Thread thread = new Thread(new Task());
            Thread thread2 = new Thread(new TaskD());
            thread.stop();
            thread2.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opening with append set to false truncates the file, so each run replaces the previous
     * snapshot of the job; errors are printed and swallowed.
     */
    public void newFile(File file, String text, String JobNo) {

        try {
            FileWriter fw = new FileWriter(file, false);
            fw.write(text);
            fw.close();
            Log.e("write", "== Success == " + JobNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runnable for the pickup scan, started by start.
     */
    class Task implements Runnable {
        @Override
        public void run() {
            getBackupR();
        }
    }

    /**
     * Runnable for the delivery scan, started by start.
     */
    class TaskD implements Runnable {
        @Override
        public void run() {
            getBackupD();
        }
    }

}
