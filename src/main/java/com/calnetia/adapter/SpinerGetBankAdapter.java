/*
 * Fills a spinner with bank titles. The closed view and the drop-down rows are both built by
 * getCustomView, which inflates custom_spinner_items, or reuses a recycled view through the
 * ViewHolder stored in its tag, and writes getTitleBank of the item at that position into it.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.bank.ResultBank;

import java.util.List;

public class SpinerGetBankAdapter extends ArrayAdapter<ResultBank> {
    Context context;
    public SpinerGetBankAdapter(Context context, int textViewResourceId,
                            List<ResultBank> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }
    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }
    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }
    /**
     * A recycled convertView already carries its ViewHolder as a tag, so findViewById runs only
     * once per inflated view. The text is set on every call because a reused view still shows the
     * previous item's title.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        ResultBank temp = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated with no parent, so layout params from the root of the XML are
            // not applied against the spinner.
            convertView = inflater.inflate(R.layout.custom_spinner_items,
                    null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(temp.getTitleBank());
        return convertView;
    }
    private class ViewHolder {
        ImageView imageView;
        TextView txtTitle;
        TextView  txtDesc;
    }
}
