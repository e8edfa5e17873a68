/*
 * Lists bank branches from MasBankBranchBot as "code|name" rows in a RecyclerView and narrows them
 * with a search string. The constructor snapshots the static
 * PaymentNewSlipFragment.listBankBranchBot, so that list must already be filled when the adapter
 * is built. filter clears the static list and refills it from the snapshot. Rows come from the
 * constructor's list, so filtering shows on screen only when that list is the same object as
 * listBankBranchBot.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.fragment.PaymentNewSlipFragment;
import com.calnetia.model.payment.MasBankBranchBot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachBranchBankSlipAdapter extends RecyclerView.Adapter<SerachBranchBankSlipAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<MasBankBranchBot.DatasBean> imageModelArrayList;
    private List<MasBankBranchBot.DatasBean> arraylist;

    public SerachBranchBankSlipAdapter(Context ctx, List<MasBankBranchBot.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        this.arraylist  = new ArrayList<>();
        // The copy is taken from the fragment's static list, not from the argument, and is made
        // only once. Later additions to listBankBranchBot are lost when filter next rebuilds it.
        this.arraylist.addAll(PaymentNewSlipFragment.listBankBranchBot);
    }

    @Override
    public SerachBranchBankSlipAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachBranchBankSlipAdapter.MyViewHolder holder = new SerachBranchBankSlipAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachBranchBankSlipAdapter.MyViewHolder holder, final int position) {
        // No spaces surround the separator here, so code "105" and name "Bangrak" give
        // "105|Bangrak".
        holder.txt_country.setText(imageModelArrayList.get(position).getBranc_code()+"|"+imageModelArrayList.get(position).getInst_br_nm_t());

    }

    @Override
    public int getItemCount() {

        return imageModelArrayList.size();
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

    /**
     * Matching is a case-insensitive substring test in the default locale against each snapshot
     * entry's trimmed Thai branch name or trimmed branch code. For example, "10" keeps every
     * branch whose code contains "10". An empty string puts the whole snapshot back in order. The
     * query is not trimmed, so surrounding spaces in it can stop matches.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewSlipFragment.listBankBranchBot.clear();
        if (charText.length() == 0) {
            PaymentNewSlipFragment.listBankBranchBot.addAll(arraylist);
        } else {
            Log.e("charText",charText);
            for (MasBankBranchBot.DatasBean wp : arraylist) {
                if (wp.getInst_br_nm_t().trim().toLowerCase(Locale.getDefault()).contains(charText) || wp.getBranc_code().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewSlipFragment.listBankBranchBot.add(wp);
                }
            }
        }
        // The entire data set is reported as changed because the list was rebuilt from scratch.
        notifyDataSetChanged();
    }
}
