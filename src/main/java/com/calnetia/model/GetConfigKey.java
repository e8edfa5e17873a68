/*
 * Loads the reference-label rows, each a keyname, keyvalue and xtype, from the content provider
 * into GetConfigKey objects. getReferanceFromDB asks for every column and row with no filter or
 * sort. It builds one context-free GetConfigKey per row and appends it to this instance's list.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.LOG;

import java.util.ArrayList;

public class GetConfigKey {
	
	/**
	 * getReferanceFromDB appends to this list and returns it without ever clearing it, so on one
	 * instance a table of 3 rows gives 3 entries on the first call and 6 on the second.
	 */
	private ArrayList<GetConfigKey> arrListRef = new ArrayList<GetConfigKey>();
	
	public String keyname;
	
	public String keyvalue;
	
	public String xtype;
	
	private Context _conContext;
	
	public GetConfigKey(Context _context) {
		_conContext = _context;
	}
	
	/**
	 * Instances made this way, as each row object is, have no Context and cannot run
	 * getReferanceFromDB.
	 */
	public GetConfigKey() {
	}
	
	public String getKeyname() {
		return keyname;
	}

	public void setKeyname(String keyname) {
		this.keyname = keyname;
	}

	public String getKeyvalue() {
		return keyvalue;
	}

	public void setKeyvalue(String keyvalue) {
		this.keyvalue = keyvalue;
	}

	public String getXtype() {
		return xtype;
	}

	public void setXtype(String xtype) {
		this.xtype = xtype;
	}

	public Context get_conContext() {
		return _conContext;
	}

	public void set_conContext(Context context) {
		this._conContext = context;
	}

	public ArrayList<GetConfigKey> getReferanceFromDB(){
		ContentResolver ReferanceData = _conContext.getContentResolver();
		Cursor CursorReferance = null;

		try {
			CursorReferance = ReferanceData.query(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null,null,null, null);

			// The early return still runs the finally block, so a cursor that is not null but has
			// no rows is closed.
			if((CursorReferance == null || CursorReferance.getCount() == 0)){
				return arrListRef;
			}	
			CursorReferance.moveToFirst();
			do {
				GetConfigKey configKey = new GetConfigKey();
				configKey.keyvalue = CursorReferance.getString(CursorReferance.getColumnIndex("keyvalue"));
				configKey.keyname = CursorReferance.getString(CursorReferance.getColumnIndex("keyname"));
				configKey.xtype = CursorReferance.getString(CursorReferance.getColumnIndex("xtype"));
				arrListRef.add(configKey);
			} while (CursorReferance.moveToNext());

		} catch (Exception ex) {
			// On any failure the error is written through LOG and the method returns the rows read
			// so far.
			new LOG(ex.toString(), getClass().getSimpleName().toString(),_conContext).WriteLog();
			ex.printStackTrace();
		}finally{
			if(CursorReferance!=null){
				CursorReferance.close();
			}
		}
		return arrListRef;
	}

}
