/*
 * Stand-in for com.symbol.emdk.barcode.StatusData of Zebra's EMDK for Android (device SDK, not
 * served by any Maven registry): the state a scanner reports.
 */
package com.symbol.emdk.barcode;

public class StatusData {
    public enum ScannerStates { IDLE, SCANNING, WAITING, DISABLED }

    private final ScannerStates state;

    StatusData(ScannerStates state) {
        this.state = state;
    }

    public ScannerStates getState() {
        return state;
    }
}
