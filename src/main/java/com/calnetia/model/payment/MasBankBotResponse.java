package com.calnetia.model.payment;

/**
 * A bank list: bank code and bank name; each DatasBean is one entry, its fields named as the JSON
 * keys.
 */
public class MasBankBotResponse {
    public static class DatasBean {
        /**
         * bank_code and inst_nm_t must match the JSON keys as written.
         */
        private String bank_code;
        private String inst_nm_t;

        public String getBank_code() {
            return bank_code;
        }

        public String getInst_nm_t() {
            return inst_nm_t;
        }
    }
}
