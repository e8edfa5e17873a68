/*
 * Shows bank branches in a RecyclerView, one row per branch as "branch code | branch name", and
 * narrows them by a search text. The constructor copies the static
 * PaymentNewChequeAvancedFragment.listBranch into arraylist. filter clears that static list,
 * refills it from the copy with the matching branches and calls notifyDataSetChanged. The
 * displayed rows come from imageModelArrayList, so filtering shows only when that is the same list
 * object as listBranch.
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
import com.calnetia.model.payment.BranchBankResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SerachNewBranchBankAdapter extends RecyclerView.Adapter<SerachNewBranchBankAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<BranchBankResponse.DatasBean> imageModelArrayList;
    // unfiltered copy of the list, used to restore it while filtering
    private List<BranchBankResponse.DatasBean> arraylist;

    public SerachNewBranchBankAdapter(Context ctx, List<BranchBankResponse.DatasBean> imageModelArrayList) {
        inflater = LayoutInflater.from(ctx);
        this.imageModelArrayList = imageModelArrayList;
        this.arraylist = new ArrayList<>();
        // The copy is taken at construction, so listBranch must be loaded first; later additions
        // are lost on the next filter.
        this.arraylist.addAll(PaymentNewChequeAvancedFragment.listBranch);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_country, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Code and name are joined with " | ", so a branch with code 001 and name Main shows "001
        // | Main".
        holder.txt_country.setText(
                     imageModelArrayList.get(position).getBranch_code()
                             +" | "+imageModelArrayList.get(position).getName_branch());

    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }
    /**
     * An empty query restores every branch. Otherwise the branch name and branch code are each
     * trimmed and lower-cased in the default locale, and the branch is kept if either contains the
     * query. Surrounding spaces in the data therefore never block a match, but spaces typed in the
     * query are kept.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        PaymentNewChequeAvancedFragment.listBranch.clear();
        if (charText.length() == 0) {
            PaymentNewChequeAvancedFragment.listBranch.addAll(arraylist);
        }
        else {
            Log.e("charText",charText);
            for (BranchBankResponse.DatasBean wp : arraylist) {
                if (wp.getName_branch().trim().toLowerCase(Locale.getDefault()).contains(charText)
                        ||wp.getBranch_code().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    PaymentNewChequeAvancedFragment.listBranch.add(wp);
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
