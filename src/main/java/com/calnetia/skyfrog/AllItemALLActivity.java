package com.calnetia.skyfrog;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.adapter.MultiSelectionAllAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * The items of every job, whatever its status.
 */
public class AllItemALLActivity extends AllItemActivity {

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ItemModel> items) {
        return new MultiSelectionAllAdapter(this, items);
    }
}
