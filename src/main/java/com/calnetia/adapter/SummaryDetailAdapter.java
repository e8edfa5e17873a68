/*
 * Lists payment summary rows in a RecyclerView. Each row shows its one-based number, a payment
 * type label, the job numbers, the amount and the net amount, with the net amount drawn in the
 * row's own color. Clicks on the number cell go to an optional ItemClickListener, which is
 * registered with setClickListener and receives the adapter position.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.model.SummaryModel;
import com.calnetia.utils.Utils;

import java.util.List;

public class SummaryDetailAdapter extends RecyclerView.Adapter<SummaryDetailAdapter.ViewHolder> {

    private List<SummaryModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    // data is passed into the constructor
    public SummaryDetailAdapter(Context context, List<SummaryModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_summary_details, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SummaryModel summary = mData.get(position);
        // Type codes map to labels: 0 cash, 1 credit, 2 EDC, 3 cheque, 4 Pay in, 5 other. Cash,
        // credit, cheque and other are written in Thai. Any other code sets no text, so a recycled
        // holder keeps its previous label.
        if(summary.getType() == 0){
            holder.txt_type.setText("เงินสด");
        }
        if(summary.getType() == 1){
            holder.txt_type.setText("เครดิต");
        }if(summary.getType() == 2){
            holder.txt_type.setText("EDC");
        }if(summary.getType() == 3){
            holder.txt_type.setText("เช็ค");
        }
        if(summary.getType() == 4){
            holder.txt_type.setText("Pay in");
        }
        if(summary.getType() == 5 ){
            holder.txt_type.setText("อื่นๆ");
        }
        // The row number is the position plus one, so the first row shows "1".
        holder.txt_no.setText((position + 1)+"");
        String jobList = summary.getJobNos();
        // Removes square brackets and double quotes from the job list text, so ["J1","J2"] is
        // shown as J1,J2.
        String jobNos = jobList.replaceAll("[\\[\\]\"]", "");
        holder.txt_jobno.setText(jobNos);
        holder.txt_amount.setText(Utils.getFormatedNumber(summary.getAmount()+"")+ " Baht");
        Log.e("getColor", summary.getColor());

        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // an unknown string, so every summary must carry a parsable color.
        holder.txt_amount_save.setTextColor(Color.parseColor(summary.getColor()));

        // Whether the amount equals, is below or is above the net amount, the text shows the net
        // amount with " Baht"; rows differ only by the color set above.
        if(summary.getAmount() == summary.getNetAmount()){
            holder.txt_amount_save.setText(Utils.getFormatedNumber(summary.getNetAmount()+"")+ " Baht");
        }else if(summary.getAmount() < summary.getNetAmount())
        {
            holder.txt_amount_save.setText(Utils.getFormatedNumber(summary.getNetAmount()+"")+ " Baht");
        }
        else if(summary.getAmount() > summary.getNetAmount())
        {
            holder.txt_amount_save.setText(Utils.getFormatedNumber(summary.getNetAmount()+"")+ " Baht");
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_no;
        TextView txt_jobno;
        TextView txt_type;
        TextView txt_amount;
        TextView txt_amount_save;

        ViewHolder(View itemView) {
            super(itemView);
            txt_no = itemView.findViewById(R.id.txt_no);
            txt_jobno = itemView.findViewById(R.id.txt_jobno);
            txt_type = itemView.findViewById(R.id.txt_type);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_amount_save = itemView.findViewById(R.id.txt_amount_save);
            // Only the number cell listens for clicks; taps on the rest of the row are not
            // reported.
            txt_no.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
            // being updated, and that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the listener to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
