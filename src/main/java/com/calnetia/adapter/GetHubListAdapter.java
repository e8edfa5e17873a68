/*
 * Shows one row per hub, with its name, id, address, coordinates and distance, built from the hub
 * objects passed to the ArrayAdapter. Each call inflates a new view, and any error while filling
 * it is logged, not thrown.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnetia.R;
import com.calnetia.model.GetHubAdapter;

import java.util.ArrayList;

public class GetHubListAdapter extends ArrayAdapter<GetHubAdapter> {

    private static final String TAG = "GetHubListAdapter";

    private Context mContext;
    int mResource;

    public GetHubListAdapter(Context context, int resource, ArrayList<GetHubAdapter> objects) {
        super(context, resource, objects);
        mContext = context;
        // Stored but not used by getView, which always inflates gethub_adapter_view_layout.
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        String poiidH = null;
        String nameH = null;
        double latH = 0;
        double lngH = 0;
        String groupH = null;
        String addrno = null;
        double distance = 0;

        // Any exception, such as a null item, is printed and the recycled view is returned as it
        // came in, which may be null.
        try {
            // Get the hub information
            poiidH = getItem(position).getPoiidH();
            nameH = getItem(position).getNameH();
            latH = getItem(position).getLatH();
            lngH = getItem(position).getLngH();
            groupH = getItem(position).getGroupH();
            addrno = getItem(position).getAddrno();
            distance = getItem(position).getDistance();

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A new view is inflated on every call; the holder is attached as a tag but never read
            // back here.
            v = inflater.inflate(R.layout.gethub_adapter_view_layout, null);

            //ViewHolder object
            ViewHolder holder = new ViewHolder();
            holder.tvPoiName = (TextView) v.findViewById(R.id.tv_hubName);
            holder.tvPoiID = (TextView) v.findViewById(R.id.tv_hubId);
            holder.tvHubAdd = (TextView) v.findViewById(R.id.tv_hubAddr);
            holder.tv_Lat = (TextView) v.findViewById(R.id.tv_hubLat);
            holder.tv_Lng = (TextView) v.findViewById(R.id.tv_hubLng);
            holder.tv_addrno =  (TextView) v.findViewById(R.id.tv_hubAddr);
            holder.tv_distance = (TextView) v.findViewById(R.id.tv_hubDist);
            v.setTag(holder);
            holder.tvPoiName.setText("" + nameH);
            holder.tvPoiID.setText("HUB ID: " + poiidH);
            holder.tvHubAdd.setText("Address: " + addrno);
            // Rounds to five decimals in the default locale, e.g. 13.7563309 shows as "13.75633";
            // distance is shown to two, so 1.234 shows as "1.23".
            holder.tv_Lat.setText("Lat: " + String.format("%.5f", latH));
            holder.tv_Lng.setText("Long: " + String.format("%.5f", lngH));
            holder.tv_distance.setText("Distance: " + String.format("%.2f", distance));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }

    static class ViewHolder {
        private TextView tvPoiName;
        private TextView tvPoiID;
        private TextView tvHubAdd;
        private TextView tv_Lat;
        private TextView tv_Lng;
        private TextView tv_addrno;
        private TextView tv_distance;
    }
}
