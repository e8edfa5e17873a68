/*
 * Ties ItemFilter to an OpenAdapter: the constructor gives ItemFilter the full list, and show sets
 * each filtered list as the adapter's items by reference and redraws.
 */
package com.calnetia.utils;

import com.calnetia.model.jobdata.ItemModel;
import com.calnetia.skyfrog.OpenAdapter;

import java.util.List;

/**
 * Filters the OpenAdapter's items by the text typed (see ItemFilter).
 */
public class CustomFilterB extends ItemFilter {

    private final OpenAdapter adapter;

    public CustomFilterB(List<ItemModel> filterList, OpenAdapter adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    void show(List<ItemModel> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
