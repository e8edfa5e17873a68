/*
 * Stand-in for com.symbol.emdk.barcode.ScannerResults of Zebra's EMDK for Android (device SDK, not
 * served by any Maven registry): the outcome of a read.
 */
package com.symbol.emdk.barcode;

public enum ScannerResults {
    SUCCESS
}
