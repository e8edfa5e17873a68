package com.calnetia.skyfrog;

import com.calnetia.model.GetItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "End &amp; New Job" create-job screen's share of the item picker: SerachItemAdapter fills and
 * filters this list together with CreateJobActivity.itemList. Nothing in the app opens an "End &amp;
 * New Job" screen, so the list is all that the code uses of it.
 */
public class EndJobCreateJobActivity {

    public static List<GetItemModel.DatasBean> itemList = new ArrayList<>();
}
