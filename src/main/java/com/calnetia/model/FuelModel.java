package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.LOG;

import java.util.ArrayList;

/**
 * One locally stored fuel record. Every value is held as the String read from the provider, so
 * numbers are not parsed here.
 */
public class FuelModel {
	
	private String ImageName;
	private String ImageByte;
	private String ImageName2;
	private String ImageByte2;
	private String CDate;
	private String Lat;
	private String Lng;
	private String Price;
	private String Liter;
	private String Mile;
	private String Battery;
	private String Commit;
	private String JobNo;
	private String JobTypeFuelId;
	private String VehicleType;
	private String FuelLimit;
	private String Remark;
	private boolean IsSync;
	private Context mContext;
	private String LateFuelId;

	public String getLateFuelId() {
		return LateFuelId;
	}

	public void setLateFuelId(String lateFuelId) {
		LateFuelId = lateFuelId;
	}

	/**
	 * Get fuel record that save in application
	 * @return ArrayList of fuel
	 */
    public ArrayList<FuelModel> getFuel(String[]  _whereArgs,String _where,String[] _projection,String Sortby) {

        ArrayList<FuelModel> _arrList = new ArrayList<FuelModel>();

        FuelModel _tempFuel;

        // Runs outside the try block, so a null context throws here instead of being logged.
        ContentResolver Fuel = mContext.getContentResolver();
        Cursor cur = null;

        try {
        	cur = Fuel.query(SkyFrogProvider.FUEL_CONTENT_URI,_projection, _where,_whereArgs,Sortby);

            // A null or empty cursor leaves the list empty.
            if (cur != null && cur.getCount() != 0) {
                cur.moveToFirst();

                do {
                	// Each row becomes a new model that shares this instance's context.
                	_tempFuel = new FuelModel(mContext);
                	_tempFuel.setImageName(cur.getString(cur.getColumnIndex("U_ImageName")));
                	_tempFuel.setImageByte( cur.getString(cur.getColumnIndex("U_ImageByte")));
                	_tempFuel.setImageName2 (cur.getString(cur.getColumnIndex("U_ImageName2")));
                	_tempFuel.setImageByte2( cur.getString(cur.getColumnIndex("U_ImageByte2")));
                	_tempFuel.setLat( cur.getString(cur.getColumnIndex("U_Lat")));
                	_tempFuel.setLng( cur.getString(cur.getColumnIndex("U_Lng")));
                	_tempFuel.setCDate( cur.getString(cur.getColumnIndex("U_CDate")));
                	_tempFuel.setPrice( cur.getString(cur.getColumnIndex("U_Price")));
                	_tempFuel.setLiter( cur.getString(cur.getColumnIndex("U_Liter")));
                	// The column is U_Miles, plural, while the property is Mile.
                	_tempFuel.setMile( cur.getString(cur.getColumnIndex("U_Miles")));
                	_tempFuel.setBattery( cur.getString(cur.getColumnIndex("U_Battery")));
                	_tempFuel.setJobNo( cur.getString(cur.getColumnIndex("U_JobNo")));
                	_tempFuel.setJobTypeFuelId( cur.getString(cur.getColumnIndex("U_JobTypeFuelId")));
                	_tempFuel.setVehicleType( cur.getString(cur.getColumnIndex("U_VehicleType")));
                	_tempFuel.setFuelLimit( cur.getString(cur.getColumnIndex("U_FuelLimit")));
                	_tempFuel.setLateFuelId( cur.getString(cur.getColumnIndex("U_LateFuelId")));
                	_tempFuel.setRemark( cur.getString(cur.getColumnIndex("U_Remark")));
                	_tempFuel.setCommit( cur.getString(cur.getColumnIndex("U_Commit")));
                	// Sync is true only when U_Sync is exactly "Y". Null, "y" or any other value
                	// means not synced.
                	_tempFuel.setSync( false );
                	String _Sync = cur.getString(cur.getColumnIndex("U_Sync"));
                	if( _Sync != null && _Sync.equals("Y") )
                		_tempFuel.setSync( true );
                	
                	_arrList.add(_tempFuel);
                } while (cur.moveToNext());
            }
            cur.close();
        } catch (Exception e) {
         new LOG(e.toString(), getClass().getSimpleName().toString(),
         mContext).WriteLog();
            e.printStackTrace();
        }

        return _arrList;
    }

    

	/**
	 * Constructor
	 */
	public FuelModel( Context _context){
		// getFuel needs this context to reach the content provider.
		mContext = _context;
	}
	
	
	/**
	 * Replaces the context used by later getFuel calls on this instance.
	 */
	public void setmContext(Context _context){
		mContext = _context;
	}

	public String getImageName2() {
		return ImageName2;
	}

	public void setImageName2(String string) {
		this.ImageName2 = string;
	}

	public String getImageByte2() {
		return ImageByte2;
	}

	public void setImageByte2( String string) {
		this.ImageByte2 = string;
	}

	public String getJobNo() {
		return JobNo;
	}

	public void setJobNo(String jobNo) {
		JobNo = jobNo;
	}

	public String getJobTypeFuelId() {
		return JobTypeFuelId;
	}

	public void setJobTypeFuelId(String jobTypeFuelId) {
		JobTypeFuelId = jobTypeFuelId;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String string) {
		VehicleType = string;
	}

	public String getFuelLimit() {
		return FuelLimit;
	}

	public void setFuelLimit(String d) {
		FuelLimit = d;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public boolean isSync() {
		return IsSync;
	}

	public void setSync(boolean isSync) {
		IsSync = isSync;
	}

	public Context getmContext() {
		return mContext;
	}
	
	/**
	 * Get fuel image name
	 * @return fuel image name
	 */
	public String getImageName() {
		return ImageName;
	}

	/**
	 * Get fuel image byte 64
	 * @return fuel image byte 64
	 */
	public String getImageByte() {
		return ImageByte;
	}

	/**
	 * Get fuel create date
	 * @return fuel create date
	 */
	public String getCDate() {
		return CDate;
	}

	/**
	 * Get fuel latitude
	 * @return fuel latitude
	 */
	public String getLat() {
		return Lat;
	}

	/**
	 * Get fuel longitude
	 * @return fuel longitude
	 */
	public String getLng() {
		return Lng;
	}

	/**
	 * Get fuel price
	 * @return fuel price
	 */
	public String getPrice() {
		return Price;
	}

	/**
	 * Get fuel liter
	 * @return fuel liter
	 */
	public String getLiter() {
		return Liter;
	}

	/**
	 * Get fuel mile
	 * @return fuel mile
	 */
	public String getMile() {
		return Mile;
	}

	/**
	 * Get fuel battery
	 * @return fuel battery
	 */
	public String getBattery() {
		return Battery;
	}

	/**
	 * Get fuel commit
	 * @return fuel commit
	 */
	public String getCommit() {
		return Commit;
	}

	/**
	 * Set image name
	 * @param imageName image name
	 */
	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	/**
	 * Set image byte
	 * @param imageByte image byte
	 */
	public void setImageByte(String imageByte) {
		ImageByte = imageByte;
	}



	/**
	 * Set create date
	 * @param cDate create date
	 */
	public void setCDate(String cDate) {
		CDate = cDate;
	}

	/**
	 * Set latitude
	 * @param lat latitude
	 */
	public void setLat(String lat) {
		Lat = lat;
	}

	/**
	 * Set longtitude
	 * @param lng longtitude
	 */
	public void setLng(String lng) {
		Lng = lng;
	}

	/**
	 * Set price
	 * @param price price
	 */
	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * Set liter
	 * @param liter liter
	 */
	public void setLiter(String liter) {
		Liter = liter;
	}

	/**
	 * Set mile
	 * @param mile mile
	 */	
	public void setMile(String mile) {
		Mile = mile;
	}

	/**
	 * Set battery
	 * @param battery battery
	 */
	public void setBattery(String battery) {
		Battery = battery;
	}

	/**
	 * Set commit
	 * @param commit commit
	 */
	public void setCommit(String commit) {
		Commit = commit;
	}

}
