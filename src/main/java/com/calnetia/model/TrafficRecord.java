package com.calnetia.model;

import android.net.TrafficStats;

/**
 * Bytes received and sent so far, read from TrafficStats: for the whole device, or for one uid
 * named by tag (its package). TrafficStats gives -1 where the count is not available.
 */
class TrafficRecord {
	/**
	 * Counts are cumulative since boot, so the traffic over a span is the difference between two
	 * records. -1 means the count is not available.
	 */
	long tx = 0;
	long rx = 0;
	String tag = null;

	TrafficRecord() {
		tx = TrafficStats.getTotalTxBytes();
		rx = TrafficStats.getTotalRxBytes();
	}

	TrafficRecord(int uid, String tag) {
		tx = TrafficStats.getUidTxBytes(uid);
		rx = TrafficStats.getUidRxBytes(uid);
		this.tag = tag;
	}
}
