package com.calnetia.service.fcm.sqlites;

/**
 * One row of the counts_id table in SoundDBHelper's database.
 */
public class CountsModel {

    /**
     * This is a plain holder. The setters store values as given, without checks.
     */
    private int id;
    private int count_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount_id() {
        return count_id;
    }

    public void setCount_id(int count_id) {
        this.count_id = count_id;
    }
}
