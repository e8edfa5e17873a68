package com.calnetia.model.payment;

/**
 * A bank account list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class MasMajorBankModel {
    public static class DatasBean {
        /**
         * sys_id and account_name must match the JSON keys as written.
         */
        private String sys_id;
        private String account_name;

        public String getSys_id() {
            return sys_id;
        }

        public String getAccount_name() {
            return account_name;
        }
    }
}
