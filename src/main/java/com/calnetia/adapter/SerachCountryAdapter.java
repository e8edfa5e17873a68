/*
 * Lists countries in a RecyclerView, each row showing only the English country name, and filters
 * them by search text. The constructor copies the static PaymentNewCashFragment.countryList into a
 * private snapshot, so that list must be loaded first. filter clears countryList and refills it
 * from the snapshot. Rows are read from the constructor's list, so filtering shows only when that
 * list is the same instance as countryList.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.R;
import com.calnetia.fragment.PaymentNewCashFragment;
import com.calnetia.model.payment.MasContry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachCountryAdapter extends RecyclerView.Adapter<SerachCountryAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<MasContry.DatasBean> imageModelArrayList;
    private List<MasContry.DatasBean> arraylist;

    public SerachCountryAdapter(Context ctx, List<MasContry.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        this.arraylist  = new ArrayList<>();
        // The snapshot is taken once from the fragment's static list rather than from the
        // argument. Countries added to countryList later are dropped by the next filter.
        this.arraylist.addAll(PaymentNewCashFragment.countryList);
    }

    @Override
    public SerachCountryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachCountryAdapter.MyViewHolder holder = new SerachCountryAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachCountryAdapter.MyViewHolder holder, final int position) {
        // Only the English name is displayed, although filter also searches the other name field.
        holder.txt_country.setText(imageModelArrayList.get(position).getCountry_name_en());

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
     * A country is kept when either its country_name or its country_name_en, lowercased in the
     * default locale, contains the lowercased query. For example, "THAI" becomes "thai" and keeps
     * "Thailand". Unlike the bank adapters, neither side is trimmed. An empty query restores the
     * full snapshot in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewCashFragment.countryList.clear();
        if (charText.length() == 0) {
            PaymentNewCashFragment.countryList.addAll(arraylist);
        } else {
            for (MasContry.DatasBean wp : arraylist) {
                if (wp.getCountry_name().toLowerCase(Locale.getDefault()).contains(charText) || wp.getCountry_name_en().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewCashFragment.countryList.add(wp);
                }
            }
        }
        // The list contents were replaced entirely, so all rows are rebound.
        notifyDataSetChanged();
    }

}
