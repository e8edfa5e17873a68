/*
 * Shows job items in a RecyclerView with one checkbox per row and keeps a running total of the
 * RQty of rows checked through those boxes, posting events to TimeBus on every toggle. The items
 * list is shared by reference with the filter from getFilter, with callers through the public
 * field, and with clear and add, so whatever those paths leave in the list is what
 * onBindViewHolder draws. toggleSelection writes each item's selectedD flag and redraws, and
 * binding then turns that flag into the checkbox state and the D quantity column. Checking a box
 * adds the row's RQty to sumRQty and unchecking subtracts it, and each toggle posts a CheckItem
 * event followed by two GetRQty events.
 */
package com.calnetia.adapter;

import android.content.Context;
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
import com.calnetia.utils.CustomFilterD;

import java.util.List;

public class ReviceAdapter extends RecyclerView.Adapter<ReviceAdapter.ViewHolder> implements Filterable {

    /**
     * Backing list, held by reference; the filter built in getFilter and the clear and add methods
     * all work on this same object.
     */
    public List<ItemModel> items;

    /**
     * Built on the first getFilter call and reused afterwards.
     */
    CustomFilterD  filter;

    /**
     * sumDQty is posted on each toggle but only read in this class.
     */
    double sumDQty, sumQty;
    /**
     * Running total of RQty over the rows checked through the row checkboxes, changed only in the
     * checkbox listener.
     */
    float sumRQty;

    private Context context;

    public ReviceAdapter(Context context,List<ItemModel> items) {
        this.items = items;
        this.context = context;
    }

    // method to access in activity after updating selection
    public void toggleSelection(boolean selected) {
        // Check if list is not null
        if (items != null && items.size() > 0){

            // Only the model flags change here; the notify below rebinds each visible row, and
            // binding draws the checkbox and D column from these flags.
            for (int i =0; i < items.size(); i++){
                items.get(i).setSelectedD(selected);

            }

        }

        // Notify data set changed
        notifyDataSetChanged(); // to redraw list items
    }

    // viewholder class to declare and inflate our layout elements
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox recycler_checkbox;
        TextView txt_name, txt_e_qty,txt_r_qty,txt_d_qty, txt_item_no,txt_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_id = itemView.findViewById(R.id.txt_id);
            txt_item_no = itemView.findViewById(R.id.txt_item_no);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_e_qty = itemView.findViewById(R.id.txt_e_qty);
            txt_r_qty = itemView.findViewById(R.id.txt_r_qty);
            txt_d_qty = itemView.findViewById(R.id.txt_d_qty);
            recycler_checkbox = (CheckBox) itemView.findViewById(R.id.recycler_checkbox);
        }
    }

    @Override
    public Filter getFilter() {
        // Lazily created so the filter is given the list as it stands at the first call.
        if (filter == null) {
            filter=new CustomFilterD(items,this);
        }
        return filter;
    }

    /*
        Inflating layout and returning related ViewHolder class
    */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /*
        Set elements in layout here like setText and add click listener for elements
    */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        if (items != null) {
            // The old listener must come off before setChecked below, otherwise a recycled
            // holder's listener would fire for the row it was last bound to and change that row's
            // flag and the sum.
            holder.recycler_checkbox.setOnCheckedChangeListener(null);
            // Row number is 1-based, e.g. position 0 shows "1".
            holder.recycler_checkbox.setText(""+(position+1));
            holder.txt_name.setText(items.get(position).getItemName());
            // Shown as container number, " : ", then job id.
            holder.txt_item_no.setText(items.get(position).getContainerNo()+" : "+items.get(position).getJobId());
            holder.txt_e_qty.setText(items.get(position).getQty()+"");
            holder.txt_r_qty.setText(items.get(position).getRQty()+"");
            holder.txt_d_qty.setText(items.get(position).getDQty()+"");
            // Overrides the line above: the D column shows DQty only for selected rows and "0" for
            // the rest.
            if (items.get(position).isSelectedD()){
                holder.txt_d_qty.setText(items.get(position).getDQty()+"");
            } else {
                holder.txt_d_qty.setText("0");
            }
            holder.recycler_checkbox.setChecked(items.get(position).isSelectedD());
            // The row's item is kept in the tag.
            holder.recycler_checkbox.setTag(items.get(position));

            // A new listener is made on every bind and captures this bind's position.
            holder.recycler_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Worked example: an item with RQty 5 adds 5 to sumRQty when checked and takes
                    // 5 away when unchecked, so the total follows the checked rows.
                    if (isChecked) {
                        items.get(position).setSelectedD(true);
                        sumRQty = (float) (sumRQty + items.get(position).getRQty());

                        String JobId = items.get(position).getJobId();
                        String No = items.get(position).getItemNo();
                        String Name = items.get(position).getContainerNo();
                        double EQty = items.get(position).getQty();
                        double RQty = items.get(position).getRQty();
                        double DQty = items.get(position).getDQty();
                        // The event carries the checkbox state read from the view, job id, item
                        // number, container number and RQty.
                        EventsItemCheck.CheckItem itemcheck = new EventsItemCheck.CheckItem(holder.recycler_checkbox.isChecked(), JobId, No, Name, RQty);
                        TimeBus.getInstance().post(itemcheck);
                        // Posts the new total, then a second GetRQty carrying sumDQty, so
                        // subscribers get two events of this type per toggle.
                        EventsItemCheck.GetRQty RQty2 = new EventsItemCheck.GetRQty(sumRQty);
                        TimeBus.getInstance().post(RQty2);
                        EventsItemCheck.GetRQty DQty2 = new EventsItemCheck.GetRQty(sumDQty);
                        TimeBus.getInstance().post(DQty2);

                        // After checking, the D column shows the item's RQty.
                        holder.txt_d_qty.setText(items.get(position).getRQty()+"");

                    } else {
                        items.get(position).setSelectedD(false);
                        // Unchecking resets the D column to "0", as binding does for unselected
                        // rows.
                        holder.txt_d_qty.setText("0");

                        sumRQty = (float) (sumRQty - items.get(position).getRQty());
                        String JobId = items.get(position).getJobId();
                        String No = items.get(position).getItemNo();
                        String Name = items.get(position).getContainerNo();
                        double EQty = items.get(position).getQty();
                        double RQty = items.get(position).getRQty();
                        double DQty = items.get(position).getDQty();
                        EventsItemCheck.CheckItem itemcheck = new EventsItemCheck.CheckItem(holder.recycler_checkbox.isChecked(), JobId, No, Name , RQty);
                        TimeBus.getInstance().post(itemcheck);
                        EventsItemCheck.GetRQty RQty2 = new EventsItemCheck.GetRQty(sumRQty);
                        TimeBus.getInstance().post(RQty2);
                        EventsItemCheck.GetRQty DQty2 = new EventsItemCheck.GetRQty(sumDQty);
                        TimeBus.getInstance().post(DQty2);

                    }
                }
            });


        }
    }

    /*
        Total number of items to be added in list
    */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }


    // Clean all elements of the recycler
    public void clear() {
        // Empties the list in place, so anything else holding this same list object sees it empty
        // too.
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the shared list and redraws all rows.
     */
    public void add(List<ItemModel> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }
}
