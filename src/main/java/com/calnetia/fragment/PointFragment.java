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
import com.calnetia.adapter.PointAdapter;
import com.calnetia.language.Fragment_Language;
import com.calnetia.model.JobH;
import com.calnetia.model.PointFragmentModel;
import com.calnetia.skyfrog.MainPointActivity;

/**
 * The points of the day (drawer index 13: pick-up points of the open jobs, 14: drop points of the
 * received jobs), one row a point with its number of jobs. A tap opens the jobs of that point.
 */
public class PointFragment extends Fragment implements AdapterView.OnItemClickListener {

    public TextView text_nodata;
    public ProgressBar progress_loaddata;
    /** The POI of the point opened last; PointAdapter marks its row. */
    public String BackgroundPosition = "";
    private ListView mListView;
    private PointAdapter pointAdapter;
    private PointFragmentModel pointFragmentModel;
    private int pointPosition;

    /**
     * Create the fragment here. onCreateView reads pointPosition through requireArguments, which
     * throws when there are no arguments.
     */
    public static PointFragment newInstance(int pointPosition) {
        PointFragment fragment = new PointFragment();
        Bundle args = new Bundle();
        args.putInt("pointPosition", pointPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        pointPosition = requireArguments().getInt("pointPosition");
        text_nodata = view.findViewById(R.id.text_nodata);
        progress_loaddata = view.findViewById(R.id.progress_loaddata);
        mListView = view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        text_nodata.setText(new Fragment_Language(getActivity()).Load_data);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so the counts follow the jobs done at a point.
        progress_loaddata.setVisibility(View.VISIBLE);
        pointFragmentModel = new PointFragmentModel(this, pointPosition);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JobH jobH = pointFragmentModel.getItem(position).getJobH();
        // 13 is the pick-up list. Any other index is treated as drop points.
        boolean pickup = pointPosition == 13;
        // Set before notifying, so the adapter marks the tapped row. Pick-up uses the job's U_RPOI
        // and drop uses its U_DPOI.
        BackgroundPosition = pickup ? jobH.getU_RPOI() : jobH.getU_DPOI();
        pointAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), MainPointActivity.class);
        // "B" for pick-up and "R" for drop, sent with the same POI the row was marked by.
        intent.putExtra("status", pickup ? "B" : "R");
        intent.putExtra("POI", BackgroundPosition);
        startActivity(intent);
    }

    public PointAdapter getPointAdapter() {
        return pointAdapter;
    }

    public void setPointAdapter(PointAdapter pointAdapter) {
        this.pointAdapter = pointAdapter;
    }

    public ListView getmListView() {
        return mListView;
    }
}
