package com.calnetia.model.payment;

import java.util.List;

/**
 * Reply to getBank: the banks a cheque can be drawn on. The entries are in datas.
 */
public class BankResponse {
    /**
     * Null when the reply has no datas key.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * id can be set but not read. code and name are the values that get read.
         */
        private int id;
        private String code;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
