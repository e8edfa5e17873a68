/*
 * Shows CreateJobRepate.ItemsBean entries in a RecyclerView, with each row giving the item number,
 * description and quantity. The constructor stores the list and a Dashboard_Language that view
 * holders read while they are built. Each row carries a delete label whose taps report the adapter
 * position to an optional listener. removeItemAtPosition edits the caller's list without notifying
 * the adapter.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.language.Dashboard_Language;
import com.calnetia.model.dao.CreateJobRepate;

import java.util.List;

public class ItemCreateJobRepateAdapter extends RecyclerView.Adapter<ItemCreateJobRepateAdapter.MyViewHolder> {

    private Context context;
    Dashboard_Language dashboard_language;
    private List<CreateJobRepate.ItemsBean> itemList;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_no,txt_item_desc,txt_qty,txt_delete;

        public MyViewHolder(View view) {
            super(view);
            txt_no = (TextView) view.findViewById(R.id.txt_no);
            txt_item_desc = (TextView) view.findViewById(R.id.txt_item_desc);
            txt_qty = (TextView) view.findViewById(R.id.txt_qty);
            txt_delete = (TextView) view.findViewById(R.id.txt_delete);
            txt_delete.setOnClickListener(this);
            // Reads the outer adapter's dashboard_language; this works because holders are created
            // only after the constructor has set it.
            txt_delete.setText(dashboard_language.getDelete());
            // The delete label starts hidden on every new holder, so its click path only runs if
            // something makes it visible.
            txt_delete.setVisibility(View.GONE);
        }
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_delete) {
                // getAdapterPosition can be NO_POSITION (-1) while a row is being removed or
                // rebound, and that value is passed on unchanged.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(getAdapterPosition());
            }

        }
    }

    public ItemCreateJobRepateAdapter(List<CreateJobRepate.ItemsBean> itemList,Context context,Dashboard_Language dashboard_language) {
        this.itemList = itemList;
        this.context = context;
        this.dashboard_language = dashboard_language;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_job_repate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // get item at position
        CreateJobRepate.ItemsBean getCarData = itemList.get(position);
        // set value

        holder.txt_no.setText(getCarData.getItemNo()+"");
        holder.txt_item_desc.setText(getCarData.getDescription());
        // Appending an empty string turns item number and quantity into text. Had a bare int
        // reached setText, it would be read as a string resource id instead.
        holder.txt_qty.setText(getCarData.getQuantity()+"");


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Removes by index only; the caller must also notify the adapter so that the shown positions
     * match the list again.
     */
    public void removeItemAtPosition(int position) {
        itemList.remove(position);

    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
