/*
 * Holds the texts of the signature screen as public fields with English defaults, which
 * notifyDataChange replaces for the current language. In local mode it overwrites fields from rows
 * of the local language table tagged SignActivity, then sets the empty-toner dialog texts to fixed
 * local-language strings. In Vietnamese mode it overwrites every field with fixed strings. The
 * class does no work on construction, so a caller gets English text until it calls
 * notifyDataChange with a Context.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;
import com.calnetia.utils.Utils;

import java.util.ArrayList;

public class SignActivity_Language {

	/**
	 * English defaults. The names before the empty-toner group also serve as the Name keys matched
	 * against the local table. The EmptyToner fields have no table key and change only through the
	 * fixed strings assigned in notifyDataChange.
	 */
	public String btnSaveStr = "Save",
				  btnClearStr = "Delete",
				  btnCamera = "Camera",
				  Signature = "Signature",
				  Approveby = "Approve by",
				  Reject = "Reject",
				  Load = "Load",
				  SKYFROG_Loading_data = "SKYFROG Loading data,Please wait...",
				  memmory_full= "memmory full",
				  Please_select_reject ="Please select reject",
				  Plase_sign="Please signature",
				  App_busy="App busy",
				  Saving="ActionSave signature successfull.",
				  can_not_find_loc="SKYFROG can't find location.Do you want to save signature with old location?",
				  Finish = "Finish",
				  System_Busy="System busy. Please wait",
				  Save_photo="ActionSave image successfull",
				  replacement  = "Replacement",
				  deleteMsg = " Do you want to delete photos?",
				  yesDelete = "Yes",
				  noDelete = "No",
				  EmptyTonerDialogTitle = "Do you have empty toner ?",
				  EmptyTonerDialogTitleText = "Yes, amount",
				  EmptyTonerDialogHint = "Fill amount",
				  EmptyTonerHaveButton = "Confirm",
				  EmptyTonerNothingButton = "Nothing",
				  EmptyTonerRequiredText = "Please fill empty toner amount !";
	
	/**
	 * Utils decides local mode and SettingMain_Language decides Vietnamese mode, each checked on
	 * its own. English mode has no branch, so fields keep their current values.
	 */
	public void notifyDataChange(Context context) {

		if(new Utils().IsLocalLanguage(context)){
			// A null cursor skips the table override but not the empty-toner assignments after it,
			// since those sit outside the cursor check.
			Cursor mCursorInfo = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'SignActivity'", null, null);

			if (mCursorInfo != null) {
				try {
					if (mCursorInfo.getCount() > 0) {
						ArrayList<LanguageLocalModel> arrList = new ArrayList<LanguageLocalModel>();
						LanguageLocalModel model;

						// Copying the rows to a list first keeps the cursor loop separate from the
						// name matching in the second pass.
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

							// Skips rows lacking a name or value and ignores unknown names. With
							// duplicate names, the last row read wins.
							if (arrList.get(index).getName() != null && arrList.get(index).getValue() != null) {

								if (arrList.get(index).getName().equals("btnSaveStr")) {
									this.btnSaveStr = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("btnClearStr")) {
									this.btnClearStr = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("btnCamera")) {
									this.btnCamera = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Signature")) {
									this.Signature = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Approveby")) {
									this.Approveby = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Reject")) {
									this.Reject = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("Load")) {
									this.Load = arrList.get(index).getValue();
								} else if (arrList.get(index).getName().equals("SKYFROG_Loading_data")) {
									this.SKYFROG_Loading_data = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("memmory_full")) {
									this.memmory_full = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("Please_select_reject")) {
									this.Please_select_reject = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("Plase_sign")) {
									this.Plase_sign = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("App_busy")) {
									this.App_busy = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("Saving")) {
									this.Saving = arrList.get(index).getValue();
								} else if(arrList.get(index).getName().equals("can_not_find_loc")) {
									this.can_not_find_loc = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("Finish")) {
									this.Finish = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("System_Busy")) {
									this.System_Busy = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("Save_photo")) {
									this.Save_photo = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("replacement")) {
									this.replacement = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("deleteMsg")) {
									this.deleteMsg = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("yesDelete")) {
									this.yesDelete = arrList.get(index).getValue();
								}else if(arrList.get(index).getName().equals("noDelete")) {
									this.noDelete = arrList.get(index).getValue();
								}
							}

						}
						mCursorInfo.close();
					}
				} catch (Exception e) {
					mCursorInfo.close();
				}
			}

			// Sets these fixed local strings whenever local mode is active, whatever the table
			// returned, so table rows cannot change them.
			EmptyTonerDialogTitle = "มีขวด/ตลับหมึกเปล่ารับกลับหรือไม่ ?";
			EmptyTonerDialogTitleText = "มี จำนวน";
			EmptyTonerHaveButton = "ยืนยัน";
			EmptyTonerNothingButton = "ไม่มี";
			EmptyTonerRequiredText = "กรุณาระบุจำนวนรับตลับหมึกเปล่ารับกลับ";
			EmptyTonerDialogHint = "ระบุจำนวน";
		}

		// Building a SettingMain_Language here also runs its own refresh, including its table
		// query when the language is local. If this check passes, the fixed strings below
		// overwrite every field, including any values just loaded from the table.
		if(new SettingMain_Language(context).IsVietnameseLanguage()){

			btnSaveStr = "Lưu";
			btnClearStr = "Xóa bỏ";
			btnCamera = "Máy ảnh";
			Signature = "Chữ ký";
			Approveby = "Chấp thuận bởi";
			Reject = "Từ chối";
			Load = "Tải";
			SKYFROG_Loading_data = "SkyFrog đang tải dữ liệu, vui lòng đợi ...";
			memmory_full = "Bô nhớ đầy";
			Please_select_reject = "Vui lòng chọn Từ chối";
			Plase_sign = "Vui lòng ký tên";
			App_busy = "Ứng dụng bận";
			Saving = "Lưu chữ ký thành công.";
			can_not_find_loc ="SkyFrog không thể tìm thấy vị trí. Bạn có muốn lưu chữ ký với vị trí cũ không?";
			Finish = "Kết thúc";
			System_Busy = "Hệ thống đang bận. Vui lòng chờ";
			Save_photo = "Lưu hình ảnh thành công";
			replacement = "Thay thế";
			deleteMsg = " Bạn có muốn xóa ảnh không?";
			yesDelete = "Có";
			noDelete = "Không";
			EmptyTonerDialogTitle = "Bạn có hộp mực rỗng không?";
			EmptyTonerDialogTitleText = "Có, số tiền";
			EmptyTonerHaveButton = "Xác nhận";
			EmptyTonerNothingButton = "Không có gì";
			EmptyTonerRequiredText = "Vui lòng đổ đầy lượng mực trống!";
			EmptyTonerDialogHint = "điền số tiền";
		}
	}

}
