/*
 * Response envelope whose datas payload is a single MasterDao, held beside the inherited status
 * fields.
 */
package com.calnetia.model.collection;

import com.calnetia.model.dao.MasterDao;

public class MasterCollectionDao extends CollectionRootDao {

    private MasterDao datas;

    public MasterDao getDatas() {
        return datas;
    }

    public void setDatas(MasterDao datas) {
        this.datas = datas;
    }
}
