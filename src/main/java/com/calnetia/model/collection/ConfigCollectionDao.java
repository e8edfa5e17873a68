/*
 * Response envelope whose datas payload is a single ConfigDao, held beside the inherited status
 * fields.
 */
package com.calnetia.model.collection;

import com.calnetia.model.dao.ConfigDao;

public class ConfigCollectionDao extends CollectionRootDao {

    private ConfigDao datas;

    public ConfigDao getDatas() {
        return datas;
    }

    public void setDatas(ConfigDao datas) {
        this.datas = datas;
    }
}
