package com.calnetia.skyfrog;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.adapter.MultiSelectionSAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * The items of all sent (status S) or rejected (E and P) jobs, as finished.
 */
public class AllItemSActivity extends AllItemActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ItemModel> items) {
        return new MultiSelectionSAdapter(this, items);
    }
}
