/*
 * Feeds a ListView with one row per job item, reusing row views through a ViewHolder kept in each
 * view's tag. Callers hand in the item list, job number and job status through the setters, and
 * getView reads the status for every row to choose which quantity to show. Because of that, a
 * status must be set before any row with items is drawn.
 */
package com.calnetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

public class ScanCountItemAdapter extends BaseAdapter {


    /**
     * jobNo is stored trimmed and only read elsewhere; jobStatus decides the quantity column.
     */
    String jobNo,jobStatus;
    List<ItemModel> itemModels;

    public class ViewHolder{
        TextView tvItemCode,tvItemName,tvItemNo,tvItemQty,tvItemEXQty;
        View viewSelect;

        public ViewHolder(View view) {

            tvItemCode = view.findViewById(R.id.tv_itemcode);
            tvItemName = view.findViewById(R.id.tv_itemname);
            tvItemNo = view.findViewById(R.id.tv_itemno);
            tvItemQty = view.findViewById(R.id.tv_itemqty);
            tvItemEXQty = view.findViewById(R.id.tv_itemEXqty);
            viewSelect = view.findViewById(R.id.viewSelect);

        }
    }


    @Override
    public int getCount() {
        // A list that was never set counts as empty.
        if (itemModels == null){
            return 0;
        }
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModels;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; a recycled view already
        // carries its holder in the tag.
        if (view == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scancount_item,parent,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else  {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.tvItemNo.setText(itemModels.get(position).getItemNo());
        viewHolder.tvItemName.setText(itemModels.get(position).getItemName());
        viewHolder.tvItemCode.setText(itemModels.get(position).getContainerNo());
        viewHolder.tvItemEXQty.setText(""+itemModels.get(position).getQty());
        // Status "B", in any case, shows RQty; any other status shows DQty, e.g. "b" shows RQty
        // and "A" shows DQty.
        if (jobStatus.equalsIgnoreCase("B")){
            viewHolder.tvItemQty.setText(""+ itemModels.get(position).getRQty());
        } else {
            viewHolder.tvItemQty.setText(""+ itemModels.get(position).getDQty());
        }

        return view;
    }

    // กำหนดค่า itemModels
    public void setItemModel(List<ItemModel> itemModels) {
        // Stores the reference without redrawing; the caller must notify the adapter afterwards.
        this.itemModels = itemModels;
    }

    // กำหนดค่า running job no
    public void setJobNo(String jobNo) {
        // Trimmed on the way in; a null argument throws here.
        this.jobNo = jobNo.trim();
    }

    // กำหนด jobStatus
    public void setJobStatus(String JobStatus) {
        this.jobStatus = JobStatus;
    }
}
