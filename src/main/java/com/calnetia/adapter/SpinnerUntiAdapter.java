package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.UnitsModel;

import java.util.List;

/**
 * Drop-down adapter of the unit spinner in the create-job item dialog; each row shows the unit's
 * value. The caller's list is held by reference, so units loaded into it later show up.
 */
public class SpinnerUntiAdapter extends BaseAdapter {

    List<UnitsModel.DatasBean> listUnits;
    LayoutInflater inflter;

    public SpinnerUntiAdapter(Context applicationContext, List<UnitsModel.DatasBean> list) {
        // Not copied: rows read listUnits live, so getCount follows the caller's list after
        // notifyDataSetChanged.
        this.listUnits = list;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return listUnits.size();
    }

    @Override
    public Object getItem(int i) {
        return listUnits.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so it is not a unit id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows keep their view and get this position's value set again.
        if (view == null) view = inflter.inflate(R.layout.view_drop_down_menu, viewGroup, false);
        TextView txtDropDownLabel = view.findViewById(R.id.txtDropDownLabel);
        txtDropDownLabel.setText(listUnits.get(i).getValue());
        return view;
    }
}
