package com.calnetia.model;

/**
 * Reply to postHanddeld: the envelope's message ("Authen Success!" when the hand-held user is
 * accepted) and the user it names.
 */
public class HandheldResponseModel {
    private String message;
    private DatasBean datas;

    /**
     * Null when the key is absent. Unlike Response.getMessage, there is no fallback to "".
     */
    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no datas key.
     */
    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String userid;
        private String username;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }
    }
}
