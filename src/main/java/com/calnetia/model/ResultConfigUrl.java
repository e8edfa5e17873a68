package com.calnetia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to GetConfigUrl: the base addresses that GetConfigPre stores. socket is "host:port".
 */
public class ResultConfigUrl {
    private boolean success;
    private DatasBean datas;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null when the reply has no datas key, so check this before reading any address.
     */
    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * Each address is null when its key is absent, and nothing here checks its form.
         */
        private String soap;
        private String base;
        private String mobile;
        private String nodeApi;
        private String node;
        /**
         * Split at the last ':' to get the host and the port.
         */
        private String socket;
        // "interface" is a Java keyword, so the field takes the JSON key by annotation.
        @SerializedName("interface")
        private String interfaceUrl;

        public String getSoap() {
            return soap;
        }

        public String getBase() {
            return base;
        }

        public String getMobile() {
            return mobile;
        }

        public String getInterface() {
            return interfaceUrl;
        }

        public String getNodeApi() {
            return nodeApi;
        }

        public String getNode() {
            return node;
        }

        public String getSocket() {
            return socket;
        }
    }
}
