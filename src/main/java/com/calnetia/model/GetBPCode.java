package com.calnetia.model;

/**
 * A customer (business partner) that a new job can be made for. The rows are built from the
 * device's own data.
 */
public class GetBPCode {

    /**
     * Only bpcode and bpname have getters. poiid, ptype and address can only be set.
     */
    public static class DatasBean {
        private String bpcode;
        private String bpname;
        private String poiid;
        private String ptype;
        private String address;

        public String getBpcode() {
            return bpcode;
        }

        public void setBpcode(String bpcode) {
            this.bpcode = bpcode;
        }

        public String getBpname() {
            return bpname;
        }

        public void setBpname(String bpname) {
            this.bpname = bpname;
        }

        public void setPoiid(String poiid) {
            this.poiid = poiid;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
