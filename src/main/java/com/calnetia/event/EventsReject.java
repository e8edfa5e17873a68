package com.calnetia.event;

public class EventsReject {

    /**
     * The reject reason screen's answer: the list position of the job and the reason code, "not"
     * when no reason was chosen.
     */
    public static class RjectData {
        /**
         * The position is in the list as it stood when the reason screen opened; a list changed
         * since then may put another job there.
         */
        private final int position;
        /**
         * Check for "not" before using this as a reason code.
         */
        private final String stausCode;

        public RjectData(int position, String stausCode) {
            this.position = position;
            this.stausCode = stausCode;
        }

        public int getPosition() {
            return position;
        }

        public String getStausCode() {
            return stausCode;
        }
    }
}
