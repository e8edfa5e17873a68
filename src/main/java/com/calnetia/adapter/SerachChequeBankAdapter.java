/*
 * Shows banks from BankResponse as "code | name" rows for the cheque payment screen and filters
 * them by search text. The constructor copies the static PaymentNewChequeFragment.listBbk into a
 * private snapshot, so that list must be populated beforehand. filter empties the static list and
 * refills it from the snapshot. Displayed rows come from the constructor's list, so filtering
 * shows on screen only when that list is the same object as listBbk.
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
import com.calnetia.fragment.PaymentNewChequeFragment;
import com.calnetia.model.payment.BankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachChequeBankAdapter extends RecyclerView.Adapter<SerachChequeBankAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<BankResponse.DatasBean> imageModelArrayList;
    private List<BankResponse.DatasBean> arraylist;

    public SerachChequeBankAdapter(Context ctx, List<BankResponse.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        this.arraylist  = new ArrayList<>();
        // The copy comes from the fragment's static list, not the argument, and is taken once. Any
        // bank added to listBbk afterwards is removed by the next filter call.
        this.arraylist.addAll(PaymentNewChequeFragment.listBbk);
    }

    @Override
    public SerachChequeBankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachChequeBankAdapter.MyViewHolder holder = new SerachChequeBankAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachChequeBankAdapter.MyViewHolder holder, final int position) {
        // For example, code "014" and name "Siam" appear as "014 | Siam".
        holder.txt_country.setText(imageModelArrayList.get(position).getCode()+" | "+imageModelArrayList.get(position).getName());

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
     * The query is lowercased in the default locale and matched as a substring of each snapshot
     * entry's trimmed name or code. For example, "01" keeps every bank whose code contains "01".
     * An empty query restores every snapshot entry in its original order. The query is not trimmed
     * before matching.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewChequeFragment.listBbk.clear();
        if (charText.length() == 0) {
            PaymentNewChequeFragment.listBbk.addAll(arraylist);
        } else {
            Log.e("charText",charText);
            for (BankResponse.DatasBean wp : arraylist) {
                if (wp.getName().trim().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCode().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewChequeFragment.listBbk.add(wp);
                }
            }
        }
        // The list was rebuilt wholesale, so the full data-changed notice is used.
        notifyDataSetChanged();
    }
}
