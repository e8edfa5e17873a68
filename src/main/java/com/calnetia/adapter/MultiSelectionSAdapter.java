/*
 * Lists ItemModel entries in a RecyclerView using item_check_item_2 rows. Each row's checkbox
 * carries the row number counted from 1 and is always checked and disabled, so it serves as a
 * fixed marker, not a selection control. Rows also show the item name, the container number with
 * the job id, and three quantities. add and clear change the caller's list in place and redraw all
 * rows. Filtering goes through a CustomFilterS, made on the first getFilter call around the same
 * list, and the adapter registers itself on the TimeBus singleton when built.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.event.TimeBus;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.utils.CustomFilterS;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MultiSelectionSAdapter extends RecyclerView.Adapter implements Filterable {

    public List<ItemModel> itemModels;
    CustomFilterS filter;
    private Context context;
    double sumQty = 0;
    double sumDQty = 0;
    float sumRQty = 0;

    public MultiSelectionSAdapter(Context context, List<ItemModel> itemModels) {
        this.itemModels = itemModels;
        this.context = context;
        TimeBus.getInstance().register(this);
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_item_2, parent, false);
        // Inflated with the parent but not attached, which lets RecyclerView attach the row
        // itself.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemModel itemModel = itemModels.get(position);
        // The holder is always an ItemViewHolder, the only type onCreateViewHolder creates.
        initializeViews(itemModel, holder, position);
        Log.e("sumQty",""+sumQty);

    }


    @SuppressWarnings("ResourceAsColor")
    private void initializeViews(final ItemModel itemModel, final RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The label is the position plus one, so the first row reads "1". After filtering or
        // adding, the numbers follow the current positions.
        itemViewHolder.checkBox.setText(""+ (position+1));
        itemViewHolder.txt_name.setText(itemModel.getItemName());
        itemViewHolder.txt_item_no.setText(itemModel.getContainerNo()+" : "+itemModel.getJobId());
        // Prefixing "" makes each quantity text, which keeps setText from treating a number as a
        // resource id.
        itemViewHolder.txt_e_qty.setText(""+itemModel.getQty());
        itemViewHolder.txt_r_qty.setText(""+ itemModel.getRQty());
        itemViewHolder.txt_d_qty.setText(""+ itemModel.getDQty());

        // Holders are reused, so the tag is set again on every bind to carry the position this row
        // now shows.
        itemViewHolder.checkBox.setTag(new Integer(position));
        // Set on every bind regardless of isSelectedD, so the user can never toggle the box.
        itemViewHolder.checkBox.setChecked(true);
        itemViewHolder.checkBox.setEnabled(false);
        Log.e("isSelected_1",""+itemModel.isSelectedD());

    }



    @SuppressWarnings("unchecked")
    public void add(List<ItemModel> itemModels) {
        // Appends to the caller's list. The full notify redraws every row, and the numbering
        // restarts from the top.
        this.itemModels.addAll(itemModels);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void clear() {
        this.itemModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, even if itemModels is reassigned later.
        if(filter == null)
            filter = new CustomFilterS(itemModels,this);
        return filter;
    }

    /**
     * Caches the row's text views and its checkbox. Each id must be present in item_check_item_2.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView txt_id,txt_name,txt_item_no,txt_e_qty,txt_r_qty,txt_d_qty;
        CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);

            txt_id = (TextView) view.findViewById(R.id.txt_id);
            txt_item_no = (TextView) view.findViewById(R.id.txt_item_no);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_e_qty = (TextView) view.findViewById(R.id.txt_e_qty);
            txt_r_qty = (TextView) view.findViewById(R.id.txt_r_qty);
            txt_d_qty = (TextView) view.findViewById(R.id.txt_d_qty);
            checkBox = view.findViewById(R.id.checkbox);
        }

    }
}
