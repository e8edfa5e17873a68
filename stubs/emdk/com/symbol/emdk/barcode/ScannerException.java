/*
 * Stand-in for com.symbol.emdk.barcode.ScannerException of Zebra's EMDK for Android (device SDK,
 * not served by any Maven registry): a scanner call that can't be done.
 */
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {
    ScannerException(String message) {
        super(message);
    }
}
