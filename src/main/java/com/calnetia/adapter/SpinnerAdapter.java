/*
 * Feeds a spinner from a list of MasterModel, inflating one drop-down row per entry and putting
 * the entry's name in its label.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.master.MasterModel;

import java.util.ArrayList;

/**
 * Reason spinner adapter: shows the name of each MasterModel. Callers read the chosen reason from
 * their own list by position.
 */
public class SpinnerAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    ArrayList<MasterModel> list;
    LayoutInflater inflter;

    public SpinnerAdapter(Context context, ArrayList<MasterModel> list) {
        this.list = list;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and inflates only otherwise.
        if (view == null) {
            view = inflter.inflate(R.layout.view_drop_down_menu, viewGroup, false);
        }
        TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);
        txtDropDownLabel.setText(list.get(i).getName());
        return view;
    }
}
