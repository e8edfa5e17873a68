package com.calnetia.model;

import java.util.List;

/**
 * Reply to GetImage: the job's uploaded photos (datas) and their count (total).
 */
public class GetImage {
    /**
     * total is the count as the server sends it. datas is null when the key is missing, so check
     * it before looping.
     */
    private int total;
    private List<DatasBean> datas;

    public int getTotal() {
        return total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int no;
        private String jobno;
        /**
         * Absolute address of the image.
         */
        private String imgurl;

        public int getNo() {
            return no;
        }

        public String getJobno() {
            return jobno;
        }

        /**
         * Used as given, without being joined to any base address.
         */
        public String getImgurl() {
            return imgurl;
        }
    }
}
