package com.calnetia.model.payment;

/**
 * A deposit bank office list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class DepositBankOffice {
    public static class DatasBean {
        /**
         * sys_id and bank_name must match the JSON keys as written.
         */
        private String sys_id;
        private String bank_name;

        public String getSys_id() {
            return sys_id;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
