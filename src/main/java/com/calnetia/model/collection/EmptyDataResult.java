/*
 * Response envelope that carries only the inherited status fields.
 */
package com.calnetia.model.collection;

import java.util.Objects;

public class EmptyDataResult extends CollectionRootDao {
    /**
     * Marked transient, so Gson and Java serialization skip it by default.
     */
    transient Objects datas;

    public EmptyDataResult() {
        super();
    }

    public Objects getDatas() {
        return datas;
    }

    public void setDatas(Objects datas) {
        this.datas = datas;
    }
}
