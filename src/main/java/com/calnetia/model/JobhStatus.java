/*
 * Holds the one-letter job status codes as String constants, so compare them with equals.
 */
package com.calnetia.model;

public class JobhStatus {

    public static final String Receive = "R";
    public static final String Reject = "E";
    public static final String Reject_Complete = "P";
    public static final String Sent = "S";
    public static final String Open = "B";
    public static final String SentByAdmin = "A";
}
