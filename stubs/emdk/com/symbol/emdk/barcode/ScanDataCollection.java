/*
 * Stand-in for com.symbol.emdk.barcode.ScanDataCollection of Zebra's EMDK for Android (device SDK,
 * not served by any Maven registry): the barcode of one successful read.
 */
package com.symbol.emdk.barcode;

import java.util.Collections;
import java.util.List;

public class ScanDataCollection {
    public static class ScanData {
        private final String data;

        ScanData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    private final List<ScanData> scanData;

    ScanDataCollection(String barcode) {
        scanData = Collections.singletonList(new ScanData(barcode));
    }

    /**
     * Always SUCCESS here, unlike the EMDK.
     */
    public ScannerResults getResult() {
        return ScannerResults.SUCCESS;
    }

    public List<ScanData> getScanData() {
        return scanData;
    }
}
