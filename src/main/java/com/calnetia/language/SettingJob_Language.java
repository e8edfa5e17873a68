/*
 * Builds the label text for job screens in ordered layers. The fields start as English defaults.
 * In local language mode, fixed local Ref1 to Ref12 labels and values from rows stored under
 * SettingJob_Language are applied through the content provider. Fixed Vietnamese text follows when
 * that language is selected, and reference labels from GetConfigValue come last. Each layer
 * overwrites the one before, so configured reference labels win over every language setting. The
 * constructor captures the local-language flag and runs the load once; the getters only return the
 * current fields.
 */
package com.calnetia.language;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.GetConfigValue;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class SettingJob_Language {

    /**
     * Used for the content resolver, for each SettingMain_Language check and for the
     * GetConfigValue lookup.
     */
    private Context mContext;
    private String txt_settingjob = "Job";
    private String txt_settingref = "Reference";
    private String U_JobNo = "Job No";
    private String U_Customer = "Customer";
    private String U_PickupPoint = "From";
    private String U_DeliveryPoint = "To";
    /**
     * No row name in the mapping below targets U_Ref1 to U_Ref12, so local rows never set them.
     * Their text comes only from these defaults, the fixed local labels, the Vietnamese block or
     * GetConfigValue.
     */
    private String U_Ref1 = "Ref1";
    private String U_Ref2 = "Ref2";
    private String U_Ref3 = "Ref3";
    private String U_Ref4 = "Ref4";
    private String U_Ref5 = "Ref5";
    private String U_Ref6 = "Ref6";
    private String U_Ref7 = "Ref7";
    private String U_Ref8 = "Ref8";
    private String U_Ref9 = "Ref9";
    private String U_Ref10 = "Ref10";
    private String U_Ref11 = "Ref11";
    private String U_Ref12 = "Ref12";
    private String U_PickupDueDate = "Pickup Duedate";
    private String U_DeliveryDueDate = "Delivery Duedate";
    private String U_Remark = "Remark";
    private String U_JobType = "JobType";
    private String U_Save = "Save";
    private String U_Reset = "Reset";
    /**
     * This field is loaded from a row named Custom_field, which matches the field name exactly.
     */
    private String Custom_field = "Custom Field";
    private String LR_Received = "Received";
    private String LD_Delivery = "Delivery";
    private String LR_ReceivedPoint = "ReceivedPoint";
    private String LD_DeliveryPoint = "DeliveryPoint";
    private String L_Address = "Address";
    private String L_Mobile = "Mobile";
    private String L_Telephone = "Telephone";
    /**
     * The receive and delivery due-date labels here are separate from U_PickupDueDate and
     * U_DeliveryDueDate. Each has its own row key.
     */
    private String LR_Duedate = "Receive due date";
    private String LD_Duedate = "Delivery due date";
    private String L_Contact = "ContactModel";
    private String L_Vehicle = "Vehicle";
    private String L_JobDetail = "JobDetail";

    /**
     * A snapshot of IsLocalLanguage, taken once in the constructor. The reload method uses it to
     * decide whether to apply the rows and the fixed Ref labels. The outer query check reads the
     * setting fresh, so after a setting change a later call on the same instance can query rows
     * yet apply none of them.
     */
    private boolean checklocal;

    /**
     * checklocal must be set before notificationDataChangeJob runs, because that method reads it
     * inside the local step.
     */
    public SettingJob_Language (Context context) {
        mContext = context;
        checklocal = new SettingMain_Language(mContext).IsLocalLanguage();
        notificationDataChangeJob();
    }

    /**
     * Fields are never reset to their English defaults here. A repeat call only overwrites what
     * its steps set, and the config step for reference labels always runs at the end, whatever the
     * language mode.
     */
    public void notificationDataChangeJob() {

        SettingMain_Language settingMain_language = new SettingMain_Language(mContext);

        if(settingMain_language.IsLocalLanguage()) {
            List<LanguageLocalModel> languageLocalModelList = null;
            ContentResolver cr = mContext.getContentResolver();
            Uri uri = SkyFrogProvider.LANGUAGE_LOCAL_URL;
            // The fixed literal selection returns only rows tagged with this class's object name,
            // with every column because the projection is null.
            String selection = "Object = 'SettingJob_Language'";
            Cursor cursor = cr.query(uri, null, selection, null, null);

            // A null cursor or zero rows skips the whole local step. In that case the fixed local
            // Ref labels below are not applied either, since they are set only inside the
            // non-empty branch.
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        languageLocalModelList = new ArrayList<>();
                        LanguageLocalModel languageLocalModel;

                        // moveToFirst positions on row one for the do-while. The loop stops when
                        // moveToNext returns false after the last row.
                        cursor.moveToFirst();
                        if(languageLocalModelList.size() > 0){
                            languageLocalModelList.clear();
                        }

                        do {
                            languageLocalModel = new LanguageLocalModel();
                            languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                            languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                            languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                            languageLocalModelList.add(languageLocalModel);
                        } while (cursor.moveToNext());

                        // The fixed Ref labels are set before the row mapping. Since no row name
                        // targets them, they stay unless the Vietnamese block or a configured
                        // reference replaces them later.
                        if(checklocal==true) {
                            U_Ref1 = "อ้างอิง1";
                            U_Ref2 = "อ้างอิง2";
                            U_Ref3 = "อ้างอิง3";
                            U_Ref4 = "อ้างอิง4";
                            U_Ref5 = "อ้างอิง5";
                            U_Ref6 = "อ้างอิง6";
                            U_Ref7 = "อ้างอิง7";
                            U_Ref8 = "อ้างอิง8";
                            U_Ref9 = "อ้างอิง9";
                            U_Ref10 = "อ้างอิง10";
                            U_Ref11 = "อ้างอิง11";
                            U_Ref12 = "อ้างอิง12";
                            // Rows are applied in cursor order, so with duplicate names the last
                            // row wins. Rows with a null Name or Value, and names not listed, are
                            // skipped. For example, a row with Name "L_Vehicle" and Value "Truck"
                            // sets L_Vehicle to "Truck".
                            for (int i = 0; i < languageLocalModelList.size(); i++) {
                                if (languageLocalModelList.get(i).getName() != null && languageLocalModelList.get(i).getValue() != null) {
                                    if (languageLocalModelList.get(i).getName().equals("txt_settingjob")) {
                                        txt_settingjob = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("txt_settingref")) {
                                        txt_settingref = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_JobNo")) {
                                        U_JobNo = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_Customer")) {
                                        U_Customer = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_JobType")) {
                                        U_JobType = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_PickupPoint")) {
                                        U_PickupPoint = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_DeliveryPoint")) {
                                        U_DeliveryPoint = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_PickupDueDate")) {
                                        U_PickupDueDate = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_DeliveryDueDate")) {
                                        U_DeliveryDueDate = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_Remark")) {
                                        U_Remark = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_Save")) {
                                        U_Save = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("U_Reset")) {
                                        U_Reset = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LR_ReceivedPoint")) {
                                        LR_ReceivedPoint = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LD_DeliveryPoint")) {
                                        LD_DeliveryPoint = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LR_Received")) {
                                        LR_Received = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LD_Delivery")) {
                                        LD_Delivery = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_Address")) {
                                        L_Address = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_Mobile")) {
                                        L_Mobile = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_Telephone")) {
                                        L_Telephone = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LD_Duedate")) {
                                        LD_Duedate = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("LR_Duedate")) {
                                        LR_Duedate = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_Contact")) {
                                        L_Contact = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_Vehicle")) {
                                        L_Vehicle = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("L_JobDetail")) {
                                        L_JobDetail = languageLocalModelList.get(i).getValue();
                                    } else if (languageLocalModelList.get(i).getName().equals("Custom_field")) {
                                        Custom_field = languageLocalModelList.get(i).getValue();
                                    }
                                }
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    cursor.close();
                }
            }
        }

        // This runs after the local step, so Vietnamese text replaces any value from rows. It also
        // sets the Ref labels to plain Ref1 to Ref12 text, replacing the fixed local Ref labels
        // when both modes are on.
        if( new SettingMain_Language(mContext).IsVietnameseLanguage()){
            txt_settingjob = "Công việc";
            txt_settingref = "Tham khảo";
            U_JobNo = "Công việc thứ";
            U_Customer = "Khách hàng";
            U_PickupPoint = "Từ";
            U_DeliveryPoint = "Đến";
            U_Ref1 = "Ref1";
            U_Ref2 = "Ref2";
            U_Ref3 = "Ref3";
            U_Ref4 = "Ref4";
            U_Ref5 = "Ref5";
            U_Ref6 = "Ref6";
            U_Ref7 = "Ref7";
            U_Ref8 = "Ref8";
            U_Ref9 = "Ref9";
            U_Ref10 = "Ref10";
            U_Ref11 = "Ref11";
            U_Ref12 = "Ref12";
            U_PickupDueDate = "Ngày lấy hàng đến hạn";
            U_DeliveryDueDate = "Ngày giao hàng đến hạn";
            U_Remark = "Ghi chú";
            U_JobType = "Loại công việc";
            U_Save = "Lưu";
            U_Reset = "Cài lại";
            Custom_field = "Trường tùy chỉnh";
            LR_Received = "Nhận";
            LD_Delivery = "Giao hàng";
            LR_ReceivedPoint = "Điểm nhận";
            LD_DeliveryPoint = "Điểm giao";
            L_Address = "Địa chỉ";
            L_Mobile = "Di động";
            L_Telephone = "Điện thoại";
            LR_Duedate = "Ngày nhân đến hạn";
            LD_Duedate = "Ngày giao đến hạn";
            L_Contact = "Mô hình liên hệ";
            L_Vehicle = "Phương tiện giao thông";
            L_JobDetail = "Chi tiết công việc";
        }

        // GetValueConfig is called before any getReferenceN value is read here. This step comes
        // last and is not tied to any language mode, so it can override every earlier layer.
        GetConfigValue getConfigValue = new GetConfigValue(mContext);
        getConfigValue.GetValueConfig();

        // A reference label is replaced only when the configured text is non-empty and not exactly
        // the lowercase placeholder "ref1". For example, "PO Number" becomes U_Ref1; "" or "ref1"
        // keeps the earlier label. equals is case-sensitive, so "Ref1" would be applied.
        if (!getConfigValue.getReference1().isEmpty() && !getConfigValue.getReference1().equals("ref1")){
            U_Ref1 = getConfigValue.getReference1();
        }

        if (!getConfigValue.getReference2().isEmpty() && !getConfigValue.getReference2().equals("ref2")){
            U_Ref2 = getConfigValue.getReference2();
        }

        if (!getConfigValue.getReference3().isEmpty() && !getConfigValue.getReference3().equals("ref3")){
            U_Ref3 = getConfigValue.getReference3();
        }

        if (!getConfigValue.getReference4().isEmpty() && !getConfigValue.getReference4().equals("ref4")){
            U_Ref4 = getConfigValue.getReference4();
        }

        if (!getConfigValue.getReference5().isEmpty() && !getConfigValue.getReference5().equals("ref5")){
            U_Ref5 = getConfigValue.getReference5();
        }

        if (!getConfigValue.getReference6().isEmpty() && !getConfigValue.getReference6().equals("ref6")){
            U_Ref6 = getConfigValue.getReference6();
        }

        if (!getConfigValue.getReference7().isEmpty() && !getConfigValue.getReference7().equals("ref7")){
            U_Ref7 = getConfigValue.getReference7();
        }

        if (!getConfigValue.getReference8().isEmpty() && !getConfigValue.getReference8().equals("ref8")){
            U_Ref8 = getConfigValue.getReference8();
        }

        if (!getConfigValue.getReference9().isEmpty() && !getConfigValue.getReference9().equals("ref9")){
            U_Ref9 = getConfigValue.getReference9();
        }

        if (!getConfigValue.getReference10().isEmpty() && !getConfigValue.getReference10().equals("ref10")){
            U_Ref10 = getConfigValue.getReference10();
        }

        if (!getConfigValue.getReference11().isEmpty() && !getConfigValue.getReference11().equals("ref11")){
            U_Ref11 = getConfigValue.getReference11();
        }

        // Each of the twelve blocks follows the same rule with its own placeholder, "ref2" to
        // "ref12", and stands alone. One configured reference never affects another label.
        if (!getConfigValue.getReference12().isEmpty() && !getConfigValue.getReference12().equals("ref12")){
            U_Ref12 = getConfigValue.getReference12();
        }

    }

    /**
     * The getters return the fields as left by the latest reload. A second
     * notificationDataChangeJob call on the same instance changes what they return afterward.
     */
    public String getTxt_settingjob() { return txt_settingjob; }

    public String getTxt_settingref() { return txt_settingref; }

    public String getU_JobNo() {
        return U_JobNo;
    }

    public String getU_Customer() {
        return U_Customer;
    }

    public String getU_JobType(){return U_JobType;}

    public String getU_PickupPoint() {
        return U_PickupPoint;
    }

    public String getU_DeliveryPoint() {
        return U_DeliveryPoint;
    }

    /**
     * The twelve reference getters return values after the config step, so they show a configured
     * reference name when one was set.
     */
    public String getU_Ref1() {
        return U_Ref1;
    }

    public String getU_Ref2() {
        return U_Ref2;
    }

    public String getU_Ref3() {
        return U_Ref3;
    }

    public String getU_Ref4() {
        return U_Ref4;
    }

    public String getU_Ref5() {
        return U_Ref5;
    }

    public String getU_Ref6() {
        return U_Ref6;
    }

    public String getU_Ref7() {
        return U_Ref7;
    }

    public String getU_Ref8() {
        return U_Ref8;
    }

    public String getU_Ref9() {
        return U_Ref9;
    }

    public String getU_Ref10() {
        return U_Ref10;
    }

    public String getU_Ref11() {
        return U_Ref11;
    }

    public String getU_Ref12() {
        return U_Ref12;
    }

    public String getU_PickupDueDate() {
        return U_PickupDueDate;
    }

    public String getU_DeliveryDueDate() {
        return U_DeliveryDueDate;
    }

    public String getU_Remark() {
        return U_Remark;
    }

    public String getU_Save() {
        return U_Save;
    }

    public String getU_Reset() {
        return U_Reset;
    }

    public String getLR_Received() {
        return LR_Received;
    }

    public String getLD_Delivery() {
        return LD_Delivery;
    }

    public String getLR_ReceivedPoint() {
        return LR_ReceivedPoint;
    }

    public String getLD_DeliveryPoint() {
        return LD_DeliveryPoint;
    }

    public String getL_Address() {
        return L_Address;
    }

    public String getL_Mobile() {
        return L_Mobile;
    }

    public String getL_Telephone() {
        return L_Telephone;
    }

    public String getLR_Duedate() {
        return LR_Duedate;
    }

    public String getLD_Duedate() {
        return LD_Duedate;
    }

    public String getL_Contact() {
        return L_Contact;
    }

    public String getL_Vehicle() {
        return L_Vehicle;
    }

    public String getL_JobDetail() {
        return L_JobDetail;
    }

    /**
     * Returns the row value for Custom_field in local mode, the Vietnamese text, or the English
     * default, whichever step set it last.
     */
    public String getCustom_field() {
        return Custom_field;
    }

}
