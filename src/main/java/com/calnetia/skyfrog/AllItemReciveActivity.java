package com.calnetia.skyfrog;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetia.adapter.ReviceAdapter;
import com.calnetia.model.jobdata.ItemModel;

import java.util.List;

/**
 * The items of all received jobs (status R), ticked off as they are delivered.
 */
public class AllItemReciveActivity extends AllItemActivity {

    private ReviceAdapter adapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter(List<ItemModel> items) {
        adapter = new ReviceAdapter(this, items);
        return adapter;
    }

    @Override
    protected String checkColumn() {
        return "U_ISCHECK_ITEM_D";
    }

    @Override
    protected boolean isChecked(ItemModel item) {
        return item.isSelectedD();
    }

    @Override
    protected void checkAll(boolean checked) {
        adapter.toggleSelection(checked);
    }
}
