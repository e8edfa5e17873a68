/*
 * Shows countries by their English name in a RecyclerView and narrows them by a search text. The
 * constructor copies the static PaymentNewSlipFragment.countryList into arraylist. filter clears
 * that static list, refills it from the copy with the matches and calls notifyDataSetChanged. The
 * screen follows the filter only when imageModelArrayList is that same static list.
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
import com.calnetia.fragment.PaymentNewSlipFragment;
import com.calnetia.model.payment.MasContry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachMasCountryAdapter extends RecyclerView.Adapter<SerachMasCountryAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<MasContry.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<MasContry.DatasBean> arraylist;

    public SerachMasCountryAdapter(Context ctx, List<MasContry.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        // The copy is made once, so countryList must already hold every country when this runs.
        this.arraylist.addAll(PaymentNewSlipFragment.countryList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Only the English name is shown, but filter also searches country_name. A query that
        // matches only country_name therefore keeps a row whose visible text does not contain the
        // query.
        holder.txt_country.setText(imageModelArrayList.get(position).getCountry_name_en());

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }
    /**
     * An empty query restores all countries. Otherwise a country is kept when either name,
     * lower-cased in the default locale, contains the query.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewSlipFragment.countryList.clear();
        if (charText.length() == 0) {
            PaymentNewSlipFragment.countryList.addAll(arraylist);
        }
        else {
            for (MasContry.DatasBean wp : arraylist) {
                if (wp.getCountry_name().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getCountry_name_en().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewSlipFragment.countryList.add(wp);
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
