/*
 * Android screen for recording a refuel. The user types liters, price and mileage, then taps the
 * picture to launch the camera app. The returned photo is resized, rotated from its EXIF tag and
 * written back over the same file. Saving re-encodes that file to base64 and inserts it, with the
 * location and battery from the tracking provider, into the fuel table. It then starts the fuel
 * update service and opens the history list. The `imageUri` field and the "CAMERA_FUEL"
 * preferences (`filepath`, `takephoto`, `filename`) carry the shot across the camera round trip.
 * The expected order is tap, then camera, then `onActivityResult` (which sets `takephoto` to Y),
 * then `onResume` preview, then save.
 */
package com.calnetia.skyfrog;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.calnetia.R;
import com.calnetia.controller.MainApplication;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Option_Intent_Language;
import com.calnetia.model.DateTime;
import com.calnetia.model.QualityImage;
import com.calnetia.service.manager.ServiceManager;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.LOG;
import com.calnetia.utils.CalnetiaWS;
import com.calnetia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFuelActivity extends AppCompatActivity {

	/**
	 * Name of the current shot, rebuilt on every tap of the picture; the preferences keep a copy
	 * under `filename` so it outlives this object.
	 */
	String filename = "";
	/**
	 * Request code passed to the camera intent and matched again in `onActivityResult`.
	 */
	int TAKE_PICTURE = 200;
	/**
	 * File URI of the current shot. The save button refuses to proceed while this is null. A tap
	 * sets it, and cancel, clear, back and a successful save reset it.
	 */
	Uri imageUri = null;
	
	EditText liter;
	EditText price;
	EditText mile;
	
	Button save;
	Button clear;
	/**
	 * Target pixel size of the stored photo; `onActivityResult` may raise both fields to 800x600.
	 */
	public int longEdge = 640;
	public int shortEdge = 480;
	
	ImageView image;	
	private Toolbar toolbar;
	private MainApplication controller;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		controller = (MainApplication) getApplication();
		setContentView(R.layout.addfuel); 
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		image = (ImageView) findViewById(R.id.imageView1);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		Option_Intent_Language.FuelLanguage fuelLanguage  = new Option_Intent_Language.FuelLanguage(getApplicationContext());
		getSupportActionBar().setTitle(fuelLanguage.getTitleScreen());
		
		liter = (EditText) findViewById(R.id.editText1);
		price = (EditText) findViewById(R.id.editText2);
		mile = (EditText) findViewById(R.id.editText3);
		
		TextView textliter = (TextView) findViewById(R.id.textView1);
		TextView textview2 = (TextView) findViewById(R.id.textView2);
		TextView textview3 = (TextView) findViewById(R.id.textView3);
		
		textliter.setText(fuelLanguage.getU_Liters());
    	textview2.setText(fuelLanguage.getU_Prices());
    	textview3.setText(fuelLanguage.getU_Miles());
		
    	// Each field allows at most two digits after a '.' or ',' separator; see the filter class
    	// at the end.
    	liter.setFilters(new InputFilter[]{new DecimalDigitsInputFilter2(2)});
		price.setFilters(new InputFilter[]{new DecimalDigitsInputFilter2(2)});
		mile.setFilters(new InputFilter[]{new DecimalDigitsInputFilter2(2)});
		
		liter.setHint(fuelLanguage.getU_HintLiter());
		price.setHint(fuelLanguage.getU_HintPrice());
		mile.setHint(fuelLanguage.getU_HintMile());
		
		save = (Button) findViewById(R.id.saveButton);
		clear = (Button) findViewById(R.id.deleteButton);
		
		save.setText(fuelLanguage.getU_btnSave());
		clear.setText(fuelLanguage.getU_btnClear());
		
		// The regex clears the whole field when it holds a leading zero followed only by digits,
		// so "05" becomes empty but "0.5" stays. Clearing inside `afterTextChanged` calls this
		// watcher again with the empty text, which then sets the missing-value error.
		liter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
				Pattern pattern;
				Matcher matcher;
				final String DATE_PATTERN = "^0\\d+";
				pattern = Pattern.compile(DATE_PATTERN);
	            matcher = pattern.matcher(s.toString());
	            
	            if(matcher.matches())
	            {
	            	s.clear();
	            }
				
	            if(s.toString().equals(".")){
	            	s.clear();
	            }
				if (s.toString().equals("")) {
					liter.setError(fuelLanguage.getWarnLiterStr());
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		
		// Same leading-zero, lone-separator and empty-field rules as the liters watcher, with the
		// price warning.
		price.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
				Pattern pattern;
				Matcher matcher;
				final String DATE_PATTERN = "^0\\d+";
				pattern = Pattern.compile(DATE_PATTERN);
	            matcher = pattern.matcher(s.toString());
	            
	            if(matcher.matches())
	            {
	            	s.clear();
	            }
				
	            if(s.toString().equals(".")){
	            	s.clear();
	            }
				if (s.toString().equals("")) {
					price.setError(fuelLanguage.getWarnPricetStr());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		
		// Same rules again for the mileage field, with the mileage warning.
		mile.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				Pattern pattern;
				Matcher matcher;
				final String DATE_PATTERN = "^0\\d+";
				pattern = Pattern.compile(DATE_PATTERN);
	            matcher = pattern.matcher(s.toString());
	            
	            if(matcher.matches())
	            {
	            	s.clear();
	            }
				
	            if(s.toString().equals(".")){
	            	s.clear();
	            }
				if (s.toString().equals("")) {
					mile.setError(fuelLanguage.getWarnMileStr());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		
		if (image != null) {
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final SharedPreferences settings_CemeraScan;
					settings_CemeraScan = getApplicationContext()
							.getSharedPreferences("CAMERA_FUEL", 0);
					// A file left from an earlier shot is deleted and the placeholder image
					// restored before the new capture starts.
					File existPathFile = new File(
							settings_CemeraScan.getString("filepath", "-"));

					if (existPathFile.exists()) {

						runOnUiThread(new Runnable() {
							public void run() {

								ImageView iv = (ImageView) findViewById(R.id.imageView1);
								iv.setImageDrawable(getResources().getDrawable(
										R.drawable.img_add_item));

							}
						});
						existPathFile.delete();
					}

					// Replaces the VM policy with a builder that enables no checks.
					StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
					StrictMode.setVmPolicy(builder.build());
					
					// The name joins "refuel", the short date, five random characters and ".jpg".
					filename = "refuel" + DateTime.getInstance().getShotDate() + Utils.getRandomString(5) + ".jpg";
					try {

						// Only a path is built here; the camera app creates the file itself.
						File photo = createImageFile(filename);

						imageUri = Uri.fromFile(photo);
						
						// Path and name are stored before the camera starts, so `onActivityResult`
						// can rebuild `imageUri` from `filename` if this activity was recreated
						// meanwhile. `takephoto` stays N until a result arrives.
						SharedPreferences.Editor editor = settings_CemeraScan
								.edit();

						editor.putString("filepath", photo.getPath());
						editor.putString("takephoto", "N");
						editor.putString("filename", filename);
						editor.commit();

						Log.d("skyfrog", "On ClickImage !!! Takephoto : "
								+ settings_CemeraScan.getString("takephoto",
										"-") + " Filepath : "
								+ settings_CemeraScan.getString("filepath",
										"-"));
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera app runs in another process, so it gets a content URI from
						// the `FileProvider` and writes the full-size image into `photo`.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								FileProvider.getUriForFile(AddFuelActivity.this,
										"com.calnetia.pod.provider", photo));
						startActivityForResult(intent, TAKE_PICTURE);

					} catch (Exception ex) {
						Log.e("dddd", ex.getLocalizedMessage());
					}
					
				}
			});
		}
		
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String liter_S = liter.getText().toString();
				String price_S = price.getText().toString();
				String mile_S = mile.getText().toString();
				
				ContentResolver resolver = getContentResolver();
				Cursor cur = resolver.query(Uri.parse("content://com.calnetia.skyfrogprovider/language"), null,null, null, null);
				if (cur.moveToFirst()) {
					cur.getString(cur.getColumnIndex("U_Language"));
				}
				
				cur.close();
				
				final SharedPreferences settings_CemeraScan;
				settings_CemeraScan = getApplicationContext()
						.getSharedPreferences("CAMERA_FUEL", 0);

				// Checks run in a fixed order: photo, liters, price, mileage. The first one
				// missing shows its warning and nothing is saved.
				if (imageUri == null) {
					Toast.makeText(getApplicationContext(), fuelLanguage.getWarnAttachStr(), Toast.LENGTH_LONG).show();
				} else if (liter_S.isEmpty()) {
					Toast.makeText(getApplicationContext(), fuelLanguage.getWarnLiterStr(), Toast.LENGTH_LONG).show();
				} else if (price_S.isEmpty()) {
					Toast.makeText(getApplicationContext(), fuelLanguage.getWarnPricetStr(), Toast.LENGTH_LONG).show();
				} else if (mile_S.isEmpty()) {
					Toast.makeText(getApplicationContext(), fuelLanguage.getWarnMileStr(), Toast.LENGTH_LONG).show();
				} else {

					// last known location and battery level
					String lat_S = "0.0";
					String lng_S = "0.0";
					String battery = "0";
					Cursor cursor_track = resolver.query(Uri.parse("content://com.calnetia.trackingprovider/tracks"),null, null, null, null);
					if (cursor_track != null) {
						if (cursor_track.getCount() != 0) {
							cursor_track.moveToFirst();

							lat_S = cursor_track.getString(cursor_track.getColumnIndex("U_lat"));
							lng_S = cursor_track.getString(cursor_track.getColumnIndex("U_lng"));
							battery = cursor_track.getString(cursor_track.getColumnIndex("U_battery"));
						}
						cursor_track.close();
					}
					
					ContentValues values = new ContentValues();
					values.put("U_ImageName", settings_CemeraScan.getString("filename", "-"));
					
					Bitmap bit = null;
					try {
						// Reads the file that `onActivityResult` overwrote with the resized image.
						// If it cannot be decoded, a warning is shown and the typed values stay in
						// place.
						File f = new File(ConstanstURL.pathIMG,"/" + settings_CemeraScan.getString("filename", "-"));
						bit = CalnetiaWS.decodeFile(f);

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (bit == null) {
						Toast.makeText(getApplicationContext(), fuelLanguage.getWarnAttachStr(), Toast.LENGTH_LONG).show();
						return;
					}
					
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					Context context = AddFuelActivity.this.getApplicationContext();
					QualityImage qualityImage = new QualityImage(context);
					// The image is compressed again at the configured quality and stored in the
					// row as base64, next to its file name.
					bit.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality() , bao);
					String imgcodeb64 = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
					
					try {
						bao.flush();
						values.put("U_ImageByte", imgcodeb64);
						values.put("U_CDate", DateTime.getInstance().gettimesync());
						values.put("U_Lat", lat_S);
						values.put("U_Lng", lng_S);
						values.put("U_Price", price_S);
						values.put("U_Liter", liter_S);
						values.put("U_Miles", mile_S);
						values.put("U_Battery", battery);
						// The row is inserted with `U_Commit` set to "N".
						values.put("U_Commit", "N");

						resolver.insert(SkyFrogProvider.FUEL_CONTENT_URI, values);

						Toast.makeText(getApplicationContext(), fuelLanguage.getU_Saveing(), Toast.LENGTH_SHORT).show();

					}catch(Exception e)
					{
						String ErrorStr = e.toString();
						String ErrorClassName = getClass().getSimpleName().toString();
						Context ctx = getApplicationContext();
						LOG log = new LOG(ErrorStr,ErrorClassName,ctx);
						log.WriteLog();
					    e.printStackTrace();
					    Toast.makeText(getApplicationContext(), "Offline Saving No Complete ", Toast.LENGTH_SHORT).show();
					}
					
					liter.setText("");
					price.setText("");
					mile.setText("");
					
					liter.setError(null);
					price.setError(null);
					mile.setError(null);
					
					ImageView iv = (ImageView) findViewById(R.id.imageView1);
					iv.setImageDrawable(getResources().getDrawable(
							R.drawable.img_add_item));
					
					imageUri = null;
					
					// Resetting `takephoto` to N stops a later `onResume` from reloading the old
					// preview.
					SharedPreferences.Editor editor = settings_CemeraScan.edit();  
		            editor.putString("filepath","");
		            editor.putString("takephoto","N");
		            editor.commit();

					// Starts the fuel update service after the insert, then replaces this screen
					// with the history list in a new task.
					ServiceManager serviceMgr = ServiceManager.getInstances();
					serviceMgr.startUpdateUpdateFuel();
					
					startActivity(new Intent(AddFuelActivity.this,
							ListFuelHistory.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}
				
			}
		});
		
		// The confirmation appears only when a photo or any field value exists; on an empty form
		// the button does nothing.
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (imageUri != null || !liter.getText().toString().equalsIgnoreCase("") || !price.getText().toString().equalsIgnoreCase("") || !mile.getText().toString().equalsIgnoreCase("")) {
					new AlertDialog.Builder(AddFuelActivity.this).setMessage(fuelLanguage.getU_WarnMessage()).setTitle(fuelLanguage.getU_Warning()).setCancelable(true)
					.setPositiveButton(fuelLanguage.getU_sYes(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						runOnUiThread(new Runnable() {
						    public void run() {
						    	ImageView iv = (ImageView) findViewById(R.id.imageView1);
						    	iv.setImageDrawable(getResources().getDrawable(R.drawable.img_add_item));
						    }
						});
						
						// Yes discards the shot: it clears the URI, deletes the stored file,
						// empties all three preference keys and resets the fields and their
						// errors.
						imageUri = null;

						final SharedPreferences settings_CemeraScan;
						settings_CemeraScan = getApplicationContext()
								.getSharedPreferences("CAMERA_FUEL", 0);
						
						File existPathFile = new File("/" + settings_CemeraScan.getString("filepath", "-"));
								if (existPathFile.exists()) {
							existPathFile.delete();
						}
								
						SharedPreferences.Editor editor = settings_CemeraScan.edit();  
			            editor.putString("filepath","");
			            editor.putString("takephoto","N");
			            editor.putString("filename","");
			            editor.commit();
			            
			            liter.setText("");
						price.setText("");
						mile.setText("");
						
						liter.setError(null);
						price.setError(null);
						mile.setError(null);
			            
					}

					}).setNeutralButton(fuelLanguage.getU_sNo(), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						// do nothing
						
					}
					}).show();
				}
				
			}
		});
		
	}
	
	/**
	 * After a successful capture `takephoto` is Y, so the preview is decoded again from the stored
	 * path whenever the screen returns. A decode failure is logged and leaves the placeholder in
	 * place.
	 */
	@Override
    public void onResume() {

		final SharedPreferences settings_CemeraAddFueld;
		settings_CemeraAddFueld = getApplicationContext()
				.getSharedPreferences("CAMERA_FUEL", 0);

		Log.d(
				"skyfrog",
                "On Resume !!! Takephoto : "
						+ settings_CemeraAddFueld.getString("takephoto", "-")
						+ " Filepath : "
						+ settings_CemeraAddFueld.getString("Filepath", "-"));

		if (settings_CemeraAddFueld.getString("takephoto", "-").equalsIgnoreCase("Y"))
		{
			final String loadPathFile = settings_CemeraAddFueld.getString("filepath", "-");
			runOnUiThread(new Runnable() {
				public void run() {
					ImageView iv = (ImageView) AddFuelActivity.this
							.findViewById(R.id.imageView1);
					try {
						iv.setImageBitmap(CalnetiaWS.decodeFile(new File(loadPathFile)));
					} catch (Exception e) {
						LOG log = new LOG(e.toString(),getClass().getSimpleName().toString(),getApplicationContext());
						log.WriteLog();
						e.printStackTrace();
					}

				}
			});
		}
        super.onResume();
    }
	
	/**
	 * Joins the image directory and the given name into a `File`; it neither creates the file nor
	 * checks that the directory exists.
	 */
	private File createImageFile(String imageFileName) throws IOException 
	{
	    Log.e("imageFileName", imageFileName);
	    
	    File storageDir = new File(ConstanstURL.pathIMG);
	    
	    File image = new File(storageDir, imageFileName);
	    return image;
	}
	
	/**
	 * The Up arrow discards any shot like the clear dialog does, then opens the history list and
	 * finishes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			imageUri = null;
			final SharedPreferences settings_CemeraScan;
			settings_CemeraScan = getApplicationContext()
					.getSharedPreferences("CAMERA_FUEL", 0);
			
			File existPathFile = new File("/" + settings_CemeraScan.getString("filepath", "-"));
					if (existPathFile.exists()) {
				existPathFile.delete();
			}
					
			SharedPreferences.Editor editor = settings_CemeraScan.edit();  
            editor.putString("filepath","");
            editor.putString("takephoto","N");
            editor.putString("filename","");
            editor.commit();
			
			startActivity(new Intent(this, ListFuelHistory.class));
			this.finish();
			break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	} 
	
	/**
	 * Back discards the shot the same way as Up: it deletes the file, empties the preference keys,
	 * opens the history list and finishes.
	 */
	@Override
	public void onBackPressed() {
		
		imageUri = null;
		
		final SharedPreferences settings_CemeraScan;
		settings_CemeraScan = getApplicationContext()
				.getSharedPreferences("CAMERA_FUEL", 0);
		
		File existPathFile = new File("/" + settings_CemeraScan.getString("filepath", "-"));
		if (existPathFile.exists()) {
			existPathFile.delete();
		}
				
		SharedPreferences.Editor editor = settings_CemeraScan.edit();  
        editor.putString("filepath","");
        editor.putString("takephoto","N");
        editor.putString("filename","");
        editor.commit();
        
        Log.d(
				"skyfrog",
                "On BackPressed !!! Takephoto : "
						+ settings_CemeraScan.getString("takephoto", "-")
						+ " Filepath : "
						+ settings_CemeraScan.getString("Filepath", "-"));
        
        startActivity(new Intent(this, ListFuelHistory.class));
		this.finish();
	}
	
	
	/**
	 * On success, the full photo is decoded, scaled to the fixed target size and rotated by its
	 * EXIF tag. It is then written back over the same file and `takephoto` is set to Y. On cancel,
	 * the URI is cleared and the preferences are reset.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		if (requestCode == TAKE_PICTURE) 
		{
			if (resultCode == RESULT_OK) 
			{
				try 
				{

					final SharedPreferences settings_CemeraScan;
					settings_CemeraScan = getApplicationContext()
							.getSharedPreferences("CAMERA_FUEL", 0);
					
					// `imageUri` is null here when this activity was rebuilt during the capture.
					// The URI is then rebuilt from the `filename` saved before the camera started.
					if(imageUri == null)
					{
						imageUri = Uri.fromFile(new File(ConstanstURL.pathIMG, "/" + settings_CemeraScan.getString("filename", "-")));
					}
					Uri selectedImage = imageUri;
					if(selectedImage == null)
					{
						selectedImage = Uri.fromFile(new File(ConstanstURL.pathIMG, "/" + settings_CemeraScan.getString("filename", "-"))); 
					}
					
					// The preview shows the full-size decode without the EXIF rotation. A null
					// decode makes `c.getWidth()` throw, which ends in the "Failed to load" toast.
					image.setImageBitmap(getBitmapFromUri(selectedImage));		
					
					Bitmap c  = getBitmapFromUri(selectedImage);	
					
					// `getPath` works because `imageUri` is always a file URI built by
					// `Uri.fromFile`.
					ExifInterface ei = new ExifInterface(selectedImage.getPath());
					int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					
					int w = c.getWidth();
			        int h = c.getHeight();

					Bitmap resizedBitmap  = null;

					Context context = AddFuelActivity.this.getApplicationContext();
					// A quality of 100 raises the targets to 800x600. Because longEdge/shortEdge are
					// fields, the larger size stays for the rest of this activity's life.
					QualityImage qualityImage = new QualityImage(context);
					if(qualityImage.getItemQuality() == 100)
					{
						longEdge = 800;
						shortEdge = 600;
					}
			        
					// Scaling ignores the source proportions. For normal orientation, 4000x3000
					// becomes 640x480 and 3000x4000 becomes 480x640; a square source takes the
					// portrait branch. A 90 or 270 tag scales to 640x480, and rotating turns that
					// into a 480x640 bitmap. 180 keeps 640x480, and any other tag, such as a flip,
					// is only scaled.
					switch (orientation) 
					{
						case ExifInterface.ORIENTATION_UNDEFINED:
						case ExifInterface.ORIENTATION_NORMAL:
							
							if(w > h) //Landscape
							{
								resizedBitmap = Bitmap.createScaledBitmap(c, longEdge, shortEdge, false); 
							}
							else //Portrait
							{
								resizedBitmap = Bitmap.createScaledBitmap(c, shortEdge, longEdge, false); 
							}
						
							break;
						case ExifInterface.ORIENTATION_ROTATE_90:
							resizedBitmap = Bitmap.createScaledBitmap(c, longEdge, shortEdge, false); 
							Matrix matrix = new Matrix();
							matrix.postRotate(90);
							resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, longEdge, shortEdge, matrix, true);
							
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							resizedBitmap = Bitmap.createScaledBitmap(c, longEdge, shortEdge, false); 
							Matrix matrix2 = new Matrix();
							matrix2.postRotate(180);
							resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, longEdge, shortEdge, matrix2, true);
							break;
							
						case ExifInterface.ORIENTATION_ROTATE_270:
							resizedBitmap = Bitmap.createScaledBitmap(c, longEdge, shortEdge, false); 
							Matrix matrix3 = new Matrix();
							matrix3.postRotate(270);
							resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, longEdge, shortEdge, matrix3, true);
							break;
						default:
							resizedBitmap = Bitmap.createScaledBitmap(c, longEdge, shortEdge, false); 
							break;
					}
					// Overwrites the captured file itself, so the save path later reads the
					// resized and rotated version.
					File forcedLandscape = new File(selectedImage.getPath());
					FileOutputStream fOut = new FileOutputStream(forcedLandscape);
					
					context = AddFuelActivity.this.getApplicationContext();
					qualityImage = new QualityImage(context);
					resizedBitmap.compress(Bitmap.CompressFormat.JPEG, qualityImage.getItemQuality() , fOut); 
					fOut.flush();
					fOut.close();
				
					SharedPreferences.Editor editor = settings_CemeraScan.edit();  
		            editor.putString("takephoto","Y");
		            editor.commit();  

		            Log.d(
							"skyfrog",
                            	"On ActivityResult !!! Takephoto : "
										+ settings_CemeraScan.getString("takephoto", "-")
										+ " Filepath : "
										+ settings_CemeraScan.getString("filepath", "-"));

					// The resized bitmap is released after it has been written.
					resizedBitmap.recycle();

				} 
				catch (Exception ex) 
				{
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					LOG log = new LOG(ex.toString(),getClass().getSimpleName().toString(),getApplicationContext());
					log.WriteLog();
			        ex.printStackTrace();
				}
			}
			else if(resultCode == RESULT_CANCELED)
			{	
				imageUri = null;
				
				final SharedPreferences settings_CemeraScan;
				settings_CemeraScan = getApplicationContext()
						.getSharedPreferences("CAMERA_FUEL", 0);
				SharedPreferences.Editor editor = settings_CemeraScan.edit();
				editor.putString("filepath", "");
				editor.putString("takephoto", "N");
				editor.commit();
				
			}
		}
	}
	
	/**
	 * Opens the URI read-only through the content resolver, decodes the whole image without
	 * downsampling, and closes the descriptor before returning. The result is null if decoding
	 * fails.
	 */
	private Bitmap getBitmapFromUri(Uri uri) throws IOException 
	{
	 	ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
	 	FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
	 	Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
	 	parcelFileDescriptor.close();
	 	return bitmap;
    }

	// Rejects input once the text is longer than 9 characters and caps the digits after the decimal separator
	static class DecimalDigitsInputFilter2 implements InputFilter {

		/**
		 * Maximum number of characters allowed after the first separator.
		 */
		private final int decimalDigits;

		public DecimalDigitsInputFilter2(int decimalDigits) {
			this.decimalDigits = decimalDigits;
		}

		/**
		 * Returning null accepts the typed text, and returning "" drops it; for a deletion the
		 * source is already empty, so deleting always works. Because the length test counts the
		 * text before the edit, typed input stops at 10 characters. Example with a limit of 2:
		 * dest "12.3" has `dotPos` 2 and `len` 4, and a digit typed at the end is accepted because
		 * 4-2=2. At "12.34" the next digit is refused because 5-2=3. Edits before the separator
		 * (`dend` <= `dotPos`) are accepted, and a second separator is always refused.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			int len = dest.length();
			int dotPos = -1;
			for (int i = 0; i < len; i++) {
				char ch = dest.charAt(i);
				if (ch == '.' || ch == ',') {
					dotPos = i;
					break;
				}
			}

			if (len > 9) {
				return "";
			}

			// A separator at index 0 leaves `dotPos` at 0, so this check is skipped and text such
			// as ".123" gets no decimal cap.
			if (dotPos > 0) {
				if (!source.equals(".") && !source.equals(",")) {
					if (dend <= dotPos) {
						return null;
					}
					if (len - dotPos <= decimalDigits) {
						return null;
					}
				}
				return "";
			}
			return null;
		}
	}
}
