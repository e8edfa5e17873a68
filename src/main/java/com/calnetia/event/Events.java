package com.calnetia.event;

/**
 * Otto routes events by class, so this TickerData is a different event from the other TickerData
 * classes despite the shared name.
 */
public class Events {

    /**
     * check true opens the swipe signature screen.
     */
    public static class TickerData {
        private final boolean check;

        public TickerData(boolean check) {
            this.check = check;
        }

        public boolean getCheck() {
            return check;
        }
    }
}
