/*
 * Lists bank branches as "code | name" rows in a RecyclerView and narrows them with a search
 * string. The constructor copies the static PaymentNewChequeFragment.listBranch into a private
 * snapshot, so it must run after that list has been filled. filter clears the static list and
 * refills it from the snapshot. Rows are drawn from the list passed to the constructor, so a
 * filter changes the screen only when that list is the same instance as listBranch.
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
import com.calnetia.model.payment.BranchBankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachBranchBankAdapter extends RecyclerView.Adapter<SerachBranchBankAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<BranchBankResponse.DatasBean> imageModelArrayList;
    private List<BranchBankResponse.DatasBean> arraylist;

    public SerachBranchBankAdapter(Context ctx, List<BranchBankResponse.DatasBean> imageModelArrayList){

        inflater = LayoutInflater.from(ctx);

        this.imageModelArrayList = imageModelArrayList;
        // The snapshot comes from the fragment's static list, not from the argument, and it is
        // never refreshed. Branches added to listBranch after construction are dropped by the next
        // filter call.
        this.arraylist  = new ArrayList<>();
        this.arraylist.addAll(PaymentNewChequeFragment.listBranch);
    }

    @Override
    public SerachBranchBankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        SerachBranchBankAdapter.MyViewHolder holder = new SerachBranchBankAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SerachBranchBankAdapter.MyViewHolder holder, final int position) {
        // A branch with code "001" and name "Silom" is shown as "001 | Silom".
        holder.txt_country.setText(imageModelArrayList.get(position).getBranch_code()+" | "+imageModelArrayList.get(position).getName_branch());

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
     * The query is lowercased in the default locale and tested as a substring against each
     * snapshot entry's trimmed, lowercased name or code. For example, "SIL" becomes "sil" and
     * keeps "Silom". An empty query restores the full snapshot in its original order. The query
     * itself is not trimmed, so " sil" with a leading space matches nothing.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewChequeFragment.listBranch.clear();
        if (charText.length() == 0) {
            PaymentNewChequeFragment.listBranch.addAll(arraylist);
        } else {
            Log.e("charText",charText);
            for (BranchBankResponse.DatasBean wp : arraylist) {
                if (wp.getName_branch().trim().toLowerCase(Locale.getDefault()).contains(charText) || wp.getBranch_code().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewChequeFragment.listBranch.add(wp);
                }
            }
        }
        // The whole list is replaced, so a full data-changed notice is sent rather than per-item
        // updates.
        notifyDataSetChanged();
    }
}
