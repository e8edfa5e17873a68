/*
 * Runs as a repeating task that uploads locally stored fuel records. Each run checks connectivity,
 * starts a background thread for setFuel when the thread group reports no active threads, and asks
 * ServiceManager to schedule the next run after 10 when work was started or after 30 otherwise.
 * setFuel reads every fuel row still marked U_Commit = 'N' and copies it into a FuelNewModel. It
 * then flags the row as committed, hands the model to postFuel for an asynchronous Retrofit call,
 * and writes a JSON copy to a backup file. The Retrofit callback either deletes the uploaded image
 * files or resets the row's flags through markUncommitted, so the row is picked up again on a
 * later pass.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.manager.http.ApiService;
import com.calnetia.manager.http.HttpWebManager3;
import com.calnetia.manager.http.Service;
import com.calnetia.repository.CTIRepository;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;
import com.calnetia.utils.LOG;
import com.calnetia.utils.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFuel implements Runnable{
    private int updateFrequency = 1;
    private Context mContext;
    /**
     * Only its active count is read, in run, to decide whether a new upload thread is started.
     */
    private ThreadGroup threadGroup;
    ApiService api;

    public UpdateFuel(Context context){
        this.mContext = context;
        this.threadGroup = new ThreadGroup("");
    }

    @Override
    public void run() {
        // With no connection nothing is uploaded, and the next run is scheduled after 30 instead
        // of 10.
        if(Connectivity.isConnected()){
            if (this.threadGroup.activeCount() == 0) {
                // The upload runs on its own thread so run returns at once, and the rescheduling
                // below happens without waiting for the loop's two-second pauses.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locking on mContext serializes setFuel calls made through this context
                        // object, so two passes do not walk the table at the same time.
                        synchronized (mContext) {
                            setFuel(mContext.getApplicationContext());
                        }
                    }
                }).start();
                Log.e("FuelRun","Run Method");
                // The delay unit is decided by ServiceManager; a started pass schedules the next
                // check after 10, a skipped one after 30.
                ServiceManager.getInstances().startUpdateUpdateFuelDelayed(10L);
            }else{
                Log.e("FuelRun","Skip Time ");
                ServiceManager.getInstances().startUpdateUpdateFuelDelayed(30L);
            }
        }else{
            Log.e("FuelRun","not connect");
            ServiceManager.getInstances().startUpdateUpdateFuelDelayed(30L);
        }
    }

    /**
     * Uploads every fuel row with U_Commit = 'N', one at a time. Each row is marked committed just
     * before its request is queued, and set back to uncommitted if the post fails.
     */
    public void setFuel(Context context) {
            Cursor mCursor = null;
        try {
            // model keeps the row's raw strings and newModel the parsed values sent to the server;
            // both objects are created once and refilled for every row.
            FuelModel model = new FuelModel(context);
            FuelNewModel newModel = new FuelNewModel();
            ContentResolver cr = context.getContentResolver();
            mCursor = cr.query(SkyFrogProvider.FUEL_CONTENT_URI, null, "U_Commit = 'N'", null, null);

            if (mCursor != null) {
                if (mCursor.getCount() != 0) {
                    mCursor.moveToFirst();
                    do {
                        model.setImageName(mCursor.getString(mCursor.getColumnIndex("U_ImageName")));
                        model.setImageByte(mCursor.getString(mCursor.getColumnIndex("U_ImageByte")));
                        model.setLiter(mCursor.getString(mCursor.getColumnIndex("U_Liter")));
                        model.setMile(mCursor.getString(mCursor.getColumnIndex("U_Miles")));
                        model.setPrice(mCursor.getString(mCursor.getColumnIndex("U_Price")));
                        model.setLat(mCursor.getString(mCursor.getColumnIndex("U_Lat")));
                        model.setLng(mCursor.getString(mCursor.getColumnIndex("U_Lng")));
                        model.setCDate(mCursor.getString(mCursor.getColumnIndex("U_CDate")));
                        model.setBattery(mCursor.getString(mCursor.getColumnIndex("U_Battery")));

                        newModel.setHHID(Utils.getHHID(context));

                            String lat = mCursor.getString(mCursor.getColumnIndex("U_Lat"));

                            // parseDouble and parseInt throw on a null or non-numeric column. That
                            // row is then skipped and the loop goes on with the next row.
                            try {
                            newModel.setLat(Double.parseDouble(lat));
                            newModel.setLng(Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("U_Lng"))));
                            newModel.setBattery(Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("U_Battery"))));
                            newModel.setActionApp("2");
                            newModel.setCreateDate(mCursor.getString(mCursor.getColumnIndex("U_CDate")));
                            newModel.setImageData(mCursor.getString(mCursor.getColumnIndex("U_ImageByte")));
                            newModel.setImageName(mCursor.getString(mCursor.getColumnIndex("U_ImageName")));
                            newModel.setLiter(Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("U_Liter"))));
                            newModel.setPrice(Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("U_Price"))));
                            newModel.setDistance(0.0);
                            newModel.setMiles(Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("U_Miles"))));
                            // These columns are only copied when CTI is enabled, so with it off
                            // their parse errors cannot skip a row.
                            if (new CTIRepository(context).EnabledCTI()) {
                            newModel.setImageData2(mCursor.getString(mCursor.getColumnIndex("U_ImageByte2")));
                            newModel.setImageName2(mCursor.getString(mCursor.getColumnIndex("U_ImageName2")));
                            newModel.setJobNo(mCursor.getString(mCursor.getColumnIndex("U_JobNo")));
                            newModel.setJobTypeFuelId(Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("U_JobTypeFuelId"))));
                            newModel.setVehicleType(mCursor.getString(mCursor.getColumnIndex("U_VehicleType")));
                            newModel.setFuelLimit(Double.parseDouble(mCursor.getString(mCursor.getColumnIndex("U_FuelLimit"))));
                            newModel.setRemark(mCursor.getString(mCursor.getColumnIndex("U_Remark")));
                            newModel.setLateFuelId(Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("U_LateFuelId"))));
                        }
                            } catch (NumberFormatException | NullPointerException e) {
                                Log.e("FuelRun", "Skip row: " + e);
                                continue;
                            }

                        // The row is matched by image name, so the update below touches every fuel
                        // row that shares this name.
                        String sql = "U_ImageName = '" + newModel.getImageName() + "'";

                        // The row is marked as sent before the request is queued. A failed post
                        // sets it back to uncommitted so a later pass sends it again.
                        model.setSync(true);
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("U_Commit", "Y");
                            cv.put("U_Sync", "Y");
                            cr.update(SkyFrogProvider.FUEL_CONTENT_URI, cv, sql, null);
                        } catch (Exception e) {
                            Log.e("mmmmm", e.getMessage() + ":  " + e.getLocalizedMessage());
                        }
                          // The post is only queued here, so the backup write and the pause below
                          // run before any response arrives.
                          postFuel(newModel,model,context);
                        WriteFile(newModel, "ffff");
                        // Spaces the uploads two seconds apart; an interrupt during the sleep ends
                        // the whole pass through the outer catch.
                        Thread.sleep(2000);

                    } while (mCursor.moveToNext());
                }
            }
            if (mCursor != null) mCursor.close();

        } catch (Exception e) {
            Log.e("getMessage", e.getMessage());
            Log.e("getMessage", e.getLocalizedMessage());
            // Besides logcat, the exception text is written through LOG under this class's simple
            // name.
            new LOG(e.toString(), UpdateFuel.this.getClass().getSimpleName().toString(),context.getApplicationContext()).WriteLog();
            e.printStackTrace();
        }

    }

    /**
     * Sends one fuel record with a fresh HttpWebManager3 service and returns right after queuing
     * the call. Success needs both a successful HTTP response and a body whose isSuccess is true;
     * anything else, including a network failure, resets the row so it is sent again.
     */
    public void postFuel(final  FuelNewModel fuelModel, final FuelModel model, final Context context){

        HttpWebManager3 httpWebManager = new HttpWebManager3();
        ApiService apiService=httpWebManager.getService();
        Call<FuelRespose> call1 = apiService.Fuel(fuelModel);
        // Read now because the callback fires later, after setFuel may already have refilled the
        // shared model with the next row.
        final String imageName = fuelModel.getImageName();

        call1.enqueue(new Callback<FuelRespose>() {
            @Override
            public void onResponse(Call<FuelRespose> call, final Response<FuelRespose> t) {
                Log.e("postFule",""+t.raw());
                if(t.isSuccessful()==true&&t.body().isSuccess()==true){
                    Log.d(null, "update fuel success");
                    try {
                        // Both images are removed from ConstanstURL.pathIMG only after the server
                        // accepted the record; the exists checks skip files that are not there.
                        File f = new File(ConstanstURL.pathIMG + model.getImageName());
                        File f2 = new File(ConstanstURL.pathIMG + model.getImageName2());

                        if (f.exists()) {
                            f.delete();
                            Log.d("FuelRun", "File Delete : " + model.getImageName());
                        }
                        if (f2.exists()) {
                            f2.delete();
                            Log.d("FuelRun", "File Delete : " + model.getImageName2());
                        }
                        Log.e("FuelRun", "Succc");
                    } catch (Exception e) {
                        new LOG(e.toString(), getClass().getSimpleName().toString(),context.getApplicationContext()).WriteLog();
                        e.printStackTrace();
                    }
                }else{
                    Log.d(null, "update fuel failed");
                    markUncommitted(context, imageName);
                }
            }

            @Override
            public void onFailure(Call<FuelRespose> call, Throwable t) {

                Log.e(null, "update fuel failed: "+t.getMessage());
                markUncommitted(context, imageName);

            }
        });
        // This broadcast goes out right after queuing, before the outcome of the post is known.
        Intent i = new Intent();
        i.setAction("com.calnetia.Simatservice");
        i.putExtra("service", "notification");
        context.sendBroadcast(i);
    }

    /**
     * Resets U_Commit and U_Sync to 'N' for every row with this image name, so the next setFuel
     * pass selects it again. The name is passed as a bound argument; errors are printed and
     * otherwise ignored.
     */
    private void markUncommitted(Context context, String imageName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("U_Commit", "N");
            cv.put("U_Sync", "N");
            context.getContentResolver().update(SkyFrogProvider.FUEL_CONTENT_URI, cv, "U_ImageName = ?", new String[]{imageName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the record as JSON in ConstanstURL.pathBackupJob under a name built from txn and the
     * HHID; with txn "ffff" and HHID "H1" the file is ffffH1ffff.txt. Because newFile overwrites,
     * the file holds only the latest record written for that HHID.
     */
    public void WriteFile(final FuelNewModel content, String txn) {
        try {
            final File folder = new File(ConstanstURL.pathBackupJob);
            File f = new File(folder, txn + content.getHHID() + "ffff.txt");
            if (!folder.isDirectory()) {
                folder.mkdirs();
            }

            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Gson gson = new Gson();
            String jsonInString;
            jsonInString = gson.toJson(content);
            newFile(f, jsonInString, "fffffffff");
            Log.e("Controls", jsonInString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the file with append set to false, so each call replaces the whole content; failures
     * are printed and ignored.
     */
    public void newFile(File f, String content, String txn) {
        try {
            FileWriter fw = new FileWriter(f, false);
            fw.write(content);
            fw.close();
            Log.d("BackupFile", "== Success == " + txn);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a Fuel call through Service with the base key from DeviceUtils but does not run it;
     * the caller must execute or enqueue the returned call.
     */
    public Call<FuelRespose> postFule(FuelNewModel fuelModel){
        return Service.newInstance(DeviceUtils.getInstance().getKEY_BASE_SKYFROG_MOBILE()).getApi(api).Fuel(fuelModel);
    }

}
