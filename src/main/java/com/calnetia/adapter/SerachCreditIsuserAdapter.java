/*
 * Lists card issuers from IsuserResponse as "short name|bank name" rows and filters them by search
 * text. The constructor snapshots the static PaymentNewCreditFragment.listIsuser, so that list
 * must be filled before the adapter is built. filter clears listIsuser and refills it with
 * matching snapshot entries. Rows come from the constructor's list, so a filter appears on screen
 * only when that list is the same object as listIsuser.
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
import com.calnetia.fragment.PaymentNewCreditFragment;
import com.calnetia.model.payment.IsuserResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachCreditIsuserAdapter extends RecyclerView.Adapter<SerachCreditIsuserAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<IsuserResponse.DatasBean> imageModelArrayList;
    private List<IsuserResponse.DatasBean> arraylist;

    public SerachCreditIsuserAdapter(Context ctx, List<IsuserResponse.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        this.arraylist  = new ArrayList<>();
        // The copy is made once from the static list, not from the argument. Issuers added to
        // listIsuser later are lost on the next filter call.
        this.arraylist.addAll(PaymentNewCreditFragment.listIsuser);
    }

    @Override
    public SerachCreditIsuserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachCreditIsuserAdapter.MyViewHolder holder = new SerachCreditIsuserAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachCreditIsuserAdapter.MyViewHolder holder, final int position) {
        // Short name "KTC" and name "Krungthai Card" render as "KTC|Krungthai Card". Every bind
        // also writes the short name to the error log.
        holder.txt_country.setText(imageModelArrayList.get(position).getBank_short_name()+"|"+imageModelArrayList.get(position).getBank_name());
        Log.e("dddddd",imageModelArrayList.get(position).getBank_short_name());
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
     * Each snapshot issuer is kept when its trimmed, lowercased bank name or short name contains
     * the lowercased query, using the default locale. For example, "ktc" keeps an issuer whose
     * short name is "KTC". An empty query restores the whole snapshot in its original order, and
     * the query itself is not trimmed.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewCreditFragment.listIsuser.clear();
        if (charText.length() == 0) {
            PaymentNewCreditFragment.listIsuser.addAll(arraylist);
        } else {
            Log.e("charText",charText);
            for (IsuserResponse.DatasBean wp : arraylist) {
                if (wp.getBank_name().trim().toLowerCase(Locale.getDefault()).contains(charText) || wp.getBank_short_name().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewCreditFragment.listIsuser.add(wp);
                }
            }
        }
        // All rows are rebound because the list was rebuilt from the snapshot.
        notifyDataSetChanged();
    }

}
