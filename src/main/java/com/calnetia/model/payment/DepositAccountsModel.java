package com.calnetia.model.payment;

/**
 * A deposit account list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class DepositAccountsModel {
    public static class DatasBean {
        /**
         * sysid and account_name must match the JSON keys as written.
         */
        private String sysid;
        private String account_name;

        public String getSysid() {
            return sysid;
        }

        public String getAccount_name() {
            return account_name;
        }
    }
}
