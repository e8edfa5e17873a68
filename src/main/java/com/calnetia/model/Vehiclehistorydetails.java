/*
 * Reads all detail rows for one vehicle history ID from the content provider. Each row becomes an
 * instance whose row type, key type and value are kept as strings.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;

import java.util.ArrayList;
import java.util.List;

public class Vehiclehistorydetails {

	public String No;
	public String VehicleHistoryID;
	public String RowType;
	public String KeyType;
	public String Value;

	/**
	 * The ID is bound as a selection argument. A null ID becomes the text "null" through
	 * String.valueOf. An empty list is returned when nothing matches, and exceptions propagate to
	 * the caller.
	 */
	public List<Vehiclehistorydetails> getVehicleHistoryDetailtoCommit(
			Context context, String VehicleHistoryID) {

		List<Vehiclehistorydetails> vehiclehistorydetails = new ArrayList<Vehiclehistorydetails>();
		String selection = "VehicleHistoryID = ?";
		Cursor dbCursor = null;
		ContentResolver cr = context.getContentResolver();
		dbCursor = cr.query(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, null, selection,
				new String[] { String.valueOf(VehicleHistoryID) }, null);
		if (dbCursor.getCount() > 0) {
			dbCursor.moveToFirst();
			do {
				Vehiclehistorydetails vehiclehistory = new Vehiclehistorydetails();
				// Zero-based cursor position, stored as text.
				vehiclehistory.No = String.valueOf(dbCursor.getPosition());
				vehiclehistory.VehicleHistoryID = dbCursor
						.getString(dbCursor
								.getColumnIndex("VehicleHistoryID"));
				vehiclehistory.RowType = dbCursor.getString(dbCursor
						.getColumnIndex("RowType"));
				vehiclehistory.KeyType = dbCursor.getString(dbCursor
						.getColumnIndex("KeyType"));
				vehiclehistory.Value = dbCursor.getString(dbCursor
						.getColumnIndex("Value"));
				vehiclehistorydetails.add(vehiclehistory);

			} while (dbCursor.moveToNext());
		}
		dbCursor.close();
		return vehiclehistorydetails;
	}

}
