package com.calnetia.model.payment;

/**
 * A country list, in the local language and in English; each DatasBean is one entry, its fields
 * named as the JSON keys.
 */
public class MasContry {
    public static class DatasBean {
        /**
         * Both names must match the JSON keys as written.
         */
        private String country_name;
        private String country_name_en;

        public String getCountry_name() {
            return country_name;
        }

        public String getCountry_name_en() {
            return country_name_en;
        }
    }
}
