/*
 * Maps status codes to the int constants used elsewhere. getitemStatus handles three-letter item
 * codes and getStatus handles single-letter codes; both return -1 when nothing matches.
 */
package com.calnetia.utils;

public class StatusUtil {

    public static final String status_fragment = "status_fragment";
    public static final int status_all = 0;
    public static final int status_open = 1;
    public static final int status_receive = 2;
    public static final int status_sent = 3;
    public static final int status_reject = 4;


    public static final int status_ful = 11;
    public static final int status_par = 12;
    public static final int status_rej = 13;

    /**
     * Matching is case-sensitive: "FUL" gives 11 but "ful" gives -1. A null argument throws
     * NullPointerException from the String switch.
     */
    public static int getitemStatus(String status) {

        int outPut = -1;
        switch (status) {
            case "FUL":
                outPut = status_ful;
                break;
            case "PAR":
                outPut = status_par;
                break;
            case "REJ":
                outPut =status_rej;
                break;

            default:
                break;
        }
        return outPut;

    }


    /**
     * Several letters share a result: "A", "S" and "C" all give 3, and "P" and "E" give 4. Neither
     * method returns status_all.
     */
    public static int getStatus (String status) {

        int outPut = -1;
        switch (status) {
            case "B":
                outPut = status_open;
                break;
            case "R":
                outPut = status_receive;
                break;
            case "A":
            case "S":
            case "C":
                outPut = status_sent;
                break;
            case "P":
            case "E":
                outPut = status_reject;
                break;
            default:
                break;
        }
        return outPut;
    }
}
