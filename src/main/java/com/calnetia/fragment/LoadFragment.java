/*
 * Lists loads and opens the jobs of one of them. Each onResume builds a new LoadFragmentModel over
 * this fragment while the progress bar shows, and the public getters and setLoadAdapter expose the
 * views and adapter to code outside this class. A tap records the row's load id in
 * backgroundPosition, redraws the list so the adapter can mark that row, and starts
 * MainPointActivity with the id.
 */
package com.calnetia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calnetia.R;
import com.calnetia.adapter.LoadAdapter;
import com.calnetia.language.Fragment_Language;
import com.calnetia.model.LoadFragmentModel;
import com.calnetia.skyfrog.MainPointActivity;

/**
 * The loads of the day (drawer index 12): one row a load id with its number of open jobs. A tap
 * opens the jobs of that load.
 */
public class LoadFragment extends Fragment implements AdapterView.OnItemClickListener {

    private TextView text_nodata;
    private ProgressBar progress_loaddata;
    private ListView mListView;
    private LoadAdapter loadAdapter;
    private LoadFragmentModel loadFragmentModel;
    /** The load opened last; LoadAdapter marks its row. */
    private String backgroundPosition = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        text_nodata = view.findViewById(R.id.text_nodata);
        progress_loaddata = view.findViewById(R.id.progress_loaddata);
        mListView = view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        // The empty-list label starts out with the loading text.
        text_nodata.setText(new Fragment_Language(getActivity()).Load_data);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        progress_loaddata.setVisibility(View.VISIBLE);
        // A new model is built on every resume, so each return to this screen starts from a fresh
        // one.
        loadFragmentModel = new LoadFragmentModel(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The load id is stored before the redraw, so the adapter reads the new value when it
        // marks the row.
        backgroundPosition = loadFragmentModel.getItem(position).getJobH().getU_LoadID();
        loadAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), MainPointActivity.class);
        // The load id goes under the key "LoadID".
        intent.putExtra("LoadID", backgroundPosition);
        startActivity(intent);
    }

    public TextView getText_nodata() {
        return text_nodata;
    }

    public ProgressBar getProgress_loaddata() {
        return progress_loaddata;
    }

    public LoadAdapter getLoadAdapter() {
        return loadAdapter;
    }

    public void setLoadAdapter(LoadAdapter loadAdapter) {
        this.loadAdapter = loadAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }

    public String getBackgroundPosition() {
        return backgroundPosition;
    }
}
