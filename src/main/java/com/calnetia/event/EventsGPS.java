package com.calnetia.event;

public class EventsGPS {

    /**
     * The GPS status the server reports for the device, and when it was received.
     */
    public static class TickerData {
        /**
         * Both values are kept as the text received; gDate is not parsed.
         */
        private final String gStatus;
        private final String gDate;

        public TickerData(String gStatus, String gDate) {
            this.gStatus = gStatus;
            this.gDate = gDate;
        }

        public String getgStatus() {
            return gStatus;
        }

        public String getgDate() {
            return gDate;
        }
    }
}
