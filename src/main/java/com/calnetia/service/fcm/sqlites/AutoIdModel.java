package com.calnetia.service.fcm.sqlites;

/**
 * One row of the auto_id table in SoundDBHelper's database.
 */
public class AutoIdModel {

    /**
     * This is a plain holder. The setters store values as given, without checks.
     */
    private int id;
    private String auto_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }
}
