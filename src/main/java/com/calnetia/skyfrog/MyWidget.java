/*
 * Drives a home-screen widget that shows job counts as a tilted pie chart, job-status labels,
 * shortcut icons, a person image and a tracking line. Taps on the widget come back to the
 * provider's onReceive as broadcasts. onReceive either opens a screen or updates the shared
 * SharedPreferences "SKYFROG" and static flags, and then starts DrawGraphService. That service
 * rebuilds the whole RemoteViews from the content providers and local files and pushes it to every
 * instance of this provider. The static login flag is written by onReceive and read by
 * buildUpdate, so the icon state reflects the most recent broadcast.
 */
package com.calnetia.skyfrog;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.calnetia.R;
import com.calnetia.model.LoginAutherize;
import com.calnetia.model.QualityImage;
import com.calnetia.utils.Connectivity;
import com.calnetia.utils.ConstanstURL;
import com.calnetia.utils.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWidget extends AppWidgetProvider {
	/**
	 * Refreshed from LoginAutherize at the start of every onReceive. Because it is static, the
	 * DrawGraphService in the same process reads that value when it chooses the on/off icon set.
	 */
	static boolean login;

	/**
	 * Set to true or false only by the "com.calnetia.setalarm" broadcast, according to its "time"
	 * extra.
	 */
	static boolean isswitch;
	static String UUID;
	static String HHIDN;
	Thread thread                   = new Thread();
	/**
	 * Every branch except the no-network case starts DrawGraphService, so any tap or broadcast
	 * redraws the widget. Only the last branch, reached when logged in with an unrecognised
	 * action, forwards to super.onReceive, which is what dispatches standard widget broadcasts
	 * such as updates to onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences mpref = context.getSharedPreferences("SKYFROG", 0);
		// Must run before the branches below, because both they and the service's icon choice use
		// this value.
		login              	 = new LoginAutherize().isLogin();
		// A null action is what the phoneState icon sends, because its PendingIntent in
		// buildUpdate is built without an action.
		if (intent.getAction() == null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			// With no active network the method returns here, so neither the service nor any
			// activity is started.
			if (activeNetwork == null) {
				Toast.makeText(context, "Not Connect to the Internet !",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The service is started before the activity so the widget redraws whether or not the
			// user finishes logging in.
			StartService(context);
			mpref.getString("STATUS", "OFF");
			if (!login) {
				Intent i = new Intent(context, LoginActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, EnddayActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}

		} else {

			// The fuel icon opens the fuel history only when logged in. Otherwise it shows a
			// toast, but the redraw still happens.
			if (intent.getAction().equals("com.calnetia.FUEL")) {
				StartService(context);
				mpref.getString("STATUS", "OFF");
				if (!login) {
					Toast.makeText(context, "Can't add fuel !",
							Toast.LENGTH_SHORT).show();
				} else if (login) {
					Intent fuelIntent = new Intent(context,
							ListFuelHistory.class);
					fuelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(fuelIntent);
				}
			} else {
				// The gallery icon follows the same pattern as fuel, opening MainGalleryActivity
				// when logged in.
				if (intent.getAction().equals("com.calnetia.GALLERY")) {
					StartService(context);
					mpref.getString("STATUS", "OFF");
					if (!login) {
						Toast.makeText(context, "Can'add gallery !",
								Toast.LENGTH_SHORT).show();
					} else if (login) {
						Intent galleryIntent = new Intent(context, MainGalleryActivity.class);
						galleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(galleryIntent);
					}
				} else {
					// When logged out, every remaining action, including widget updates, only
					// stores STATUS "ON" and redraws. The OFF and setalarm actions are honoured
					// only when logged in. commit() writes synchronously, so the value is saved
					// before the service starts.
					if (!login) {
						mpref.edit().putString("STATUS", "ON").commit();
						StartService(context);
					} else if (intent.getAction().equals("com.calnetia.OFF")) {

						mpref.edit().putString("STATUS", "OFF").commit();
						StartService(context);

					} else if (intent.getAction().equals("com.calnetia.setalarm")) {
						// A "time" extra other than "ON" or "OFF" leaves isswitch unchanged and
						// starts no service.
						String str = intent.getStringExtra("time");
						if (str.equals("ON")) {
							isswitch = true;
							StartService(context);
						} else {
							if (str.equals("OFF")) {
								isswitch = false;
								StartService(context);
							}
						}
					} else {
						try {
							StartService(context);
						} catch (Exception e) {

						}
						super.onReceive(context, intent);

					}
				}// break IF GALLERY
			}// break IF FUEL
		}
	}
	/**
	 * Each call queues one more intent on the IntentService, and each queued intent does one full
	 * rebuild.
	 */
	private void StartService(Context context) {
		context.startService(new Intent(context, DrawGraphService.class));
	}
	/**
	 * Starts the same redraw service instead of using appWidgetIds, because the service updates
	 * every instance through the provider's ComponentName.
	 */
	@Override
	public void onUpdate(Context context,AppWidgetManager appWidgetManager,int[]appWidgetIds){
		context.startService(new Intent(context, DrawGraphService.class));
	}
	/**
	 * IntentService runs onHandleIntent on a worker thread, one intent at a time. This is what
	 * allows the blocking content-provider queries and file reads in buildUpdate.
	 */
	public static class DrawGraphService extends IntentService {
		/**
		 * Constructor.
		 */
		public DrawGraphService() {
			super("AppWidget$DrawGraphService");
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void onHandleIntent(Intent intent) {
			// Updating by ComponentName replaces the views of all placed instances of this widget
			// with the single RemoteViews built below.
			final ComponentName cn = new ComponentName(this, MyWidget.class);
			AppWidgetManager.getInstance(this).updateAppWidget(cn,
					buildUpdate(this));

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		/**
		 * Builds the full widget state in this order: version text and icons, the chart from job
		 * counts, localised labels with their click targets, the cached person image, and finally
		 * the tracking text. The result is returned to onHandleIntent to be pushed.
		 */
		private RemoteViews buildUpdate(Context context) {
			final RemoteViews views = new RemoteViews(
					context.getPackageName(), R.layout.main);
			String version;
			PackageInfo pinfo = null;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			String versionName = pinfo.versionName;
			version = "VERSION "+versionName+"\n";
			views.setTextViewText(R.id.versionTxt, version);
			SharedPreferences mpref = getSharedPreferences("SKYFROG", 0);
			mpref.getString("STATUS", "OFF");
			// Uses the static flag from the last onReceive, not a fresh LoginAutherize check,
			// unlike the label branch further down.
			if (login) {
				views.setImageViewResource(R.id.phoneState, R.drawable.on);
				views.setImageViewResource(R.id.fuelImg, R.drawable.fuel);
				views.setImageViewResource(R.id.galleryImg, R.drawable.gallery);

			} else {
				views.setImageViewResource(R.id.phoneState, R.drawable.off);
				views.setImageViewResource(R.id.fuelImg, R.drawable.close_square);
				views.setImageViewResource(R.id.galleryImg, R.drawable.close_square);
			}
			// All three broadcast PendingIntents use request code 0. They stay distinct only
			// because their actions differ (none, FUEL, GALLERY), and PendingIntent matching
			// compares actions.
			Intent active = new Intent(this, MyWidget.class);
			active.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent actionPendingIntent = PendingIntent.getBroadcast(
					context, 0, active, PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.phoneState, actionPendingIntent);
			Intent active0 = new Intent(this, MyWidget.class);
			active0.setAction("com.calnetia.FUEL");
			active0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent actionPendingIntent0 = PendingIntent.getBroadcast(
					context, 0, active0, PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.fuelImg, actionPendingIntent0);

			Intent active1 = new Intent(this, MyWidget.class);
			active1.setAction("com.calnetia.GALLERY");
			active1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent actionPendingIntent1 = PendingIntent.getBroadcast(
					context, 0, active1, PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.galleryImg, actionPendingIntent1);


			// colors holds the bright top-face colours, with one entry per element of items. The
			// chart loop below indexes both lists with the same j.
			ArrayList<Integer> colors = new ArrayList<Integer>();
			ArrayList<Float> items = new ArrayList<Float>();

			Paint myPaint = new Paint();
			myPaint.setAntiAlias(true);


			colors.add(Color.argb(255, 255,  68,  68));//RED
			colors.add(Color.argb(255,  21, 125, 236));//BLUE
			colors.add(Color.argb(255,  10, 240,   0));//GREEN
			colors.add(Color.argb(255, 255, 204,   0));//YELLOW

			ContentResolver cr = getContentResolver();
			Uri uri = Uri.parse("content://com.calnetia.skyfrogprovider/jobhs");
			// Four counts over the jobhs table: status B, then R, then S, A or C, then E or P.
			// They become items 0 to 3, in the same order as the four labels and legend circles.
			Cursor curson = cr.query(uri, null, "U_Status ='B'", null, null);
			float a1 = curson.getCount();
			curson.close();

			ContentResolver cr1 = getContentResolver();
			Uri uri1 = Uri.parse("content://com.calnetia.skyfrogprovider/jobhs");
			Cursor curson1 = cr1.query(uri1, null, "U_Status ='R'", null, null);
			float a2 = curson1.getCount();
			curson1.close();

			ContentResolver cr2 = getContentResolver();
			Uri uri2 = Uri.parse("content://com.calnetia.skyfrogprovider/jobhs");
			Cursor curson2 = cr2.query(uri2, null, "U_Status in('S','A','C')", null, null);
			float a3 = curson2.getCount();
			curson2.close();

			ContentResolver cr3 = getContentResolver();
			Uri uri3 = Uri.parse("content://com.calnetia.skyfrogprovider/jobhs");
			Cursor curson3 = cr3.query(uri3, null, "U_Status ='E' Or U_Status ='P'", null, null);
			float a4 = curson3.getCount();
			curson3.close();

			items.add(a1);
			items.add(a2);
			items.add(a3);
			items.add(a4);

			int height= 80;
			int width = 250;
			// The bitmap is 250 by 100. Each oval is 80 high and is shifted down by up to 19
			// pixels, so the lowest edge reaches row 99 and fits.
			Bitmap canvasBitmap1 = Bitmap.createBitmap( width, 100 ,Bitmap.Config.ARGB_8888 );
			Canvas canvas = new Canvas(canvasBitmap1);


			float itemsSize = 0 ;
			for (int i = 0; i < items.size(); i++) {
				itemsSize = itemsSize + items.get(i);
			}

			// Degrees per job. For example, counts 2, 1, 1 and 0 give a total of 4, so each job is
			// 90 degrees and the slices sweep 180, 90, 90 and 0.
			float divided = 360/itemsSize;

			Paint textpaint = new Paint();
			textpaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			textpaint.setStyle(Paint.Style.FILL);
			textpaint.setColor(Color.WHITE);
			textpaint.setTextSize(25f);
			textpaint.setStrokeWidth(20f);
			textpaint.setShadowLayer(0.1f, 0, 0, Color.BLACK);
			textpaint.setTypeface(Typeface.SANS_SERIF);


			// Draws the visible side of the pie for the first slice. The same arc is repeated 20
			// times, each one pixel lower, to build a thickness under the top face. Android angles
			// run clockwise from 3 o'clock, so 0 to 180 degrees is the lower half, which is the
			// only part the side can show.
			for(int j=0; j<20;j++){
				RectF oval = new RectF();
				oval.set(0f,0f+j, width, height+j);
				Path myPath = new Path();
				float jobOpen = items.get(0);
				float open = jobOpen * divided;
				// Clamped so the side band never extends past the lower half.
				if(open>180){
					open=180;
				}// ENC IF
				myPath.arcTo(oval, 0, open);
				Paint mypaint = new Paint();
				mypaint.setColor(Color.argb(255,204,0,0)); //DARKRED
				canvas.drawPath(myPath, mypaint);
			}//ENC FOR FIRST

			// Each later slice starts where the earlier slices end. With the example counts 2, 1,
			// 1 and 0, this offset is 180, so the blue, green and orange side bands are skipped
			// entirely.
			float position01 = items.get(0);
			float offset = position01*divided;

			if(offset<180){

				for(int j=0; j<20;j++){
					RectF oval2 = new RectF();
					oval2.set(0f,0f+j, width, height+j);
					Path myPath2 = new Path();

					float jobReceived = items.get(1);
					float receive = jobReceived*divided;
					// Trims the sweep so that start plus sweep stops at 180. For example, an
					// offset of 120 with a sweep of 90 becomes a sweep of 60.
					if((offset+receive)>180){
						float margin = 180-offset;
						receive = margin;
					}
					myPath2.arcTo(oval2, offset, receive);
					Paint mypaint2 = new Paint();
					mypaint2.setColor(Color.argb(255, 0, 153, 204));//DARKBLUE
					canvas.drawPath(myPath2, mypaint2);
				}//ENC FOR SECOND
			}// ENC IF
			// The green band starts after the first two slices and uses the same skip-and-trim
			// rule as blue.
			float position02 = items.get(0)+items.get(1);
			float offset2 = position02*divided;

			if(offset2<180) {

				for (int j = 0; j < 20; j++) {
					RectF oval3 = new RectF();
					oval3.set(0f, 0f + j, width, height + j);
					Path myPath3 = new Path();

					float jobSent = items.get(2);
					float send = jobSent * divided;
					if ((offset2 + send) > 180) {
						float margin2 = 180 - offset2;
						send = margin2;
					}
					myPath3.arcTo(oval3, offset2, send);
					Paint mypaint3 = new Paint();
					mypaint3.setColor(Color.argb(255, 102, 153, 0));//DARKGREEN
					canvas.drawPath(myPath3, mypaint3);
				}//ENC FOR THIRTH
			}//ENC IF3
			// The orange band starts after the first three slices and is trimmed the same way.
			float position03 = items.get(0)+items.get(1)+items.get(2);
			float offset3 = position03*divided;

			if(offset3<180) {

				for (int j = 0; j < 20; j++) {
					RectF oval4 = new RectF();
					oval4.set(0f, 0f + j, width, height + j);
					Path myPath4 = new Path();

					float jobReject = items.get(3);

					float reject = jobReject * divided;
					if ((offset3 + reject) > 180) {
						float margin3 = 180 - offset3;
						reject = margin3;
					}
					myPath4.arcTo(oval4, offset3, reject);
					Paint mypaint4 = new Paint();
					mypaint4.setColor(Color.argb(255, 255, 136, 0));//DARKORANGE
					canvas.drawPath(myPath4, mypaint4);
				}//ENC FOR FOURTH
			}
			// The top face is drawn last at vertical offset 0, so it covers the upper part of the
			// stacked side bands.
			RectF oval = new RectF();
			oval.set(0f,0f, width, height);

			float position = 0;
			// position accumulates the sweeps, so each wedge starts where the previous one ended.
			// The four wedges together cover 360 degrees.
			for(int j=0; j<items.size(); j++) {
				myPaint.setColor(colors.get(j));
				if (j == 0) {
					canvas.drawArc(oval, 0, items.get(j) * divided, true, myPaint);
				} else {
					canvas.drawArc(oval, position, items.get(j) * divided, true, myPaint);
				}// <--If-else;
				position += items.get(j) * divided;


			}// <--For-loop;
			views.setImageViewBitmap(R.id.imageView1, canvasBitmap1);




			/****** Getting job status from language.json **/
			StringBuilder buf=new StringBuilder();
			// The file's lines are joined without separators. If reading fails, buf stays empty,
			// the JSON parse below fails, and the preset labels remain.
			try {
				File json = new File(ConstanstURL.pathLang, "language.json");
				BufferedReader in=new BufferedReader(new FileReader(json));
				String str;

				while ((str=in.readLine()) != null) {
					buf.append(str);
				}

				in.close();
			} catch (IOException e) {

			}
			String language       = buf.toString();
			JSONObject obj        = null;
			// These preset labels, and any replacements from language.json, are kept only when the
			// language row below says "Local". Any other language swaps them for the English
			// labels.
			String open           = "งานที่ไม่ได้ทำ";
			String recieve        = "งานที่รับแล้ว";
			String sent           = "งานที่ส่งแล้ว";
			String reject         = "\u0e07\u0e32\u0e19\u0e17\u0e35\u0e48\u0e1b\u0e0f\u0e34\u0e40\u0e2a\u0e18";
			// All four keys are read inside one try. If any key is missing, the labels read before
			// the failure are kept and the rest keep their presets.
			try {
				obj               = new JSONObject(language);
				JSONObject jlang  = obj.getJSONObject("job_list");
				open              = jlang.getString("JobOpen");
				recieve           = jlang.getString("JobReceive");
				sent              = jlang.getString("JobSent");
				reject            = jlang.getString("JobReject");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			ContentResolver crLang        = getContentResolver();
			Uri uriLang                   = Uri.parse("content://com.calnetia.skyfrogprovider/language");
			Cursor cursorLang             = crLang.query(uriLang, null, null, null, null);
			// Only the first row of the language table is used. A table with no rows gives null,
			// which becomes English below.
			String Lang                   = cursorLang.moveToFirst() ? cursorLang.getString(cursorLang.getColumnIndex("U_Language")) : null;
			if(Lang ==null || Lang==""){
				Lang                      ="English";
			}//ENC IF
			cursorLang.close();
			// equalsIgnoreCase means "local" and "LOCAL" also keep the local-language labels.
			boolean isLocal               = Lang.equalsIgnoreCase("Local");
			if(!isLocal) {
				open                      = "Open";
				recieve                   = "Received";
				sent                      = "Sent";
				reject                    = "Reject";

			}// END IF



			// This is a fresh login check and is separate from the static flag used for the icons
			// earlier.
			LoginAutherize login          = new LoginAutherize();
			// When logged out, the labels show zero counts, the logo replaces the chart image, and
			// the chart and labels open the activity registered for the ENDDAY_WARNING action.
			if (!login.isLogin()) {
				Intent gotoMainIntent     = new Intent();
				gotoMainIntent.setAction("com.calnetia.ENDDAY_WARNING");
				gotoMainIntent.setFlags   (Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, gotoMainIntent, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imageView1, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView01, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView02, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView03, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView04, pendingIntent);



				Intent gotoSetting       = new Intent(context, SettingMainMenu.class);
				gotoSetting              .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingSetting    = PendingIntent.getActivity(context, 0, gotoSetting, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imagesetting, pendingSetting);


				views.setTextViewText(R.id.TextView01, open  + "  ("+0+")");
				views.setTextViewText(R.id.TextView02,  recieve + "  ("+0+")");
				views.setTextViewText(R.id.TextView03,  sent   + "  ("+0+")");
				views.setTextViewText(R.id.TextView04,  reject + "  ("+0+")");
				views.setImageViewResource(R.id.imageView1, R.drawable.logo);

			} else if(itemsSize == 0){

				// With no jobs at all, the real counts are shown (all zero) and the logo replaces
				// the chart. This case needs its own branch because divided is computed from a
				// zero total.
				Intent gotoMainIntent         = new Intent();
				gotoMainIntent.setAction("com.calnetia.ENDDAY_WARNING");
				gotoMainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, gotoMainIntent, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imageView1, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView01, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView02, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView03, pendingIntent);
				views.setOnClickPendingIntent(R.id.TextView04, pendingIntent);

				Intent gotoSetting            = new Intent(context, SettingMainMenu.class);
				gotoSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingSetting  = PendingIntent.getActivity(context, 0, gotoSetting, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imagesetting, pendingSetting);


				views.setTextViewText(R.id.TextView01, open + "  ("+items.get(0).intValue()+")");
				views.setTextViewText(R.id.TextView02,  recieve + "  ("+items.get(1).intValue()+")");
				views.setTextViewText(R.id.TextView03,  sent   + "  ("+items.get(2).intValue()+")");
				views.setTextViewText(R.id.TextView04,  reject + "  ("+items.get(3).intValue()+")");
				views.setImageViewResource(R.id.imageView1, R.drawable.logo);
			}else {
				// In the normal case the chart bitmap from above stays in imageView1, and the four
				// legend circles are coloured in the same order as the counts.
				views.setTextViewText (R.id.TextView01,   open + "  ("+items.get(0).intValue()+")");
				views.setTextViewText(R.id.TextView02,    recieve + "  ("+items.get(1).intValue()+")");
				views.setTextViewText(R.id.TextView03,    sent   + "  ("+items.get(2).intValue()+")");
				views.setTextViewText(R.id.TextView04,    reject + "  ("+items.get(3).intValue()+")");

				views.setImageViewResource(R.id.ImageView01, R.drawable.circle_red);
				views.setImageViewResource(R.id.ImageView02, R.drawable.circle_blue);
				views.setImageViewResource(R.id.ImageView03, R.drawable.circle_green);
				views.setImageViewResource(R.id.ImageView04, R.drawable.circle_yellow);

				// The chart opens NavigationMain with JOBSTATUS 5. The labels use 6 for the first
				// count, 7 for the second, 9 for the third and 8 for the fourth. All use request
				// code 0, so it is their distinct actions that keep these PendingIntents separate.
				Intent gotoMainIntent         = new Intent(context, NavigationMain.class);
				gotoMainIntent.setAction("com.calnetia.SKYFROG_JOBLIST_ALL");
				gotoMainIntent.putExtra("JOBSTATUS", 5);
				PendingIntent pendingIntent1  = PendingIntent.getActivity(context, 0, gotoMainIntent, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imageView1, pendingIntent1);

				// SETTING MENU INTENT
				Intent gotoSetting            = new Intent(context, SettingMainMenu.class);
				gotoSetting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingSetting  = PendingIntent.getActivity(context, 0, gotoSetting, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.imagesetting, pendingSetting);

				Intent gotoMainIntent6        = new Intent(context, NavigationMain.class);
				gotoMainIntent6.setAction("com.calnetia.SKYFROG_JOBLIST_OPEN");
				gotoMainIntent6.putExtra("JOBSTATUS", 6);
				PendingIntent pendingIntent6  = PendingIntent.getActivity(context, 0, gotoMainIntent6, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.TextView01, pendingIntent6);

				Intent gotoMainIntent7 = new Intent(context, NavigationMain.class);
				gotoMainIntent7.setAction("com.calnetia.SKYFROG_JOBLIST_RECEIVE");
				gotoMainIntent7.putExtra("JOBSTATUS", 7);
				PendingIntent pendingIntent7 = PendingIntent.getActivity(context, 0, gotoMainIntent7, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.TextView02, pendingIntent7);

				Intent gotoMainIntent9 = new Intent(context, NavigationMain.class);
				gotoMainIntent9.setAction("com.calnetia.SKYFROG_JOBLIST_SENT");
				gotoMainIntent9.putExtra("JOBSTATUS", 9);
				PendingIntent pendingIntent9 = PendingIntent.getActivity(context, 0, gotoMainIntent9, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.TextView03, pendingIntent9);

				Intent gotoMainIntent8 = new Intent(context, NavigationMain.class);
				gotoMainIntent8.setAction("com.calnetia.SKYFROG_JOBLIST_REJECT");
				gotoMainIntent8.putExtra("JOBSTATUS", 8);
				PendingIntent pendingIntent8 = PendingIntent.getActivity(context, 0, gotoMainIntent8, PendingIntent.FLAG_IMMUTABLE);
				views.setOnClickPendingIntent(R.id.TextView04, pendingIntent8);
			}
			/************************************>> END PIE CHART <<*************************************/
			Log.d("ImageTest","ChangeImage");
			// The person image name comes from the default shared preferences, not from "SKYFROG".
			// An empty name skips the image step completely.
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String imagename = prefs.getString("imagename", "");

			if (!imagename.isEmpty()) {
				String folder = ConstanstURL.pathIMG;
				File fileFolder = new File(folder);
				if (!fileFolder.exists()) {
					fileFolder.mkdirs();
				}//ENC IF
				final File imageFile = new File(fileFolder, imagename);
				// The image is downloaded only when it is not cached and the device is connected.
				// In every other case the cached file is decoded directly.
				if(imageFile.exists()!= true && Connectivity.isConnected() == true){
					Thread downImg = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The image URL is built as the base URL plus the company ID plus
								// "/person/" plus the image name. A null decode means there is
								// nothing to save, so the file is not created.
								Bitmap bitmap1 = BitmapFactory.decodeStream(new URL(DeviceUtils.getInstance().getKEY_BASE_SKYFROG()+DeviceUtils.getInstance().getCompanyID()+ "/person/" +imagename).openStream());
								if (bitmap1 == null) {
									return;
								}
								FileOutputStream fOut  = new FileOutputStream(imageFile);
								QualityImage qImage = new QualityImage(getApplicationContext());
								// JPEG quality comes from QualityImage. Saving the file lets a
								// later update take the cached branch and load the image from
								// disk.
								bitmap1.compress(Bitmap.CompressFormat.JPEG, qImage.getItemQuality(), fOut);// <-- this is variable for item Quality
								views.setImageViewBitmap(R.id.imageView3, bitmap1);

								fOut.flush();
								fOut.close();
							} catch (Exception e) {
								Log.d("ImageTest", "" + e.getMessage());
							}
						}// ENC RUN
					});
					downImg.start();
				} else {
					try {
						Bitmap bitmap1 = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
						views.setImageViewBitmap(R.id.imageView3,bitmap1);
						Log.d("ImageTest","SetImage success");
					} catch (Exception e) {
						e.toString();
					}
				}//END IF
			}


			/**************************SHOW SEARCHDATA**********************************/
			ContentResolver SearchData    = getContentResolver();
			Uri SearchDataUri             = Uri.parse("content://com.calnetia.trackingprovider/tracks");
			// A null cursor or an empty table leaves widget_text as it is in the layout.
			Cursor cursorSearchData       = SearchData.query(SearchDataUri, null, null, null, null);

			if(cursorSearchData !=null){
				if(cursorSearchData.getCount()!=0) {
					cursorSearchData.moveToFirst();
					// Only the first tracking row is shown.
					String Hhid       = cursorSearchData.getString(cursorSearchData.getColumnIndex("U_HHID"));
					String StatusName = "";
					String Split      = "";
					try {
						// If this column is missing, the lookup throws and is swallowed, so
						// StatusName keeps its initial empty string.
						StatusName    = cursorSearchData.getString(cursorSearchData.getColumnIndex("U_StatusName"));
					} catch (Exception e) {
					}//END TRY

					// Only a null status drops the separator. An empty status, including one left
					// by the caught exception, still yields "H1 - " for an HHID of "H1".
					if(StatusName == null){
						StatusName    = "";
					}else{
						Split         = " - ";
					}
					// For example, an HHID of "H1" with a status of "Sent" is shown as "H1 -
					// Sent".
					views.setTextViewText(R.id.widget_text,  ""+Hhid+Split+StatusName);
				}// ENC IF
				cursorSearchData.close();
			}// END NULL IF

			return views;
		}// ENC BUILDUPDATA()


	}// ENC INNER CLASS

}
