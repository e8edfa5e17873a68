/*
 * Fills a drop-down with one row per DatasBean, labelled "bpcode : bpname". getItem returns null
 * and getItemId returns 0, so a selection has to be looked up by position in the caller's list.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.GetBPCode;

import java.util.ArrayList;
import java.util.List;

public class GetBPCodeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<GetBPCode.DatasBean> listStr = new ArrayList<>();


    /**
     * The list is stored as given, not copied, so later changes to it show on the next getView.
     */
    public GetBPCodeAdapter(Context applicationContext, List<GetBPCode.DatasBean> list) {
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
        // A fresh row is inflated on every call and the recycled view is ignored.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        GetBPCode.DatasBean item = listStr.get(i);
        TextView names = (TextView) view.findViewById(R.id.txtDropDownLabel);
        names.setText(listStr.get(i).getBpcode() + " : " + listStr.get(i).getBpname());



        return view;
    }


}
