/*
 * Fills a fuel history list from FuelModel entries, with each row showing a date, price, mileage,
 * liters and a sync-state icon under localized captions. A row_history_fued view is inflated only
 * when no recycled view is given, and its child views are cached in a ViewHolder stored as the
 * view's tag. The captions come from a FuelLanguage built once in the constructor and refreshed in
 * each getView call.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.FuelModel;
import com.calnetia.skyfrog.ListFuelHistory;

import java.util.ArrayList;

public class ListFuelAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FuelModel> listFuelModels;
    private  LayoutInflater layoutInflater;
    private ListFuelHistory mListFuelHistory ;
    private  Option_Intent_Language.FuelLanguage fuelLanguage;

    public ListFuelAdapter( Context context,ListFuelHistory mListFuelHistory,ArrayList<FuelModel> listFuelModels) {
        this.mContext = context;
        this.mListFuelHistory = mListFuelHistory;
        this.listFuelModels = listFuelModels;
        // Inflation uses the ListFuelHistory's application context, while the language object
        // below is built from the passed context.
        this.layoutInflater = LayoutInflater.from(mListFuelHistory.getApplicationContext());

        this.fuelLanguage = new Option_Intent_Language.FuelLanguage(mContext);
    }

    @Override
    public int getCount() {
        return listFuelModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds one row's child views so that recycled rows skip findViewById; because it is static,
     * it keeps no reference to the adapter.
     */
    static class ViewHolder {
        public TextView tv_1,tv_2,tv_3,tv_4,tv_head;
        public TextView tv_price,tv_mile,tv_litter;
        public ImageView uploadIcon;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View quickRecordView = view;
        ViewHolder holder;

        // A null view means there is nothing to recycle, so the row is inflated against the parent
        // without being attached and gets a new holder as its tag. Otherwise the holder cached on
        // the recycled view is reused.
        if (view == null) {
            quickRecordView = layoutInflater.inflate(R.layout.row_history_fued, viewGroup, false);
            holder = new ViewHolder();
            quickRecordView.setTag(holder);


            holder.tv_1 = (TextView) quickRecordView
                    .findViewById(R.id.txt_1);
            holder.tv_2 = (TextView) quickRecordView
                    .findViewById(R.id.txt_2);
            holder.tv_3 = (TextView) quickRecordView
                    .findViewById(R.id.txt_3);
            holder.tv_head = (TextView) quickRecordView
                    .findViewById(R.id.textView1);

            holder.tv_4 = (TextView) quickRecordView
                    .findViewById(R.id.txt_4);
            holder.uploadIcon = (ImageView) quickRecordView
                    .findViewById(R.id.uploadIcon);

            // Row count layout
            holder.tv_litter  = (TextView) quickRecordView.findViewById(R.id.count_litter);
            holder.tv_mile = (TextView) quickRecordView.findViewById(R.id.count_mile);
            holder.tv_price = (TextView) quickRecordView.findViewById(R.id.count_price);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Called on every bind, before the caption getters below are read.
        fuelLanguage.notifyDataFuelChange();


        holder.tv_head.setText(fuelLanguage.getU_Headrow());
        holder.tv_1.setText(fuelLanguage.getU_Liters());
        holder.tv_2.setText(fuelLanguage.getU_Prices());
        holder.tv_3.setText(fuelLanguage.getU_Miles());


        // Every field is set on every call, because a recycled row still shows the previous item's
        // values until they are overwritten.
        holder.tv_4.setText(listFuelModels.get(i).getCDate());
        holder.tv_price.setText(listFuelModels.get(i).getPrice());
        holder.tv_mile.setText(listFuelModels.get(i).getMile());
        holder.tv_litter.setText(listFuelModels.get(i).getLiter());


        // Both branches set the icon, so a recycled row never keeps the other state: synced
        // entries get the checkmark and all others the upload icon.
        if (listFuelModels.get(i).isSync()){
            holder.uploadIcon.setImageResource(R.drawable.checkmark_208px);

        }else {
            holder.uploadIcon.setImageResource(R.drawable.upload_to_the_cloud_208px);

        }


        return quickRecordView;
    }
}
