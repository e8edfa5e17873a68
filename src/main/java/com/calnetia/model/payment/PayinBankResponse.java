package com.calnetia.model.payment;

import java.util.List;

/**
 * Reply to getPayinBank: the bank accounts (GL account numbers) a payment can be paid into. The
 * entries are in datas.
 */
public class PayinBankResponse {
    /**
     * Null when the reply has no datas key.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String bank_name;
        /**
         * Held as an int, so the JSON value must be a whole number no larger than 2147483647. A
         * larger one fails to parse.
         */
        private int gl_account_no;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public int getGl_account_no() {
            return gl_account_no;
        }

        public void setGl_account_no(int gl_account_no) {
            this.gl_account_no = gl_account_no;
        }
    }
}
