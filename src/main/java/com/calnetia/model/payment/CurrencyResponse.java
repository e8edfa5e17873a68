package com.calnetia.model.payment;

/**
 * A currency list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class CurrencyResponse {
    public static class DatasBean {
        /**
         * currency_name must match the JSON key as written.
         */
        private String currency_name;

        public String getCurrency_name() {
            return currency_name;
        }
    }
}
