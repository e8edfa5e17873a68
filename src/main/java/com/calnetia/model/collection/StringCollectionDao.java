package com.calnetia.model.collection;

import java.util.List;

/**
 * Reply to EndDay: the shared status fields and a list of strings in datas.
 */
public class StringCollectionDao extends CollectionRootDao {
    /**
     * The field name is the JSON key, so it must stay datas.
     */
    private List<String> datas;
}
