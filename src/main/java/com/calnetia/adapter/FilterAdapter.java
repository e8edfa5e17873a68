/*
 * Shows a checkable list of filter options. Each row's checked state is seeded once from the
 * "FilterJobType" string set in the default shared preferences and is kept after that in the
 * model's checkis flag, which the checkbox listener updates on every tap. Callers read the choices
 * back through get_fAdapters.
 */
package com.calnetia.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.calnetia.R;
import com.calnetia.model.FilterSortModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterAdapter extends ArrayAdapter<FilterSortModel> {

    private ViewHolder holder;
    private Context _Context;
    private ArrayList<FilterSortModel> _fAdapters;
    /**
     * Read once in the constructor; null when nothing was stored, which makes every row start
     * checked.
     */
    private Set<String> set;
    /**
     * Positions already seeded, so a recycled row scrolled back into view keeps the user's change
     * instead of being reset from the stored set.
     */
    private Set<Integer> seededPositions = new HashSet<Integer>();

    public FilterAdapter(Context context, int i, ArrayList<FilterSortModel> fAdapters) {
        super(context, i, fAdapters);

        _Context = context;
        _fAdapters = fAdapters;

        set = PreferenceManager.getDefaultSharedPreferences(_Context).getStringSet("FilterJobType",null);
    }

    public ArrayList<FilterSortModel> get_fAdapters() {
        return _fAdapters;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_filter, null);

            holder = new ViewHolder();
            holder.code = (TextView) convertView.findViewById(R.id.TV_txtCheckbox);
            holder.CheckName = (CheckBox) convertView.findViewById(R.id.chk_filter);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // Set again on each bind so a recycled checkbox writes to the model at its current
        // position.
        holder.CheckName.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                get_fAdapters().get(position).setCheckis(cb.isChecked());

                if (cb.isChecked()) {
                    Toast.makeText(_Context, get_fAdapters().get(position).getJobType().toString(), Toast.LENGTH_LONG).show();


                }
            }
        });

        FilterSortModel items = _fAdapters.get(position);
        // add returns true only the first time a position is seen.
        if (seededPositions.add(position)) {
        if (set != null) {

            List SetList = new ArrayList(set);

            // Matching is by job number, while the label shows the job type.
            if (SetList.contains(items.getJobNumber())) {
                holder.CheckName.setChecked(true);
                _fAdapters.get(position).setCheckis(true);
            } else {
                holder.CheckName.setChecked(false);
                _fAdapters.get(position).setCheckis(false);
            }

        } else {
            _fAdapters.get(position).setCheckis(true);

        }
        }


        // Applied on every bind so a recycled checkbox shows this row's model state and not the
        // previous row's.
        holder.CheckName.setChecked(items.isCheckis());
        holder.code.setText(get_fAdapters().get(position).getJobType().toString());


        return convertView;

    }

    private class ViewHolder {
        TextView code;
        CheckBox CheckName;

    }


}
