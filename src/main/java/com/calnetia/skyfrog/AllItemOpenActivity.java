package com.calnetia.skyfrog;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * The items of all open jobs (status B), ticked off as they are picked up.
 */
public class AllItemOpenActivity extends AllItemActivity {

    private OpenAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ItemModel> items) {
        adapter = new OpenAdapter(this, items);
        return adapter;
    }

    @Override
    protected String checkColumn() {
        return "U_ISCHECK_ITEM_R";
    }

    @Override
    protected boolean isChecked(ItemModel item) {
        return item.isSelectedR();
    }

    @Override
    protected void checkAll(boolean checked) {
        adapter.toggleSelection(checked);
    }
}
