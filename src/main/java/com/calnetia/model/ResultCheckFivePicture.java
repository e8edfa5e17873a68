/*
 * Result of a five-picture check: a list of strings, success flag, total, message and reference
 * code, with getters only.
 */
package com.calnetia.model;

import java.util.ArrayList;

public class ResultCheckFivePicture {

    private ArrayList<String> datas;
    private boolean success ;
    private int total;
    private Object message;
    private String refcode ;

    public ArrayList<String> getDatas() {
        // A missing list gives a new empty list on each call, so additions to that list are not
        // kept.
        return datas == null ? new ArrayList<String>() : datas;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public Object getMessage() {
        return message;
    }

    public String getRefcode() {
        return refcode;
    }
}
