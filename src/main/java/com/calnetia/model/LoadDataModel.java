/*
 * Holds two strings, a details text and an important text. They are set through the constructor or
 * the setters and returned unchanged.
 */
package com.calnetia.model;

public class LoadDataModel {

    /**
     * Package-private, so other classes in this package can read or change them directly.
     */
    String details,important;


    public LoadDataModel( String details, String important) {

        this.details = details;
        this.important = important;

    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

}
