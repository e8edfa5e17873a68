/*
 * Holds the text strings for a password entry and authorization screen, with English defaults in
 * the field initializers. The constructor calls notifyDataChange once, and that method may replace
 * the strings in two steps. First, if the local-language setting is on, it copies rows whose
 * Object is 'ConfirmPassword' from a content-provider table into the matching fields. Then, if the
 * Vietnamese setting is on, it overwrites every field with hard-coded Vietnamese text. The getters
 * only return whatever the last pass left in the fields.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

/**
 * Every field below is mutable instance state, so each instance keeps its own strings. Each
 * instance loads them once at construction and again only on an explicit notifyDataChange call.
 */
public class ConfirmPassword_Language {

    /**
     * Kept for the instance's lifetime because each notifyDataChange call needs it, both for the
     * content resolver and to build the SettingMain_Language checks.
     */
    private Context mContext;

    /**
     * Each field's name is also the row Name that overrides it in notifyDataChange, with one
     * exception, Contact. The match is exact and case-sensitive.
     */
    private String TitleScreen = "Authorize";

    /**
     * The override key for this field is "ContactModel", the same as its default text, not the
     * field name "Contact".
     */
    private String Contact = "ContactModel";
    private String Password = "Password";
    private String Forget = "Forget password";
    private String Reject = "Reject";
    /**
     * The default text is "Next", but a database override must still use the Name "ConfirmPass".
     */
    private String ConfirmPass= "Next";

    private String RenewPassword = "Renew Password";
    private String InsertPass = "Please input password.";
    private String OKBtn = "OK";
    private String CancelBtn = "Cancel";
    private String TitleConfirm = "Confirm";
    private String WarningTitle = "Warning ";
    private String Usercancel = "Usercancel";
    private String MessageReason = "Are you sure to save this reason?";

    private String WarningReason = "Please select reject reason !";
    private String Refresh = "Update contact";
    private String SendEmail = "Password will be send to E-mail or SMS";
    private String NoMobileData = "Mobile have not data";
    private String Processsuccessfull = "Process successfull";
    private String LoadDialog = "Please wait...";
    private String ExpirePass = "Password expire.";

    private String InPassword = "Invalid password.";
    /**
     * The override key is spelled "ContracAdmin", exactly as the field is named, so a row named
     * "ContactAdmin" would not match.
     */
    private String ContracAdmin = "Invalid password. Please contract Admin.";

    private String TitleDialogApp = "Approve";

    private String MessageAlert = "Password is expired. Please enter button for renew password";
    private String NoInternet = "No internet connection";
    private String NohaveInternet = "You don't have internet connection.";

    private String SettingApprove = "Please setting approve.";
    private String ProgressDialogs = "Processing system";


    /**
     * Loads overrides at once, so the getters hold their final values as soon as the constructor
     * returns.
     */
    public ConfirmPassword_Language(Context context){
        mContext = context;
        notifyDataChange();
    }

    /**
     * Fields are never reset to the English defaults here. If neither language setting is on, a
     * second call leaves any values from an earlier pass in place. When both settings are on, the
     * Vietnamese block runs last and wins for all 29 fields.
     */
    public void notifyDataChange(){

        // Local translations stored in the database override the defaults
        if(new SettingMain_Language(mContext).IsLocalLanguage()){
            // The selection string is fixed with no arguments. A null projection returns all
            // columns, and only Object, Name and Value are read below.
            Cursor cursor = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL,null,"Object = 'ConfirmPassword'",null,null);
            // A null cursor skips the database step entirely, and the fields keep their current
            // values.
            if((cursor!= null)){
                try {
                    // An empty result set changes nothing; the finally block still closes the
                    // cursor.
                    if (cursor.getCount()>0){
                        ArrayList<LanguageLocalModel> dataArr = new ArrayList<>();
                        // A count above zero guarantees a first row, so the do-while reads at
                        // least one row before moveToNext is tested.
                        cursor.moveToFirst();
                        if (dataArr.size()>0){
                            dataArr.clear();
                        }
                        do {
                            LanguageLocalModel note = new LanguageLocalModel();
                            // If a column is missing, getColumnIndex returns -1 and the read can
                            // throw. Because every row is collected before any field is assigned,
                            // an exception here leaves every field unchanged.
                            note.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                            note.setName(cursor.getString(cursor.getColumnIndex("Name")));
                            note.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                            dataArr.add(note);

                        } while (cursor.moveToNext());

                        // Rows are applied in cursor order, so duplicate names resolve to the last
                        // one. For example, rows (OKBtn, "A") and then (OKBtn, "B") leave OKBtn as
                        // "B". Names that match no branch are ignored.
                        for (int index = 0;index<dataArr.size();index++){
                            // A null Name or null Value skips the row, so a field never becomes
                            // null from the database. An empty string is still applied.
                            if ((dataArr.get(index).getName()!= null) && dataArr.get(index).getValue()!= null){
                                // Here Name "ContactModel" sets the Contact field, unlike the
                                // other branches, which compare against the field name itself.
                                if (dataArr.get(index).getName().equals("ContactModel")){
                                    Contact = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Password")){
                                    Password = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Forget")){
                                    Forget = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Reject")){
                                    Reject = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("ConfirmPass")){
                                    ConfirmPass = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("RenewPassword")){
                                    RenewPassword = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("InsertPass")){
                                    InsertPass = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("OKBtn")){
                                    OKBtn = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("CancelBtn")){
                                    CancelBtn = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("TitleConfirm")){
                                    TitleConfirm = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("WarningTitle")){
                                    WarningTitle = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Usercancel")){
                                    Usercancel = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("MessageReason")){
                                    MessageReason = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("WarningReason")){
                                    WarningReason = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Refresh")){
                                    Refresh = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("SendEmail")){
                                    SendEmail = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("NoMobileData")){
                                    NoMobileData = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("Processsuccessfull")){
                                    Processsuccessfull = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("LoadDialog")){
                                    LoadDialog = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("ExpirePass")){
                                    ExpirePass = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("InPassword")){
                                    InPassword = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("ContracAdmin")){
                                    ContracAdmin = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("TitleDialogApp")){
                                    TitleDialogApp = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("MessageAlert")){
                                    MessageAlert = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("NoInternet")){
                                    NoInternet = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("NohaveInternet")){
                                    NohaveInternet = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("TitleScreen")){
                                    TitleScreen = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("SettingApprove")){
                                    SettingApprove = dataArr.get(index).getValue();
                                }
                                else if (dataArr.get(index).getName().equals("ProgressDialogs")){
                                    ProgressDialogs = dataArr.get(index).getValue();
                                }
                            }
                        }
                    }
                }catch (Exception e){
                }finally {
                    // Runs on both the normal and the exception path, so the cursor is released
                    // even when reading fails.
                    cursor.close();
                }
            }
        }
        // A second, separate SettingMain_Language is built for this check. The block runs after
        // the database step and assigns all 29 fields, so with this setting on, no database
        // override survives.
        if(new SettingMain_Language(mContext).IsVietnameseLanguage()){
            TitleScreen = "Ủy quyền";
            Contact ="Mô hình liên hệ";
            Password ="Mật khẩu";
            Forget ="Quên mật khẩu";
            Reject ="Từ chối";
            ConfirmPass ="Tiếp theo";

            RenewPassword ="Gia hạn mật khẩu";
            InsertPass = "Vui lòng nhập mật khẩu.";
            // OKBtn is reassigned to the same text as its English default, so it reads identically
            // in both languages.
            OKBtn ="OK";
            CancelBtn ="Hủy bỏ";
            TitleConfirm ="Xác nhận";
            WarningTitle ="Cảnh báo ";
            Usercancel ="Người dùng hủy";
            MessageReason ="Bạn có chắc chắn để lưu lý do này?";

            WarningReason ="Vui lòng chọn lý do từ chối!";
            Refresh ="Cập nhật liên hệ";
            SendEmail ="Mật khẩu sẽ được gửi đến e-mail hoặc SMS";
            NoMobileData ="Di động không có dữ liệu";
            Processsuccessfull ="Quy trình thành công";
            LoadDialog ="Vui lòng chờ...";
            ExpirePass ="Mật khẩu hết hạn";

            InPassword ="Mật khẩu không hợp lệ.";
            ContracAdmin ="Mật khẩu không hợp lệ. Vui lòng liên hệ quản trị viên.";

            TitleDialogApp ="Chấp thuận";

            MessageAlert ="Mật khẩu đã hết hạn. Vui lòng nhấn nút để làm mới mật khẩu";
            NoInternet ="Không có kết nối Internet";
            NohaveInternet ="Bạn không có kết nối internet.";

            SettingApprove ="Vui lòng thiết lập phê duyệt.";
            ProgressDialogs ="Hệ thống đang xử lý";
        }
    }

    /**
     * Each getter returns the field as it stands now, without querying anything. To see new
     * database rows or a changed language setting, call notifyDataChange first.
     */
    public String getContact() {
        return Contact;
    }

    public String getPassword() {
        return Password;
    }

    public String getForget() {
        return Forget;
    }

    public String getReject() {
        return Reject;
    }

    public String getConfirmPass() {
        return ConfirmPass;
    }

    public String getRenewPassword() {
        return RenewPassword;
    }

    public String getTitleScreen() {
        return TitleScreen;
    }

    public String getOKBtn() {
        return OKBtn;
    }

    public String getCancelBtn() {
        return CancelBtn;
    }

    public String getTitleConfirm() {
        return TitleConfirm;
    }

    public String getWarningTitle() {
        return WarningTitle;
    }

    public String getUsercancel() {
        return Usercancel;
    }

    public String getMessageReason() {
        return MessageReason;
    }

    public String getWarningReason() {
        return WarningReason;
    }

    public String getRefresh() {
        return Refresh;
    }

    public String getSendEmail() {
        return SendEmail;
    }

    public String getNoMobileData() {
        return NoMobileData;
    }

    /**
     * The method name keeps the field's spelling, so callers must use getProcesssuccessfull with
     * three s characters.
     */
    public String getProcesssuccessfull() {
        return Processsuccessfull;
    }

    public String getLoadDialog() {
        return LoadDialog;
    }

    public String getExpirePass() {
        return ExpirePass;
    }

    public String getInPassword() {
        return InPassword;
    }

    /**
     * This returns the combined invalid-password and contact-admin message. The text is separate
     * from InPassword, so the two can be overridden independently.
     */
    public String getContracAdmin() {
        return ContracAdmin;
    }

    public String getTitleDialogApp() {
        return TitleDialogApp;
    }

    public String getMessageAlert() {
        return MessageAlert;
    }

    public String getNoInternet() {
        return NoInternet;
    }

    public String getNohaveInternet() {
        return NohaveInternet;
    }

    /**
     * Returns the password prompt message. Its override key is "InsertPass", matched in the same
     * chain as the other fields.
     */
    public String getInsertPass() {
        return InsertPass;
    }

    public String getSettingApprove() {
        return SettingApprove;
    }

    /**
     * After a database pass this returns the last "ProgressDialogs" row's value, or "Processing
     * system" when no row matched. The Vietnamese setting replaces it either way.
     */
    public String getProgressDialogs() {
        return ProgressDialogs;
    }

}
