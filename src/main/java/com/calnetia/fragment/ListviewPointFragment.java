/*
 * Lists the jobs at one point and lets them be worked on one at a time or as a group. newInstance
 * stores the status and point in the arguments, onCreate reads them back, and each onResume builds
 * a new ListviewPointModel over this fragment. map_selection holds the ticks by job id. While the
 * select-all box is visible a tap flips a tick; otherwise a tap opens MainCountingActivity for
 * that job. The options menu toggles that box, and its sign and milestone items act on the ticked
 * job ids, gathered in list order through GroupJobs.
 */
package com.calnetia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.adapter.ListviewPointAdapter;
import com.calnetia.language.Fragment_Language;
import com.calnetia.model.ListviewPointModel;
import com.calnetia.skyfrog.MainCountingActivity;
import com.calnetia.utils.Menus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The jobs at one point: status "B" with the pick-up point RPOI, or status "R" with the drop point
 * DPOI. In selection mode (the "Check" menu) a tap ticks a job; the menu signs, rejects or records
 * a milestone for the ticked jobs together (a group reject is the reject box of the group sign).
 * Otherwise a tap opens the job.
 */
public class ListviewPointFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** Status of the jobs read or saved last; the model and the group sign managers write it. */
    public static String ConstantStatusJob = "";
    /** Ticked state of each job listed, by job id. */
    public HashMap<String, Boolean> map_selection = new HashMap<>();
    /** Select all; shown while the list is in selection mode. */
    public CheckBox checkBox;
    public TextView text_nodata;
    public ProgressBar progress_loaddata;
    private ListView mListView;
    private ListviewPointAdapter listviewPointAdapter;
    private ListviewPointModel listviewPointModel;
    private String status;
    private String poi;

    /**
     * This is the way to build the fragment that gives onCreate its arguments; "status" and "POI"
     * are the keys read there.
     */
    public static ListviewPointFragment newInstance(String status, String poi) {
        ListviewPointFragment fragment = new ListviewPointFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("POI", poi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // requireArguments throws IllegalStateException when the fragment was built without
        // newInstance.
        status = requireArguments().getString("status");
        poi = requireArguments().getString("POI");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        Fragment_Language fragment_language = new Fragment_Language(getActivity());
        text_nodata = view.findViewById(R.id.text_nodata);
        progress_loaddata = view.findViewById(R.id.progress_loaddata);
        checkBox = view.findViewById(R.id.checkBox);
        mListView = view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        // The empty-list label starts out with the loading text.
        text_nodata.setText(fragment_language.Load_data);
        checkBox.setText(fragment_language.select_all);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks or clears every job at once with the box's new checked state, then redraws
                // the rows.
                listviewPointModel.setAll(checkBox.isChecked());
                listviewPointAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar shows before the model is built, and a new model with its own progress
        // dialog is made on every resume.
        progress_loaddata.setVisibility(View.VISIBLE);
        listviewPointModel = new ListviewPointModel(this, new ProgressDialog(getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String jobId = listviewPointModel.getItem(position).getJobH().getU_JOBID();
        // Selection mode is known only from the select-all box being visible; in that mode a tap
        // flips the job's tick instead of opening the job.
        if (checkBox.getVisibility() == View.VISIBLE) {
            map_selection.put(jobId, !map_selection.get(jobId));
            listviewPointAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(getActivity(), MainCountingActivity.class);
            intent.putExtra("JOBID", jobId);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        GroupJobs.inflateMenu(getActivity(), menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == Menus.CHECK) {
            // The same item both enters and leaves selection mode, and the redraw lets the rows
            // follow the new mode.
            checkBox.setVisibility(checkBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            listviewPointAdapter.notifyDataSetChanged();
            return true;
        }
        ArrayList<String> jobs = getSelectList();
        // Items other than sign and milestone go to the default handling, though the ticked list
        // has already been built for every item that reaches here.
        if (id != Menus.SIGN && id != Menus.MILESTONE) {
            return super.onOptionsItemSelected(item);
        }
        // Nothing happens unless GroupJobs.isSelected accepts the ticked list, and the item still
        // counts as handled.
        if (GroupJobs.isSelected(requireContext(), jobs)) {
            if (id == Menus.SIGN) {
                // The last argument is true only for status "R" when the model reports isAutherize
                // false and isTransaction true for these jobs.
                GroupJobs.sign(this, jobs, status, status.equals("R") && !listviewPointModel.isAutherize() && listviewPointModel.isTransaction(jobs));
            } else {
                // UpdateNewjob runs on the ticked jobs before the milestone dialog opens for them.
                listviewPointModel.UpdateNewjob(jobs);
                listviewPointModel.DialogMilestone(jobs);
            }
        }
        return true;
    }

    /** The ticked jobs, in the order listed. */
    private ArrayList<String> getSelectList() {
        // Before the first onResume there is no model, so null goes to GroupJobs.ticked in place
        // of the job list.
        return GroupJobs.ticked(listviewPointModel == null ? null : listviewPointModel.getListJobh(), map_selection);
    }

    public String getStatus() {
        return status;
    }

    /**
     * Both point getters return the same point, and the status decides which role it plays.
     */
    public String getRPOI() {
        return poi;
    }

    public String getDPOI() {
        return poi;
    }

    public ListviewPointAdapter getListviewPointAdapter() {
        return listviewPointAdapter;
    }

    public void setListviewPointAdapter(ListviewPointAdapter listviewPointAdapter) {
        this.listviewPointAdapter = listviewPointAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }

    public AppCompatActivity getMainPointActivity() {
        // The host must be an AppCompatActivity, or the cast throws ClassCastException.
        return (AppCompatActivity) getActivity();
    }
}
