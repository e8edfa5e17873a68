/*
 * Supplies the on-screen texts for a gallery screen and a fuel screen, each held by its own static
 * nested class. Each nested constructor first fills every text field with an English default,
 * stores its Context, and then calls its notify method. That method may overwrite the fields from
 * rows in a local language table read through a content provider. It then overwrites all of them
 * again with built-in Vietnamese strings when that language setting is on. Callers read the
 * results through plain getters, and can call the notify method again later to rebuild the texts.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer holder for the language classes; the two nested classes are static, so they never read the
 * Context stored here and each needs a Context passed to its own constructor.
 */
public class Option_Intent_Language {

    /**
     * Set once by the constructor and never read in the shown code; the nested classes keep their
     * own copies.
     */
    private Context mContext;

    /**
     * Only stores the given Context; no text is loaded by creating this object.
     */
    public Option_Intent_Language(Context context)
    {
        mContext = context;
    }

    /**
     * Texts for the gallery screen. Every String field name below is spelled exactly like the Name
     * key that notifyDataGalleryChange compares against, so renaming a field without changing the
     * matching string literal silently stops the local table from reaching it.
     */
    public static class Gallery_Language
    {
        /**
         * Starts as a two-line message joined with a newline, and the Vietnamese override keeps
         * the same two-line layout.
         */
        private String Nodata;
        private String U_titleScreen;
        private String U_titleScreen_dialog;
        private String U_commments;
        private String U_btnSave;
        private String U_btnClear;
        private String U_titleMessage;
        private String U_warnPhotoStr;
        private String U_messageDeleteData;
        private String U_messageDeletePhoto;
        private String U_btnOk;
        private String U_btnCancel;
        private String U_Camera;
        private String U_Choose;
        private String U_Exit;
        private String U_Delete;
        private String U_DChoice;
        private String U_DPhone;
        private String U_DServer;
        private String U_DPhoneSuc;
        private String U_DServerSuc;
        private String U_titleScreen_dialogAdd;
        /**
         * Two fields share one declaration here, and ten more on the next line; each still has its
         * own branch in the matching chain and its own getter.
         */
        private String No_Internet, No_IntClose;
        private String Limit5PhotoDelete,LimitDelete,ConfirmUpload,Limit5Photo_total,Upload_Completed,Before_Upload,Upload_before_Delete,
                Delete_Failed,TakePhoto,UpLoadImg;
        private String textView_addNew,textView_addImg,textView_ViewImg;
        private String confirmCall,confirmCall_Yes,confirmCall_No;

        /**
         * Used only by notifyDataGalleryChange, both for the provider query and for building the
         * two language checks; it must be set before that method runs.
         */
        private Context mContext;
        /**
         * Sets all forty English defaults first so that any key missing from the local table, or
         * skipped for a null value, still has text. Only after that does it load overrides.
         */
        public Gallery_Language (Context context){
            // The newline makes this a two-line message; a replacement read from the table is used
            // as stored, with no newline added.
            this.Nodata  = "No Photos"
                    + "\n"
                    + "You can take photo using the camera.";
            this.U_commments  = "Comment";
            this.U_btnSave  = "Save";
            this.U_btnClear  = "Clear";
            this.U_titleScreen  = "Gallery";
            this.U_titleScreen_dialog  = "Do you want to take a new photo?";
            this.U_titleScreen_dialogAdd = "Add Picture";
            this.U_titleMessage  = "Warning";
            this.U_warnPhotoStr  = "Please enter PhotoModel";
            this.U_messageDeleteData  = "Do you want to delete data?";
            this.U_messageDeletePhoto  = "Do you want to delete photo?";
            this.U_btnOk  = "Ok";
            this.U_btnCancel  = "Cancel";
            // Holds the same English text as TakePhoto below, but the two are separate keys and
            // can be overridden independently.
            this.U_Camera = "Take Photo";

            this.U_Choose = "Choose image";
            this.U_Exit = "Do you want to Exit?";

            this.U_Delete = "Delete";
            this.U_DChoice = "Please select choice to delete";
            this.U_DPhone = "Delete from phone";
            this.U_DServer = "Delete from phone and system";
            this.U_DPhoneSuc = "This picture is deleted from phone";
            this.U_DServerSuc = "Delete success";
            this.No_Internet = "No Internet";
            this.No_IntClose = "Close";
            this.Limit5PhotoDelete = "Over 5 pictures please remove";
            this.LimitDelete = "Please remove picture";
            this.ConfirmUpload = "Confirm Upload?";
            this.Limit5Photo_total = "Total over 5 pictures";
            this.Upload_Completed = "Upload Completed";
            this.Before_Upload = "Please Select picture before upload";
            this.Upload_before_Delete = "Please upload before remove";
            this.Delete_Failed = "Delete failed";
            this.TakePhoto = "Take Photo";
            this.UpLoadImg = "Upload";

            // These two defaults end with a trailing space, while their Vietnamese replacements do
            // not, so widths differ slightly between the two languages.
            this.textView_addNew = "New / Tap to Delete ";
            this.textView_addImg = "Take Photo ";
            this.textView_ViewImg = "Uploaded / Tap to Delete ";
            // Paired with confirmCall_Yes and confirmCall_No below, which give the two answer
            // labels for this prompt.
            this.confirmCall = "Press again to Call.";
            this.confirmCall_Yes = "Yes";
            this.confirmCall_No = "No";


            // Must be assigned before the call on the next line; if the order were swapped,
            // notifyDataGalleryChange would build its helpers and query with a null Context.
            mContext = context;
            // Loading happens inside the constructor, so a new object already holds its final
            // texts and needs no separate setup call.
            notifyDataGalleryChange();
        }

        /**
         * Rebuilds the texts in three layers: current values, then matching rows from the local
         * table when that source is enabled, then the fixed Vietnamese set when that setting is
         * on. A later layer overwrites the earlier ones. Calling it again does not reset to
         * English first, so fields not touched by either layer keep whatever value they had.
         */
        public void notifyDataGalleryChange() {

            // The local table is consulted only when this check on a new Main_Login_Language
            // passes; otherwise the fields keep their current values and only the Vietnamese step
            // below can change them.
            if (new Main_Login_Language(mContext).IsLocalLanguage()) {

                // The literal selection limits rows to those whose Object column equals
                // Gallery_Language, so one shared table can hold texts for several screens.
                Cursor cursor = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'Gallery_Language'", null, null);
                // A null cursor skips the table step entirely and leaves the defaults in place.
                if (cursor != null) {

                    try {
                        // An empty result leaves every field unchanged; in that branch the cursor
                        // is not closed by the code below.
                        if (cursor.getCount() > 0) {

                            List<LanguageLocalModel> list = new ArrayList<LanguageLocalModel>();
                            // Positioning on the first row before the do-while is what lets the
                            // first row be read; the loop shape relies on the count check above,
                            // since it reads a row before testing moveToNext.
                            cursor.moveToFirst();

                            //clear old data
                            if (list.size() > 0) {
                                list.clear();
                            }

                            do {
                                LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                                // Columns are looked up by name on every row, so the table must
                                // expose columns named Object, Name and Value; any of their values
                                // may come back null.
                                languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                                languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                                languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                                list.add(languageLocalModel);

                            } while (cursor.moveToNext());


                            // Runs over the copied rows in cursor order. For example, with rows
                            // (U_btnSave, "Store"), (U_btnSave, "Keep"), (Other, "x") and
                            // (U_btnOk, null), U_btnSave ends as "Keep" because the later row
                            // wins. Other matches no branch and is ignored. U_btnOk keeps "Ok"
                            // because its value is null.
                            for (int i = 0; i < list.size(); i++) {
                                // A row with a null Name or a null Value is skipped, so the table
                                // cannot clear a field to null through this path.
                                if (list.get(i).getName() != null && list.get(i).getValue() != null) {

                                    // Names are compared with equals, so the match is exact and
                                    // case-sensitive; a key spelled with different case is
                                    // ignored.
                                    if (list.get(i).getName().equals("Nodata")) {
                                        Nodata = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_titleScreen")) {
                                        U_titleScreen = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_titleScreen_dialog")) {
                                        U_titleScreen_dialog = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_titleScreen_dialogAdd")) {
                                        U_titleScreen_dialogAdd = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_commments")) {
                                        U_commments = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_btnSave")) {
                                        U_btnSave = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_btnClear")) {
                                        U_btnClear = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_titleMessage")) {
                                        U_titleMessage = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_warnPhotoStr")) {
                                        U_warnPhotoStr = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_messageDeleteData")) {
                                        U_messageDeleteData = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_btnOk")) {
                                        U_btnOk = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_btnCancel")) {
                                        U_btnCancel = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_Camera")) {
                                        U_Camera = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_Choose")) {
                                        U_Choose = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_Exit")) {
                                        U_Exit = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_Delete")) {
                                        U_Delete = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_DChoice")) {
                                        U_DChoice = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_DPhone")) {
                                        U_DPhone = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_DServer")) {
                                        U_DServer = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_DPhoneSuc")) {
                                        U_DPhoneSuc = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_DServerSuc")) {
                                        U_DServerSuc = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("U_messageDeletePhoto")) {
                                        U_messageDeletePhoto = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("No_Internet")) {
                                        No_Internet = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("No_IntClose")) {
                                        No_IntClose = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Limit5PhotoDelete")) {
                                        Limit5PhotoDelete = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("LimitDelete")) {
                                        LimitDelete = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("ConfirmUpload")) {
                                        ConfirmUpload = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Limit5Photo_total")) {
                                        Limit5Photo_total = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Upload_Completed")) {
                                        Upload_Completed = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Before_Upload")) {
                                        Before_Upload = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Upload_before_Delete")) {
                                        Upload_before_Delete = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("Delete_Failed")) {
                                        Delete_Failed = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("TakePhoto")) {
                                        TakePhoto = list.get(i).getValue();
                                    } else if (list.get(i).getName().equals("UpLoadImg")) {
                                        UpLoadImg = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("textView_addNew")) {
                                        textView_addNew = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("textView_addImg")) {
                                        textView_addImg = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("textView_ViewImg")) {
                                        textView_ViewImg = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("confirmCall")) {
                                        confirmCall = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("confirmCall_Yes")) {
                                        confirmCall_Yes = list.get(i).getValue();
                                    }
                                    else if (list.get(i).getName().equals("confirmCall_No")) {
                                        confirmCall_No = list.get(i).getValue();
                                    }

                                }
                            }

                            // Closed only on the success path; the catch below covers the case
                            // where reading a row or column throws.
                            cursor.close();

                        }
                    } catch (Exception e) {
                        // Any failure while reading ends the table step early, but fields already
                        // assigned from earlier rows keep their new values and are not rolled
                        // back.
                        cursor.close();
                    }
                }
            }

            //english language default changed to vietnamese
            if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {
                // Keeps the same two-line shape as the English default, joined with a newline.
                Nodata = "Không có ảnh" + "\n"
                        + "Bạn có thể chụp ảnh bằng máy ảnh.";

                U_titleScreen = "Thư viện";
                U_titleScreen_dialogAdd = "Thêm ảnh";
                U_titleScreen_dialog = "Bạn có muốn chụp một bức ảnh mới?";
                U_commments = "Bình luận";
                U_btnSave = "Lưu";
                U_btnClear = "Làm sạch";

                U_titleMessage = "Cảnh báo";
                U_warnPhotoStr = "Vui lòng nhập mô hình ảnh";
                U_messageDeleteData = "Bạn có muốn xóa dữ liệu không?";
                U_messageDeletePhoto = "Bạn có muốn xóa ảnh không?";
                U_btnOk = "OK";
                U_btnCancel = "Hủy bỏ";

                // Shares its text with TakePhoto and textView_addImg below, as in the English
                // defaults.
                U_Camera = "Chụp hình";
                U_Choose = "Chọn hình ảnh";
                U_Exit = "Bạn có muốn thoát không?";

                U_Delete = "Xóa bỏ";
                U_DChoice = "Vui lòng chọn lựa chọn để xóa";
                U_DPhone = "Xóa khỏi điện thoại";
                U_DServer = "Xóa khỏi điện thoại và hệ thống";
                U_DPhoneSuc = "Hình ảnh này bị xóa khỏi điện thoại";
                U_DServerSuc = "Xóa thành công";

                No_Internet = "Không có mạng";
                No_IntClose = "Đóng";
                Limit5PhotoDelete = "Hơn 5 hình ảnh vui lòng xóa";
                LimitDelete = "Vui lòng xóa hình ảnh";
                ConfirmUpload = "Xác nhận tải lên?";
                Limit5Photo_total = "Tổng cộng hơn 5 hình ảnh";
                Upload_Completed = "Hoàn tất tải lên";
                Before_Upload = "Vui lòng chọn hình ảnh trước khi tải lên";
                Upload_before_Delete = "Vui lòng tải lên trước khi xóa";
                Delete_Failed = "Xóa thất bại";
                TakePhoto = "Chụp hình";
                UpLoadImg = "Tải lên";

                // Unlike the English defaults, these labels have no trailing space.
                textView_addNew = "Mới / Nhấn để xóa";
                textView_addImg = "Chụp hình";
                textView_ViewImg = "Đã tải lên / Nhấn để xóa";
                confirmCall = "Nhấn lần nữa để gọi.";
                confirmCall_Yes = "Có";
                // This is the last of the forty fields; every field set in the constructor is
                // reassigned here.
                confirmCall_No = "Không";
            }

        }

        /**
         * Each getter returns the value left by the most recent notifyDataGalleryChange call,
         * which the constructor has already run once.
         */
        public String getNodata() {
            return Nodata;
        }

        public String getU_titleScreen() {
            return U_titleScreen;
        }

        public String getU_titleScreen_dialog() {
            return U_titleScreen_dialog;
        }

        public String getU_commments() {
            return U_commments;
        }

        public String getU_btnSave() {
            return U_btnSave;
        }

        public String getU_btnClear() {
            return U_btnClear;
        }

        public String getU_titleMessage() {
            return U_titleMessage;
        }

        public String getU_warnPhotoStr() {
            return U_warnPhotoStr;
        }

        public String getU_messageDeleteData() {
            return U_messageDeleteData;
        }

        public String getU_btnOk() {
            return U_btnOk;
        }

        public String getU_btnCancel() {
            return U_btnCancel;
        }

        public String getU_Camera() {
            return U_Camera;
        }

        public String getU_Choose() {
            return U_Choose;
        }

        public String getU_Exit() {
            return U_Exit;
        }

        public String getU_Delete() {
            return U_Delete;
        }

        public String getU_DChoice() {
            return U_DChoice;
        }

        public String getU_DPhone() {
            return U_DPhone;
        }

        public String getU_DServer() {
            return U_DServer;
        }

        public String getU_DPhoneSuc() {
            return U_DPhoneSuc;
        }

        public String getU_DServerSuc() {
            return U_DServerSuc;
        }

        /**
         * Returns the Add Picture text, which is a separate key from the take-a-new-photo question
         * returned by getU_titleScreen_dialog.
         */
        public String getU_titleScreen_dialogAdd() {
            return U_titleScreen_dialogAdd;
        }

        /**
         * Belongs to the photo-delete prompt, a separate key from the data-delete prompt returned
         * by getU_messageDeleteData.
         */
        public String getU_messageDeletePhoto() {
            return U_messageDeletePhoto;
        }

        public String getNo_Internet() {
            return No_Internet;
        }

        public String getNo_IntClose() {
            return No_IntClose;
        }

        public String getLimit5PhotoDelete() {
            return Limit5PhotoDelete;
        }

        public String getLimitDelete() {
            return LimitDelete;
        }

        public String getConfirmUpload() {
            return ConfirmUpload;
        }

        public String getLimit5Photo_total() {
            return Limit5Photo_total;
        }

        public String getUpload_Completed() {
            return Upload_Completed;
        }

        public String getBefore_Upload() {
            return Before_Upload;
        }

        public String getUpload_before_Delete() {
            return Upload_before_Delete;
        }

        public String getDelete_Failed() {
            return Delete_Failed;
        }

        public String getTakePhoto() {
            return TakePhoto;
        }

        public String getUpLoadImg() {
            return UpLoadImg;
        }

        /**
         * Returns the label for new, not-yet-uploaded pictures; getTextView_ViewImg returns the
         * one for uploaded pictures.
         */
        public String getTextView_addNew() {
            return textView_addNew;
        }

        public String getTextView_addImg() {
            return textView_addImg;
        }

        public String getTextView_ViewImg() {
            return textView_ViewImg;
        }

        public String getConfirmCall() {
            return confirmCall;
        }

        public String getConfirmCall_Yes() {
            return confirmCall_Yes;
        }

        /**
         * Returns the negative answer paired with getConfirmCall and getConfirmCall_Yes.
         */
        public String getConfirmCall_No() {
            return confirmCall_No;
        }
    }

    /**
     * Texts for the fuel screen, loaded in the same three layers as Gallery_Language: English
     * defaults, then rows whose Object is FuelLanguage, then the fixed Vietnamese set. All twenty
     * field names match the Name keys used in notifyDataFuelChange exactly.
     */
    public static class FuelLanguage
    {
        private String TitleScreen;
        private String U_Nodata;
        private String U_Headrow;
        private String U_Liters;
        private String U_Miles;
        private String U_Prices;
        private String U_btnSave;
        private String U_btnClear;
        private String U_HintLiter, U_HintMile, U_HintPrice;
        private String U_Warning, U_WarnMessage, U_Saveing, U_sYes, U_sNo;
        /**
         * warnPricetStr is spelled with the extra t in the field, the getter and the table key
         * alike, so all three must stay in step.
         */
        private String warnAttachStr,warnLiterStr,warnPricetStr,warnMileStr;

        /**
         * Read only by notifyDataFuelChange and set just before the constructor calls it.
         */
        private Context mContext;
        /**
         * Fills all twenty English defaults before loading, so keys absent from the table keep
         * readable text.
         */
        public FuelLanguage (Context context){
            this.TitleScreen  = "Fuel";
            this.U_Nodata = "No history of fuel.";
            this.U_Headrow = "History of fuel." ;
            this.U_Liters  = "Liters";
            this.U_Miles  = "Miles";
            this.U_Prices  = "Prices";
            this.U_btnSave  = "Save";
            this.U_btnClear  = "Clear";
            this.U_HintLiter  = "Enter the number of Liters";
            this.U_HintMile  = "Enter the number of Miles";
            this.U_HintPrice  = "Enter the number of Prices";
            this.U_Warning  = "Warning";
            this.U_WarnMessage  = "Do you want to delete data?";
            this.U_Saveing  = "Saving ..";
            this.U_sYes  = "Yes";
            this.U_sNo  = "No";

            // This attach warning uses the same English text as U_warnPhotoStr in the gallery
            // class, but it is loaded under its own key from rows for this screen.
            this.warnAttachStr  = "Please enter PhotoModel";
            this.warnLiterStr  = "Please enter Liter";
            this.warnPricetStr  = "Please enter Price" ;
            this.warnMileStr  = "Please enter Mile";


            // Must run before notifyDataFuelChange, which uses this Context for the query and for
            // both language checks.
            mContext = context;
            notifyDataFuelChange();
        }

        /**
         * Same layering as the gallery method. The cursor is used without a null check and without
         * a try block, so any exception thrown while reading goes straight to the caller, which
         * here can be the constructor.
         */
        public void notifyDataFuelChange() {

            // Only when this check passes is the local table read; otherwise only the Vietnamese
            // step below can change the texts.
            if (new Main_Login_Language(mContext).IsLocalLanguage()) {

                // Filters the shared table to rows whose Object column is FuelLanguage.
                Cursor cursor = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'FuelLanguage'", null, null);
                // Zero rows skips straight to the close below, leaving all fields unchanged.
                if (cursor.getCount() > 0) {

                    List<LanguageLocalModel> list = new ArrayList<LanguageLocalModel>();
                    // Moves to the first row so the do-while reads it before testing moveToNext;
                    // the count check above guarantees that row exists.
                    cursor.moveToFirst();

                    //clear old data
                    if (list.size() > 0) {
                        list.clear();
                    }

                    // Copies each row into a LanguageLocalModel first, and only after the whole
                    // cursor is read are the fields assigned in a second pass.
                    do {
                        LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                        languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        list.add(languageLocalModel);

                    } while (cursor.moveToNext());


                    // As in the gallery loop, rows are applied in cursor order, so when a Name
                    // appears twice the later Value wins.
                    for (int i = 0; i < list.size(); i++) {
                        // Rows missing either Name or Value are ignored, so a field keeps its
                        // earlier text instead of becoming null.
                        if (list.get(i).getName() != null && list.get(i).getValue() != null) {

                            // Exact, case-sensitive comparison; a row whose Name matches none of
                            // the twenty branches is dropped without error.
                            if (list.get(i).getName().equals("TitleScreen")) {
                                TitleScreen = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Liters")) {
                                U_Liters = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Miles")) {
                                U_Miles = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Prices")) {
                                U_Prices = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_btnSave")) {
                                U_btnSave = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_btnClear")) {
                                U_btnClear = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_HintLiter")) {
                                U_HintLiter = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_HintMile")) {
                                U_HintMile = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_HintPrice")) {
                                U_HintPrice = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Nodata")) {
                                U_Nodata = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Warning")) {
                                U_Warning = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_WarnMessage")) {
                                U_WarnMessage = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Saveing")) {
                                U_Saveing = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_sYes")) {
                                U_sYes = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_sNo")) {
                                U_sNo = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("U_Headrow")) {
                                U_Headrow = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("warnPricetStr")) {
                                warnPricetStr = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("warnAttachStr")) {
                                warnAttachStr = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("warnLiterStr")) {
                                warnLiterStr = list.get(i).getValue();
                            } else if (list.get(i).getName().equals("warnMileStr")) {
                                warnMileStr = list.get(i).getValue();
                            }


                        }
                    }

                }
                // Placed after the count check, so the cursor is closed on both the empty and the
                // non-empty path.
                cursor.close();
            }

            //english language default changed to vietnamese
            if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {

                // Every field set in the constructor is reassigned in this block, so the
                // Vietnamese result is the same whatever the table held.
                TitleScreen = "Nhiên liệu";
                U_Nodata = "Không có lịch sử nhiên liệu.";
                U_Headrow = "Lịch sử nhiên liệu.";
                U_Liters = "lít";
                U_Miles = "Dặm";
                U_Prices = "Giá cả";
                U_btnSave = "Lưu";
                U_btnClear = "Làm sạch";

                U_HintLiter = "Nhập số lít";
                U_HintMile = "Nhập số dặm";
                U_HintPrice = "Nhập số lượng giá";
                U_Warning = "Cảnh báo";
                U_WarnMessage = "Bạn có muốn xóa dữ liệu không?";
                U_Saveing = "Đang lưu...";
                U_sYes = "Có";
                U_sNo = "Không";

                // Same Vietnamese text as U_warnPhotoStr in the gallery class.
                warnAttachStr = "Vui lòng nhập mô hình ảnh";
                warnLiterStr = "Vui lòng nhập lít";
                warnPricetStr = "Vui lòng nhập giá";
                warnMileStr = "Vui lòng nhập dặm";

            }
        }

        /**
         * Getters return whatever the latest notifyDataFuelChange left, and the constructor has
         * already run it once.
         */
        public String getTitleScreen() {
            return TitleScreen;
        }

        public String getU_Nodata() {
            return U_Nodata;
        }

        public String getU_Liters() {
            return U_Liters;
        }

        public String getU_Miles() {
            return U_Miles;
        }

        public String getU_Prices() {
            return U_Prices;
        }

        public String getU_btnSave() {
            return U_btnSave;
        }

        public String getU_btnClear() {
            return U_btnClear;
        }

        public String getU_HintLiter() {
            return U_HintLiter;
        }

        public String getU_HintMile() {
            return U_HintMile;
        }

        public String getU_HintPrice() {
            return U_HintPrice;
        }

        public String getU_Warning() {
            return U_Warning;
        }

        public String getU_WarnMessage() {
            return U_WarnMessage;
        }

        public String getU_Saveing() {
            return U_Saveing;
        }

        public String getU_sYes() {
            return U_sYes;
        }

        public String getU_sNo() {
            return U_sNo;
        }

        /**
         * The header shown above the fuel history list; getU_Nodata gives the text for an empty
         * history.
         */
        public String getU_Headrow() {
            return U_Headrow;
        }

        /**
         * Returns the attach warning; its English default matches the gallery's U_warnPhotoStr
         * text.
         */
        public String getWarnAttachStr() {
            return warnAttachStr;
        }

        public String getWarnLiterStr() {
            return warnLiterStr;
        }

        public String getWarnPricetStr() {
            return warnPricetStr;
        }

        /**
         * Pairs with getU_HintMile; both refer to the same mileage entry.
         */
        public String getWarnMileStr() {
            return warnMileStr;
        }
    }


}
