/*
 * Shows a list of bank entries in a drop-down, each as "bank code | name" in the
 * view_drop_down_menu layout. getItem returns null and getItemId returns 0, so a caller must take
 * the selected entry from its own list by position. getView ignores convertView and inflates a new
 * view on every call.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.MasBankBotResponse;

import java.util.ArrayList;
import java.util.List;

public class MasBankBotAdapter extends BaseAdapter {

    LayoutInflater inflter;
    List<MasBankBotResponse.DatasBean> listStr = new ArrayList<>();
    Context context;

    public MasBankBotAdapter(Context base,List<MasBankBotResponse.DatasBean> listStr) {
        this.context = base;
        // Stores the caller's list reference and discards the initial empty list, so later changes
        // to the caller's list appear on the next getCount.
        this.listStr = listStr;
        inflter = (LayoutInflater.from(base));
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
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so no row is reused or needs resetting.
        View view = inflter.inflate(R.layout.view_drop_down_menu, null);
        MasBankBotResponse.DatasBean users = listStr.get(i);
        TextView names = (TextView) view.findViewById(R.id.txtDropDownLabel);
        names.setText(listStr.get(i).getBank_code() + " | " + listStr.get(i).getInst_nm_t());
        return view;
    }
}
