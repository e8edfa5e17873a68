/*
 * Supplies the label and message strings of the settings screens in the language chosen in the
 * "LANGUAGE" preference. Each field starts with an English default. Building an instance runs
 * notificationDataChange: in local mode it overwrites fields from rows of the local language table
 * whose Name matches a field name, and in Vietnamese mode it overwrites them with fixed strings.
 * The getters just return the current field values. Callers therefore read strings only after
 * construction, and must call notificationDataChange again to pick up a later preference change.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class SettingMain_Language {

	/**
	 * English defaults, kept whenever no override applies. Each field name is also the Name key
	 * that notificationDataChange looks for in the local table, so renaming a field without
	 * changing the matching string breaks that override.
	 */
	private String langEnglishStr = "English",
			langVietnameseStr = "Tiếng Việt",
			langLocalStr = "Thai",

			Job = "Job",
			Item = "Item",
			Notification = "Notification",
			Menu = "Menu",
			Language = "Language",
			General = "General",
			Proof = "Proof Of Delivery",
			RetrieveReject = "Retrieve Reject",
			Setting = "Setting",
			Send = "Send",
			Cancel = "Cancel",
			BackupClear = "Backup & Clear Data",
			msgDialogBackup = "This will erase all data form your application internal storage.",
			ResolutionQuality = "Resolution & Quality",
			TitleImageOption = "Image Quality",
			SpeedData = "Speed Tranfer Data",
			ImageQuality = "Image Resolution",
			About = "About",
			sHeadNotification = "Notification",
			chkNotification = "Push Notification",
			chkSound = "Sound",
			chkVibrate = "Vibrate",
			settingPrinter = "Printer Setting",
			resendJob = "Job Resend";


	/**
	 * Used on every preference read and content-provider query, so it must stay valid for the life
	 * of this object.
	 */
	private Context mContext;
	
	public SettingMain_Language(Context context){
		this.mContext = context;
		// Runs the refresh in the constructor, so a new instance already holds the strings for the
		// current preference.
		notificationDataChange();
	}

	/**
	 * Returns true when the stored value equals "Local", ignoring case. Because the default passed
	 * to getString is "Local", an app that never set the preference counts as local. Any exception
	 * while reading yields false.
	 */
	public boolean IsLocalLanguage(){
		boolean result = false;
		try {
			SharedPreferences myPerferences = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
			String Language = myPerferences.getString("LANGUAGE", "Local");
			if (Language.equalsIgnoreCase("Local")) result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Does the same read as IsLocalLanguage but matches "English" ignoring case, so "english" also
	 * passes. An unset preference gives "Local" and thus false.
	 */
	public boolean IsEnglishLanguage(){
		boolean result = false;
		try {
			SharedPreferences myPerferences = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
			String Language = myPerferences.getString("LANGUAGE", "Local");
			if (Language.equalsIgnoreCase("English")) result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Matches "Vietnamese" ignoring case. All three checks read the same single value, so at most
	 * one of them is true at a time.
	 */
	public boolean IsVietnameseLanguage(){
		boolean result = false;
		try {
			SharedPreferences myPerferences = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
			String Language = myPerferences.getString("LANGUAGE", "Local");
			if (Language.equalsIgnoreCase("Vietnamese")) result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Applies the chosen language to the fields. English mode has no branch, so fields keep
	 * whatever they hold, which on a fresh instance are the English defaults.
	 */
	public void notificationDataChange(){

		if(IsLocalLanguage()){
			// Fetches only rows tagged with the object Setting_Language. A null cursor skips the
			// whole local override and leaves the current values.
			Cursor mCursorInfo = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'Setting_Language'", null, null);
			
			if (mCursorInfo != null) {
				try {
					if (mCursorInfo.getCount() > 0) {
						ArrayList<LanguageLocalModel> arrList = new ArrayList<LanguageLocalModel>();
						LanguageLocalModel model;
			
						// Copies the cursor into a list first, then matches the rows name by name
						// in a second pass.
						mCursorInfo.moveToFirst();
						if (arrList.size() > 0) {
							arrList.clear();
						}
						do {
							model = new LanguageLocalModel();
							model.setObject(mCursorInfo.getString(mCursorInfo.getColumnIndex("Object")));
							model.setName(mCursorInfo.getString(mCursorInfo.getColumnIndex("Name")));
							model.setValue(mCursorInfo.getString(mCursorInfo.getColumnIndex("Value")));
							arrList.add(model);
						} while (mCursorInfo.moveToNext());
			
						for (int index = 0; index < arrList.size(); index++) {
			
							// Skips rows with a null name or value and ignores names that match no
							// field. When two rows share a name the later one wins, since each
							// match simply overwrites the field.
							if (arrList.get(index).getName() != null && arrList.get(index).getValue() != null) {

								if (arrList.get(index).getName().equals("langEnglishStr")) {
									this.langEnglishStr = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("langVietnameseStr")) {
									this.langVietnameseStr = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("langLocalStr")) {
									this.langLocalStr = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Job")) {
									this.Job = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Item")) {
									this.Item = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Notification")) {
									this.Notification = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Menu")) {
									this.Menu = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("General")) {
									this.General = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Proof")) {
									this.Proof = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Language")) {
									this.Language = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("RetrieveReject")) {
									this.RetrieveReject = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Setting")) {
									this.Setting = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Send")) {
									this.Send = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("ResolutionQuality")) {
									this.ResolutionQuality = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("TitleImageOption")) {
									this.TitleImageOption = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("SpeedData")) {
									this.SpeedData = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("ImageQuality")) {
									this.ImageQuality = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("About")) {
									this.About = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("sHeadNotification")) {
									this.sHeadNotification = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("chkSound")) {
									this.chkSound = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("chkVibrate")) {
									this.chkVibrate = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("chkNotification")) {
									this.chkNotification = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("BackupClear")) {
									this.BackupClear = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("msgDialogBackup")) {
									this.msgDialogBackup = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("settingPrinter")) {
									this.settingPrinter = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("resendJob")) {
									this.resendJob = arrList.get(index).getValue();
								}

							}
			
						}
						mCursorInfo.close();
					}
				} catch (Exception e) {
					mCursorInfo.close();
				}
			}
		}
		
		// Checked after the local branch, and the two cannot both hold, so Vietnamese mode uses
		// only these fixed strings and never consults the table.
		if(IsVietnameseLanguage()){

			langEnglishStr = "English";
			langVietnameseStr = "Tiếng việt";
			langLocalStr = "Thai";

			Job = "Nghề nghiệp";
			Item = "Mã hàng";
			Notification = "Thông báo";
			Menu = "Danh mục";
			Language = "Ngôn ngữ";
			General = "Chung";
			Proof = "Bằng chứng giao hàng";
			RetrieveReject = "Lấy lại từ chối";
			Setting = "Cài đặt";
			Send = "Gửi";
			Cancel = "Hủy bỏ";
			BackupClear = "Sao lưu & Dữ liệu rõ ràng";
			msgDialogBackup ="Điều này sẽ xóa tất cả dữ liệu hình thành bộ lưu trữ nội bộ trên ứng dụng của bạn.";
			ResolutionQuality = "Độ phân giải & chất lượng";
			TitleImageOption = "Chất lượng hình ảnh";
			SpeedData = "Tốc độ chuyển dữ liệu";
			ImageQuality = "Độ phân giải hình ảnh";
			About = "Về";
			sHeadNotification = "Thông báo";
			chkNotification = "Đẩy thông báo";
			chkSound = "Âm thanh";
			chkVibrate = "Rung";
			settingPrinter = "Cài đặt máy in";
			resendJob = "Công việc gửi lại";

		}
	}

	/**
	 * Each getter returns the value left by the last notificationDataChange call. None of them
	 * triggers a refresh.
	 */
	public String getLangVietnameseStr() {
		return langVietnameseStr;
	}

	public  String getLangEnglishStr() {
		return langEnglishStr;
	}

	public  String getLangLocalStr() {
		return langLocalStr;
	}

	public String getJob() {
		return Job;
	}

	public  String getItem() {
		return Item;
	}

	public  String getNotification() {
		return Notification;
	}

	public  String getMenu() {
		return Menu;
	}

	public  String getLanguage() {
		return Language;
	}

	public String getGeneral() {
		return General;
	}

	public  String getProof() {
		return Proof;
	}

	public  String getRetrieveReject() {
		return RetrieveReject;
	}

	public  String getSetting() {
		return Setting;
	}

	public  String getSend() {
		return Send;
	}

	public  String getCancel() {
		return Cancel;
	}

	public  String getResolutionQuality() {
		return ResolutionQuality;
	}

	public String getTitleImageOption() {
		return TitleImageOption;
	}

	public  String getSpeedData() {
		return SpeedData;
	}

	public  String getImageQuality() {
		return ImageQuality;
	}

	public  String getAbout() {
		return About;
	}

	public  String getSettingPrinter() {
		return settingPrinter;
	}

	public  String getResendJob() {
		return resendJob;
	}

	public String getsHeadNotification() {
		return sHeadNotification;
	}

	public  String getChkNotification() {
		return chkNotification;
	}

	public  String getChkSound() {
		return chkSound;
	}

	public String getChkVibrate() {
		return chkVibrate;
	}

	public String getBackupClear(){
		return  BackupClear;
	}

	public String getMsgDialogBackup(){
		return msgDialogBackup;
	}
}
