package com.calnetia.model.payment;

/**
 * An account list entry. Filled from JSON, field name = key.
 */
public class MasAccountSelectResponse {
    public static class DatasBean {
        /**
         * account_no must match the JSON key as written.
         */
        private String account_no;

        public String getAccount_no() {
            return account_no;
        }
    }
}
