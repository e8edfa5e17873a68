/*
 * Holds an update-version result: whatever ResultWithModel carries, plus a Datas object with four
 * string fields named GPS, HHID, POD and UUID, each with a plain getter and setter.
 */
package com.calnetia.model;

public class UpdateVersion extends ResultWithModel {

    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public void setDatas(Datas datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so it can be created without an UpdateVersion instance.
     */
    public static class Datas {

        private String GPS;
        private String HHID;
        private String POD;
        private String UUID;


        public String getHHID() {
            return HHID;
        }

        public void setHHID(String HHID) {
            this.HHID = HHID;
        }

        public String getUUID() {
            return UUID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }


        public String getGPS() {
            return GPS;
        }

        public void setGPS(String GPS) {
            this.GPS = GPS;
        }

        public String getPOD() {
            return POD;
        }

        public void setPOD(String POD) {
            this.POD = POD;
        }


    }
}
