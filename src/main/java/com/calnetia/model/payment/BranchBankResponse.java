package com.calnetia.model.payment;

import java.util.List;

/**
 * Reply to getBranchBank: the branches of one bank. The entries are in datas.
 */
public class BranchBankResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * The names, underscores included, match the JSON keys, so renaming a field stops it from
         * being filled.
         */
        private String branch_code;
        private String name_branch;

        public String getBranch_code() {
            return branch_code;
        }

        public String getName_branch() {
            return name_branch;
        }
    }
}
