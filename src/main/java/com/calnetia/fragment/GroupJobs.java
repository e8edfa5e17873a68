package com.calnetia.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calnetia.controller.JobController;
import com.calnetia.language.Dialog_Language;
import com.calnetia.manager.sign.SignatureRejectGroupManager;
import com.calnetia.model.CTranModel;
import com.calnetia.model.CheckInModel;
import com.calnetia.model.TrackingModel;
import com.calnetia.model.jobdata.JobModel;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.skyfrog.PaymentGroupDetailActivity;
import com.calnetia.skyfrog.RejectReasonDropID;
import com.calnetia.skyfrog.SignatureGroupActivity;

import java.util.ArrayList;

/**
 * The group actions of the lists that group jobs (by point, by load, the send-job list): sign the
 * ticked jobs with one signature, or reject them with one reason.
 */
final class GroupJobs {

    /** Request code of the reason screens; RejectReasonDropID answers with it as result code. */
    static final int REQUEST_REASON = RejectReasonDropID.REASON_REJECT_CODE;

    private GroupJobs() {
    }

    /** False, after telling the driver to tick jobs first, when jobs is empty. */
    static boolean isSelected(Context context, ArrayList<String> jobs) {
        if (jobs.isEmpty()) {
            Toast.makeText(context, new Dialog_Language(context).Please_select_job, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks the jobs in and opens the group signature, or first the group payment when pay is
     * true (received jobs with an amount still unpaid).
     */
    static void sign(Fragment fragment, ArrayList<String> jobs, String status, boolean pay) {
        Context context = fragment.requireContext();
        new CheckInModel(context, jobs, status, true);
        Intent intent;
        if (pay) {
            intent = new Intent(context, PaymentGroupDetailActivity.class);
            intent.putStringArrayListExtra("jobDroplist", jobs);
            intent.putExtra("ContactID", String.valueOf(new JobController(context).getJobModel(jobs.get(0)).getDContactID()));
        } else {
            intent = new Intent(context, SignatureGroupActivity.class);
            intent.putStringArrayListExtra("JobhIDs", jobs);
            intent.putExtra("STATUS_JOB", status);
            intent.putExtra("intent_payment", "0");
        }
        fragment.startActivity(intent);
    }

    /** Asks one reason for all jobs on reasonScreen, which stores it on each job. */
    static void askReason(Fragment fragment, ArrayList<String> jobs, Class<?> reasonScreen) {
        Intent intent = new Intent(fragment.requireContext(), reasonScreen);
        intent.putStringArrayListExtra("joblist", jobs);
        fragment.startActivityForResult(intent, REQUEST_REASON);
    }

    /** Saves the jobs as rejected (with the reason the reason screen stored) and sends them. */
    static void reject(final Context context, ArrayList<String> jobs, String status) {
        JobModel jobModel = new JobController(context).getJobModel(jobs.get(0));
        SignatureRejectGroupManager manager = new SignatureRejectGroupManager();
        manager.setJobNoList(jobs);
        manager.setJobModel(jobModel);
        manager.setJobStatus(status);
        manager.setContactID(String.valueOf(jobModel.getDContactID()));
        manager.setReasonCheck(true);
        try {
            TrackingModel trackingModel = new CTranModel(context).getTrackingModel();
            manager.setLatitude(Double.parseDouble(trackingModel.getU_lat()));
            manager.setLongitude(Double.parseDouble(trackingModel.getU_lng()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.setOnSaveStateListener(new SignatureRejectGroupManager.onSaveState() {
            @Override
            public void onSaveSuccess() {
                ServiceManager.getInstances().startUpdateJob();
            }

            @Override
            public void onSaveFail(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        manager.SaveData();
    }
}
