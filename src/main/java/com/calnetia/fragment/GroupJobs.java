package com.calnetia.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.language.Dialog_Language;
import com.calnetia.language.Icon_language;
import com.calnetia.model.CheckInModel;
import com.calnetia.skyfrog.PaymentGroupDetailActivity;
import com.calnetia.skyfrog.SignatureGroupActivity;
import com.calnetia.skyfrog.SingleSignActivity;
import com.calnetia.utils.Menus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The group sign of the lists that group jobs (by point, by load, the send-job list): the ticked
 * jobs get one signature, or, with the sign screen's reject box, one reject reason.
 */
final class GroupJobs {

    /**
     * Static helpers only; never instantiated.
     */
    private GroupJobs() {
    }

    /** The group menu (check, sign, milestone), with its titles in the driver's language. */
    static void inflateMenu(Context context, Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group, menu);
        Icon_language icon_language = new Icon_language(context);
        menu.findItem(Menus.CHECK).setTitle(icon_language.getI_Check());
        menu.findItem(Menus.SIGN).setTitle(icon_language.getI_Sign());
        menu.findItem(Menus.MILESTONE).setTitle(icon_language.getI_Milestone());
    }

    /** The jobs of listed (null: none yet) whose box is ticked in selection, in the order listed. */
    static ArrayList<String> ticked(List<String> listed, Map<String, Boolean> selection) {
        ArrayList<String> jobs = new ArrayList<>();
        // A null list yields an empty result, which isSelected then turns down.
        if (listed != null) {
            for (String jobId : listed) {
                // A job missing from selection, or mapped to null, counts as unticked.
                if (Boolean.TRUE.equals(selection.get(jobId))) {
                    jobs.add(jobId);
                }
            }
        }
        return jobs;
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
     * true (received jobs with an amount still unpaid), with the first job's contact.
     */
    static void sign(Fragment fragment, ArrayList<String> jobs, String status, boolean pay) {
        // requireContext throws if the fragment is no longer attached.
        Context context = fragment.requireContext();
        // The object is not kept; only its construction matters here, and it happens before either
        // screen opens.
        new CheckInModel(context, jobs, status, true);
        // jobs must not be empty; callers check with isSelected first. The first job's contact
        // stands for the whole group.
        String contact = SingleSignActivity.jobContact(context, jobs.get(0));
        Intent intent;
        if (pay) {
            intent = new Intent(context, PaymentGroupDetailActivity.class);
            // The payment screen takes the list as "jobDroplist", the signature screen as
            // "JobhIDs".
            intent.putStringArrayListExtra("jobDroplist", jobs);
            intent.putExtra("ContactID", contact);
        } else {
            intent = new Intent(context, SignatureGroupActivity.class);
            intent.putStringArrayListExtra("JobhIDs", jobs);
            intent.putExtra("STATUS_JOB", status);
            // "0" is passed because this path skips the group payment screen.
            intent.putExtra("intent_payment", "0");
            intent.putExtra("ContactID", contact);
            // True only when signing from a load's job list.
            intent.putExtra("load", fragment instanceof ListviewLoadFragment);
        }
        fragment.startActivity(intent);
    }
}
