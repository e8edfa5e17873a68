package com.calnetia.event;

public class EventsDeviceStatus {

    /**
     * The device status of the server's check-last-update answer: false means the device was
     * switched off there.
     */
    public static class TickerData {
        /**
         * This is a separate event type from the other TickerData classes. The message travels
         * with the status unchanged.
         */
        private final boolean is_status;
        private final String message;

        public TickerData(boolean is_status, String message) {
            this.is_status = is_status;
            this.message = message;
        }

        public boolean isIs_status() {
            return is_status;
        }

        public String getMessage() {
            return message;
        }
    }
}
