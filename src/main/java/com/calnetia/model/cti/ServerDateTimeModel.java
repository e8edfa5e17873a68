/*
 * Read-only holder of the server date and time as text; nothing here assigns it, so it stays null
 * unless filled reflectively.
 */
package com.calnetia.model.cti;

public class ServerDateTimeModel {
    private String ServerDatetime;

    public String getServerDatetime() {
        return ServerDatetime;
    }
}
