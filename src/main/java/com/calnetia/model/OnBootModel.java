/*
 * Records a device power-on or power-off event. setBootValue takes a position and address, first
 * from GPSTracker and otherwise from the last tracked position in CTranModel plus a geocoder
 * lookup. It inserts a VehicleHistory row through the content provider, then calls
 * setBootValueDetail. That method inserts a matching detail row keyed by the same
 * VehicleHistoryID, saves the ID as "DeviceOn" on start, and appends a line to a boot log file.
 * isStart, fixed in the constructor, chooses between the on and off variants.
 */
package com.calnetia.model;

import android.content.ContentValues;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OnBootModel {

  private Context context;
  private boolean isStart;
  private String TAG = "OnBootModel";

  public OnBootModel(Context context, boolean isStart){
    this.context=context;
    this.isStart=isStart;
  }

  /**
   * lat and lng stay "0.00" when every location step fails; address becomes the not-found text
   * inside the try block.
   */
  public void setBootValue() {
    String address = "0.00";
    String lat = "0.00";
    String lng = "0.00";
    ContentValues value = new ContentValues();
    String strCurrentDate = null;

    try {
      address = "Can not find address.";
      GPSTracker gpsTracker=new GPSTracker(context);
      if(gpsTracker.getLocation() != null){
        // Keeps the first 10 characters, so "13.756331234" becomes "13.7563312"; a shorter string
        // throws, the outer catch takes it, and whatever was already assigned stays.
        lat = String.valueOf(gpsTracker.getLatitude()).substring(0,10);
        lng =  String.valueOf(gpsTracker.getLongitude()).substring(0,10);
        List<Address> strAreaList = gpsTracker.getAddress();
        for (int i = 0; i < strAreaList.size(); i++){
          // Clearing the placeholder on the first pass means it survives only when the address
          // list is empty.
          if(i==0){
            address  = "";
          }
          address += strAreaList.get(0).getAddressLine(i);
        }
      }else{
        // Fallback when GPSTracker has no location: the last position held by the tracking model.
        TrackingModel tModel = new CTranModel(context).getTrackingModel();
        lat =  String.valueOf(tModel.getU_lat());
        lng =  String.valueOf(tModel.getU_lng());
        List<Address> strAreaList = new ArrayList<>();
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
          // Requests at most one address; on an IOException or any other failure the list stays
          // empty and the placeholder address is kept.
          strAreaList = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lng), 1);
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception ex){
          ex.toString();
        }
        for (int i = 0; i < strAreaList.size(); i++){
          if(i==0){
            address  = "";
          }
          address += strAreaList.get(0).getAddressLine(i);
        }
      }
    }catch (Exception ex){
      ex.toString();
    }

    // The ID is "VH" followed by codes derived from the HHID and System.nanoTime(); this line is
    // outside any try, so a non-numeric HHID makes Long.parseLong throw out of setBootValue.
    value.put("VehicleHistoryID", "VH"
      + Utils.generateAuthCodeNumber(Long.parseLong(Utils.getHHID(context)))
      + Utils.generateAuthCodeNumber(System.nanoTime()));
    value.put("HHID", Utils.getHHID(context));
    value.put("UUID", DeviceUtils.getInstance().getUUID());
    // RowType follows the current login state, not isStart.
    value.put("RowType", new LoginAutherize().isLogin() ?"STARTDAY":"ENDDAY"  );
    value.put("Latitude", lat);
    value.put("Longitude", lng);
    value.put("Address", address);
    strCurrentDate = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
    try{
      strCurrentDate = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
      MainApplication mainApplicationContext = ((MainApplication) context.getApplicationContext());
      // The synced time replaces the locally formatted time; if gettimesync throws, the local
      // "yyyy-MM-dd HH:mm:ss" value is kept.
      strCurrentDate =DateTime.getInstance().gettimesync();
    }catch (Exception ex){
      ex.toString();
    }
    value.put("CreateDate", strCurrentDate);
    value.put("iCommit", "N");

    context.getContentResolver().insert(SkyFrogProvider.VEHICLEHISTORYS_CONTENT_URI, value);

    // Must run after the insert above, because the detail row reuses that row's VehicleHistoryID.
    setBootValueDetail(context,value,strCurrentDate);
  }

  private void setBootValueDetail(Context context, ContentValues mValue,String currentDate){
    ContentValues value = new ContentValues();
    value.put("VehicleHistoryID", mValue.getAsString("VehicleHistoryID"));
    value.put("RowType", "boot");
    // KeyType is the only value that tells boot apart from shutdown in the detail row.
    value.put("KeyType", isStart ? "device_on" : "device_off");
    value.put("Value",  "0");


    context.getContentResolver().insert(SkyFrogProvider.VEHICLEHISTORYDETAILS_CONTENT_URI, value);
    Log.d(TAG ,value.getAsString("KeyType")+mValue.getAsString("CreateDate"));
    try {

      if (isStart) {

        // Only the start path saves the history ID under "DeviceOn" in the default preferences.
        PreferenceManager.
          getDefaultSharedPreferences(context).edit().putString("DeviceOn", mValue.getAsString("VehicleHistoryID")).apply();
        //to write log
        WriteFile("Device on Boot", currentDate);
        Log.d("startxx", "Boot");

      } else {
        //to write log
        WriteFile("Device on Shutdown", currentDate);
      }
    }catch (Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Appends "<request> :<date>" as one line to logboot.txt under ConstanstURL.pathLog, creating
   * the folder and file first if they are missing; FileWriter opens in append mode, so earlier
   * entries are kept.
   */
  private void WriteFile(String strRequest,String currentDate) {
    String fileName = "logboot.txt";
    String Message = strRequest + " :" + currentDate;
    File rootPath = new File(ConstanstURL.pathLog);
    File file1 = new File(rootPath, fileName);
    if(!rootPath.isDirectory()) {
      rootPath.mkdirs();
    }
    if(!file1.exists()){
      try {
        file1.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    try {

      BufferedWriter writer = new BufferedWriter(new FileWriter(file1, true));
      writer.append(Message);
      writer.newLine();

      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
