/*
 * Stand-in for the companion tracking app (package com.calnetia.trakingonservice), another program
 * on the phone that owns content://com.calnetia.trackingprovider: table "tracks" (one row: the
 * device's identity, position, battery and current job) and table "mtrans" (GPS status, speed,
 * direction), kept in SQLite. Device activation is that app's licence check, which this stand-in
 * can't grant: U_success always reads "false", whatever is written.
 */
package com.calnetia.trakingonservice;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class TracksProvider extends ContentProvider {

    public static final String AUTHORITY = "com.calnetia.trackingprovider";

    private static final String[] TRACKS_COLUMNS = {"U_compID", "U_HHID", "U_success", "U_message", "U_lat", "U_lng",
            "U_dlat", "U_dlng", "U_radius", "U_battery", "U_distance", "U_poiID", "U_jobID", "U_checkInStatus", "U_StatusID",
            "U_StatusName", "U_NaviOpen", "U_NaviIsOpen", "U_DestinationName", "U_clat", "U_clng", "U_cjobID",
            "U_cjobStatus", "U_ajobStatus", "U_PodExit", "U_RadiasLocation"};
    private static final String[] MTRANS_COLUMNS = {"gstatus", "speed", "direction"};

    private final UriMatcher tables = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper db;

    @Override
    public boolean onCreate() {
        tables.addURI(AUTHORITY, "tracks", 1);
        tables.addURI(AUTHORITY, "mtrans", 2);
        db = new SQLiteOpenHelper(getContext(), "trackingprovider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL(create("tracks", TRACKS_COLUMNS));
                d.execSQL(create("mtrans", MTRANS_COLUMNS));
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String create(String table, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String c : columns) sql.append(", ").append(c).append(c.equals("U_success") ? " TEXT DEFAULT 'false'" : " TEXT");
        return sql.append(")").toString();
    }

    private String table(Uri uri) {
        switch (tables.match(uri)) {
            case 1: return "tracks";
            case 2: return "mtrans";
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The device is never activated here: no write can set U_success. */
    private static ContentValues unactivated(String table, ContentValues values) {
        ContentValues v = new ContentValues(values);
        if (table.equals("tracks")) v.put("U_success", "false");
        return v;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = db.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = db.getWritableDatabase().insert(table, null, unactivated(table, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        int n = db.getWritableDatabase().update(table, unactivated(table, values), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = db.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + table(uri);
    }

    /** Puts the device's row in, as the tracking app does once it knows the device. */
    public static void registerDevice(Context context, String hhid, String companyId, double lat, double lng) {
        ContentValues row = new ContentValues();
        row.put("U_HHID", hhid);
        row.put("U_compID", companyId);
        row.put("U_lat", String.valueOf(lat));
        row.put("U_lng", String.valueOf(lng));
        row.put("U_message", "");
        row.put("U_battery", "80");
        row.put("U_checkInStatus", "N");
        row.put("U_ajobStatus", "N");
        row.put("U_PodExit", "0");
        context.getContentResolver().insert(Uri.parse("content://" + AUTHORITY + "/tracks"), row);
    }
}
