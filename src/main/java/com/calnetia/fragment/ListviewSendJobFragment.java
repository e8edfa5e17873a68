/*
 * Shows the jobs the model loads for sending, lets each row be ticked through its own box, and
 * acts on the ticked jobs from the options menu. Ticks arrive from the adapter as broadcasts. The
 * receiver registered in onCreateView writes each one into map_selection, and onDestroyView
 * unregisters it. A tap on a row always opens MainCountingActivity for that job, and each onResume
 * builds a new ListviewSendJobModel. Sign and milestone act on the ticked job ids in list order,
 * with status "R" throughout.
 */
package com.calnetia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.adapter.ListviewSendJobAdapter;
import com.calnetia.language.Fragment_Language;
import com.calnetia.model.ListviewSendJobModel;
import com.calnetia.skyfrog.MainCountingActivity;
import com.calnetia.utils.Menus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The send-job list (drawer index 25): every received job, each with a box to tick. The menu
 * signs (or, with the reject box of the group sign, rejects) or records a milestone for the ticked
 * jobs together; a tap on a row opens the job.
 */
public class ListviewSendJobFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** Status of the jobs read last; the model writes it. */
    public static String ConstantStatusJob = "";
    /** Ticked state of each job listed, by job id; kept by the adapter's broadcasts. */
    public HashMap<String, Boolean> map_selection = new HashMap<>();
    public TextView text_nodata;
    public ProgressBar progress_loaddata;
    private ListView mListView;
    private ListviewSendJobAdapter listviewSendJobAdapter;
    private ListviewSendJobModel listviewSendJobModel;

    /** A box ticked or cleared on a row (ListviewSendJobAdapter.BROADCAST_SEND). */
    private final BroadcastReceiver selectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast carries the job id under "JobId" and the tick under "status"; a
            // missing tick counts as cleared.
            map_selection.put(intent.getStringExtra("JobId"), intent.getBooleanExtra("status", false));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        text_nodata = view.findViewById(R.id.text_nodata);
        progress_loaddata = view.findViewById(R.id.progress_loaddata);
        mListView = view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        text_nodata.setText(new Fragment_Language(getActivity()).Load_data);
        IntentFilter filter = new IntentFilter(ListviewSendJobAdapter.BROADCAST_SEND);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts sent by
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(selectionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(selectionReceiver, filter);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, once for each view created.
        requireContext().unregisterReceiver(selectionReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new model is built on every resume while the progress bar shows.
        progress_loaddata.setVisibility(View.VISIBLE);
        listviewSendJobModel = new ListviewSendJobModel(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MainCountingActivity.class);
        // Rows are ticked through their own boxes, so a tap always opens the job rather than
        // ticking it.
        intent.putExtra("JOBID", listviewSendJobModel.getItem(position).getJobH().getU_JOBID());
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        GroupJobs.inflateMenu(getActivity(), menu, inflater);
        // every row has its own box
        menu.removeItem(Menus.CHECK);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items other than sign and milestone go to the default handling before any ticked list is
        // built.
        if (id != Menus.SIGN && id != Menus.MILESTONE) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<String> jobs = getSelectList();
        // Nothing happens unless GroupJobs.isSelected accepts the ticked list, and the item still
        // counts as handled.
        if (GroupJobs.isSelected(requireContext(), jobs)) {
            if (id == Menus.SIGN) {
                // The status here is always "R", so the last argument is true when the model
                // reports isAutherize false and isTransaction true for these jobs.
                GroupJobs.sign(this, jobs, getStatus(), !listviewSendJobModel.isAutherize() && listviewSendJobModel.isTransaction(jobs));
            } else {
                // UpdateNewjob runs on the ticked jobs before the milestone dialog opens.
                listviewSendJobModel.UpdateNewjob(jobs);
                listviewSendJobModel.DialogMilestone(jobs);
            }
        }
        return true;
    }

    /** The ticked jobs, in the order listed. */
    private ArrayList<String> getSelectList() {
        // With no model yet, before the first onResume, null goes to GroupJobs.ticked in place of
        // the job list.
        return GroupJobs.ticked(listviewSendJobModel == null ? null : listviewSendJobModel.getListJobh(), map_selection);
    }

    /** The list holds the received jobs, to deliver. */
    public String getStatus() {
        return "R";
    }

    public ListviewSendJobAdapter getlistviewSendJobAdapter() {
        return listviewSendJobAdapter;
    }

    public void setlistviewSendJobAdapter(ListviewSendJobAdapter listviewSendJobAdapter) {
        this.listviewSendJobAdapter = listviewSendJobAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }

    public AppCompatActivity getmainSendJobActivity() {
        // The host must be an AppCompatActivity, or the cast throws ClassCastException.
        return (AppCompatActivity) getActivity();
    }
}
