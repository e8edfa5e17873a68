/*
 * Lists milestones in a RecyclerView as single-choice radio rows, showing each one's date or, when
 * the date is missing, a red localized time label. Dated rows are shown disabled. Undated rows are
 * enabled freely, or, when LoginModel forbids skipping, only when they are the next undated
 * milestone after a dated one. A click stores the row index in selectedPosition and rebinds every
 * row, so only that radio is checked. getSelectedItem copies the chosen row and remembers its ID,
 * which getListMileItem then needs in order to mark that row "Y" among the rows up to the
 * selection.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.model.LoginModel;
import com.calnetia.model.MileStone;
import com.calnetia.model.MileStoneCheck;
import com.calnetia.model.MileStoneStatus;

import java.util.ArrayList;
import java.util.Locale;

public  class DialogMileStoneAdapter extends RecyclerView.Adapter<DialogMileStoneAdapter.ViewHolder> {

    private ArrayList<MileStoneCheck> stList;
    private Context context;
    /**
     * Index of the chosen row, or -1 before any click; each bind checks only the radio at this
     * index.
     */
    private int selectedPosition = -1;
    /**
     * Shared scratch value, rewritten on each bind before it is shown, so it carries nothing
     * between rows.
     */
    String status = "";
    /**
     * Position of the most recently bound row, returned by getSize; it follows the order in which
     * RecyclerView binds rows, not the list length.
     */
    int count;
    /**
     * Set only by getSelectedItem; getListMileItem compares each listed ID against it.
     */
    String mileStoneIdCheck;
    /**
     * One past the clicked index, so clicking row 2 stores 3. It starts at 0, so getListMileItem
     * returns an empty list until a row is clicked.
     */
    int posSize;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView status_mile_stone;
        public RadioButton chkSelected;


        public ViewHolder(View itemView){
            super(itemView);
            status_mile_stone  = (TextView) itemView.findViewById(R.id.status_mile_stone);
            chkSelected  = (RadioButton) itemView.findViewById(R.id.radio_button);
        }
    }

    public DialogMileStoneAdapter(Context context, ArrayList<MileStoneCheck> stList){
        this.stList = stList;
        this.context = context;

    }

    @Override
    public DialogMileStoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_milestone_dialog, null);
        DialogMileStoneAdapter.ViewHolder viewHolder = new DialogMileStoneAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final DialogMileStoneAdapter.ViewHolder holder, final int position) {

        count = position;

        // A null U_Date marks a milestone that has not been done yet.
        if(stList.get(position).getU_Date() == null) {

            if (Locale.getDefault().getLanguage().equals("th")) {
                status = "เวลา";
            } else {
                status = "Time";
            }
            holder.status_mile_stone.setTextColor(Color.RED);
            // A LoginModel is built from the context on each bind of an undated row, to read the
            // skip setting.
            LoginModel loginModel = new LoginModel(context);
            // Only the first milestone without a date (whose predecessor has one) may be picked
            if(loginModel.isNotSkipMilestone()){
                // Branch k enables row k only when the row before it, k-1, has a date; row 0 needs
                // no predecessor. With dates [d, d, null, null], row 2 is enabled and row 3 is
                // disabled. Only indices 0 to 19 have a branch, so any undated row from index 20
                // on reaches the final else and stays disabled.
                if(count == 0 && stList.get(0).getU_Date() == null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 1 && stList.get(1).getU_Date() == null && stList.get(0).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 2 && stList.get(2).getU_Date() == null && stList.get(1).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 3 && stList.get(3).getU_Date() == null && stList.get(2).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 4 && stList.get(4).getU_Date() == null && stList.get(3).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 5 && stList.get(5).getU_Date() == null && stList.get(4).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 6 && stList.get(6).getU_Date() == null && stList.get(5).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 7 && stList.get(7).getU_Date() == null && stList.get(6).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 8 && stList.get(8).getU_Date() == null && stList.get(7).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 9 && stList.get(9).getU_Date() == null && stList.get(8).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 10 && stList.get(10).getU_Date() == null && stList.get(9).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 11 && stList.get(11).getU_Date() == null && stList.get(10).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 12 && stList.get(12).getU_Date() == null && stList.get(11).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 13 && stList.get(13).getU_Date() == null && stList.get(12).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 14 && stList.get(14).getU_Date() == null && stList.get(13).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 15 && stList.get(15).getU_Date() == null && stList.get(14).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 16 && stList.get(16).getU_Date() == null && stList.get(15).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 17 && stList.get(17).getU_Date() == null && stList.get(16).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 18 && stList.get(18).getU_Date() == null && stList.get(17).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else if(count == 19 && stList.get(19).getU_Date() == null && stList.get(18).getU_Date() != null){
                    holder.chkSelected.setEnabled(true);
                }else{
                    holder.chkSelected.setEnabled(false);
                }
            }else{
                // Skipping is allowed, so every undated row can be chosen.
                holder.chkSelected.setEnabled(true);
            }
        }else {
            // Done milestones show their date in green and cannot be clicked.
            status = stList.get(position).U_Date;
            holder.status_mile_stone.setTextColor(Color.parseColor("#00796B"));
            holder.chkSelected.setChecked(true);
            holder.chkSelected.setEnabled(false);
        }

        holder.chkSelected.setText(stList.get(position).U_Name);
        holder.status_mile_stone.setText(status);

        // This runs after the branches above, so the final checked state of every row, dated or
        // not, is true only at selectedPosition.
        holder.chkSelected.setChecked(position == selectedPosition);
        // The tag carries the row index that itemCheckChanged reads back as selectedPosition.
        holder.chkSelected.setTag(position);

        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the listener keeps the index of the row it was bound to;
                // position+1 is the number of rows up to and including the click.
                itemCheckChanged(v, position+1);
            }
        });



    }
    @Override
    public int getItemCount() {
        return stList.size();
    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the previous choice because each bind
     * compares against selectedPosition.
     */
    private  void itemCheckChanged(View v, int posSize) {
        selectedPosition = (Integer)v.getTag();
        this.posSize = posSize;
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing has been clicked. It also stores the chosen ID in
     * mileStoneIdCheck, so it must be called before getListMileItem.
     */
    public MileStone getSelectedItem() {
        if (selectedPosition != -1) {
            MileStone mileStone = new MileStone();
            mileStone.U_Name = stList.get(selectedPosition).U_Name;
            mileStone.MileStoneType = stList.get(selectedPosition).MileStoneType;
            mileStone.JobType = stList.get(selectedPosition).JobType;
            mileStone.U_MilestoneID = stList.get(selectedPosition).U_MilestoneID;
            mileStone.U_Status = stList.get(selectedPosition).U_Status;
            mileStone.U_Date = stList.get(selectedPosition).U_Date;
            mileStone.U_IsActive = stList.get(selectedPosition).U_IsActive;
            mileStoneIdCheck = stList.get(selectedPosition).U_MilestoneID;

            return mileStone;
        }
        return null;
    }

    public ArrayList<MileStoneStatus> getListMileItem() {
        // posSize is 0 before any click, which gives an empty list.
        if (posSize != -1) {
            ArrayList<MileStoneStatus>  mMileStoneStatus = new ArrayList<>();
            // Covers rows 0 to posSize-1. Each row gets "N", except that any row whose ID equals
            // mileStoneIdCheck gets "Y". Clicking row 2, then calling getSelectedItem, yields [N,
            // N, Y].
            for(int i=0; i< posSize; i++) {

                MileStoneStatus mileStone = new MileStoneStatus();
                mileStone.setMileStoneID(stList.get(i).getU_MilestoneID());
                mileStone.setStatusStone("N");

                if(mileStoneIdCheck.toString().equals(stList.get(i).getU_MilestoneID())){
                    mileStone = new MileStoneStatus();
                    mileStone.setMileStoneID(stList.get(i).getU_MilestoneID());
                    mileStone.setStatusStone("Y");
                }

                mMileStoneStatus.add(mileStone);
            }

            return mMileStoneStatus;
        }
        return null;
    }

    public int  getSize(){

        return count;

    }

}
