/*
 * Feeds deposit accounts to a drop-down list, one row per entry, labelling each with the account's
 * sysid and name.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.DepositAccountsModel;

import java.util.ArrayList;
import java.util.List;

public class DepositAccountdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflter;
    List<DepositAccountsModel.DatasBean> listStr = new ArrayList<>();

    public DepositAccountdapter(Context context, List<DepositAccountsModel.DatasBean> listStrSub) {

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
        // getItem returns null and getItemId returns 0 for every position, so the selected account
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
        DepositAccountsModel.DatasBean str = listStr.get(i);
        TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);
        // Joins id and name with a vertical bar, so sysid 12 with name Savings shows as "12 |
        // Savings". A fresh row is inflated on each call.
        txtDropDownLabel.setText(listStr.get(i).getSysid() + " | " + listStr.get(i).getAccount_name());
        return view;
    }
}
