/*
 * Ties ItemFilter to a ReviceAdapter: the constructor passes ItemFilter the full list, and show
 * assigns each filtered list to the adapter's items field by reference and redraws.
 */
package com.calnetia.utils;

import com.calnetia.adapter.ReviceAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * Filters the ReviceAdapter's items by the text typed (see ItemFilter).
 */
public class CustomFilterD extends ItemFilter {

    private final ReviceAdapter adapter;

    public CustomFilterD(List<ItemModel> filterList, ReviceAdapter adapter) {
        super(filterList);
        this.adapter = adapter;
    }

    @Override
    void show(List<ItemModel> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
