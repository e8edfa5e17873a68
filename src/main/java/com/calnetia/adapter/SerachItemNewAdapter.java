/*
 * Lists job items by their value text in a RecyclerView and narrows them by a search text. The
 * constructor copies the static NewCreateJobActivity.itemList into arraylist. filter clears that
 * static list, refills it from the copy and calls notifyDataSetChanged. The rows drawn come from
 * imageModelArrayList, so a filter changes the screen only when the caller passed in that same
 * static list.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.model.GetItemModel;
import com.calnetia.skyfrog.NewCreateJobActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachItemNewAdapter extends RecyclerView.Adapter<SerachItemNewAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<GetItemModel.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<GetItemModel.DatasBean> arraylist;

    public SerachItemNewAdapter(Context ctx, List<GetItemModel.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        // The copy is taken once, so itemList must be fully loaded before the adapter is
        // constructed.
        this.arraylist.addAll(NewCreateJobActivity.itemList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txt_country.setText(imageModelArrayList.get(position).getValue());

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }
    /**
     * An empty query restores the whole copy. Otherwise a row is kept when its value or its code,
     * lower-cased in the default locale, contains the query; for example, "ab" matches the code
     * "XAB1". Null fields or a null query throw.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        NewCreateJobActivity.itemList.clear();
        if (charText.length() == 0) {
            NewCreateJobActivity.itemList.addAll(arraylist);
        }
        else {
            for (GetItemModel.DatasBean wp : arraylist) {
                if (wp.getValue().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    NewCreateJobActivity.itemList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_country;
        LinearLayout Head_job_layout;
        public MyViewHolder(View itemView) {
            super(itemView);

            txt_country = (TextView) itemView.findViewById(R.id.txt_country);
            Head_job_layout = (LinearLayout) itemView.findViewById(R.id.Head_job_layout);
        }
    }
}
