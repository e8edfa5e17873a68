/*
 * Lists one load's jobs, chosen by the LoadID argument, and builds a new ListviewLoadModel on each
 * resume so the list is read again. The fragment never creates the adapter itself; it arrives
 * through setListviewLoadAdapter. map_selection holds the ticks, which GroupJobs.ticked turns into
 * the job list for a group action. The visibility of the select-all box is the selection-mode flag
 * that both tap handling and the Check menu rely on.
 */
package com.calnetia.fragment;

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
import com.calnetia.adapter.ListviewLoadAdapter;
import com.calnetia.language.Fragment_Language;
import com.calnetia.model.ListviewLoadModel;
import com.calnetia.skyfrog.MainCountingActivity;
import com.calnetia.utils.Menus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The open jobs of one load. In selection mode (the "Check" menu) a tap ticks a job; the menu
 * signs (or, with the reject box of the group sign, rejects) or records a milestone for the ticked
 * jobs together. Otherwise a tap opens the job. When the load has no open job left after a save,
 * the screen closes.
 */
public class ListviewLoadFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** Status of the jobs read or saved last; the model and the group sign managers write it. */
    public static String ConstantStatusJob = "";
    /** Ticked state of each job listed, by job id. */
    public HashMap<String, Boolean> map_selection = new HashMap<>();
    /** Select all; shown while the list is in selection mode. */
    public CheckBox checkBox;
    public ProgressBar progress_loaddata;
    private TextView text_nodata;
    private ListView mListView;
    private ListviewLoadAdapter listviewLoadAdapter;
    private ListviewLoadModel listviewLoadModel;
    /**
     * Read from the arguments in onCreate and also shown as the action bar title.
     */
    private String loadid;

    public static ListviewLoadFragment newInstance(String loadid) {
        // The load id goes in the arguments, which Android keeps when it recreates the fragment,
        // unlike a constructor parameter.
        ListviewLoadFragment fragment = new ListviewLoadFragment();
        Bundle args = new Bundle();
        args.putString("LoadID", loadid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        // requireArguments throws when the fragment was made without arguments, as when
        // newInstance is bypassed.
        loadid = requireArguments().getString("LoadID");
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
        text_nodata.setText(fragment_language.Load_data);
        checkBox.setText(fragment_language.select_all);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click decides whether every job is ticked or every
                // tick is cleared.
                listviewLoadModel.setAll(checkBox.isChecked());
                listviewLoadAdapter.notifyDataSetChanged();
            }
        });
        // The host must be an AppCompatActivity with a support action bar, since
        // getMainLoadActivity casts to it.
        getMainLoadActivity().getSupportActionBar().setTitle(loadid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        progress_loaddata.setVisibility(View.VISIBLE);
        // A new model on each resume reads the list again after returning from a job or the group
        // sign.
        listviewLoadModel = new ListviewLoadModel(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String jobId = listviewLoadModel.getItem(position).getJobH().getU_JOBID();
        // A visible select-all box means selection mode, so a tap toggles the job's tick instead
        // of opening the job.
        if (checkBox.getVisibility() == View.VISIBLE) {
            // Flips the job's tick. The job's entry must already be in map_selection, because its
            // Boolean is unboxed.
            map_selection.put(jobId, !map_selection.get(jobId));
            listviewLoadAdapter.notifyDataSetChanged();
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
            // Switches selection mode on or off, and the adapter is redrawn for the new mode.
            checkBox.setVisibility(checkBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            listviewLoadAdapter.notifyDataSetChanged();
            return true;
        }
        // Other items, such as the home button, go to the default handling.
        if (id != Menus.SIGN && id != Menus.MILESTONE) {
            return super.onOptionsItemSelected(item);
        }
        ArrayList<String> jobs = getSelectList();
        // Sign and milestone need at least one ticked job. Otherwise isSelected shows a toast and
        // nothing else happens.
        if (GroupJobs.isSelected(requireContext(), jobs)) {
            if (id == Menus.SIGN) {
                // Passes status B with pay false, so this screen always goes straight to the group
                // signature. GroupJobs also sends load as true, because this fragment is a
                // ListviewLoadFragment.
                GroupJobs.sign(this, jobs, "B", false);
            } else {
                // Recording a milestone is left to the model's dialog.
                listviewLoadModel.DialogMilestone();
            }
        }
        return true;
    }

    /** The ticked jobs, in the order listed. */
    public ArrayList<String> getSelectList() {
        // Before the first resume the model is null and the result is empty. Ticks follow the
        // model's list order: ticks on J3 and J1 in the list J1, J2, J3 give J1, J3.
        return GroupJobs.ticked(listviewLoadModel == null ? null : listviewLoadModel.getListJobh(), map_selection);
    }

    public String getLoadid() {
        return loadid;
    }

    public TextView getText_nodata() {
        return text_nodata;
    }

    public ListviewLoadAdapter getListviewLoadAdapter() {
        return listviewLoadAdapter;
    }

    public void setListviewLoadAdapter(ListviewLoadAdapter listviewLoadAdapter) {
        this.listviewLoadAdapter = listviewLoadAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }

    public AppCompatActivity getMainLoadActivity() {
        return (AppCompatActivity) getActivity();
    }
}
