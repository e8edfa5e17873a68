/*
 * Stores per-device settings for the login and job screens in one private SharedPreferences file,
 * and loads the local-language text table. Each accessor reads or writes one fixed key through
 * getSharedPreferences() and falls back to a default when that key is absent. Setters use apply(),
 * so the in-memory value changes at once while the disk write finishes in the background.
 * ClearConfig removes a fixed subset of keys, clearOldData empties nine content-provider URIs, and
 * GetLanguage builds the Thai text list, stores it through CalnetiaWS.addLanguageLocal and then
 * tells the held Main_Login_Language to refresh. The object keeps no setting values of its own, so
 * every read goes back to the preferences file.
 */
package com.calnetia.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.utils.CalnetiaWS;

import java.util.ArrayList;

/**
 * Caches no setting values, so two instances built on the same Context see the same values at
 * once: both read and write the same named preferences file on every call, and a value set through
 * one is visible through the other.
 */
public class LoginModel {
	/**
	 * Source of both the preferences file and the ContentResolver; every accessor, ClearConfig and
	 * clearOldData dereference it, so it must be non-null for the object to work at all.
	 */
	private Context context;
	/**
	 * Language object that GetLanguage notifies after storing the texts; with the two-argument
	 * constructor it is the caller's own instance, so the caller's copy is the one refreshed.
	 */
	private Main_Login_Language main_login_language;

	
	/**
	 * Builds its own Main_Login_Language from the same Context, so a refresh fired by GetLanguage
	 * reaches only this private instance and not any other language object the app holds.
	 */
	public LoginModel(Context context){
		this.context = context;
		main_login_language = new Main_Login_Language(context);
	}
	/**
	 * Shares the given language object instead of building one. A null lan is accepted here, but
	 * GetLanguage then fails at its final notifyDataChange call with a NullPointerException.
	 */
	public LoginModel(Context context,Main_Login_Language lan){
		this.context = context;
		main_login_language = lan;
	}
	
	/**
	 * Get By Edit mode OP
	 * @return
	 */
	public String getEditItemBeforeReceive(){		
		// Reads key "editibr" and returns "" when nothing has been stored, so a caller cannot tell
		// an unset value from one that was set to the empty string.
		return getSharedPreferences().getString("editibr", "");
	}
	
	/**
	 *  Set By Edit mode OP
	 * @param value
	 */
	public void setEditItemBeforeReceive(String value){
		// Writes the same "editibr" key that getEditItemBeforeReceive reads. apply() updates the
		// shared in-memory map first, so a get right after this call already returns the new value
		// while the disk write is still pending.
		SharedPreferences sp = getSharedPreferences();
		sp.edit().putString("editibr", value).apply();
	}
	
	
	/**
	 * GET By Edit mode OP D
	 * @return
	 */
	public String getEditItemBeforeDelivery(){		
		// Key "editibd" pairs with setEditItemBeforeDelivery; the default is "" when absent,
		// exactly as for the receive variant.
		return getSharedPreferences().getString("editibd", "");
	}
	
	/**
	 *  Set By Edit mode OP D
	 * @param value
	 */
	public void setEditItemBeforeDelivery(String value){
		// Overwrites any earlier "editibd" value. Passing null removes the key, after which
		// getEditItemBeforeDelivery falls back to "".
		SharedPreferences sp = getSharedPreferences();
		sp.edit().putString("editibd", value).apply();
	}
	
	/**
	 * Get mileage of the day
	 * @return String  -  mileage
	 */
	public String getU_Mileage() {		

		// The mileage is kept as text under "mileage", not as a number; "" means it was never set,
		// so a caller that needs a number must parse it and handle that empty default itself.
		return getSharedPreferences().getString("mileage", "");
		
	}
	/**
	 *  Set mileage of the day
	 * @param value  -  mileage
	 */
	public void setU_Mileage(String value) {
		// Stores the string exactly as given with no format check, so "12.5", "" or any other text
		// is accepted and returned unchanged by getU_Mileage.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("mileage", value)
				.apply();

	}
	/**
	 * Get companyCode on SharePerference 
	 * @return String  -  CompanyCode
	 */
	public String getCompanyCode() {		

		// "CompanyCode" is one of the keys ClearConfig removes, so after that call this returns ""
		// until setCompanyCode writes it again.
		return getSharedPreferences().getString("CompanyCode", "");
		
	}
	/**
	 *  Set companyCode on SharePreferance
	 * @param value  -  CompanyCode
	 */
	public void setCompanyCode(String value) {
		// Writes "CompanyCode". Keys are case-sensitive, so this spelling must match the one
		// listed in ClearConfig for a reset to clear it.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("CompanyCode", value)
				.apply();

	}	
	/**
	 * Get Pincode on SharePreferance 
	 * @return String  -  Pin code
	 */
	public String getU_PinCode() {		

		// Reads "U_PinCode" with "" as the default. ClearConfig does not list this key, so the
		// stored value survives a config reset.
		return getSharedPreferences().getString("U_PinCode", "");
		
	}
	/**
	 *  Set pincode on SharePreferance
	 * @param value  -  Pin code
	 */
	public void setU_PinCode(String value) {
		// Replaces any earlier "U_PinCode" value; the string is stored as given, with no length or
		// digit check.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("U_PinCode", value)
				.apply();

	}	
	/**
	 * Get CompanyGroup on SharePreferance 
	 * @return String  -  company group, "" if not set
	 */
	public String getU_CompanyGroup() {		

		// The key "companygroup" is all lower case, unlike the method name; anything reading the
		// key directly must use that exact spelling. Default "" when unset.
		return getSharedPreferences().getString("companygroup", "");
		
	}
	/**
	 *  Set CompanyGroup on SharePreferance
	 * @param value  -  company group
	 */
	public void setU_CompanyGroup(String value) {
		// Logs the incoming value at error level before saving it, so every call writes one logcat
		// line tagged u_companyGroup, whatever the value.
		Log.e("u_companyGroup", value);
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("companygroup", value)
				.apply();

	}
	/**
	 * Use CheckIn For Validate Job dialog function 
	 * @return  - boolean Is checkIn
	 */
	public boolean getU_ForceCheckIn() {		

		// False when unset. getBoolean throws ClassCastException if "U_ForceCheckIn" was ever
		// stored under another type, so every writer of this key must use putBoolean.
		return getSharedPreferences().getBoolean("U_ForceCheckIn", false);
		
	}
	/**
	 *  Set Use CheckIn For Validate Job dialog function 
	 * @param value  -  boolean Is checkIn
	 */
	public void setU_ForceCheckIn(boolean value) {
		// Writes "U_ForceCheckIn"; ClearConfig does not remove it, so a forced check-in setting
		// outlives a config reset.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("U_ForceCheckIn", value)
				.apply();

	}
	/**
	 *  Get U_UpdateFrequency cycle 
	 * @return  int value
	 */
	public int getU_UpdateFrequency() {		

		// Through this class the stored value is always positive: the default here is 3, and
		// setU_UpdateFrequency replaces 0 or less with 3 before writing.
		return getSharedPreferences().getInt("U_UpdateFrequency", 3);
		
	}
	/**
	 *  set U_UpdateFrequency cycle; values of 0 or less fall back to 3
	 * @param value  -  time cycle
	 */
	public void setU_UpdateFrequency(int value) {
		// Example: -2 and 0 both become 3, while 5 is stored as 5. There is no upper bound, so a
		// very large value such as Integer.MAX_VALUE is stored unchanged.
		if (value <= 0){
			value = 3;
		}
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putInt("U_UpdateFrequency", value)
				.apply();

	}
	
	/**
	 * allow_satisfction oprions
	 *
	 * @param value
	 */
	public void setAllowSatisfaction(boolean value) {
		// Writes "allow_satisfaction"; ClearConfig removes this key, after which
		// isAllowSatisfaction returns false again.
		getSharedPreferences().edit().putBoolean("allow_satisfaction", value)
				.apply();
	}
	/**
	 * allow_satisfction oprions
	 *
	 */
	public boolean isAllowSatisfaction() {
		// False when unset or after ClearConfig, so the option stays off until a true value is
		// saved.
		return getSharedPreferences().getBoolean("allow_satisfaction", false);
	}

	/**
	 * allowprinter oprions
	 *
	 * @param value
	 */
	public void setAllowprinter(boolean value) {
		// ClearConfig removes "allowprinter" along with the printer MAC address, brand, UUID and
		// check flag, so all printer settings reset together in one call.
		getSharedPreferences().edit().putBoolean("allowprinter", value)
				.apply();
	}
	/**
	 * allowprinter oprions
	 *
	 */
	public boolean isAllowprinter() {
		// Returns false by default, so printing is treated as off until setAllowprinter(true) is
		// applied.
		return getSharedPreferences().getBoolean("allowprinter", false);

	}
	/**
	 * sentjobinradius oprions
	 *
	 * @param value
	 */
	public void setSentjobinradius(boolean value) {
		// "sentjobinradius" is also among the keys ClearConfig removes.
		getSharedPreferences().edit().putBoolean("sentjobinradius", value)
				.apply();
	}
	/**
	 * sentjobinradius oprions
	 *
	 */
	public boolean isSentjobinradius() {
		// False when unset or after ClearConfig.
		return getSharedPreferences().getBoolean("sentjobinradius", false);

	}
	/**
	 * job_col_jobno oprions
	 *
	 * @param value
	 */
	public void setFL_jobno(boolean value) {
		// First of the job_col_* flags: each setFL_x/isFL_x pair maps to exactly one job_col_ key,
		// defaults to false, and none of these keys are removed by ClearConfig.
		getSharedPreferences().edit().putBoolean("job_col_jobno", value)
				.apply();
	}

	/**
	 * job_col_jobno oprions
	 *
	 */
	public boolean isFL_jobno() {
		// Returns false until setFL_jobno(true) has been applied, so a fresh install starts with
		// this column flag off.
		return getSharedPreferences().getBoolean("job_col_jobno", false);

	}
	/**
	 * job_col_point oprions
	 *
	 * @param value
	 */
	public void setFL_point(boolean value) {
		// Writes "job_col_point"; the value survives ClearConfig like the other column flags.
		getSharedPreferences().edit().putBoolean("job_col_point", value)
				.apply();
	}
	/**
	 * job_col_point oprions
	 *
	 */
	public boolean isFL_point() {
		// False when "job_col_point" is absent.
		return getSharedPreferences().getBoolean("job_col_point", false);

	}
	/**
	 * job_col_bpcode oprions
	 *
	 * @param value
	 */
	public void setFL_customer(boolean value) {
		// The key is "job_col_bpcode", not job_col_customer; code that reads the key directly must
		// use that name even though the methods say customer.
		getSharedPreferences().edit().putBoolean("job_col_bpcode", value)
				.apply();
	}
	/**
	 * job_col_bpcode oprions
	 *
	 */
	public boolean isFL_customer() {
		// Reads the same "job_col_bpcode" key; false when unset.
		return getSharedPreferences().getBoolean("job_col_bpcode", false);

	}
	/**
	 * job_col_remark oprions
	 *
	 * @param value
	 */
	public void setFL_remark(boolean value) {
		// Writes "job_col_remark"; kept across ClearConfig.
		getSharedPreferences().edit().putBoolean("job_col_remark", value)
				.apply();
	}
	/**
	 * job_col_remark oprions
	 *
	 */
	public boolean isFL_remark() {
		// False when "job_col_remark" is absent.
		return getSharedPreferences().getBoolean("job_col_remark", false);

	}
	/**
	 * job_col_duedate oprions
	 *
	 * @param value
	 */
	public void setFL_duedate(boolean value) {
		// Writes "job_col_duedate"; a single flag, with no separate pickup and delivery due-date
		// keys.
		getSharedPreferences().edit().putBoolean("job_col_duedate", value)
				.apply();
	}
	/**
	 * job_col_duedate oprions
	 *
	 */
	public boolean isFL_duedate() {
		// False when "job_col_duedate" is absent.
		return getSharedPreferences().getBoolean("job_col_duedate", false);

	}
	/**
	 * job_col_ref1  oprions
	 *
	 * @param value
	 */
	public void setFL_ref1(boolean value) {
		// The twelve ref flags run from job_col_ref1 to job_col_ref12, and the number in each
		// method name matches the number in its key.
		getSharedPreferences().edit().putBoolean("job_col_ref1", value)
				.apply();
	}
	/**
	 * job_col_ref1  oprions
	 *
	 */
	public boolean isFL_ref1() {
		// False when "job_col_ref1" is absent.
		return getSharedPreferences().getBoolean("job_col_ref1", false);

	}
	/**
	 * job_col_ref2  oprions
	 *
	 * @param value
	 */
	public void setFL_ref2(boolean value) {
		// Writes "job_col_ref2".
		getSharedPreferences().edit().putBoolean("job_col_ref2", value)
				.apply();
	}
	/**
	 * job_col_ref2  oprions
	 *
	 */
	public boolean isFL_ref2() {
		// False by default, like every job_col_ flag.
		return getSharedPreferences().getBoolean("job_col_ref2", false);

	}
	/**
	 * job_col_ref3  oprions
	 *
	 * @param value
	 */
	public void setFL_ref3(boolean value) {
		// Writes "job_col_ref3".
		getSharedPreferences().edit().putBoolean("job_col_ref3", value)
				.apply();
	}
	/**
	 * job_col_ref3  oprions
	 *
	 */
	public boolean isFL_ref3() {
		// False when "job_col_ref3" is absent.
		return getSharedPreferences().getBoolean("job_col_ref3", false);

	}
	/**
	 * job_col_ref4  oprions
	 *
	 * @param value
	 */
	public void setFL_ref4(boolean value) {
		// Writes "job_col_ref4"; each ref flag is independent, so setting one leaves the others
		// unchanged.
		getSharedPreferences().edit().putBoolean("job_col_ref4", value)
				.apply();
	}
	/**
	 * job_col_ref4  oprions
	 *
	 */
	public boolean isFL_ref4() {
		// False when "job_col_ref4" is absent.
		return getSharedPreferences().getBoolean("job_col_ref4", false);

	}
	/**
	 * job_col_ref5  oprions
	 *
	 * @param value
	 */
	public void setFL_ref5(boolean value) {
		// Writes "job_col_ref5".
		getSharedPreferences().edit().putBoolean("job_col_ref5", value)
				.apply();
	}
	/**
	 * job_col_ref5  oprions
	 *
	 */
	public boolean isFL_ref5() {
		// False when "job_col_ref5" is absent.
		return getSharedPreferences().getBoolean("job_col_ref5", false);

	}
	/**
	 * job_col_ref6  oprions
	 *
	 * @param value
	 */
	public void setFL_ref6(boolean value) {
		// Writes "job_col_ref6".
		getSharedPreferences().edit().putBoolean("job_col_ref6", value)
				.apply();
	}
	/**
	 * job_col_ref6  oprions
	 *
	 */
	public boolean isFL_ref6() {
		// False when "job_col_ref6" is absent.
		return getSharedPreferences().getBoolean("job_col_ref6", false);

	}
	/**
	 * job_col_ref7  oprions
	 *
	 * @param value
	 */
	public void setFL_ref7(boolean value) {
		// Writes "job_col_ref7".
		getSharedPreferences().edit().putBoolean("job_col_ref7", value)
				.apply();
	}
	/**
	 * job_col_ref7  oprions
	 *
	 */
	public boolean isFL_ref7() {
		// False when "job_col_ref7" is absent.
		return getSharedPreferences().getBoolean("job_col_ref7", false);

	}
	/**
	 * job_col_ref8  oprions
	 *
	 * @param value
	 */
	public void setFL_ref8(boolean value) {
		// Writes "job_col_ref8".
		getSharedPreferences().edit().putBoolean("job_col_ref8", value)
				.apply();
	}
	/**
	 * job_col_ref8  oprions
	 *
	 */
	public boolean isFL_ref8() {
		// False when "job_col_ref8" is absent.
		return getSharedPreferences().getBoolean("job_col_ref8", false);

	}
	/**
	 * job_col_ref9  oprions
	 *
	 * @param value
	 */
	public void setFL_ref9(boolean value) {
		// Writes "job_col_ref9".
		getSharedPreferences().edit().putBoolean("job_col_ref9", value)
				.apply();
	}
	/**
	 * job_col_ref9  oprions
	 *
	 */
	public boolean isFL_ref9() {
		// False when "job_col_ref9" is absent.
		return getSharedPreferences().getBoolean("job_col_ref9", false);

	}
	/**
	 * job_col_ref10  oprions
	 *
	 * @param value
	 */
	public void setFL_ref10(boolean value) {
		// Writes "job_col_ref10"; the key has no leading zero, so it is ref10, not ref010.
		getSharedPreferences().edit().putBoolean("job_col_ref10", value)
				.apply();
	}
	/**
	 * job_col_ref10  oprions
	 *
	 */
	public boolean isFL_ref10() {
		// False when "job_col_ref10" is absent.
		return getSharedPreferences().getBoolean("job_col_ref10", false);

	}
	/**
	 * job_col_ref11  oprions
	 *
	 * @param value
	 */
	public void setFL_ref11(boolean value) {
		// Writes "job_col_ref11".
		getSharedPreferences().edit().putBoolean("job_col_ref11", value)
				.apply();
	}
	/**
	 * job_col_ref11  oprions
	 *
	 */
	public boolean isFL_ref11() {
		// False when "job_col_ref11" is absent.
		return getSharedPreferences().getBoolean("job_col_ref11", false);

	}
	/**
	 * job_col_ref12 oprions
	 *
	 * @param value
	 */
	public void setFL_ref12(boolean value) {
		// Writes "job_col_ref12", the last of the ref flags.
		getSharedPreferences().edit().putBoolean("job_col_ref12", value)
				.apply();
	}
	/**
	 * job_col_ref12 oprions
	 *
	 */
	public boolean isFL_ref12() {
		// False when "job_col_ref12" is absent.
		return getSharedPreferences().getBoolean("job_col_ref12", false);

	}


	/**
	 * CaptrueReceive oprions
	 *
	 * @param value
	 */
	public void setCaptureReceive(boolean value) {
		// The key "CaptureReceive" matches the method name exactly; ClearConfig does not remove
		// it.
		getSharedPreferences().edit().putBoolean("CaptureReceive", value)
				.apply();
	}
	/**
	 * CaptrueReceive oprions
	 *
	 */
	public boolean isCaptureReceive() {
		// False when unset.
		return getSharedPreferences().getBoolean("CaptureReceive", false);
	}
	/**
	 * CaptrueDelivery oprions
	 *
	 * @param value
	 */
	public void setCaptureDelivery(boolean value) {
		// Writes "CaptureDelivery", a separate flag from the receive and reject capture flags.
		getSharedPreferences().edit().putBoolean("CaptureDelivery", value)
				.apply();
	}
	/**
	 * CaptrueDelivery oprions
	 *
	 */
	public boolean isCaptureDelivery() {
		// False when unset.
		return getSharedPreferences().getBoolean("CaptureDelivery", false);
	}
	/**
	 * CaptrueReject oprions
	 *
	 * @param value
	 */
	public void setCaptureReject(boolean value) {
		// Writes "CaptureReject"; kept across ClearConfig.
		getSharedPreferences().edit().putBoolean("CaptureReject", value)
				.apply();
	}
	/**
	 * CaptrueReject oprions
	 *
	 */
	public boolean isCaptureReject() {
		// False when unset.
		return getSharedPreferences().getBoolean("CaptureReject", false);
	}
	/**
	 * MultiLeg oprions
	 *
	 * @param value
	 */
	public void setMultiLeg(boolean value) {
		// Writes "MultiLeg"; not among the keys ClearConfig removes.
		getSharedPreferences().edit().putBoolean("MultiLeg", value)
				.apply();
	}
	/**
	 * MultiLeg oprions
	 *
	 */
	public boolean isMultiLeg() {
		// False when unset.
		return getSharedPreferences().getBoolean("MultiLeg", false);
	}
	/**
	 * FivePicture oprions
	 *
	 * @param value
	 */
	public void setFivePicture(boolean value) {
		// Writes "FivePicture"; not among the keys ClearConfig removes.
		getSharedPreferences().edit().putBoolean("FivePicture", value)
				.apply();
	}
	/**
	 * FivePicture oprions
	 *
	 */
	public boolean isFivePicture() {
		// False when unset.
		return getSharedPreferences().getBoolean("FivePicture", false);
	}
	/**
	 * NotSkipMilestone oprions
	 *
	 * @param value
	 */
	public void setNotSkipMilestone(boolean value) {
		// Writes "NotSkipMilestone"; the stored true/false is returned unchanged, so true means
		// the flag is on.
		getSharedPreferences().edit().putBoolean("NotSkipMilestone", value)
				.apply();
	}
	/**
	 * NotSkipMilestone oprions
	 *
	 */
	public boolean isNotSkipMilestone() {
		// False when unset.
		return getSharedPreferences().getBoolean("NotSkipMilestone", false);
	}

	/**
	 * allow scan assign job
	 * @param value
	 */
	public void setAllowScantoAssign(boolean value) {
		// Stored under "allow_scan_to_assign", which differs from the method name; ClearConfig
		// removes it.
		getSharedPreferences().edit().putBoolean("allow_scan_to_assign", value)
				.apply();
	}

	/**
	 * allow scan assign job
	 */
	public boolean isAllowScantoAssign() {
		// False when unset or after ClearConfig.
		return getSharedPreferences().getBoolean("allow_scan_to_assign", false);

	}

	/**
	 * allow force GPS
	 * @param value
	 */
	public void setAllowForceGPS(boolean value) {
		// "allow_forceGPS" is among the ClearConfig keys, so the setting returns to false after a
		// reset.
		getSharedPreferences().edit().putBoolean("allow_forceGPS", value)
				.apply();
	}

	/**
	 * allow force GPS
	 */
	public boolean isAllowForceGPS() {
		// False when unset or after ClearConfig.
		return getSharedPreferences().getBoolean("allow_forceGPS", false);

	}

	/**
	 * allow send picklist
	 * @param value
	 */
	public void setSendPickList(boolean value) {
		// Stored under "allow_picklist", a name unlike the method's; ClearConfig leaves this key
		// in place.
		getSharedPreferences().edit().putBoolean("allow_picklist", value)
				.apply();
	}

	/**
	 * allow send picklist
	 */
	public boolean isSendPickList() {
		// False when unset.
		return getSharedPreferences().getBoolean("allow_picklist", false);

	}

	/**
	 * notify radiou  m
	 * @param value
	 */
	public void setNotifyArrival(float value) {
		// Float key "notify_arrival"; ClearConfig removes it, restoring the 150 default read by
		// getNotifyArrival.
		getSharedPreferences().edit().putFloat("notify_arrival", value)
				.apply();
	}
	/**
	 * notify radiou m
	 */
	public float getNotifyArrival() {
		// Returns 150 when unset; the int literal 150 is widened to 150.0f to match getFloat's
		// default parameter.
		return getSharedPreferences().getFloat("notify_arrival", 150);

	}

	/**
	 * Writes boolean "summary_payment"; the key is kept across ClearConfig.
	 */
	public void setSummaryPayment(boolean value) {
		getSharedPreferences().edit().putBoolean("summary_payment", value)
				.apply();
	}

	/**
	 * False when "summary_payment" is absent.
	 */
	public boolean isSummaryPayment() {
		return getSharedPreferences().getBoolean("summary_payment", false);

	}

	/**
	 * "AuthenHandHeld" and "CheckAuthenHandHeld" are separate keys; both are removed by
	 * ClearConfig.
	 */
	public void setAuthenHandHeld(boolean value) {
		getSharedPreferences().edit().putBoolean("AuthenHandHeld", value)
				.apply();
	}

	/**
	 * False when unset or after ClearConfig.
	 */
	public boolean isAuthenHandHeld() {
		return getSharedPreferences().getBoolean("AuthenHandHeld", false);

	}

	/**
	 * Writes "CheckAuthenHandHeld", independent of the AuthenHandHeld flag written by
	 * setAuthenHandHeld.
	 */
	public void setCheckAuthenHandHeld(boolean value) {
		getSharedPreferences().edit().putBoolean("CheckAuthenHandHeld", value)
				.apply();
	}

	/**
	 * False when unset or after ClearConfig.
	 */
	public boolean isCheckAuthenHandHeld() {
		return getSharedPreferences().getBoolean("CheckAuthenHandHeld", false);

	}

	/**
	 * The key is "AutoCheckIn", without the Check prefix the method names use; ClearConfig leaves
	 * it.
	 */
	public void setCheckAutoCheckIn(boolean value) {
		getSharedPreferences().edit().putBoolean("AutoCheckIn", value)
				.apply();
	}

	/**
	 * False when "AutoCheckIn" is absent.
	 */
	public boolean isCheckAutoCheckIn() {
		return getSharedPreferences().getBoolean("AutoCheckIn", false);

	}

	/**
	 * Writes "DeliveryPlan"; not among the ClearConfig keys.
	 */
	public void setDeliveryPlan(boolean value) {
		getSharedPreferences().edit().putBoolean("DeliveryPlan", value)
				.apply();
	}

	/**
	 * False when unset.
	 */
	public boolean isDeliveryPlan() {
		return getSharedPreferences().getBoolean("DeliveryPlan", false);

	}


	/**
	 * Set ServiceTime on SharePreferance 
	 * @param value ServiceTime
	 */
	public void setServiceTime(int value) {		

		// Int key "ServiceTime"; the value is stored as given, including zero or negative numbers,
		// with no unit conversion.
		getSharedPreferences().edit().putInt("ServiceTime", value)
				.apply();
		
	}
	/**
	 *  return serviceTime  on  SharePref .
	 * @return int ServiceTime
	 */
	public int getServiceTime() {		

		// Returns 0 when unset, which cannot be told apart from a stored 0.
		return getSharedPreferences().getInt("ServiceTime", 0);
		
	}


	/**
	 * Get SliedToComplete  on SharePreferance
	 * @return String Yes Or No
	 */
	public String getSlieToComplete() {		

		// The key is spelled "SlieToComplete", as in the method names. The value is text, so
		// callers compare strings; "" means it was never set.
		return getSharedPreferences().getString("SlieToComplete", "");
		
	}
	/**
	 *  set SliedToComplete  on  SharePref .
	 * @param value Yes or no
	 */
	public void setSlieToComplete(String value) {	
		// Any string is accepted; nothing limits the value to the two texts the doc comment
		// mentions.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("SlieToComplete", value)
				.apply();
	}

	
	
	/**
	 * Get MileUpdate on SharePreferance 
	 * @return String Yes Or No
	 */
	public String getMileUpdate() {		

		// Returns "" when "MileUpdate" has not been set; like SlieToComplete this is a text flag,
		// not a boolean.
		return getSharedPreferences().getString("MileUpdate", "");
		
	}
	/**
	 *  set MileUpdate  on  SharePref .
	 * @param value Yes or no
	 */
	public void setMileUpdate(String value) {	
		// Writes "MileUpdate" as given.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("MileUpdate", value)
				.apply();
	}
	
	/**
	 * Get CurrenMile on SharePreferance 
	 * @return CurrenMile - String
	 */
	public String getCurrenMile() {		

		// The default is "0.00" rather than "", so an unset value already parses as zero, e.g.
		// Float.parseFloat gives 0.0.
		return getSharedPreferences().getString("CurrenMile", "0.00");
		
	}
	/**
	 *  set CurrenMile  on  SharePref .
	 * @param mode CurrenMile
	 */
	public void setCurrenMile(String mode) {	
		// Stores the text as given under "CurrenMile"; no parsing or rounding happens here.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("CurrenMile", mode)
				.apply();
	}

	/**
	 * get defaultScreen  on SharePreferance
	 * @return int defaultScreen on  no  list,reject,
	 * finish,recevive,sending,important,shipment
	 */
	public int getDefaultScreen() {		

		// Returns 0 when unset. setCurrenDefaultScreen writes the same "DefaultScreen" key,
		// despite the different method name.
		return getSharedPreferences().getInt("DefaultScreen", 0);
		
	}
	/**
	 *  set defaultScreen  on  SharePref .
	 *  no  list,reject,finish,recevive,sending,important,shipment
	 * @param mode defaultScreen 
	 */
	public void setCurrenDefaultScreen(int mode) {	
		// Int write to "DefaultScreen"; no range check is made, so any int is stored.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putInt("DefaultScreen", mode)
				.apply();
		
	}
	/**
	 * Get Enableref  on SharePreferance 
	 * @return String enable or unenable
	 */
	public String getEnableref() {		

		// The default is the text "false", not a boolean; a caller testing this value must compare
		// strings and must accept whatever text setEnableref stored.
		return getSharedPreferences().getString("Enableref", "false");
		
	}
	/**
	 *  set Enableref  on  SharePref .
	 * @param mode enable or unenable
	 */
	public void setEnableref(String mode) {	
		// Writes "Enableref" as a string; writing it elsewhere with putBoolean would make this
		// getString read throw ClassCastException.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("Enableref", mode)
				.apply();
	}



	/**
	 * Get UUID  on SharePreferance
	 * @return String UUID
	 */
	public String getUUID() {

		// Returns "0000" when no UUID is stored; ClearConfig does not remove "UUID".
		return getSharedPreferences().getString("UUID", "0000");

	}
	/**
	 *  set UUID  on  SharePref .
	 * @param mode String UUID
	 */
	public void setUUID(String mode) {
		// Stores the value as given under "UUID"; no format check is made.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("UUID", mode)
				.apply();
	}

	/**
	 * Get Version  on SharePreferance
	 * @return String Version
	 */
	public String getVersion() {

		// Returns "0" when unset; the value is text, so comparing versions needs parsing by the
		// caller.
		return getSharedPreferences().getString("Version", "0");

	}
	/**
	 *  set Version  on  SharePref .
	 * @param mode String Version
	 */
	public void setVersion(String mode) {
		// Writes "Version" as a string; kept across ClearConfig.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("Version", mode)
				.apply();
	}

	/**
	 * Get MacAddressPinter  on SharePreferance
	 * @return String MacAddressPinter
	 */
	public String getMacAddressPinter() {

		// Returns "" when no printer address is stored; "MacAddressPinter" is cleared by
		// ClearConfig.
		return getSharedPreferences().getString("MacAddressPinter", "");

	}
	/**
	 *  set MacAddressPinter  on  SharePref .
	 * @param mode String MacAddressPinter
	 */
	public void setMacAddressPinter(String mode) {
		// Stores the address string as given; no format check is made.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("MacAddressPinter", mode)
				.apply();
	}

	/**
	 * Get BrandPinter  on SharePreferance
	 * @return String BrandPinte
	 */
	public String getBrandPinter() {

		// Returns "" when unset; "BrandPinter" is cleared by ClearConfig.
		return getSharedPreferences().getString("BrandPinter", "");

	}
	/**
	 *  set BrandPinter  on  SharePref .
	 * @param mode String BrandPinte
	 */
	public void setBrandPinter(String mode) {
		// Writes "BrandPinter" as given.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("BrandPinter", mode)
				.apply();
	}

	/**
	 * Get IsCheckPinter  on SharePreferance
	 * @return boolean
	 */
	public boolean getIsCheckPinter() {

		// False when unset; "IsCheckPinter" is cleared by ClearConfig.
		return getSharedPreferences().getBoolean("IsCheckPinter", false);

	}
	/**
	 *  set IsCheckPinter  on  SharePref .
	 * @param mode boolean
	 */
	public void setIsCheckPinter(boolean mode) {
		// Writes "IsCheckPinter" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("IsCheckPinter", mode)
				.apply();
	}


	/**
	 * Get UUIDPinter  on SharePreferance
	 * @return String UUIDPinter
	 */
	public String getUUIDPinter() {

		// The key is spelled "UUIDPirnter". The setter and ClearConfig use the same spelling, so
		// all three places must change together or stored values stop being found.
		return getSharedPreferences().getString("UUIDPirnter", "");

	}
	/**
	 *  set UUIDPinter  on  SharePref .
	 * @param mode String UUIDPinter
	 */
	public void setUUIDPinter(String mode) {
		// Writes "UUIDPirnter", the same spelling the getter and ClearConfig use.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("UUIDPirnter", mode)
				.apply();
	}

	/**
	 * Get Handheld  on SharePreferance
	 * @return String Handheld
	 */
	public String getUsernameHandheld() {

		// The key is "Handheld", not UsernameHandheld; ClearConfig does not remove it, and "" is
		// returned when unset.
		return getSharedPreferences().getString("Handheld", "");

	}
	/**
	 *  set Handheld  on  SharePref .
	 * @param mode String Handheld
	 */
	public void setUsernameHandheld(String mode) {
		// Stores the username text as given under "Handheld".
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putString("Handheld", mode)
				.apply();
	}
	/**
	 * Get EmptyToner  on SharePreferance
	 * @return boolean EmptyToner
	 */
	public boolean getEmptyToner() {

		// False when unset; "EmptyToner" is not among the ClearConfig keys.
		return getSharedPreferences().getBoolean("EmptyToner", false);

	}
	/**
	 *  set EmptyToner  on  SharePref .
	 * @param mode boolean EmptyToner
	 */
	public void setEmptyToner(boolean mode) {
		// Writes "EmptyToner" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("EmptyToner", mode)
				.apply();
	}

	/**
	 * Get CTI  on SharePreferance
	 * @return boolean CTI
	 */
	public boolean getCTI() {

		// False when unset or after ClearConfig, which removes "CTI".
		return getSharedPreferences().getBoolean("CTI", false);

	}
	/**
	 *  set CTI  on  SharePref .
	 * @param mode boolean CTI
	 */
	public void setCTI(boolean mode) {
		// Writes "CTI" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("CTI", mode)
				.apply();
	}
	/**
	 * Get SkipPictureToner  on SharePreferance
	 * @return boolean SkipPictureToner
	 */
	public boolean getSkipPictureToner() {

		// False when unset or after ClearConfig, which removes "SkipPictureToner".
		return getSharedPreferences().getBoolean("SkipPictureToner", false);

	}
	/**
	 *  set SkipPictureToner  on  SharePref .
	 * @param mode boolean SkipPictureToner
	 */
	public void setSkipPictureToner(boolean mode) {
		// Writes "SkipPictureToner" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("SkipPictureToner", mode)
				.apply();
	}
	/**
	 * Get getForceUploadMileageImage  on SharePreferance
	 * @return boolean ForceUploadMileageImage
	 */
	public boolean getForceUploadMileageImage() {

		// False when unset or after ClearConfig, which removes "ForceUploadMileageImage".
		return getSharedPreferences().getBoolean("ForceUploadMileageImage", false);

	}
	/**
	 *  set setForceUploadMileageImage  on  SharePref .
	 * @param mode boolean ForceUploadMileageImage
	 */
	public void setForceUploadMileageImage(boolean mode) {
		// Writes "ForceUploadMileageImage" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("ForceUploadMileageImage", mode)
				.apply();
	}

	/**
	 * Get ReceiptAddrBtn  on SharePreferance
	 * @return boolean ReceiptAddrBtn
	 */
	public boolean getReceiptAddrBtn() {

		// False when unset; "ReceiptAddrBtn" is kept across ClearConfig.
		return getSharedPreferences().getBoolean("ReceiptAddrBtn", false);

	}
	/**
	 *  set ReceiptAddrBtn  on  SharePref .
	 * @param mode boolean ReceiptAddrBtn
	 */
	public void setReceiptAddrBtn(boolean mode) {
		// Writes "ReceiptAddrBtn" as a boolean.
		SharedPreferences settings = getSharedPreferences();
		settings.edit().putBoolean("ReceiptAddrBtn", mode)
				.apply();
	}




	/**
	 * Removes 16 keys, each through its own editor and apply(), so each removal is queued on its
	 * own. A getter called afterwards sees its default, e.g. getNotifyArrival() gives 150 and
	 * getCompanyCode() gives "". Keys not listed, such as U_PinCode, UUID, Version, the job_col_*
	 * flags and Handheld, keep their values.
	 */
	public void ClearConfig() {
		// The order of these lines does not change the result, since each removal touches a
		// different key and removing an absent key does nothing.
		getSharedPreferences().edit().remove("allow_satisfaction").apply();
		getSharedPreferences().edit().remove("allow_scan_to_assign").apply();
		getSharedPreferences().edit().remove("notify_arrival").apply();
		getSharedPreferences().edit().remove("allow_forceGPS").apply();
		getSharedPreferences().edit().remove("UUIDPirnter").apply();
		getSharedPreferences().edit().remove("IsCheckPinter").apply();
		getSharedPreferences().edit().remove("BrandPinter").apply();
		getSharedPreferences().edit().remove("MacAddressPinter").apply();
		getSharedPreferences().edit().remove("allowprinter").apply();
		getSharedPreferences().edit().remove("sentjobinradius").apply();
		getSharedPreferences().edit().remove("AuthenHandHeld").apply();
		getSharedPreferences().edit().remove("CheckAuthenHandHeld").apply();
		getSharedPreferences().edit().remove("CompanyCode").apply();
		getSharedPreferences().edit().remove("CTI").apply();
		getSharedPreferences().edit().remove("SkipPictureToner").apply();
		getSharedPreferences().edit().remove("ForceUploadMileageImage").apply();
	}

	/**
	 * Get a SharePreferance for Skyfrog
	 * @return
	 */
	private SharedPreferences getSharedPreferences() {
		// MODE_PRIVATE limits the file to this app. Android returns the same SharedPreferences
		// object for the same name within a process, so calling this on every access shares one
		// in-memory map rather than reopening the file.
		return context.getSharedPreferences("SKYFROG",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * Deletes every row behind nine provider URIs, since a null selection matches all rows. Each
	 * delete stands alone: if the third throws, the first two have already run and the remaining
	 * ones are skipped, and the caller gets no signal.
	 */
	public void clearOldData() {
		try {
			// Fetched once and reused for all nine deletes.
			final ContentResolver resolver = context.getContentResolver();
			resolver.delete(SkyFrogProvider.EXP_CONTENT_URI, null, null);
			resolver.delete(SkyFrogProvider.RES_CONTENT_URI, null, null);
			resolver.delete(SkyFrogProvider.POINTAPPROVALS_CONTENT_URI, null,
					null);
			resolver.delete(SkyFrogProvider.POINTSERVICE_CONTENT_URI, null,
					null);
			resolver.delete(SkyFrogProvider.CONTACT_CONTENT_URI, null, null);
			resolver.delete(SkyFrogProvider.TSTATE_CONTENT_URI, null, null);
			resolver.delete(SkyFrogProvider.REFERANCELABEL_CONTENT_URI, null,
					null);
			resolver.delete(SkyFrogProvider.FINDJOBTYPE_CONTENT_URI, null, null);
			resolver.delete(SkyFrogProvider.MMT_CONTENT_URI, null, null);
		} catch (Exception e) {
			// Any failure is only printed, and the method returns normally in every case.
			e.printStackTrace();
		}
	}

	/**
	 * Builds the local-language (Thai) texts as (group, key, text) triples and hands the whole
	 * list to CalnetiaWS.addLanguageLocal in one call. The group scopes the key: "NoData" under
	 * Fragment_Language and under Dialog_Language are separate entries. Group and key strings are
	 * stored exactly as written, including case, spaces and punctuation.
	 */
	public void GetLanguage(Context context) {
		// The list keeps insertion order and grows by one for each add below; the whole list is
		// passed to addLanguageLocal at the end, not in batches.
		ArrayList<LanguageLocalModel> list = new ArrayList<LanguageLocalModel>();

		// Login-screen texts, all stored under the group "Main_Login_Language".
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Tracking_not_activate", "ยังไม่มีการ Activate"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"Not_connect_internet", "ขาดการเชื่อมต่ออินเตอร์เน็ต"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"Please_enter_password", "กรุณาใส่รหัสผ่าน"));
		
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Password_invalid", "รหัสผ่านไม่ถูกต้อง"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"Loading_data", "กำลังโหลดข้อมูล กรุณารอสักครู่"));
		
		// The trailing space inside this text is part of the stored value and is kept as written.
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Welcome", "ยินดีต้อนรับ "));
		
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Cannot_load", "ไม่สามารถโหลดข้อมูล ลองอีกครั้ง"));
		
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Geting_Configtracking", "กำลังโหลด การตั้งค่าการใช้งานทั่วไปของแอพ"));
		
		list.add(new LanguageLocalModel("Main_Login_Language",
				"Opening_day", "กำลังโหลดข้อมูลงานทั้งหมด เพื่อเปิดการทำงาน"));		
		
		list.add(new LanguageLocalModel("Main_Login_Language",
				"button_start_day", "เปิดงาน"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"ExiteMessage", "ออกจากโปรแกรม"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"txt_yes", "ใช่"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"txt_no", "ไม่"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"Mileage", "ไมล์สะสม"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"password", "รหัสผ่าน"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"create_job_confirm", "คุณต้องการสร้างงานหรือไม่?"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"alert_create_job", "สร้างงาน"));

		list.add(new LanguageLocalModel("Main_Login_Language",
				"alert_format_invalid", "ฟอร์แมทไม่ถูกต้อง"));


		list.add(new LanguageLocalModel("Main_Login_Language",
				"alert_create_success", "สร้างงานสำเร็จ"));


		// Navigation-drawer texts under "Navdraw_Language"; keys such as Jobs or Open are repeated
		// in other groups, and the group keeps them apart.
		list.add(new LanguageLocalModel("Navdraw_Language",
				"Dashboard", "หน้าหลัก"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"New_Job", "งานใหม่"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Pending", "งานที่กำลังส่ง"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Jobs", "งาน"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"All", "งานทั้งหมด"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Open", "งานที่ยังไม่ได้ทำ"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Receive", "งานที่รับแล้ว"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Reject", "งานที่ปฏิเสธ"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Sent", "งานที่ส่งแล้ว"));


		list.add(new LanguageLocalModel("Navdraw_Language",
				"Important", "งานที่สำคัญ"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Shipment", "มอบหมาย Shipment"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Jobs_Group", "งานกลุ่ม"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Pick_up_point", "รับงานกลุ่ม"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Drop_point", "ส่งงานกลุ่ม"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Load_point", "โหลดไอดี"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Other", "เพิ่มเติม"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Add_Fuel", "เติมน้ำมัน"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Add_Gallery", "ถ่ายรูปทั่วไป"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Tracking", "ติดตาม"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Setting", "ตั้งค่า"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Set_Status", "ตั้งสถานะ"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"Report_Problem", "รายงานปัญหา"));


		list.add(new LanguageLocalModel("Navdraw_Language",
				"CheckConnection", "เช็คการเชื่อมต่อ"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"CreateJob", "สร้างงาน"));

		list.add(new LanguageLocalModel("Navdraw_Language",
				"End_day", "ปิดงาน"));

		// "NoData" here and "NoData" under Dialog_Language are separate entries, even though their
		// texts are the same.
		list.add(new LanguageLocalModel("Fragment_Language",
				"NoData", "ไม่มีข้อมูล"));

		list.add(new LanguageLocalModel("Fragment_Language",
				"Load_data", "กำลังโหลดข้อมูล"));

		list.add(new LanguageLocalModel("Fragment_Language",
				"select_all", "เลือกทั้งหมด"));


		// Dialog texts under "Dialog_Language".
		list.add(new LanguageLocalModel("Dialog_Language",
				"Job_Late", "รายการงานที่ล่าช้า"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"NoData", "ไม่มีข้อมูล"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Load_data", "กำลังโหลดข้อมูล"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Close", "ปิด"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Skip", "แจ้งเตือนวันถัดไป"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Force_Title", "บังคับเช็คอิน"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Force_Message", "คุณต้องการเช็คอินตอนนี้หรือไม่ "));

		list.add(new LanguageLocalModel("Dialog_Language",
				"OK", "ตกลง"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Cancel", "ยกเลิก"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Warning", "แจ้งเตือน"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Checkin", "เช็คอิน"));

		// The two literals are joined with + into one string at compile time; the space at the end
		// of the first part is the only separator between them.
		list.add(new LanguageLocalModel("Dialog_Language",
				"Invalid_Lat_Lng", "ตำแหน่ง (Latitude,Longitude)ของงานไม่ถูกต้อง " +
				"กรุณาติดต่อผู้ดูแลระบบ"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Confirm_Lat_Lng", "ตำแหน่งปัจจุบันของคุณไม่ถูกต้อง " +
				"คุณต้องการใช้ตำแหน่งของคุณในการเช็คอินใช่หรือไม่"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Confirm_Lat_Lng_Force", "คุณต้องการที่จะกด check in จากตำแหน่งปัจจุบันหรือไม่"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Please_select_job", "กรุณาเลือกงานก่อนทำรายการ"));

		list.add(new LanguageLocalModel("Dialog_Language",
				"Setstatus", "ตั้งสถานะ"));


		// Dashboard texts under "Dashboard_Language".
		list.add(new LanguageLocalModel("Dashboard_Language",
				"No_Point", "ไม่ระบุสถานที่"));

		// This "Jobs" text starts with a space, unlike the Navdraw_Language "Jobs" entry; the
		// space is stored as written.
		list.add(new LanguageLocalModel("Dashboard_Language",
				"Jobs", " งาน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Open", "งานที่ยังไม่ได้ทำ"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Receive", "งานที่รับแล้ว"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Reject", "งานที่ปฏิเสธ"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Sent", "งานที่ส่งแล้ว"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Add_Fuel", "เติมน้ำมัน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Add_Gallery", "ถ่ายรูปทั่วไป"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"DropId", "ส่งงานกลุ่ม"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"PickUp", "รับงานกลุ่ม"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"End_day", "ปิดงาน"));

		// The text ends with a space, which stays part of the stored value.
		list.add(new LanguageLocalModel("Dashboard_Language",
				"There_are", "จำนวนงาน "));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Load", "โหลดไอดี"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"SyncJob", "ซิงค์ล่าสุด"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"SyncCountJob", "จำนวน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Ref1", "หมายเหตุ1"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Ref2", "หมายเหตุ2"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Ref3", "หมายเหตุ3"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Picklist", "ส่งงาน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"CreateReturnJob", "สร้างงาน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Delete", "ลบ"));

		// "Delete" and "Del" are different keys with the same text; each lookup needs its own
		// exact key.
		list.add(new LanguageLocalModel("Dashboard_Language",
				"Del", "ลบ"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"InputItem", "กรอกหรือเลือกรายการ"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Choose", "เลือก"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Description", "รายละเอียด"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"QTY", "จำนวน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"OK", "ตกลง"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Sending", "กำลังส่ง..."));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Close", "ปิด"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"CreateJob", "สร้างงาน"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Cancel", "ยกเลิก"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"Add", "บันทึก"));

		list.add(new LanguageLocalModel("Dashboard_Language",
				"InternetConnection", "กรุณาเชื่อมต่ออินเตอร์เน็ต"));


		// Settings-screen texts under "Setting_Language".
		list.add(new LanguageLocalModel("Setting_Language",
				"langEnglishStr", "ภาษาอังกฤษ"));

		// This value is written in Vietnamese rather than Thai, so it shows the same text
		// whichever local language is active.
		list.add(new LanguageLocalModel("Setting_Language",
				"langVietnameseStr", "Tiếng Việt"));

		list.add(new LanguageLocalModel("Setting_Language",
				"langLocalStr", "ภาษาท้องถิ่น"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Job", "รายการงาน"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Item", "รายการสินค้า"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Notification", "ตั้งค่าแจ้งเตือน"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Menu", "เมนู"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Language", "ภาษา"));

		list.add(new LanguageLocalModel("Setting_Language",
				"General", "ทั่วไป"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Proof", "หลักฐานการจัดส่ง"));

		list.add(new LanguageLocalModel("Setting_Language",
				"RetrieveReject", "นำข้อมูลที่เคยยกเลิกกลับมา"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Send", "ส่ง"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Cancel", "ยกเลิก"));

		list.add(new LanguageLocalModel("Setting_Language",
				"ResolutionQuality", "ความละเอียดและคุณภาพ"));

		list.add(new LanguageLocalModel("Setting_Language",
				"Setting", "การตั้งค่า "));

		list.add(new LanguageLocalModel("Setting_Language",
				"TitleImageOption", "คุณภาพรูป"));

		list.add(new LanguageLocalModel("Setting_Language",
				"SpeedData", "เน้นความเร็วรับ-ส่งข้อมูล "));

		list.add(new LanguageLocalModel("Setting_Language",
				"ImageQuality", "เน้นความละเอียดรูปภาพ "));

		list.add(new LanguageLocalModel("Setting_Language",
				"About", "เกี่ยวกับแอพพลิเคชัน "));

		list.add(new LanguageLocalModel("Setting_Language",
				"sHeadNotification", "การแจ้งเตือน"));

		list.add(new LanguageLocalModel("Setting_Language",
				"chkNotification", "การแจ้งเตือน"));

		list.add(new LanguageLocalModel("Setting_Language",
				"chkSound", "เสียง"));

		list.add(new LanguageLocalModel("Setting_Language",
				"chkVibrate", "สั่น"));

		list.add(new LanguageLocalModel("Setting_Language",
				"settingPrinter", "ตั้งค่าเครื่องปริ้น"));
		
		list.add(new LanguageLocalModel("Setting_Language",
				"resendJob", "ส่งงานย้อนหลัง"));

		list.add(new LanguageLocalModel("Setting_Language",
				"BackupClear", "สำรองและลบข้อมูล"));

		// Joined from two literals with no space between them, so the stored text runs straight on
		// from the first part into the second.
		list.add(new LanguageLocalModel("Setting_Language",
				"msgDialogBackup", "การดำเนินการนี้จะทำการลบ ข้อมูลทั้งหมดออก" +
				"จากที่จัดเก็บข้อมูลภายในแอพพลิเคชันของคุณ"));
		// Job

		list.add(new LanguageLocalModel("SettingJob_Language",
				"txt_settingjob", "ตั้งค่างาน"));

		// Job-settings texts under "SettingJob_Language", continuing the group begun just above.
		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_JobNo", "หมายเลขงาน"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_Customer", "ลูกค้า"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_PickupDueDate", "วันที่รับ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_DeliveryDueDate", "วันที่ส่ง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_PickupPoint", "จุดรับ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_DeliveryPoint", "จุดส่ง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"txt_settingref", "อ้างอิง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_Remark", "หมายเหตุ "));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_Save", "บันทึก"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_Reset", "คืนค่า"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"Custom_field", "เพิ่มเติม"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"U_JobType", "ประเภทงาน"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_JobDetail", "ข้อมูลงาน"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_Vehicle", "ผู้ปฏิบัติงาน"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LR_Received", "การรับ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LD_Delivery", "การส่ง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_Address", "ที่อยู่"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_Mobile", "มือถือ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_Telephone", "โทรศัพท์"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LD_Duedate", "กำหนดส่ง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LR_Duedate", "กำหนดรับ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LR_ReceivedPoint", "จุดรับ"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"LD_DeliveryPoint", "จุดส่ง"));

		list.add(new LanguageLocalModel("SettingJob_Language",
				"L_Contact", "ติดต่อ"));

		// Item
		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemcodeStr", "รหัสสินค้า"));

		// Item-settings texts under "SettingItem_Language".
		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemDesStr", "รายละเอียดสินค้า"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemQtyStr", "จำนวนรายการ"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemRecStr", "จำนวนรับ"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemDevStr", "จำนวนส่ง"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"itemSizeStr", "ขนาด")); 

		list.add(new LanguageLocalModel("SettingItem_Language",
				"SaveStr", "บันทึก"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"ResetStr", "คืนค่า"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Item", "สินค้า"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Detail", "รายละเอียด"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Expense", "ค่าใช้จ่าย"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Ref", "อ้างอิง"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Box", "ลัง"));

		list.add(new LanguageLocalModel("SettingItem_Language",
				"Piece", "ชิ้น"));

		// The key is "Nodata", a different case from "NoData" in other groups, and the "\n" puts a
		// real line break into the stored text.
		list.add(new LanguageLocalModel("Gallery_Language",
				"Nodata", "ไม่มีรูปภาพ\nคุณสามารถถ่ายรูปได้จากกล้อง"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_titleScreen", "แกลเลอรี่"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_titleScreen_dialog", "คุณต้องการถ่ายรูปใหม่หรือไม่?"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_titleScreen_dialogAdd", "เพิ่มรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_commments", "ความคิดเห็น"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_btnSave", "บันทึก"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_btnClear", "รีเซ็ตค่า"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_titleMessage", "แจ้งเตือน"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_warnPhotoStr", "กรุณาถ่ายรูปแนบ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_messageDeleteData", "คุณต้องการลบข้อมูลหรือไม่ ?"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_btnOk", "ตกลง"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_btnCancel", "ยกเลิก"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_Camera", "ถ่ายภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_Choose", "เลือกภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_Exit", "ต้องการออกจากการถ่ายรูปหรือไม่?"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_Delete", "ลบ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DeleteQ", "ต้องการลบรูปถ่าย?"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_messageDeletePhoto", "คุณต้องการลบรูปภาพหรือไม่"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DChoice", "เลือกขั้นตอนการลบรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DPhone", "ลบออกจากโทรศัพท์"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DServer", "ลบออกจากโทรศัพท์และระบบ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DPhoneSuc", "ภาพนี้ถูกลบออกจากโทรศัพท์แล้ว"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"U_DServerSuc", "ลบรูปภาพสำเร็จ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"No_Internet", "ขาดการเชื่อมต่ออินเตอร์เน็ต"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"No_IntClose", "ปิด"));

		// Limit5PhotoDelete and Limit5Photo_total hold the same text under different keys.
		list.add(new LanguageLocalModel("Gallery_Language",
				"Limit5PhotoDelete", "รูปภาพเกิน 5 กรุณาลบรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"LimitDelete", "กรุณาลบรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"ConfirmUpload", "ยืนยันการอัพโหลด"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"Limit5Photo_total", "รูปภาพเกิน 5 กรุณาลบรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"Upload_Completed", "อัพโหลดสำเร็จ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"Before_Upload", "กรุณาเลือกรูปภาพก่อนอัพโหลด"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"Upload_before_Delete", "กรุณาอัพโหลดก่อนลบรูปภาพ"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"Delete_Failed", "ไม่สามารถลบได้"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"TakePhoto", "ถ่ายรูป"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"UpLoadImg", "อัพโหลดรูป"));

		// The " / " and the trailing space are stored as written, since the two parts are joined
		// at compile time.
		list.add(new LanguageLocalModel("Gallery_Language",
				"textView_addNew", "รูปที่เพิ่มใหม่ / " +
				"แตะรูปเพื่อลบ "));

		list.add(new LanguageLocalModel("Gallery_Language",
				"textView_addImg", "คลิก เพื่อเพิ่มรูป "));

		list.add(new LanguageLocalModel("Gallery_Language",
				"textView_ViewImg", "รูปที่อัพโหลดแล้ว / " +
				"แตะรูปเพื่อลบ "));

		list.add(new LanguageLocalModel("Gallery_Language","confirmCall",
				"กรุณากดอีกครั้งเพื่อโทรออก"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"confirmCall_Yes", "ใช่"));

		list.add(new LanguageLocalModel("Gallery_Language",
				"confirmCall_No", "ไม่"));

		// Fuel-screen texts under "FuelLanguage", a group name without the underscore most other
		// groups use.
		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Headrow", "ประวัติการเติมน้ำมัน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"TitleScreen", "การเติมน้ำมัน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Nodata", "ไม่มีประวัติการเติมน้ำมัน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Liters", "จำนวนลิตร"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Miles", "จำนวนไมล์"));
		
		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Prices", "จำนวนเงิน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_btnSave", "บันทึก"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_btnClear", "รีเซ็ตค่า"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_HintLiter", "กรอกจำนวนลิตร"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_HintMile", "กรอกจำนวนไมล์"));
		
		list.add(new LanguageLocalModel("FuelLanguage",
				"U_HintPrice", "กรอกจำนวนเงิน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Warning", "แจ้งเตือน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_WarnMessage", "คุณต้องการลบข้อมูลหรือไม่"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_Saveing", "กำลังบันทึก"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_sYes", "ใช่"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"U_sNo", "ไม่"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"warnAttachStr", "กรุณาถ่ายรูปแนบ"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"warnLiterStr", "กรุณากรอกจำนวนลิตร"));
		
		list.add(new LanguageLocalModel("FuelLanguage",
				"warnPricetStr", "กรุณากรอกจำนวนเงิน"));

		list.add(new LanguageLocalModel("FuelLanguage",
				"warnMileStr", "กรุณากรอกจำนวนไมล์"));

		// Bug-report texts under "ReportBug".
		list.add(new LanguageLocalModel("ReportBug",
				"title", "รายงานปัญหา"));
		list.add(new LanguageLocalModel("ReportBug",
				"Report_Comment", "ข้อความ"));
		list.add(new LanguageLocalModel("ReportBug",
				"Insert_Comment", "รายละเอียด"));
		list.add(new LanguageLocalModel("ReportBug",
				"Send", "ส่ง"));

		// Texts under the group "Acknowledge", one of whose keys has that same name.
		list.add(new LanguageLocalModel("Acknowledge",
				"Acknowledge", "ปฎิบัติงาน"));
		list.add(new LanguageLocalModel("Acknowledge",
				"createJob", "สร้างงาน"));
		list.add(new LanguageLocalModel("Acknowledge",
				"endJobcreateJob", "เสร็จงานสร้างงานต่อ"));
		list.add(new LanguageLocalModel("Acknowledge",
				"UnAcknowledge", "ยกเลิกการปฏิบัติงาน"));
		list.add(new LanguageLocalModel("Acknowledge",
				"View", "ดูงาน"));
		list.add(new LanguageLocalModel("Acknowledge",
				"okStr", "ใช่"));
		list.add(new LanguageLocalModel("Acknowledge",
				"cancelStr", "ไม่"));
		list.add(new LanguageLocalModel("Acknowledge",
				"titleStr", "แจ้งเตือน"));
		// The second literal starts with a space, which is the only separator between the two
		// parts.
		list.add(new LanguageLocalModel("Acknowledge",
				"reAckStr", "คุณต้องการยกเลิกปฎิบัติงานก่อนหน้า" +
				" เพื่อปฎิบัติงานใหม่ใช่หรือไม่?"));
		// The text starts with a space, which is stored as written.
		list.add(new LanguageLocalModel("Acknowledge",
				"notfound", " ไม่พบหมายเลขงาน"));

		// Payment and transaction texts under "Transaction_Language".
		list.add(new LanguageLocalModel("Transaction_Language",
				"InvoiceNo", "หมายเลขใบแจ้งหนี้"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"UserId", "รหัสผู้ใช้"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Amount", "จำนวนเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"NetAmount", "จำนวนเงินสุทธิ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Ref", "อ้างอิง"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"PaymentType", "ประเภทการจ่ายเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Cancel", "ยกเลิก"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Next", "ต่อไป"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"JobId", "หมายเลขงาน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Cash", "รับเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Total", "ยอดรวม"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Change", "เงินทอน"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"Payment", "ชำระเงิน"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"byCreditCard", "ชำระด้วยบัตรเครดิต mPOS"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"byCash", "ชำระด้วยเงินสด"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"CHEQUE", "ชำระด้วยเช็ค"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Payin", "ชำระด้วย Pay in"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"ScanCard", "ชำระด้วยเครื่องรูดบัตร EDC"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Other", "อื่นๆ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Date", "วันที่*:"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"NumberCheck", "หมายเลขเช็ค*:"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Bank", "ธนาคาร*:"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Major", "สาขา:"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"AmountCheck", "จำนวนเงินหน้าเช็ค*:"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"HubBar", "เลือก HUB(Multi Leg)"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Activity_name", "การชำระเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Warning", "แจ้งเตือน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Internet_fail", "ไม่มีการเชื่อมต่ออินเตอร์เน็ต"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Success", "การชำระเงินเรียบร้อยแล้ว"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Fail", "การชำระเงินไม่สำเร็จ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"User_cancel", "ผู้ใช้งานยกเลิก"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Payment_type", "ประเภทการชำระเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Warning_empty", "กรุณาใส่จำนวนเงิน"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Cash_no_enough", "จำนวนเงินไม่พอที่จะชำระ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Unit", "บาท"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"SaveCash", "คุณต้องการ save หรือไม่?"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Yes", "ต้องการ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"No", "ไม่ต้องการ"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Received", "รับสินค้า"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Delivery", "ส่งสินค้า"));

		// Keys may contain spaces, such as "Received Reject"; lookups must use the identical
		// string.
		list.add(new LanguageLocalModel("Transaction_Language",
				"Received Reject", "ไม่สามารถรับสินค้าได้"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Delivery Reject", "ไม่สามารถส่งสินค้าได้"));

		list.add(new LanguageLocalModel("Transaction_Language",
				"Suggestion", "ข้อเสนอแนะ"));
		
		// This key includes the "?" and spaces, so only that exact string matches it.
		list.add(new LanguageLocalModel("Transaction_Language",
				"Do you want to pay?", "คุณต้องการจ่ายเงินหรือไม่"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"Please fill information", "กรุณากรอกเหตุผล"));
		
		// The key keeps "beacuse" as spelled; correcting the spelling here alone would make
		// lookups using the old key miss it.
		list.add(new LanguageLocalModel("Transaction_Language",
				"Can not send job beacuse status Send","ไม่สามารถส่งงานได้เนื่องจาก Status Send!"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"Please Select Reason", "กรุณาเลือกเหตุผล"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"You have already to paid.","คุณได้ชำระเงินแล้ว"));
		
		// Repeats the ("Transaction_Language","Warning") pair added earlier, with a different
		// text; both entries go into the list in this order.
		list.add(new LanguageLocalModel("Transaction_Language",
				"Warning","คำเตือน"));
		
		list.add(new LanguageLocalModel("Transaction_Language",
				"Close" ,"ปิด"));


		// End-of-day texts under "EnddayActivity".
		list.add(new LanguageLocalModel("EnddayActivity",
				"skyfrog_endday", "กำลังปิดงาน กรุณารอสักครู่..."));
		
		list.add(new LanguageLocalModel("EnddayActivity",
				"confirm_endday", "ยืนยันการปิดงาน กดตกลงเพื่อดำเนินการ"));
		
		list.add(new LanguageLocalModel("EnddayActivity",
				"endday", "ตกลง"));
		
		list.add(new LanguageLocalModel("EnddayActivity",
				"Sending_Job", "การส่งงานกำลังรอดำเนินการ"));

		list.add(new LanguageLocalModel("EnddayActivity",
				"Sending_pending", "การส่งงานกำลังรอดำเนินการ กรุณาตรวจสอบและลองอีกครั้ง."));

		
		// Signature-screen texts under "SignActivity".
		list.add(new LanguageLocalModel("SignActivity",
				"btnSaveStr", "บันทึก"));

		list.add(new LanguageLocalModel("SignActivity",
				"btnClearStr", "ลบ"));

		list.add(new LanguageLocalModel("SignActivity",
				"btnCamera", "กล้อง"));

		list.add(new LanguageLocalModel("SignActivity",
				"Signature", "ลงลายเซ็น"));

		list.add(new LanguageLocalModel("SignActivity",
				"Approveby", "อนุมัติโดย"));

		list.add(new LanguageLocalModel("SignActivity",
				"Reject", "ไม่สามารถส่งสินค้าได้"));

		list.add(new LanguageLocalModel("SignActivity",
				"Load", "โหลด"));

		list.add(new LanguageLocalModel("SignActivity",
				"SKYFROG_Loading_data", "SKYFROG กำลังโหลดข้อมูล รอสักครู่..."));

		list.add(new LanguageLocalModel("SignActivity",
				"memmory_full", "หน่วยความจำเต็ม"));

		list.add(new LanguageLocalModel("SignActivity",
				"Please_select_reject", "กรุณาเลือกเหตุผลที่ยกเลิกงาน"));

		list.add(new LanguageLocalModel("SignActivity",
				"Plase_sign", "กรุณาเซ็นลายเซ็น"));

		list.add(new LanguageLocalModel("SignActivity",
				"App_busy", "งานถูกขัดจังหวะจากการส่ง กรุณาลองส่งใหม่อีกที"));

		list.add(new LanguageLocalModel("SignActivity",
				"can_not_find_loc", "SKYFROG ไม่สามารถหาตำแหน่งได้ คุณต้องการให้บันทึกตำแหน่งล่าสุดหรือไม่"));

		list.add(new LanguageLocalModel("SignActivity",
				"Saving", "บันทึกงานเสร็จแล้ว"));

		list.add(new LanguageLocalModel("SignActivity",
				"U_remark", "หมายเหตุ : กรุณาให้ลูกค้าลงลายมือด้วยตัวเอง"));

		list.add(new LanguageLocalModel("SignActivity",
				"Finish", "เสร็จสิ้น"));

		list.add(new LanguageLocalModel("SignActivity",
				"System_Busy", "ระบบกำลังทำงานอื่นอยู่  กรุณารอสักครู่"));
		
		list.add(new LanguageLocalModel("SignActivity",
				"Save_photo", "บันทึกรูปถ่ายเรียบร้อยแล้ว"));
		
		list.add(new LanguageLocalModel("SignActivity",
				"replacement","แทน"));
		
		list.add(new LanguageLocalModel("SignActivity",
				"deleteMsg","คุณต้องการลบภาพหรือไม่?"));
		
		list.add(new LanguageLocalModel("SignActivity",
				"yesDelete","ใช่"));
		
		list.add(new LanguageLocalModel("SignActivity",
				"noDelete","ไม่"));
		

		// Password and approval texts under "ConfirmPassword".
		list.add(new LanguageLocalModel("ConfirmPassword",
				"ContactModel", "รายชื่อผู้ติดต่อ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"Password", "รหัสผ่าน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"Forget", "ลืมรหัสผ่าน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"Reject", "ไม่สามารถส่งสินค้าได้"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"ConfirmPass", "ดำเนินการต่อ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"RenewPassword", "ขอรหัสผ่านใหม่"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"InsertPass", "กรุณากรอกรหัสผ่าน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"OKBtn", "ตกลง"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"CancelBtn", "ยกเลิก"));

		// Repeats ("ConfirmPassword","Forget") with the same text as the earlier entry, so the
		// list holds this pair twice.
		list.add(new LanguageLocalModel("ConfirmPassword",
				"Forget", "ลืมรหัสผ่าน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"TitleConfirm", "ข้อความยืนยัน"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"WarningTitle", "แจ้งเตือน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"Usercancel", "ถูกยกเลิกโดยผู้ใช้"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"MessageReason", "กดตกลงเพื่อยืนยันรายการที่เลือก"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"WarningReason", "คุณยังไม่ได้เลือกเหตุผล"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"Refresh","โหลดใหม่"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"SendEmail","หลังจากกดปุ่ม ตกลง รหัสผ่านจะส่งไปยังอีเมลล์หรือโทรศัพท์ที่ตั้งค่าไว้จากระบบ"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"NoMobileData","ไม่มีข้อมูลโทรศัพท์"));

		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"Processsuccessfull","ดำเนินการสำเร็จ"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"LoadDialog" ,"กำลังโหลด..."));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"ExpirePass", "รหัสผ่านหมดอายุ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"InPassword", "รหัสผ่านไม่ถูกต้อง"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"ContracAdmin", "รหัสผ่านขัดข้อง กรุณาติดต่อผู้ดูแลระบบ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"TitleDialogApp", "ผู้อนุมัติ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"MessageAlert", "กดตกลงเพื่อยืนยันรายการที่เลือก"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"NoInternet", "อินเตอร์เน็ตขาดการเชื่อมต่อ"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"NohaveInternet", "ไม่มีการเชื่อมต่ออืนเตอร์เน็ต"));
		
		list.add(new LanguageLocalModel("ConfirmPassword",
				"TitleScreen", "การยืนยันสิทธิ์"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"SettingApprove", "กรุณาตั้งค่าผู้อนุมัติงาน"));

		list.add(new LanguageLocalModel("ConfirmPassword",
				"ProgressDialogs","ระบบกำลังประมวลผล"));


		// Icon labels under "Icon_language", with a lower-case l unlike most other group names.
		list.add(new LanguageLocalModel("Icon_language",
				"I_Milestone", "ไมล์สโตน"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Checkin", "เช็คอิน"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Map", "แผนที่"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Navigator", "นำทาง"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Barcode", "สแกนบาร์โค้ด"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Sign", "เซ็น"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Update", "อัพเดท"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Save", "บันทึก"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Sync", "ซิงค์"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_find", "ค้นหา"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Check", "เลือก"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Sort", "จัดเรียงงาน"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Sequnce", "จัดเรียงด้วยตนเอง"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_SortMap", "จัดเรียงงานตามระยะทาง"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Print", "พิมพ์"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Seq", "จัดเรียงตามลำดับ"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_Update_Milestone", "อัพเดทไมล์สโตน"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_New_job", "สร้างงานใหม่"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"I_TAKE_PICTURE", "ถ่ายรูป 5 รูป"));
		
		list.add(new LanguageLocalModel("Icon_language",
				"END_JOB_CREATE_JOB", "เสร็จงานสร้างงานต่อ"));
		
		// milestone
		list.add(new LanguageLocalModel("Milestone_language",
				"Milestone_Select", "คุณบันทึก Milestone เรียบร้อยแล้ว"));

		// Milestone texts under "Milestone_language", continuing the group begun just above.
		list.add(new LanguageLocalModel("Milestone_language",
				"Save_Milestone", "บันทึก milestone เรียบร้อยแล้ว"));

		list.add(new LanguageLocalModel("Milestone_language",
				"OK", "ตกลง"));
		
		
		// Connection-alert texts under "AlertConnectLanguage".
		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"title_connection", "ปัญหาการเชื่อมต่อ"));

		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"title_network", "ปัญหาเครือข่าย"));

		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_close", "ปิด"));

		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_try_again", "ลองอีกครั้ง"));

		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_connect_internet", "กรุณาเชื่อมต่อ อินเตอร์เน็ต"));

		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_message_try_again", "การเชื่อมต่อมีปัญหา กรุณาลองใหม่อีกครั้ง"));
		
		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_activate", "กรุณาลงทะเบียนเพื่อเข้าใช้งานระบบ"));
		
		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_problem", "เกิดปัญหา"));
		
		list.add(new LanguageLocalModel("AlertConnectLanguage",
				"string_ok", "ตกลง"));

		
		// Satisfaction-rating texts under "SatisfactionLanguage", running from string_excellent
		// down to string_very_bad.
		list.add(new LanguageLocalModel("SatisfactionLanguage",
				"string_excellent", "พอใจมาก"));

		list.add(new LanguageLocalModel("SatisfactionLanguage",
				"string_good", "พอใจ"));

		list.add(new LanguageLocalModel("SatisfactionLanguage",
				"string_fair", "ปานกลาง"));

		list.add(new LanguageLocalModel("SatisfactionLanguage",
				"string_bad", "ควรปรับปรุง"));
		
		list.add(new LanguageLocalModel("SatisfactionLanguage",
				"string_very_bad", "ต้องปรับปรุง"));

		
		// The texts are stored only here; if addLanguageLocal throws, the stack trace is printed
		// and the method carries on.
		try {
			// Uses the context parameter, which shadows the field; the two may differ if the
			// caller passes a different Context.
			CalnetiaWS.addLanguageLocal(list, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after the try block whether or not addLanguageLocal threw, so the language object
		// is notified in both cases.
		main_login_language.notifyDataChange();
	}

}
