package com.calnetia.model;

import java.util.List;

/**
 * Reply to GetUnits: the units an item of a new job can be counted in.
 */
public class UnitsModel {
    private List<DatasBean> datas;

    /**
     * Null when the reply has no datas key.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * id is a number and value its text. The setters also let rows be built on the device.
         */
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
