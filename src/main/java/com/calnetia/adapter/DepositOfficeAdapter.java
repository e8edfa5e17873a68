/*
 * Feeds bank offices to a drop-down list, one row per entry, labelling each with the office's
 * sys_id and bank name.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.DepositBankOffice;

import java.util.ArrayList;
import java.util.List;

public class DepositOfficeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<DepositBankOffice.DatasBean> listStr = new ArrayList<>();

    public DepositOfficeAdapter(Context context, List<DepositBankOffice.DatasBean> listStrSub) {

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
        // getItem returns null and getItemId returns 0 for every position, so the selected office
        // must be read from the list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        DepositBankOffice.DatasBean str = listStr.get(i);
        TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);
        // Joins id and bank name with a vertical bar, so sys_id 3 with bank name Central shows as
        // "3 | Central". A fresh row is inflated on each call.
        txtDropDownLabel.setText(listStr.get(i).getSys_id() + " | " + listStr.get(i).getBank_name());
        return view;
    }
}
