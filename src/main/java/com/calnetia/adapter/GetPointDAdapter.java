/*
 * Feeds a drop-down with one text row per GetPoint.DatasBean, labelled with the point code, a
 * colon and the point name. The caller's list is kept by reference, so the row count and the
 * labels follow later changes to that list.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.GetPoint;

import java.util.ArrayList;
import java.util.List;

public class GetPointDAdapter extends BaseAdapter {

    Context context;
    List<GetPoint.DatasBean> listStr = new ArrayList<>();
    LayoutInflater inflter;



    public GetPointDAdapter(Context applicationContext, List<GetPoint.DatasBean> list) {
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
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        final GetPoint.DatasBean  getWhModel = listStr.get(i);


        final TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);



        // The label is built by plain concatenation: code A1 and name Gate give "A1 : Gate", and a
        // null part shows as the text null.
        txtDropDownLabel.setText(listStr.get(i).getPointCode()+" : "+listStr.get(i).getPointName());


        return view;
    }
}
