/*
 * Supplies the rows of a drop-down list of MasCurrencyModel.DatasBean entries. The row count is
 * the list's size. Each row is inflated again from view_drop_down_menu and labelled with
 * getCurrency_name alone.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.MasCurrencyModel;

import java.util.ArrayList;
import java.util.List;

public class MasCrrencyAdapter extends BaseAdapter {

    Context context;
    List<MasCurrencyModel.DatasBean> listStr = new ArrayList<>();
    LayoutInflater inflter;

    public MasCrrencyAdapter(Context context, List<MasCurrencyModel.DatasBean> listStr) {
        this.context = context;
        this.listStr = listStr;
        // The inflater is taken once from the context and reused by every getView call.
        inflter = (LayoutInflater.from(context));
    }
    @Override
    public int getCount() {
        return listStr.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of the entry, so callers look up the selection in the list they
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view argument is ignored.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        final MasCurrencyModel.DatasBean currentListData = listStr.get(i);
        TextView label = (TextView) view.findViewById(R.id.txtDropDownLabel);
        label.setText(listStr.get(i).getCurrency_name());
        return view;
    }
}
