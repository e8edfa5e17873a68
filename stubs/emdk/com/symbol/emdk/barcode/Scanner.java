/*
 * Stand-in for com.symbol.emdk.barcode.Scanner of Zebra's EMDK for Android (device SDK, not served
 * by any Maven registry). No scanner hardware: read() arms one read and reports WAITING; no scan
 * ever comes.
 */
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class Scanner {
    public enum TriggerType { HARD }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    /** The enabled scanners. */
    private static final List<Scanner> ENABLED = new ArrayList<>();

    public TriggerType triggerType;

    private final List<DataListener> dataListeners = new ArrayList<>();
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private boolean reading;

    Scanner() {
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void enable() throws ScannerException {
        synchronized (ENABLED) {
            if (!ENABLED.contains(this)) {
                ENABLED.add(this);
            }
        }
    }

    /**
     * This stub never calls the data listeners, so no barcode ever arrives, unlike the EMDK
     * scanner, which hands each decoded read to them as a ScanDataCollection.
     */
    public void read() throws ScannerException {
        synchronized (ENABLED) {
            if (!ENABLED.contains(this)) {
                throw new ScannerException("the scanner is not enabled");
            }
            if (reading) {
                throw new ScannerException("a read is already pending");
            }
            reading = true;
        }
        report(StatusData.ScannerStates.WAITING);
    }

    void disable() {
        synchronized (ENABLED) {
            ENABLED.remove(this);
            reading = false;
        }
    }

    private void report(StatusData.ScannerStates state) {
        StatusData status = new StatusData(state);
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(status);
        }
    }
}
