package com.calnetia.model;

import java.util.List;

/**
 * Reply to GetItem: the items a new job can hold, as code and value.
 */
public class GetItemModel {
    /**
     * Null when the reply has no datas key.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        /**
         * The setters let rows be built on the device as well as parsed from a reply.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
