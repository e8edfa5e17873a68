package com.calnetia.model.payment;

/**
 * A country list; each DatasBean is one entry, its fields named as the JSON keys.
 */
public class CountryResponse {
    public static class DatasBean {
        /**
         * country_name must match the JSON key as written.
         */
        private String country_name;

        public String getCountry_name() {
            return country_name;
        }
    }
}
