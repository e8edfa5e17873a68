/*
 * Supplies currency names to a drop-down through BaseAdapter. getCount and getView read the list
 * passed to the constructor. getItem always returns null and getItemId always returns 0, so
 * callers must take the chosen currency from their own list by position.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.CurrencyResponse;

import java.util.ArrayList;
import java.util.List;

public class TypeCurrencyAdapter extends BaseAdapter {
    Context context;
    List<CurrencyResponse.DatasBean> listStr = new ArrayList<>();
    LayoutInflater inflter;

    public TypeCurrencyAdapter(Context applicationContext, List<CurrencyResponse.DatasBean> selectedTypeList) {
        this.context = applicationContext;
        this.listStr = selectedTypeList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return listStr.size();
    }

    /**
     * Returns null for every position, so a selection handler that calls getItem gets no currency
     * object.
     */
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

        // A new view is inflated on every call and the recycled view is not reused. It is inflated
        // without a parent, so the root layout params from the XML are dropped.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        CurrencyResponse.DatasBean s = listStr.get(i);
        Log.e("listStr",listStr.get(i).getCurrency_name());
        ((TextView) view.findViewById(R.id.txtDropDownLabel)).setText(listStr.get(i).getCurrency_name());


        return view;
    }
}
