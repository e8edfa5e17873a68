/*
 * RecyclerView adapter for ItemModel rows, each showing a numbered checkbox, the item name, a
 * container-and-job line and three quantities. Selection lives on each ItemModel (selectedR), so
 * it survives view recycling. Toggling a checkbox updates that flag and the running totals held in
 * this adapter's fields, then posts events through the TimeBus singleton. Filtering is delegated
 * to a CustomFilterB built over the items list. add and clear change that same list in place.
 */
package com.calnetia.skyfrog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.event.EventsItemCheck;
import com.calnetia.event.TimeBus;
import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.utils.CustomFilterB;

import java.util.List;

public class OpenAdapter extends RecyclerView.Adapter<OpenAdapter.ViewHolder> implements Filterable {

    private Context context;
    public List<ItemModel> items;
    CustomFilterB filter;
    /**
     * Running total of Qty over rows checked through their checkboxes. It starts at 0 and is not
     * reset by toggleSelection or clear.
     */
    double sumQty;
    double sumDQty;
    float sumRQty;



    public OpenAdapter(Context context, List<ItemModel> items) {
        this.context = context;
        this.items = items;

    }

    /**
     * Only sets the flag on every model. It changes no totals and posts no events. The rebind
     * shows the new state without firing listeners, because onBindViewHolder detaches them before
     * calling setChecked.
     */
    public void toggleSelection(boolean isSelectAll) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelectedR(isSelectAll);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {

        // Created once, holding the list that items referred to at that moment. Reassigning the
        // public items field later does not reach the filter.
        if (filter == null) {
            filter = new CustomFilterB(items, this);

        }

        return filter;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (items != null) {
            // Detach first: a recycled holder still carries the listener of the row it showed
            // before. Without this, setChecked below would run that listener and change totals for
            // another row.
            holder.recycler_checkbox.setOnCheckedChangeListener(null);
            // The label is the 1-based row number.
            holder.recycler_checkbox.setText((position + 1) + "");
            holder.txt_name.setText(this.items.get(position).getItemName());
            holder.txt_item_no.setText(this.items.get(position).getContainerNo() + ": " + this.items.get(position).getJobId());
            holder.txt_e_qty.setText(items.get(position).getQty() + "");
            holder.txt_r_qty.setText(items.get(position).getRQty() + "");
            holder.txt_d_qty.setText(items.get(position).getDQty() + "");

            // Overrides the value set just above, so an unselected row shows 0 instead of its
            // RQty.
            if (items.get(position).isSelectedR()) {
                holder.txt_r_qty.setText(items.get(position).getRQty() + "");
            } else {
                holder.txt_r_qty.setText("0");
            }
            holder.recycler_checkbox.setChecked(items.get(position).isSelectedR());
            holder.recycler_checkbox.setTag(items.get(position));
            // The listener captures the position at bind time and reads items at that index when
            // the box is clicked.
            holder.recycler_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Checking adds the item's Qty to sumQty. If rows with Qty 5 and 3 are
                    // checked, sumQty is 8; unchecking the first leaves 3.
                    if (b) {

                        items.get(position).setSelectedR(true);
                        String id = items.get(position).getJobId();
                        String no = items.get(position).getItemNo();
                        String loc = items.get(position).getContainerNo();
                        double item_qty = items.get(position).getQty();
                        double r_item_qty = items.get(position).getRQty();
                        double d_item_qty = items.get(position).getDQty();

                        sumQty = sumQty + item_qty;
                        Log.e("HHHHHHHHH",""+sumQty);

                        // isChecked() already returns the new state here, so it equals b.
                        EventsItemCheck.CheckItem item = new EventsItemCheck.CheckItem(holder.recycler_checkbox.isChecked(), id, no, loc, item_qty);
                        TimeBus.getInstance().post(item);

                        // Two GetRQty events are posted, carrying sumRQty and then sumDQty.
                        EventsItemCheck.GetRQty itemR = new EventsItemCheck.GetRQty(sumRQty);
                        TimeBus.getInstance().post(itemR);

                        EventsItemCheck.GetRQty itemD = new EventsItemCheck.GetRQty(sumDQty);
                        TimeBus.getInstance().post(itemD);

                        // After checking, this column shows the item's Qty rather than its RQty.
                        holder.txt_r_qty.setText(items.get(position).getQty() + "");


                    } else {
                        // Unchecking shows 0 and subtracts this item's RQty from sumRQty and its
                        // Qty from sumQty, then posts the same three events as the checked branch.
                        items.get(position).setSelectedR(false);
                        holder.txt_r_qty.setText("0");
                        sumRQty = (float) (sumRQty - items.get(position).getRQty());


                        String id = items.get(position).getJobId();
                        String no = items.get(position).getItemNo();
                        String loc = items.get(position).getContainerNo();
                        double item_qty = items.get(position).getQty();
                        double r_item_qty = items.get(position).getRQty();
                        double d_item_qty = items.get(position).getDQty();

                        sumQty = sumQty - item_qty;
                        Log.e("HHHHHHHHH",""+sumQty);

                        EventsItemCheck.CheckItem item = new EventsItemCheck.CheckItem(holder.recycler_checkbox.isChecked(), id, no, loc, item_qty);
                        TimeBus.getInstance().post(item);

                        EventsItemCheck.GetRQty itemR = new EventsItemCheck.GetRQty(sumRQty);
                        TimeBus.getInstance().post(itemR);

                        EventsItemCheck.GetRQty itemD = new EventsItemCheck.GetRQty(sumDQty);
                        TimeBus.getInstance().post(itemD);

                    }
                }


            });

        }
    }

    /**
     * Caches the child views of item_check_item once per holder, so binding avoids repeated
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox recycler_checkbox;
        TextView txt_id;
        TextView txt_item_no;
        TextView txt_name;
        TextView txt_e_qty;
        TextView txt_r_qty;
        TextView txt_d_qty;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_id = itemView.findViewById(R.id.txt_id);
            txt_item_no = itemView.findViewById(R.id.txt_item_no);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_e_qty = itemView.findViewById(R.id.txt_e_qty);
            txt_r_qty = itemView.findViewById(R.id.txt_r_qty);
            txt_d_qty = itemView.findViewById(R.id.txt_d_qty);
            recycler_checkbox = itemView.findViewById(R.id.recycler_checkbox);


        }
    }

    /**
     * Appends to the same list the filter may hold, then rebinds every row.
     */
    public void add(List<ItemModel> mcList) {
        items.addAll(mcList);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so a filter built earlier also sees it empty.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * items must not be null here; onBindViewHolder tolerates null but this method does not.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


}
