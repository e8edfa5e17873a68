/*
 * Shows banks from BankResponse as "code | name" rows for the advanced cheque screen and narrows
 * them by search text. The constructor snapshots the static
 * PaymentNewChequeAvancedFragment.listBbk, so it must be built after that list is loaded. filter
 * clears that static list and refills it with matching snapshot entries. Rows read from the
 * constructor's list, so the filter is visible only when that list is the same instance as
 * listBbk.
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
import com.calnetia.fragment.PaymentNewChequeAvancedFragment;
import com.calnetia.model.payment.BankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachChequeAdBankAdapter extends RecyclerView.Adapter<SerachChequeAdBankAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<BankResponse.DatasBean> imageModelArrayList;
    private List<BankResponse.DatasBean> arraylist;

    public SerachChequeAdBankAdapter(Context ctx, List<BankResponse.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        this.arraylist  = new ArrayList<>();
        // The snapshot is copied from the static list rather than the argument, at construction
        // only. Banks added to listBbk later are discarded by the next filter.
        this.arraylist.addAll(PaymentNewChequeAvancedFragment.listBbk);
    }

    @Override
    public SerachChequeAdBankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachChequeAdBankAdapter.MyViewHolder holder = new SerachChequeAdBankAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachChequeAdBankAdapter.MyViewHolder holder, final int position) {
        // Code "002" with name "Bangkok Bank" renders as "002 | Bangkok Bank".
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
     * Each snapshot bank is kept when its trimmed, lowercased name or code contains the lowercased
     * query, using the default locale. For example, "BANG" keeps any name containing "bang". An
     * empty query restores the full snapshot in its original order. The query is not trimmed, so a
     * trailing space narrows matches to names with a space there.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewChequeAvancedFragment.listBbk.clear();
        if (charText.length() == 0) {
            PaymentNewChequeAvancedFragment.listBbk.addAll(arraylist);
        } else {
            Log.e("charText",charText);
            for (BankResponse.DatasBean wp : arraylist) {
                if (wp.getName().trim().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCode().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewChequeAvancedFragment.listBbk.add(wp);
                }
            }
        }
        // A blanket change notice is needed because the whole list was cleared and rebuilt.
        notifyDataSetChanged();
    }
}
