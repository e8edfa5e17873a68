/*
 * Lists IsuserResponse.DatasBean entries in a drop-down, one text row each, showing the bank name.
 * The caller's list is kept by reference, so getCount and getView follow its current contents.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.payment.IsuserResponse;

import java.util.ArrayList;
import java.util.List;

public class IsuserAdapter extends BaseAdapter {

    Context context;
    List<IsuserResponse.DatasBean> listStr = new ArrayList<>();
    LayoutInflater inflter;



    public IsuserAdapter(Context applicationContext, List<IsuserResponse.DatasBean> list) {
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
        // The row is always inflated anew with a null parent, so the view argument is overwritten
        // and never recycled.
        view = inflter.inflate(R.layout.view_drop_down_menu, null);
        final IsuserResponse.DatasBean getWhModel = listStr.get(i);


        final TextView txtDropDownLabel = (TextView) view.findViewById(R.id.txtDropDownLabel);



        // Only the bank name is shown, so two entries with the same bank name look identical in
        // the menu.
        txtDropDownLabel.setText(listStr.get(i).getBank_name());


        return view;
    }
}
