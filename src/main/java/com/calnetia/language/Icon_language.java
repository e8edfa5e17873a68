/*
 * Holds the captions for action icons, with English defaults in private fields, and exposes each
 * one through a getter. The constructor calls notificationDataChange, which asks
 * SettingMain_Language whether the local language is selected. If it is, captions are overridden
 * from local language rows whose Object is 'Icon_language'. The method then replaces every caption
 * with fixed Vietnamese text when that language is selected; this step runs last, so it wins over
 * database values. Getters just return the current fields, so they reflect the most recent load.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class Icon_language {

    /**
     * Each default is kept unless a local row with a matching Name and a non-null Value, or the
     * Vietnamese branch, replaces it.
     */
    private String I_Milestone  = "Milestones";
    private String I_Checkin    = "Checkin";
    private String I_Map        = "Map";
    private String I_Navigator  = "Navigator";
    private String I_Barcode    = "Scan Barcode";
    private String I_SortMap    = "Sort Map";
    private String I_Seq        = "Sequence";
    private String I_New_job    = "New Job";
    private String I_Sign       = "Sign";
    private String I_Attach     = "Attach";
    private String I_Update     = "Update";
    private String I_Save       = "Save";
    private String I_Sync       = "Sync";
    private String I_find       = "Find";
    private String I_Check      = "Check";
    private String I_Sort       = "Sort Jobs";
    private String I_Sequnce    = "Manually Sort";
    private String I_ScanToAssign = "Scan to Assign";
    private String I_Print        = "Print";

    private String I_Update_Milestone   = "UpdateMileStone";
    private String I_TAKE_PICTURE       = "Take Photo";
    private String END_JOB_CREATE_JOB  = "End & New Job";
    /**
     * Used to build SettingMain_Language and to reach the content resolver on every reload.
     */
    private Context mContext;
    /**********************************Constructor**********************************************/
    public Icon_language(Context mContext) {
        // The context must be stored before loading because notificationDataChange depends on it.
        this.mContext = mContext;
        notificationDataChange();
    }

    /**
     * This method is public, so it can be called again after construction. Fields are not reset to
     * their defaults first, so a repeat call only overwrites captions that a local row or the
     * Vietnamese branch supplies and keeps every other earlier value.
     */
    public void notificationDataChange(){
        // A fresh instance is built on each call, so both language checks read the current
        // setting.
        SettingMain_Language language = new SettingMain_Language(mContext);
        if(language.IsLocalLanguage()) {
            /**               query function pass argument select local database               **/
            Cursor csr_Global = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null,
                    "Object = 'Icon_language'", null, null);
            // A null cursor skips the database step entirely, and all captions stay as they were.
            if(csr_Global != null) {
                try {
                    if (csr_Global.getCount() > 0) {
                        ArrayList<LanguageLocalModel> languagelocal = new ArrayList<LanguageLocalModel>();
                        // moveToFirst is safe here because the count was already checked as
                        // positive; the do-while then visits each row once.
                        csr_Global.moveToFirst();
                        if(languagelocal.size()>0){
                            languagelocal.clear();
                        }
                        // All rows are copied into models before any caption changes, so a failure
                        // while reading, caught below, leaves every caption unchanged.
                        do {
                            LanguageLocalModel localobj = new LanguageLocalModel();
                            localobj.setObject(csr_Global.getString(csr_Global.getColumnIndex("Object")));
                            localobj.setName(csr_Global.getString(csr_Global.getColumnIndex("Name")));
                            localobj.setValue(csr_Global.getString(csr_Global.getColumnIndex("Value")));
                            languagelocal.add(localobj);
                        } while (csr_Global.moveToNext());
                        // Each row's Name is compared exactly and case-sensitively against the
                        // field names, and unmatched names are ignored. With duplicates the later
                        // row wins: rows I_Map="A" then I_Map="B" leave I_Map as "B".
                        for(int i = 0; i < languagelocal.size(); i++){
                            // A row missing either Name or Value is skipped, so the database never
                            // sets a caption to null.
                            if(languagelocal.get(i).getName() != null && languagelocal.get(i).getValue() != null) {
                                if (languagelocal.get(i).getName().equals("I_Milestone")) {
                                    I_Milestone = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Checkin")) {
                                    I_Checkin = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Map")) {
                                    I_Map = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Barcode")) {
                                    I_Barcode = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Sign")) {
                                    I_Sign = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Attach")) {
                                    I_Attach = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Update")) {
                                    I_Update = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Save")) {
                                    I_Save = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Sync")) {
                                    I_Sync = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_find")) {
                                    I_find = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Check")) {
                                    I_Check = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Sort")) {
                                    I_Sort = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Sequnce")) {
                                    I_Sequnce = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Navigator")) {
                                    I_Navigator = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_ScanToAssign")) {
                                    I_ScanToAssign = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_SortMap")) {
                                    I_SortMap = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Print")) {
                                    I_Print = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Seq")) {
                                    I_Seq = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_Update_Milestone")) {
                                    I_Update_Milestone = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_New_job")) {
                                    I_New_job = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("I_TAKE_PICTURE")) {
                                    I_TAKE_PICTURE = languagelocal.get(i).getValue();
                                }else if (languagelocal.get(i).getName().equals("END_JOB_CREATE_JOB")) {
                                    END_JOB_CREATE_JOB = languagelocal.get(i).getValue();
                                }
                            }
                        }
                        // The cursor is closed here after processing; the catch below closes it
                        // when an exception interrupts reading.
                        csr_Global.close();
                    }
                } catch (Exception e) {
                    csr_Global.close();
                }
            }
        }

        // This branch runs whatever the outcome of the local branch and gives every caption,
        // including END_JOB_CREATE_JOB, a fixed Vietnamese value.
        if(language.IsVietnameseLanguage()) {
            I_Milestone = "Cột mốc";
            I_Checkin = "Đăng ký vào";
            I_Map = "Bản đồ";
            I_Navigator = "Hoa tiêu";
            I_Barcode = "Quét mã vạch";
            I_SortMap = "Sắp xếp bản đồ";
            I_Seq = "Sự phối hợp";
            I_New_job = "Việc làm mới";
            I_Sign = "Dấu hiệu";
            I_Attach = "Gắn";
            I_Update = "Cập nhật";
            I_Save = "Lưu";
            I_Sync = "Đồng bộ";
            I_find = "Tìm kiếm";
            I_Check = "Kiểm tra";
            I_Sort = "Sắp xếp công việc";
            I_Sequnce = "Sắp xếp thủ công";
            I_ScanToAssign = "Quét để gán";
            I_Print = "In";
            I_Update_Milestone = "Cập nhật cột mốc";
            I_TAKE_PICTURE = "Chụp hình";
            END_JOB_CREATE_JOB = "Kết thúc & công việc mới";
        }
    }

    /**
     * No lookup happens on read; each getter returns whatever the last notificationDataChange left
     * in its field.
     */
    public String getI_Milestone() {
        return I_Milestone;
    }

    public String getI_Checkin() {
        return I_Checkin;
    }

    public String getI_Map() {
        return I_Map;
    }

    public String getI_Navigator() {
        return I_Navigator;
    }

    public String getI_Barcode() {
        return I_Barcode;
    }

    public String getI_SortMap() {
        return I_SortMap;
    }

    public String getI_Sign() {
        return I_Sign;
    }

    public String getI_Attach() {
        return I_Attach;
    }

    public String getI_Update() {
        return I_Update;
    }

    public String getI_Save() {
        return I_Save;
    }

    public String getI_Sync() {
        return I_Sync;
    }

    public String getI_find() {
        return I_find;
    }

    public String getI_Check() {
        return I_Check;
    }

    public String getI_Sort() {
        return I_Sort;
    }

    public String getI_Sequnce() {
        return I_Sequnce;
    }

    public String getI_ScanToAssign() {
        return I_ScanToAssign;
    }

    public String getI_Print() {
        return I_Print;
    }
    /**
     * I_Seq and I_Sequnce are separate captions with their own database names and defaults,
     * "Sequence" and "Manually Sort".
     */
    public String getI_Seq() {
        return I_Seq;
    }

    public String getI_New_job() {
        return I_New_job;
    }

    public String getI_Update_Milestone() {
        return I_Update_Milestone;
    }

    public String getI_TAKE_PICTURE() {
        return I_TAKE_PICTURE;
    }

    /**
     * This getter returns CharSequence rather than String, although the value is a String loaded
     * the same way as the others.
     */
    public CharSequence get_END_JOB_CREATE_JOB() {
        return END_JOB_CREATE_JOB;
    }
}
