/*
 * Shows pay-in bank accounts in a RecyclerView, one row per account as "account number|bank name",
 * and narrows the list by a search text. The constructor copies the static
 * PaymentNewCreditFragment.listPayin into arraylist. filter then clears that static list, refills
 * it from the copy with the matching rows and calls notifyDataSetChanged. The rows drawn come from
 * imageModelArrayList, so a filter changes the screen only when the caller passed in that same
 * static list object.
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
import com.calnetia.model.payment.PayinBankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachCreditPayinAdapter extends RecyclerView.Adapter<SerachCreditPayinAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<PayinBankResponse.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<PayinBankResponse.DatasBean> arraylist;

    public SerachCreditPayinAdapter(Context ctx, List<PayinBankResponse.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        // The copy is taken once, here, so listPayin must already hold the full data when the
        // adapter is built; rows added to it later are dropped by the next filter call.
        this.arraylist.addAll(PaymentNewCreditFragment.listPayin);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txt_country.setText(
                imageModelArrayList.get(position).getGl_account_no()
                        +"|"+imageModelArrayList.get(position).getBank_name());

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }
    /**
     * An empty query restores every copied row. Otherwise a row is kept when its trimmed,
     * lower-cased bank name contains the query, or its account number does as digits; for example,
     * account 10234 matches "023". A null query throws at toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewCreditFragment.listPayin.clear();
        if (charText.length() == 0) {
            PaymentNewCreditFragment.listPayin.addAll(arraylist);
        }
        else {
            Log.e("charText",charText);
            for (PayinBankResponse.DatasBean wp : arraylist) {
                if (wp.getBank_name().trim().toLowerCase(Locale.getDefault()).contains(charText)
                        ||Integer.toString(wp.getGl_account_no()).trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewCreditFragment.listPayin.add(wp);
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
