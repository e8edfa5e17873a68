/*
 * Stand-in for com.symbol.emdk.barcode.BarcodeManager of Zebra's EMDK for Android (device SDK, not
 * served by any Maven registry): hands out the one stand-in scanner.
 */
package com.symbol.emdk.barcode;

public class BarcodeManager {
    public enum DeviceIdentifier { DEFAULT }

    private Scanner scanner;

    public BarcodeManager() {
    }

    public Scanner getDevice(DeviceIdentifier device) {
        if (scanner == null) {
            scanner = new Scanner();
        }
        return scanner;
    }

    /** Called by EMDKManager.release(). */
    public void release() {
        if (scanner != null) {
            scanner.disable();
            scanner = null;
        }
    }
}
