/*
 * Ties ItemFilter to a MultiSelectionAllAdapter: the constructor hands ItemFilter the full list,
 * and show puts each filtered list into the adapter's itemModels field by reference, then redraws.
 */
package com.calnetia.utils;

import com.calnetia.adapter.MultiSelectionAllAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * Filters the MultiSelectionAllAdapter's items by the text typed (see ItemFilter).
 */
public class CustomFilterAll extends ItemFilter {

    private final MultiSelectionAllAdapter adapter;

    public CustomFilterAll(List<ItemModel> filterList, MultiSelectionAllAdapter adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    void show(List<ItemModel> items) {
        adapter.itemModels = items;
        adapter.notifyDataSetChanged();
    }
}
