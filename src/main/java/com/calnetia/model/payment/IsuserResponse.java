/*
 * getDatas returns the list as stored, so it is null until one is set. Each entry pairs a bank's
 * full name with its short name, and the setters can also build entries by hand.
 */
package com.calnetia.model.payment;

import java.util.List;

/**
 * Reply to getIsuser: the banks that issue credit cards. The entries are in datas.
 */
public class IsuserResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String bank_name;
        private String bank_short_name;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_short_name() {
            return bank_short_name;
        }

        public void setBank_short_name(String bank_short_name) {
            this.bank_short_name = bank_short_name;
        }
    }
}
