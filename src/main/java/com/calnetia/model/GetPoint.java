/*
 * Holds one point as plain strings, set field by field when the rows are built and read back
 * through getters. Nothing is checked or converted, so whoever needs numbers must parse the
 * latitude and longitude text.
 */
package com.calnetia.model;

/**
 * A pick-up or delivery point that a new job can use. The rows are built from the device's own
 * data.
 */
public class GetPoint {

    /**
     * This class is static nested, so it can be created without a GetPoint. bpcode and type have
     * setters but no getter here.
     */
    public static class DatasBean {
        private String pointCode;
        private String pointName;
        private String address;
        /**
         * Kept as the text given; an unset field stays null, not 0.
         */
        private String latitude;
        private String longitude;
        private String bpcode;
        private String type;
        private String contactName;
        private String tel;

        public String getPointCode() {
            return pointCode;
        }

        public void setPointCode(String pointCode) {
            this.pointCode = pointCode;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setBpcode(String bpcode) {
            this.bpcode = bpcode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
