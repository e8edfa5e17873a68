/*
 * Feeds a list of payment data beans to an Android list or spinner widget, showing each bean's
 * value as the label of a drop-down row.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.PaymentDataResponse;

import java.util.ArrayList;
import java.util.List;

public class TypeTypeAdapter extends BaseAdapter {
    Context context;
    List<PaymentDataResponse.DatasBean> listStr = new ArrayList<>();

    LayoutInflater inflter;
    /**
     * Stores the caller's list reference itself, so later changes to that list show up in getCount
     * and getView.
     */
    public TypeTypeAdapter(Context applicatContext, List<PaymentDataResponse.DatasBean> types) {
        this.context = applicatContext;
        this.listStr = types;
        inflter = (LayoutInflater.from(applicatContext));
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
        // Inflates a fresh row on every call without reusing the passed view or attaching it to
        // the parent, then fills its label from the bean at position i.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);

        PaymentDataResponse.DatasBean typeCustomer = listStr.get(i);
        TextView name = (TextView) view.findViewById(R.id.txtDropDownLabel);

        name.setText(listStr.get(i).getValue());

        return view;
    }
}
