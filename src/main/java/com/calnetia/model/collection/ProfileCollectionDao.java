/*
 * Response envelope holding a ProfileDao payload, exposed through getDao and setDao even though
 * the field is named datas.
 */
package com.calnetia.model.collection;

import com.calnetia.model.dao.ProfileDao;

public class ProfileCollectionDao extends CollectionRootDao {
    private ProfileDao datas;

    public ProfileDao getDao() {
        return datas;
    }

    public void setDao(ProfileDao datas) {
        this.datas = datas;
    }
}
