/*
 * Stand-in for com.symbol.emdk.barcode.Scanner of Zebra's EMDK for Android (device SDK, not served
 * by any Maven registry). No scanner hardware: read() arms one read and reports WAITING; the read
 * completes only when a test hands the scanner a barcode with handScan, which reports the data,
 * then IDLE (the scanner is ready for the next read()).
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

    /** The enabled scanners, which handScan reaches. */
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

    /**
     * Stand-in hook for tests: hands the barcode to each enabled scanner with a pending read, as a
     * pull of the hard trigger over it would. Returns whether a scanner took it.
     */
    public static boolean handScan(String barcode) {
        List<Scanner> reading = new ArrayList<>();
        synchronized (ENABLED) {
            for (Scanner scanner : ENABLED) {
                if (scanner.reading) {
                    scanner.reading = false;
                    reading.add(scanner);
                }
            }
        }
        for (Scanner scanner : reading) {
            scanner.report(StatusData.ScannerStates.SCANNING);
            ScanDataCollection data = new ScanDataCollection(barcode);
            for (DataListener listener : new ArrayList<>(scanner.dataListeners)) {
                listener.onData(data);
            }
            scanner.report(StatusData.ScannerStates.IDLE);
        }
        return !reading.isEmpty();
    }

    private void report(StatusData.ScannerStates state) {
        StatusData status = new StatusData(state);
        for (StatusListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatus(status);
        }
    }
}
