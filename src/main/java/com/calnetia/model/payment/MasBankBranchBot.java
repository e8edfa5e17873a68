package com.calnetia.model.payment;

/**
 * A bank branch list: branch code and branch name; each DatasBean is one entry, its fields named
 * as the JSON keys.
 */
public class MasBankBranchBot {
    public static class DatasBean {
        /**
         * branc_code must match the JSON key exactly as spelled.
         */
        private String branc_code;
        private String inst_br_nm_t;

        public String getBranc_code() {
            return branc_code;
        }

        public String getInst_br_nm_t() {
            return inst_br_nm_t;
        }
    }
}
