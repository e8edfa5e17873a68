/*
 * Pairs an image id with a reference code.
 */
package com.calnetia.model;

public class PushAndFetchModel {

    private int ImageID ;
    private String RefCode ;

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }

    public String getRefCode() {
        return RefCode;
    }

    public void setRefCode(String refCode) {
        RefCode = refCode;
    }
}
