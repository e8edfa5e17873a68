/*
 * Captures one TrafficRecord per uid of the installed applications, keyed by uid, for TrafficModel
 * to compare across calls. Packages that share a uid collapse into one entry, which keeps the last
 * package name seen.
 */
package com.calnetia.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;

class TrafficSnapshot {
	TrafficRecord device = null;
	HashMap<Integer, TrafficRecord> apps = new HashMap<Integer, TrafficRecord>();

	TrafficSnapshot(Context context) {
		device = new TrafficRecord();

		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> installed = pm.getInstalledApplications(0);
		HashMap<Integer, String> pkgs = new HashMap<Integer, String>();
		for (ApplicationInfo ai : installed)
			pkgs.put(ai.uid, ai.packageName);

		for (Integer uid : pkgs.keySet())
			apps.put(uid, new TrafficRecord(uid, pkgs.get(uid)));
		
	}
}
