/*
 * Ties ItemFilter to a MultiSelectionSAdapter: the constructor passes ItemFilter the full list,
 * and show stores each filtered list in the adapter's itemModels field by reference and redraws.
 */
package com.calnetia.utils;

import com.calnetia.adapter.MultiSelectionSAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * Filters the MultiSelectionSAdapter's items by the text typed (see ItemFilter).
 */
public class CustomFilterS extends ItemFilter {

    private final MultiSelectionSAdapter adapter;

    public CustomFilterS(List<ItemModel> filterList, MultiSelectionSAdapter adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    void show(List<ItemModel> items) {
        adapter.itemModels = items;
        adapter.notifyDataSetChanged();
    }
}
