package com.calnetia.utils;

import android.widget.Filter;

import com.calnetia.model.jobdata.ItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters a list of items by the text typed: an item stays when its name, item number,
 * container number or job id contains it, in any case. An empty text shows every item.
 * Each CustomFilter* hands the result to its own adapter.
 */
abstract class ItemFilter extends Filter {

    private final List<ItemModel> filterList;

    ItemFilter(List<ItemModel> filterList) {
        this.filterList = filterList;
    }

    /** Shows the items that passed the filter. */
    abstract void show(List<ItemModel> items);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<ItemModel> filtered = new ArrayList<>();
        // Trimmed and upper-cased in Locale.ROOT, like each field in contains(), so case is
        // ignored the same way under any device locale. A null constraint counts as empty and
        // keeps every item.
        String query = constraint == null ? "" : constraint.toString().trim().toUpperCase(Locale.ROOT);
        for (ItemModel item : filterList) {
            if (query.isEmpty() || contains(item.getItemName(), query) || contains(item.getItemNo(), query)
                    || contains(item.getContainerNo(), query) || contains(item.getJobId(), query)) {
                filtered.add(item);
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    /**
     * A null field never matches, but the item can still pass on another field.
     */
    private static boolean contains(String value, String query) {
        return value != null && value.toUpperCase(Locale.ROOT).contains(query);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // results.values is always the list built in performFiltering, so the cast holds.
        show((List<ItemModel>) results.values);
    }
}
