/*
 * Lists job items by their value text in a RecyclerView and narrows them by a search text, while
 * keeping two static lists in step: CreateJobActivity.itemList and
 * EndJobCreateJobActivity.itemList. The constructor appends both lists into arraylist. filter
 * clears both lists, puts the same matching rows from arraylist into each, and calls
 * notifyDataSetChanged. The rows drawn come from imageModelArrayList, so a filter shows on screen
 * only when that list is one of the two static lists.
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
import com.calnetia.skyfrog.CreateJobActivity;
import com.calnetia.skyfrog.EndJobCreateJobActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachItemAdapter extends RecyclerView.Adapter<SerachItemAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<GetItemModel.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<GetItemModel.DatasBean> arraylist;

    public SerachItemAdapter(Context ctx, List<GetItemModel.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(CreateJobActivity.itemList);
        // Both lists are appended into one copy. For example, 3 items in the first list and 2 in
        // the second give 5, and an empty query later puts all 5 into each list.
        this.arraylist.addAll(EndJobCreateJobActivity.itemList);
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
     * A row matches when its value or its code, lower-cased in the default locale, contains the
     * query. Both fields must be non-null or the loop throws. Every match is added to both static
     * lists in the same order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        CreateJobActivity.itemList.clear();
        EndJobCreateJobActivity.itemList.clear();
        if (charText.length() == 0) {
            CreateJobActivity.itemList.addAll(arraylist);
            EndJobCreateJobActivity.itemList.addAll(arraylist);
        }
        else {
            for (GetItemModel.DatasBean wp : arraylist) {
                if (wp.getValue().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                    CreateJobActivity.itemList.add(wp);
                    EndJobCreateJobActivity.itemList.add(wp);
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
