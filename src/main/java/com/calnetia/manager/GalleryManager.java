/*
 * Keeps the device's photo gallery table in step with a photo web service. Fetch asks the server
 * for its photo list and keeps it in fetchModels. AfterFetch then prunes local rows against that
 * list and pushes every row that has no photoID yet, and each push reply writes the
 * server-assigned photoID back to the row with the same U_Ref. getPhoto downloads a job's photos
 * and inserts or updates them by photoID, while getDataFromDevice reads them back for display.
 * Results reach the GetPhotoResult listener on the main looper, and these calls are skipped while
 * no listener is set.
 */
package com.calnetia.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetia.database.DBHelper;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.manager.http.HttpManager;
import com.calnetia.model.PhotoModel;
import com.calnetia.model.PushAndFetchModel;
import com.calnetia.model.QualityImage;
import com.calnetia.model.master.ResultWithModel;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GalleryManager {
    private String TAG = "GalleryHttp";
    /**
     * Used by PushNewPhotoToServer to encode images and to read the image quality setting; all
     * other database access goes through Contextor instead.
     */
    private Context mContext;
    private HttpManager httpManager;
    /**
     * Holds the last server photo list from Fetch. It stays null until a fetch succeeds, and while
     * it is null PhotoNameRemoveFromServer does nothing.
     */
    private List<PushAndFetchModel> fetchModels;
    /**
     * Set through setGetPhotoResult and may stay null, in which case load and fetch results are
     * dropped.
     */
    private GetPhotoResult getPhotoResult;

    public GalleryManager(Context context){
        httpManager = HttpManager.getInstance();
        this.mContext = context;
    }

    /**
     * Starts the sync cycle. A network failure or an unsuccessful reply changes nothing locally;
     * only a reply whose ResultWithModel reports success replaces fetchModels and runs AfterFetch.
     */
    public void Fetch(){
        httpManager.photo()
                .setActionName("Photo/Fetch/")
                .Fetch(new Callback() {
                    @Override
                    public void onFailure(final Request request, IOException e) {
                        Log.e("photoFetch",e.getMessage());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Log.e("photoFetch",response.message());
                        if (response.isSuccessful()) {
                            try {
                                // A response body can be read only once, so it is kept in a string
                                // before parsing.
                                String fetchResult = response.body().string();
                                ResultWithModel fetchDeserialize = new ResultWithModel(fetchResult);
                                if (fetchDeserialize.isSuccess()) {
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // List<PushAndFetchModel>, which Gson needs in order to build
                                    // items of that class rather than plain maps.
                                    Type fetchModelType = new TypeToken<List<PushAndFetchModel>>() {
                                    }.getType();
                                    fetchModels = new Gson().fromJson(fetchDeserialize.getDatas(), fetchModelType);
                                    AfterFetch();
                                }
                            }catch (IOException ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends one photo, image data included, as the JSON form of the whole PhotoModel. A successful
     * reply returns a PushAndFetchModel that carries the server photoID and the U_Ref used to find
     * the local row.
     */
    private void Push(PhotoModel photoModel){
        String JSONStr = new Gson().toJson(photoModel);
        httpManager.photoPost()
                .setActionName("Photo/Push/")
                .Push(JSONStr, new Callback() {
                    @Override
                    public void onFailure(final Request request, IOException e) {
                        Log.e("photoJSON",e.getMessage());
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            try {
                                String pushUserResult = response.body().string();
                                ResultWithModel pushResult = new ResultWithModel(pushUserResult);

                                if (pushResult.isSuccess()) {
                                    PushAndFetchModel pushAndFetchModel = new Gson().fromJson(pushResult.getDatas(), PushAndFetchModel.class);
                                    UpdatePhoto(pushAndFetchModel);
                                } else {
                                    Log.d(TAG, pushResult.getMessage());
                                }
                                // This runs after every parsed reply, even an unsuccessful one.
                                // Pruning and the screen's refresh therefore repeat once per
                                // pushed photo; pending photos are not pushed again.
                                PhotoNameRemoveFromServer();
                                postFetchPhoto();
                            }catch (IOException ex){
                                Log.d(TAG, ex.toString());
                            }
                        }else {
                            Log.d(TAG,"Error Code " + response.code());
                        }
                    }

                });
    }

    /**
     * Asks the server for the photos of one hhid and job. A successful reply is saved to the
     * device and then handed to the listener; failures are only logged.
     */
    public void getPhoto(int hhid, int jobID){
        httpManager.photo().setActionName("Photo/GetPhotos/").getPhoto(hhid, jobID, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("getMessage",e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {

                if (response.isSuccessful()){
                    try {
                        String result = response.body().string();
                        Log.e("res", result);
                        ResultWithModel deserialize = new ResultWithModel(result);
                        if (deserialize.isSuccess()){
                            Type modelType = new TypeToken<List<PhotoModel>>(){}.getType();
                            List<PhotoModel> photoModelList = new Gson().fromJson(deserialize.getDatas(), modelType);
                            setDataToDevice(photoModelList);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setGetPhotoResult(GetPhotoResult getPhotoResult) {
        this.getPhotoResult = getPhotoResult;
    }

    /**
     * Upserts each server photo by photoID, where a query for that ID decides between insert and
     * update. An exception on one photo is swallowed and the loop moves on, so one bad record does
     * not stop the rest.
     */
    private void setDataToDevice(final List<PhotoModel> photoList){
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor = null;

        for (final PhotoModel photoModel : photoList) {
            try {
                String condition = "photoID = ?";
                String[] conditionArgs = new String[]{String.valueOf(photoModel.getImageID())};
                cursor = contentResolver.query(
                        SkyFrogProvider.GALLERY_CONTENT_URI,
                        null, condition, conditionArgs, null);

                // Both branches use the same values, so an update overwrites every listed column,
                // the encoded image included.
                ContentValues contentValues = new ContentValues();

                contentValues.put("photoID",photoModel.getImageID());
                contentValues.put("U_GalleryComment",photoModel.getImageDetail());
                contentValues.put("U_GalleryName",photoModel.getImageName());
                contentValues.put("U_Lat",photoModel.getLat());
                contentValues.put("U_LNG",photoModel.getLng());
                contentValues.put("U_IsProfile",photoModel.isIsProfile());
                contentValues.put("U_Date",photoModel.getCreateDate());
                contentValues.put("U_Encode",photoModel.getImageData());
                contentValues.put("U_Ref",photoModel.getRefCode());

                // If the provider returns no cursor, the photo is neither inserted nor updated.
                if (cursor != null){
                    if (cursor.getCount() == 0){
                        contentResolver.insert(SkyFrogProvider.GALLERY_CONTENT_URI,contentValues);
                    }else {
                        contentResolver.update(SkyFrogProvider.GALLERY_CONTENT_URI, contentValues, condition, conditionArgs);
                    }
                }

            } catch (Exception ex) {
                if (cursor != null) cursor.close();

            } finally {
                if (cursor != null) cursor.close();
            }
        }

        // The listener gets the full server list, including any photo whose database write failed.
        // It runs on the main thread whatever thread called this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getPhotoResult != null) {
                    getPhotoResult.onLoadPhoto(photoList);
                }
            }
        });
    }

    /**
     * Reads every gallery row, newest first by U_IMG_ID, and stamps each with the current HHID;
     * the encoded image column is not copied. Any exception ends reading and returns the photos
     * read so far, and a null cursor gives an empty list.
     */
    public List<PhotoModel> getDataFromDevice(){
        List<PhotoModel> photoModels = new ArrayList<>();
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor = null;
        try {
            String HHID = Utils.getHHID(Contextor.getInstance().getContext());
            cursor = contentResolver.query(
                    SkyFrogProvider.GALLERY_CONTENT_URI,
                    null,
                    null,
                    null,
                    "U_IMG_ID DESC");
            DBHelper dbHelper = new DBHelper(cursor);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    do {
                        PhotoModel photoModel = new PhotoModel();
                        String photoIDStr = dbHelper.getString("photoID");
                        // A null or empty photoID becomes -1. These are the same rows that
                        // PushNewPhotoToServer selects for upload.
                        if (photoIDStr != null && !photoIDStr.equals("")){
                            photoModel.setImageID(dbHelper.getInt("photoID"));
                        }else {
                            photoModel.setImageID(-1);
                        }
                        Log.e("ImgCloud","Image ID " + dbHelper.getInt("U_IMG_ID"));
                        photoModel.setImageName(dbHelper.getString("U_GalleryName"));
                        photoModel.setImageDetail(dbHelper.getString("U_GalleryComment"));
                        photoModel.setLat(dbHelper.getDouble("U_Lat"));
                        photoModel.setLng(dbHelper.getDouble("U_LNG"));
                        photoModel.setCreateDate(dbHelper.getString("U_Date"));
                        photoModel.setRefCode(dbHelper.getString("U_Ref"));
                        // HHID is read once before the loop, so every photo in one call carries
                        // the same value.
                        photoModel.setHHID(HHID);
                        photoModels.add(photoModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception ex) {
            if (cursor != null) cursor.close();
        }

        return photoModels;
    }

    private void AfterFetch() {
        PhotoNameRemoveFromServer();
        PushNewPhotoToServer();
    }

    /**
     * Joins the fetched IDs into a comma-separated list for an SQL IN clause. For fetched IDs 5
     * and 9, with nothing appended by the query below, the list is "5,9" and Remove then deletes
     * rows whose photoID is neither 5 nor 9. The IDs are placed in the condition text, not passed
     * as arguments.
     */
    private void PhotoNameRemoveFromServer() {
        if (fetchModels != null) {
            String photoIDList = "";
            for (PushAndFetchModel AFM : fetchModels) {
                // The separator is added only once the list already has an entry, so the text
                // never starts with a comma.
                photoIDList += (!photoIDList.equals("") ? "," : "") + String.valueOf(AFM.getImageID());
            }

            ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
            Cursor cursor = null;

            try {
                String condition = "(photoID not in (" + photoIDList + ")) AND (photoID <> NULL  OR photoID <> '')";
                cursor = contentResolver.query(
                        SkyFrogProvider.GALLERY_CONTENT_URI,
                        null, condition, null, null);
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        do {
                            photoIDList += (!photoIDList.equals("") ? "," : "")
                                    + cursor.getString(cursor.getColumnIndex("U_IMG_ID"));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                if (cursor != null) cursor.close();
            }

            // An empty list skips the delete entirely.
            if (!photoIDList.isEmpty()) {
                Remove(photoIDList);
            }
        }
    }

    /**
     * Deletes every gallery row whose photoID is outside the given list. The text goes straight
     * inside the IN parentheses, so callers pass a non-empty, comma-separated list.
     */
    private void Remove(String photoList){
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        String condition = "photoID not in (" + photoList + ")";
        contentResolver.delete(SkyFrogProvider.GALLERY_CONTENT_URI,condition,null);
    }

    /**
     * Uploads each gallery row that has no photoID yet, one Push request per row, with the image
     * read and encoded at the quality that QualityImage reports. An exception on any row ends the
     * loop and skips the postFetchPhoto call, which leaves the remaining rows for a later run.
     */
    public void PushNewPhotoToServer() {
        Cursor cursor = null;
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();

        try {
            String condition = "photoID IS NULL  OR photoID = ''";
            cursor = contentResolver.query(
                    SkyFrogProvider.GALLERY_CONTENT_URI,
                    null, condition, null, null);
            DBHelper dbHelper = new DBHelper(cursor);
            if (cursor != null) {
                if (cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    do {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setImageName(dbHelper.getString("U_GalleryName"));
                        photoModel.setRefCode(dbHelper.getString("U_Ref"));
                        photoModel.setHHID(Utils.getHHID(Contextor.getInstance().getContext()));
                        photoModel.setImageDetail(dbHelper.getString("U_GalleryComment"));
                        photoModel.setCreateDate(dbHelper.getString("U_Date"));

                        // Boolean.valueOf gives true only for the text "true" in any letter case;
                        // any other stored value, or null, gives false.
                        photoModel.setIsProfile(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("U_IsProfile"))));
                        photoModel.setLat(dbHelper.getDouble("U_Lat"));
                        photoModel.setLng(dbHelper.getDouble("U_LNG"));
                        String imageEncode = new CalnetiaWS().getEncodeImage(CalnetiaWS.class.getName(),
                                                    photoModel.getImageName(),
                                                    mContext,
                                                    new QualityImage(mContext).getItemQuality());

                        // Every line break is removed from the encoded image, so the value is a
                        // single line inside the JSON.
                        photoModel.setImageData(imageEncode.replace("\n",""));
                        // Each row gets its own request, and the row gains its photoID only when
                        // UpdatePhoto handles that request's reply.
                        Push(photoModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // The listener is told once after the loop, even when no rows were pending.
                postFetchPhoto();
            }
        } catch (Exception ex) {
            Log.e("photoData",ex.getMessage());
            if (cursor != null) cursor.close();
            ex.printStackTrace();
        }
    }

    /**
     * Writes the server photoID onto the local row with the same U_Ref as the pushed photo. If no
     * row has that U_Ref, a new row holding only photoID is inserted, and a null cursor means
     * nothing is written.
     */
    private void UpdatePhoto(PushAndFetchModel data){
        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        Cursor cursor = null;

        try {
            String condition = "U_Ref = ?";
            // String.valueOf turns a null reference code into the text "null", which is then
            // matched literally.
            String[] conditionArgs = new String[]{String.valueOf(data.getRefCode())};
            cursor = contentResolver.query(
                    SkyFrogProvider.GALLERY_CONTENT_URI,
                    null, condition, conditionArgs, null);

            ContentValues contentValues = new ContentValues();

            contentValues.put("photoID",data.getImageID());
            if (cursor != null){
                if (cursor.getCount() == 0){
                    contentResolver.insert(SkyFrogProvider.GALLERY_CONTENT_URI,contentValues);
                }else {
                    contentResolver.update(SkyFrogProvider.GALLERY_CONTENT_URI, contentValues, condition, conditionArgs);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            if (cursor != null) cursor.close();

        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /** Tells the screen on the main looper that the photos may have changed. */
    private void postFetchPhoto() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getPhotoResult != null) {
                    getPhotoResult.onFetchPhoto();
                }
            }
        });
    }

    /**
     * onLoadPhoto receives the photos saved by getPhoto, and onFetchPhoto signals that the local
     * table may have changed after a fetch or push. Both are called on the main looper.
     */
    public interface GetPhotoResult{
        void onLoadPhoto(List<PhotoModel> photoList);
        void onFetchPhoto();
    }
}
