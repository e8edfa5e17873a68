/*
 * Wraps an ArrayList of SortingModel in an ArrayAdapter that stores the context and row layout id.
 * getView reads the job number and sequence of the item at the given position into locals, then
 * hands back the view it was given without inflating or filling anything.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetia.model.SortingModel;

import java.util.ArrayList;

public class GetSortingListAdapter extends ArrayAdapter<SortingModel> {

    private static final String TAG = "GetSortingListAdapter";

    private Context mContext;
    int mResource;


    public GetSortingListAdapter(Context context, int resource, ArrayList<SortingModel> objects ) {
        super(context, resource, objects);
        mContext = context;
        mResource = resource;
    }



    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //get the sorting item's information
        try {
            String job_no_x = getItem(position).getJobno_s();
            String seq_x = String.valueOf(getItem(position).getSeq_s());
        } catch (Exception e) {
            // Any exception while reading the item, for example a null entry in the list, is only
            // printed, and the method still returns.
            e.printStackTrace();
        }


        return convertView ;
    }

}
