package com.calnetia.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calnetia.controller.JobController;
import com.calnetia.language.Dialog_Language;
import com.calnetia.model.CheckInModel;
import com.calnetia.skyfrog.PaymentGroupDetailActivity;
import com.calnetia.skyfrog.SignatureGroupActivity;

import java.util.ArrayList;

/**
 * The group sign of the lists that group jobs (by point, by load, the send-job list): the ticked
 * jobs get one signature, or, with the sign screen's reject box, one reject reason.
 */
final class GroupJobs {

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
            intent.putExtra("load", fragment instanceof ListviewLoadFragment);
        }
        fragment.startActivity(intent);
    }
}
