/*
 * Supplies a drop-down with one text row per GetJobModel, showing that model's job id. The
 * constructor keeps the caller's list by reference, so getCount and getView read whatever the list
 * holds when they are called, and each row is filled from the item at the same index.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.GetJobModel;

import java.util.ArrayList;
import java.util.List;

public class GetJobNoAdapter extends BaseAdapter {

    Context context;
    List<GetJobModel> listStr = new ArrayList<>();
    LayoutInflater inflter;



    public GetJobNoAdapter(Context applicationContext, List<GetJobModel> list) {
        this.context = applicationContext;
        this.listStr = list;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return listStr.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the recycled view passed in is never reused.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        final GetJobModel getJobModel = listStr.get(i);


        final TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);



        txtDropDownLabel.setText(listStr.get(i).getJobId());


        return view;
    }
}
