/*
 * Supplies drop-down rows for a list of account entries, each row showing only the entry's account
 * number. getView inflates view_drop_down_menu anew on every call and does not reuse the recycled
 * view. getItem returns null and getItemId returns 0 for every position, so a caller must map a
 * selected position back into the list it passed in.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.MasAccountSelectResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountdapter extends BaseAdapter {
    /**
     * This empty list is replaced by the caller's list in the constructor, which keeps the
     * reference rather than a copy.
     */
    List<MasAccountSelectResponse.DatasBean> listStr = new ArrayList<>();
    LayoutInflater inflter;
    Context context;
    public SelectAccountdapter(Context applicationContext, List<MasAccountSelectResponse.DatasBean> listStr) {
        this.context=applicationContext;
        this.listStr=listStr;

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
        // The view argument is overwritten with a new inflation each time, so any recycled row is
        // discarded.
        view = inflter.inflate(R.layout.view_drop_down_menu,null);
        MasAccountSelectResponse.DatasBean body = listStr.get(i);
        TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);
        txtDropDownLabel.setText(listStr.get(i).getAccount_no());

        return view;
    }
}
