/*
 * Keeps local job records in step with a server. CheckJobUpdate asks which jobs were updated or
 * deleted, then passes the parsed result to a registered listener, or to setupCheckJobUpdate when
 * no listener is set. setupCheckJobUpdate filters the update ids against the snapshot stored by
 * setFil, requests those jobs and marks their JOBD rows committed, then removes deleted jobs from
 * four provider tables and deletes their image files. Results are handled inside HTTP callbacks,
 * possibly after the calling method has returned. setFil must be called before setupCheckJobUpdate
 * runs, because CompareJob iterates that snapshot.
 */
package com.calnetia.manager.process;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calnetia.adapter.ArrayAdapterFactory;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.manager.http.HttpManager;
import com.calnetia.model.master.CheckLastUpdateModel;
import com.calnetia.model.master.FilterUpdateModel;
import com.calnetia.model.master.JobAction;
import com.calnetia.model.master.ResultWithModel;
import com.calnetia.utils.ActionApi;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.Contextor;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JobsManager {
    private static final String TAG = "HttpManagerLog";
    private OnCheckJobListener onCheckJobListener;
    /**
     * Both collaborators come from singletons when the manager is constructed, so every instance
     * shares the same context and HTTP client.
     */
    private Context mContext = Contextor.getInstance().getContext();
    private HttpManager httpManager = HttpManager.getInstance();
    /**
     * Local job snapshot with per-job commit flags; CompareJob reads it to decide which server
     * updates to accept.
     */
    private List<FilterUpdateModel> filterUpdateJobs;

    //ส่ง jobid ไปอัพ detail
    public void UpLoadJobs(String jobs) {
        // Gson serializes a plain String as a quoted JSON string literal with escapes, so abc is
        // sent as "abc".
        String json = new Gson().toJson(jobs);
        httpManager.job().setActionName(ActionApi.JobUpdate).DownLoadJobsASync(json, new Callback() {
            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // The response body can be read only once, so its text is kept in a local
                        // before parsing.
                        String jsonResponse = response.body().string();
                        ResultWithModel model;
                        model = new ResultWithModel(jsonResponse);
                        if (!model.isSuccess()) {
                            Log.d(TAG, model.getMessage());
                        }
                    } catch (IOException e) {
                        Log.d(TAG, e.toString());
                    }
                } else {
                    Log.d(TAG, "Error Code " + response.code());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }

    //ส่ง jobid ไป api เรียกดู job update
    public void CheckJobUpdate() {
        httpManager.job().setActionName(ActionApi.CheckList).CheckJobUpdate(new Callback() {

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    ResultWithModel model;
                    String jsonResponse = response.body().string();
                    model = new ResultWithModel(jsonResponse);
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapterFactory(new ArrayAdapterFactory())
                            .create();
                    // Only a successful result with a data payload reaches the listener or default
                    // processing; anything else is dropped without logging.
                    if (model.isSuccess()) {
                        if (model.getDatas() != null) {
                            CheckLastUpdateModel data = gson.fromJson(model.getDatas(), CheckLastUpdateModel.class);
                            // A registered listener replaces the default processing, so
                            // setupCheckJobUpdate then runs only if the listener calls it.
                            if (onCheckJobListener != null) {
                                onCheckJobListener.onCheckJob(data);
                            } else {
                                setupCheckJobUpdate(data);
                            }


                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        });
    }

    public void setupCheckJobUpdate(CheckLastUpdateModel model) {
        List<String> update = model.getUpdate();
        List<String> delete = model.getDelete();
        Log.d("TimeStamp", "SendJob :" + filterUpdateJobs);
        // Only ids that CompareJob accepts are downloaded; the delete list is used unfiltered.
        final List<String> updateWith = CompareJob(update);
        Log.d("TimeStamp", "Update :" + updateWith);

        if (updateWith.size() > 0) {
            // List.toString produces the bracketed form, e.g. ids J1 and J2 are sent as "[J1,
            // J2]".
            String jobUpdate = updateWith.toString();
            httpManager.job().DownLoadJobsASync(jobUpdate, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // These early returns leave U_Commit untouched when the request or the server
                    // result fails.
                    if (!response.isSuccessful()) {
                        Log.d(TAG, "Error Code " + response.code());
                        return;
                    }
                    ResultWithModel result = new ResultWithModel(response.body().string());
                    if (!result.isSuccess()) {
                        Log.d(TAG, result.getMessage());
                        return;
                    }
                    for (int i = 0; i < updateWith.size(); i++) {
                        JobAction action = new JobAction();
                        action.setJobNo(updateWith.get(i));
                        action.setAction("EDIT");
                        for (String job : updateWith) {
                            // Marks matching JOBD rows committed only after the download
                            // request has succeeded.
                            String where = "U_JOBID = ?";
                            ContentResolver mContentResolver = mContext.getContentResolver();
                            ContentValues mContentValues = new ContentValues();
                            mContentValues.put("U_Commit", "Y");
                            try {
                                // The exception is caught per row, so a failed update does not
                                // stop the remaining ids.
                                mContentResolver.update(SkyFrogProvider.JOBD_CONTENT_URI, mContentValues, where, new String[]{job});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }


            }); //download Job
        }
        // Deletion starts right after the download request is issued and does not wait for its
        // result.
        if (delete.size() > 0) {
            DeleteJob(delete);
            Log.d("TimeStamp", "Delete :" + delete);
        }
    }

    //Filter Jobs
    private List<String> CompareJob(List<String> job) {
        List<String> updateWith = new ArrayList<>();
        for (String sharedUpdate : job) {
            boolean edit = false;
            for (FilterUpdateModel dbUpdate : filterUpdateJobs) {

                // The first snapshot entry with a matching job number decides; later duplicates
                // are never checked.
                if (dbUpdate.getJobNo().equals(sharedUpdate)) {
                    edit = true;
                    if (dbUpdate.isCommitR() && dbUpdate.isCommitS())
                        updateWith.add(sharedUpdate);
                    break;
                }
            }
            if (!edit) {
                updateWith.add(sharedUpdate);
            }
        }
        return updateWith;
    }

    /**
     * Removes each job's images and then its rows. An exception stops processing of the remaining
     * jobs and makes the method return false.
     */
    private boolean DeleteJob(List<String> jobs) {
        boolean failed = false;
        try {
            Log.d("DB", "delete job=" + jobs.toString());
            for (String job : jobs) {

                JobAction delete = new JobAction();
                delete.setJobNo(job);
                delete.setAction("DELETD");
                String where = "U_JOBID = ?";
                String[] whereArgs = new String[]{job};
                DeleteImage(job); //ลบไฟล์ภาพ
                final ContentResolver mContentResolver = mContext.getContentResolver();
                mContentResolver.delete(SkyFrogProvider.TMILESTONE_CONTENT_URI, where, whereArgs);
                mContentResolver.delete(SkyFrogProvider.JOBH_CONTENT_URI, where, whereArgs);
                mContentResolver.delete(SkyFrogProvider.JOBD_CONTENT_URI, where, whereArgs);
                // The same U_JOBID selection is applied to all four tables, so a job's milestone,
                // header, detail and QA rows go together.
                mContentResolver.delete(SkyFrogProvider.QAS_CONTENT_URI, where, whereArgs);

            }
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        } finally {
            // The finally block resets U_IsSaving to N even after a failed delete.
            final ContentResolver mContentResolver = mContext.getContentResolver();
            final ContentValues mContentValues = new ContentValues();
            mContentValues.put("U_IsSaving", "N");
            // A null selection applies the update to every row behind this pref URI.
            mContentResolver.update(Uri.parse("content://com.calnetia.skyfrogprovider/pref"), mContentValues, null, null);
            mContentValues.clear();
        }


        return !failed;
    }

    /**
     * Removes the two signature images and the two C images for one job from ConstanstURL.pathIMG.
     * File.delete returns false for missing files, and the results are ignored, so absent images
     * are not an error.
     */
    private void DeleteImage(String jobno) {
        File fileSR = new File(ConstanstURL.pathIMG, "Sign-R-" + jobno + ".jpg");
        File fileSD = new File(ConstanstURL.pathIMG, "Sign-D-" + jobno + ".jpg");
        fileSR.delete();
        fileSD.delete();
        File fileCR = new File(ConstanstURL.pathIMG, "CR-" + jobno + ".jpg");
        File fileCD = new File(ConstanstURL.pathIMG, "CD-" + jobno + ".jpg");
        fileCR.delete();
        fileCD.delete();


    }

    /**
     * Passing null restores the default setupCheckJobUpdate processing.
     */
    public void setOnCheckJobListener(OnCheckJobListener onCheckJobListener) {
        this.onCheckJobListener = onCheckJobListener;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list affect
     * the next comparison.
     */
    public void setFil(List<FilterUpdateModel> filterUpdateJobs) {
        this.filterUpdateJobs = filterUpdateJobs;
    }

    public interface OnCheckJobListener {
        void onCheckJob(CheckLastUpdateModel model);
    }
}
