package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.BankResponse;

import java.util.List;

/**
 * Drop-down of the cheque banks (getBank), one "code | name" row each. The list is held by
 * reference; callers read the chosen bank from their own list by position.
 */
public class BankAdapter extends BaseAdapter {

    private final LayoutInflater inflter;
    private final List<BankResponse.DatasBean> listStr;

    public BankAdapter(Context context, List<BankResponse.DatasBean> listStr) {
        // Counts and rows read the caller's list live, so the caller must call
        // notifyDataSetChanged after changing it.
        this.listStr = listStr;
        inflter = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listStr.size();
    }

    @Override
    public Object getItem(int i) {
        return listStr.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, not a bank id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled row is reused, and the label is rewritten every time so no earlier bank's
        // text stays.
        if (view == null) {
            view = inflter.inflate(R.layout.view_drop_down_menu, parent, false);
        }
        TextView label = view.findViewById(R.id.txtDropDownLabel);
        label.setText(listStr.get(i).getCode() + " | " + listStr.get(i).getName());
        return view;
    }
}
