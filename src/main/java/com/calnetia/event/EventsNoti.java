/*
 * An event with no fields: subscribers act on its type alone.
 */
package com.calnetia.event;

public class EventsNoti {

    public static class TickerData {
    }
}
