/*
 * Supplies the display strings for a fragment's empty-list, loading, select-all and five-picture
 * check messages, starting from English defaults held in public fields. The constructor runs
 * notifyDataChange right away. When the "LANGUAGE" preference is "Local", that method overrides
 * the first three strings from local language rows tagged 'Fragment_Language' and replaces the
 * five-picture texts with fixed local strings. A Vietnamese setting, checked afterwards through
 * SettingMain_Language, overwrites every field, so it wins if both checks pass. Callers read the
 * public fields directly once the object is built.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class Fragment_Language {
    /**
     * English defaults, kept when no override applies or when the matching row has a null name or
     * value.
     */
    public String NoData = "No data";
    public String Load_data = "Loading data";
    public String select_all = "Select all";

    /**
     * The five-picture texts are never read from the database; only the fixed assignments in
     * notifyDataChange replace them.
     */
    public String fivePictureDialog = "Checking uploaded image in selected jobs";
    public String fivePictureWarnTitle = "Required 5 picture !";
    public String fivePictureWarnMsg = "Please upload 5 picture.";
    public String fivePictureWarnBtn = "Dismiss";
    public String fivePictureErrorTitle = "Cannot validate 5 picture";
    public String fivePictureErrorMsg = "Please try again later.";

    private Context context;
    /**
     * Loading happens here, so the field values reflect the language setting at the moment of
     * construction.
     */
    public Fragment_Language(Context context) {
        this.context = context;
        notifyDataChange();
    }

    /**    checks whether the local language is selected instead of english            **/
    public boolean IsLocalLanguage() {
        // Mode 0 is private mode, and a missing key falls back to "English", so only a stored
        // "Local" in any letter case returns true.
        SharedPreferences prefs   = context.getSharedPreferences("SKYFROG", 0);
        return prefs.getString("LANGUAGE", "English").equalsIgnoreCase("Local");
    }

    private void notifyDataChange(){
        if(IsLocalLanguage()){
            Cursor csr_Global = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL,null,
                    "Object = 'Fragment_Language'",null,null);
            if(csr_Global != null) {
                try {
                    if (csr_Global.getCount() > 0) {
                        ArrayList<LanguageLocalModel> languagelocal = new ArrayList<LanguageLocalModel>();
                        csr_Global.moveToFirst();
                        if(languagelocal.size()>0){
                            languagelocal.clear();
                        }
                        // Every row is copied into models before any field changes, so an
                        // exception while reading leaves all three strings at their defaults.
                        do {
                            LanguageLocalModel localobj = new LanguageLocalModel();
                            localobj.setObject(csr_Global.getString(csr_Global.getColumnIndex("Object")));
                            localobj.setName(csr_Global.getString(csr_Global.getColumnIndex("Name")));
                            localobj.setValue(csr_Global.getString(csr_Global.getColumnIndex("Value")));
                            languagelocal.add(localobj);
                        } while (csr_Global.moveToNext());

                        // Names must match exactly and are case-sensitive, and unknown names are
                        // ignored; with duplicate names the later row wins, so "NoData" rows
                        // valued "A" then "B" leave NoData as "B".
                        for(int i = 0; i < languagelocal.size(); i++){
                            if(languagelocal.get(i).getName() != null && languagelocal.get(i).getValue() != null) {
                                if (languagelocal.get(i).getName().equals("NoData")) {
                                    NoData = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("Load_data")) {
                                    Load_data = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("select_all")) {
                                    select_all = languagelocal.get(i).getValue();
                                }
                            }
                        }
                        csr_Global.close();
                    }
                } catch (Exception e) {
                    csr_Global.close();
                }
            }
            // These assignments run whenever the local language is selected, even if the query
            // returned null or no rows.
            fivePictureDialog = "กำลังตรวจสอบรูปที่อัพโหลดในแต่ละใบงาน";
            fivePictureWarnTitle = "พบใบงานที่ยังไม่ถ่าย 5 รูป";
            fivePictureWarnMsg = "กรุณาอัพโหลดรูปก่อนส่งงาน";
            fivePictureWarnBtn = "ปิด";
            fivePictureErrorTitle = "ไม่สามารถตรวจสอบการถ่าย 5 รูปได้";
            fivePictureErrorMsg = "กรุณาลองใหม่อีกครั้ง";
        }

        // This check comes after the local branch, so its values override anything set above.
        SettingMain_Language language = new SettingMain_Language(context);
        if(language.IsVietnameseLanguage()) {
            NoData = "Chọn tất cả";
            Load_data = "Tải dữ liệu";
            select_all = "Chọn tất cả";
            fivePictureDialog = "Kiểm tra hình ảnh đã tải lên trong các công việc đã chọn";
            fivePictureWarnTitle = "Yêu cầu 5 hình ảnh!";
            fivePictureWarnMsg = "Vui lòng tải lên 5 hình ảnh.";
            fivePictureWarnBtn = "Miễn nhiệm";
            fivePictureErrorTitle = "Không thể xác thực 5 ảnh";
            fivePictureErrorMsg = "Vui lòng thử lại sau.";
        }
    }
}
