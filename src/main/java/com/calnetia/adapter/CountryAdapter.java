/*
 * Feeds country names to a drop-down list, one row per entry, each showing getCountry_name in the
 * shared drop-down layout.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.CountryResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<CountryResponse.DatasBean> listStr = new ArrayList<>();

    public CountryAdapter(Context context, List<CountryResponse.DatasBean> listStrSub) {

        this.context = context;
        this.listStr = listStrSub;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return listStr.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every position, so callers must look up
        // the selected entry in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, without reusing the passed view or attaching it
        // to the parent.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        CountryResponse.DatasBean str = listStr.get(i);
        TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);
        txtDropDownLabel.setText(listStr.get(i).getCountry_name());
        return view;
    }
}
