package com.calnetia.model.payment;

/**
 * A payment type list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class PaymentDataResponse {
    public static class DatasBean {
        /**
         * value must match the JSON key as written.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
