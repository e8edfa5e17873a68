package com.calnetia.event;

public class EventsItemCheck {

    /**
     * An item row checked or unchecked in an item list.
     */
    public static class CheckItem {
        private final boolean checked;
        private final String jobId;
        private final String itemNo;
        private final String containerNo;
        /**
         * A double, so fractional quantities pass through unrounded.
         */
        private final double qty;

        /**
         * checked tells a tick from an untick; the three ids name the row.
         */
        public CheckItem(boolean checked, String jobId, String itemNo, String containerNo, double qty) {
            this.checked = checked;
            this.jobId = jobId;
            this.itemNo = itemNo;
            this.containerNo = containerNo;
            this.qty = qty;
        }
    }

    /**
     * A running quantity total of an item list.
     */
    public static class GetRQty {
        /**
         * A double sum of doubles, so totals can carry floating-point rounding.
         */
        private final double sum;

        public GetRQty(double sum) {
            this.sum = sum;
        }
    }
}
