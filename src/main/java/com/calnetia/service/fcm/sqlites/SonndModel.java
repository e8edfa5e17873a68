/*
 * Plain model for one row of the sounds table, plus the table, column and database names that
 * SoundDBHelper builds its schema and queries from.
 */
package com.calnetia.service.fcm.sqlites;

public class SonndModel {

    public static final String TABLE = "sounds";

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "sound_checkin.db";

    public class Column {
        public static final String ID = "_id";
        public static final String Status_NAME = "Status";
    }

    /**
     * Mirrors the _id column; SoundDBHelper fills it by casting the stored long to int.
     */
    private int id;
    private String Status;

    public SonndModel() {

    }

    public SonndModel(int id, String status) {
        this.id = id;
        this.Status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

}
