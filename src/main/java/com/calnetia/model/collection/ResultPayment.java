package com.calnetia.model.collection;

/**
 * Reply to Payment and VerifyUse: the shared status fields, and in datas the user id that the
 * server matched.
 */
public class ResultPayment extends CollectionRootDao {
    /**
     * Null when the reply has no datas key, and the userid cannot be read then.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String userid;

        public String getUserid() {
            return userid;
        }
    }
}
