/*
 * Shows banks in a RecyclerView, one row per bank as "bank code | inst_nm_t", and narrows them by
 * a search text. The constructor copies the static PaymentNewSlipFragment.listBankBot into
 * arraylist. filter clears that static list, refills it from the copy with the matches and calls
 * notifyDataSetChanged. The rows shown come from imageModelArrayList, so a filter shows only when
 * the caller passed listBankBot itself.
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
import com.calnetia.model.payment.MasBankBotResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachSlipBankAdapter extends RecyclerView.Adapter<SerachSlipBankAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<MasBankBotResponse.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<MasBankBotResponse.DatasBean> arraylist;

    public SerachSlipBankAdapter(Context ctx, List<MasBankBotResponse.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        // The copy is taken once, so listBankBot must be fully loaded before construction.
        this.arraylist.addAll(PaymentNewSlipFragment.listBankBot);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each row joins the code and inst_nm_t with " | ", so a filter hit on either field is
        // visible in the row text.
        holder.txt_country.setText(
                 imageModelArrayList.get(position).getBank_code()
                +" | "+imageModelArrayList.get(position).getInst_nm_t());

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }
    /**
     * An empty query restores all banks. Otherwise the bank code and inst_nm_t are trimmed and
     * lower-cased in the default locale, and the bank is kept if either contains the query. A null
     * field or a null query throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewSlipFragment.listBankBot.clear();
        if (charText.length() == 0) {
            PaymentNewSlipFragment.listBankBot.addAll(arraylist);
        }
        else {
            Log.e("charText",charText);
            for (MasBankBotResponse.DatasBean wp : arraylist) {
                if (wp.getBank_code().trim().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getInst_nm_t().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewSlipFragment.listBankBot.add(wp);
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
