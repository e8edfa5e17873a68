/*
 * Holds the user-facing texts for the login screen and for the create-job and update prompts. Each
 * text starts from an English default and is then replaced according to the stored language
 * choice. The constructor runs notifyDataChange at once, so every field is filled before any
 * getter is read. In local mode, login texts come from language rows read through SkyFrogProvider,
 * while the job and update texts come from fixed strings; otherwise the job and update texts take
 * fixed English values. A Vietnamese setting is checked last and replaces every text, whichever
 * branch ran first.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;
import java.util.List;

public class Main_Login_Language {
    // Login
    private String Tracking_not_activate = "Tracking not activate";
    private String Not_connect_internet = "Not connect internet!";
    private String Please_enter_password = "Please enter password";
    private String Password_invalid = "Password invalid";
    private String Loading_data = "Loading data please wait...";
    private String Welcome = "Welcome : ";
    private String Cannot_load = "Cannot load Pleas try again... ";
    private String Geting_Configtracking = "Geting Configtracking Please wait...";
    private String Opening_day = "Opening day please wait...";
    private String button_start_day = "Start day";
    private String ExiteMessage = "Exit Program";
    private String sYes = "Yes";
    private String sNo = "No";
    private String Mileage = "Mileage";
    private String password = "password";

    // Create New Job
    private String comfitmCreateJob;
    private String alertFormatInvalid;
    private String alertCreateJob;
    private String alertCreateSuccess;
    /**
     * Unlike the other texts these are public, so other code can read or overwrite them directly;
     * the next notifyDataChange call puts back the branch's fixed text.
     */
    public String txtLoop,txtScanner,txtNotCreateJob,txtAccept,txtNotAccept,duplicate;


    /**
     * These texts have no setters, so only notifyDataChange changes them; each branch assigns all
     * three, though not in the same order.
     */
    private String titleUpdate, deatilsUpdate, btnUpdate;
    /**
     * Used for the content resolver query and for SettingMain_Language; the language preference
     * itself is read through Contextor's context instead.
     */
    private Context context;
    /**
     * Construction loads the texts right away, so the context must already be able to reach the
     * content provider and the preferences.
     */
    public Main_Login_Language(Context mContext) {
        this.context = mContext;
        notifyDataChange();
    }
    /**
     * Reads LANGUAGE from the private SKYFROG preferences with a case-insensitive compare. A
     * missing key defaults to Local, so an unset preference or a stored LOCAL both give true,
     * while any other stored value gives false.
     */
    public boolean IsLocalLanguage() {
        SharedPreferences mSharedPreferences = Contextor.getInstance().getContext().getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        if (mSharedPreferences.getString("LANGUAGE", "Local").equalsIgnoreCase("Local")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Can be called again after the language setting changes, to refresh the texts in place. The
     * non-local branch does not reset login texts, so any loaded from earlier rows keep their last
     * value.
     */
    public void notifyDataChange() {
        if(IsLocalLanguage()) {
            List<LanguageLocalModel> models;
            // Selects only the rows whose Object column is Main_Login_Language; each row's Name
            // says which text it replaces and its Value holds the new text.
            Cursor cr = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'Main_Login_Language'", null, null);

            try {
                if (cr != null) {
                    // An empty result leaves every login text at its current value.
                    if (cr.getCount() > 0) {
                        models = new ArrayList<>();
                        cr.moveToFirst();

                        if (models.size() > 0) {
                            models.clear();
                        }

                        // All rows are copied into models before any field changes, so if a column
                        // read throws here, the exception is caught below while every field is
                        // still untouched.
                        do {
                            LanguageLocalModel language = new LanguageLocalModel();
                            language.setObject(cr.getString(cr.getColumnIndex("Object")));
                            language.setName(cr.getString(cr.getColumnIndex("Name")));
                            language.setValue(cr.getString(cr.getColumnIndex("Value")));
                            models.add(language);
                        } while (cr.moveToNext());

                        cr.close();
                        // Rows are applied in cursor order, so when two rows share a Name the
                        // later one wins; names that match no branch are ignored.
                        for (int pos = 0; pos < models.size(); pos++) {
                            // Rows with a null Name or Value are skipped, so a partial row cannot
                            // set a text to null.
                            if(models.get(pos).getName() != null && models.get(pos).getValue() != null) {
                                if (models.get(pos).getName().equals("Tracking_not_activate")) {
                                    Tracking_not_activate = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Not_connect_internet")) {
                                    Not_connect_internet = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Please_enter_password")) {
                                    Please_enter_password = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Password_invalid")) {
                                    Password_invalid = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Loading_data")) {
                                    Loading_data = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Welcome")) {
                                    Welcome = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Cannot_load")) {
                                    Cannot_load = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Geting_Configtracking")) {
                                    Geting_Configtracking = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Opening_day")) {
                                    Opening_day = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("button_start_day")) {
                                    button_start_day = models.get(pos).getValue();
                                } else if(models.get(pos).getName().equals("ExiteMessage")) {
                                    ExiteMessage = models.get(pos).getValue();
                                } else if(models.get(pos).getName().equals("txt_yes")) {
                                    sYes = models.get(pos).getValue();
                                } else if(models.get(pos).getName().equals("txt_no")) {
                                    sNo = models.get(pos).getValue();
                                } else if(models.get(pos).getName().equals("Mileage")) {
                                    Mileage = models.get(pos).getValue();
                                } else if(models.get(pos).getName().equals("password")) {
                                    password = models.get(pos).getValue();
                                }
                            }
                        }
                        cr.close();
                    }
                }
            } catch (Exception ex) {
                cr.close();
            }
            // New Create Job
            this.comfitmCreateJob = "คุณต้องการสร้างงานนี้หรือไม่ ?";
            this.alertCreateJob = "สร้างงาน";
            this.alertFormatInvalid = "รูปแบบไม่ถูกต้อง";
            this.alertCreateSuccess = "สร้างงานสำเร็จ";
            this.txtLoop = "สร้างงานไม่สำเร็จ. คุณต้องการสแกนงานต่อหรือไม่?";
            this.txtScanner = "คุณต้องการสร้างงานต่อหรือไม่?";
            this.txtAccept = "ต้องการ";
            this.txtNotAccept = "ไม่ต้องการ";
            this.txtNotCreateJob = "ไม่พบข้อมูลในระบบ คุณต้องการสร้างข้อมูลหรือไม่?";
            this.duplicate = "งานนี้มีใบระบบแล้ว. คุณต้องการสแกนงานต่อหรือไม่?";

            // Update
            this.titleUpdate = "AIS Mobile Pro Delivery อัพเดท";
            this.deatilsUpdate = "กรุณาอัพเดทเวอร์ชั่น เราแนะนำให้ทำการอัพเดทเวอร์ชั่น เพื่อการทำงานอย่างมีประสิทธิภาพมากยิ่งขึ้น";
            this.btnUpdate = "อัพเดท";
        }else{
            // Update EN
            this.titleUpdate = "AIS Mobile Pro Delivery";
            this.deatilsUpdate = "A new update is available, we\nrecommend installing it, otherwise\nsome feature may not be available.";
            // Create Job EN
            this.comfitmCreateJob = "Do you want to create job ?";
            this.alertCreateJob = "Create Job";
            this.alertFormatInvalid = "Format invalid";
            this.alertCreateSuccess = "Create Job Success";
            this.txtLoop = "Job create failed Do you want to continue Scanning?";
            this.txtScanner = "Do you want to contine scanning?";
            this.txtAccept = "OK";
            this.txtNotAccept = "Cancel";
            this.txtNotCreateJob = "Information system not found. Do you want to create the data?";
            this.duplicate = "Job No is duplicate. Do you want to continue Scanning?";

            // Update
            this.btnUpdate = "UPDATE";
        }

        // Vietnamese overrides every text set above
        if(new SettingMain_Language(context).IsVietnameseLanguage()){
            this.Tracking_not_activate = "Theo dõi không kích hoạt";
            this.Not_connect_internet = "Không có kết nối Internet!";
            this.Please_enter_password = "Xin vui lòng nhập mật khẩu";
            this.Password_invalid = "Mật khẩu không hợp lệ";
            this.Loading_data = "Đang tải dữ liệu vui lòng đợi ...";
            this.Welcome = "Chào mừng :";
            this.Cannot_load = "Không thể tải, vui lòng thử lại ...";
            this.Geting_Configtracking = "Nhận cấu hình, vui lòng đợi ...";
            this.Opening_day = "Ngày bắt đầu vui lòng đợi ...";
            this.button_start_day = "Ngày bắt đầu";
            this.ExiteMessage = "Thoát chương trình";
            this.sYes = "Có";
            this.sNo = "Không";
            this.Mileage = "Số dặm";
            this.password = "mật khẩu";

            // Update VN
            this.titleUpdate = "Giao hàng AIS Mobile Pro";
            this.deatilsUpdate = "Một bản cập nhật mới có sẵn, chúng tôi \nkhuyên bạn nên cài đặt nó, nếu không một \nsố tính năng có thể không khả dụng.";

            // Create Job VN
            this.comfitmCreateJob = "Bạn có muốn tạo việc làm không?";
            this.alertCreateJob = "Tạo việc làm";
            this.alertFormatInvalid = "Định dạng không hợp lệ";
            this.alertCreateSuccess = "Tạo thành công trong công việc";
            this.txtLoop = "Công việc tạo ra thất bại. Bạn có muốn tiếp tục quét không?";
            this.txtScanner = "Bạn có muốn tiếp tục quét không?";
            this.txtAccept = "OK";
            this.txtNotAccept = "Hủy bỏ";
            this.txtNotCreateJob = "Hệ thống thông tin không tìm thấy. Bạn có muốn tạo dữ liệu không?";
            this.duplicate = "Công việc không trùng lặp. Bạn có muốn tiếp tục quét không?";

            // Update
            this.btnUpdate = "CẬP NHẬT";

        }


    }
    /**
     * Getters only return the current fields and never reload them, so a text changes only when
     * notifyDataChange runs again or a setter is called.
     */
    public String getTracking_not_activate() {
        return Tracking_not_activate;
    }

    public String getNot_connect_internet() {
        return Not_connect_internet;
    }

    public String getPlease_enter_password() {
        return Please_enter_password;
    }

    public String getPassword_invalid() {
        return Password_invalid;
    }

    public String getLoading_data() {
        return Loading_data;
    }

    public String getWelcome() {
        return Welcome;
    }

    public String getCannot_load() {
        return Cannot_load;
    }

    public String getGeting_Configtracking() {
        return Geting_Configtracking;
    }

    public String getOpening_day() {
        return Opening_day;
    }

    public String getButton_start_day() {
        return button_start_day;
    }

    public String getExiteMessage() {
        return ExiteMessage;
    }

    public String getsYes() {
        return sYes;
    }

    public String getsNo() {
        return sNo;
    }

    public String getMileage() {
        return Mileage;
    }

    public String getPassword() {
        return password;
    }

    public String getComfitmCreateJob() {
        return comfitmCreateJob;
    }

    /**
     * A setter's value lasts only until the next notifyDataChange call, which reassigns this text
     * in every branch.
     */
    public void setComfitmCreateJob(String comfitmCreateJob) {
        this.comfitmCreateJob = comfitmCreateJob;
    }

    public String getAlertFormatInvalid() {
        return alertFormatInvalid;
    }

    public void setAlertFormatInvalid(String alertFormatInvalid) {
        this.alertFormatInvalid = alertFormatInvalid;
    }

    public String getAlertCreateJob() {
        return alertCreateJob;
    }

    public String getAlertCreateSuccess() {
        return alertCreateSuccess;
    }

    public void setAlertCreateSuccess(String alertCreateSuccess) {
        this.alertCreateSuccess = alertCreateSuccess;
    }

    public void setAlertCreateJob(String alertCreateJob) {
        this.alertCreateJob = alertCreateJob;
    }

    public String getTxtLoop() {
        return txtLoop;
    }

    public String getTxtScanner() {
        return txtScanner;
    }

    public String getTxtNotCreateJob() {
        return txtNotCreateJob;
    }

    public String getTxtAccept() {
        return txtAccept;
    }

    public String getTxtNotAccept() {
        return txtNotAccept;
    }

    public String getDuplicate() {
        return duplicate;
    }

    public void setDuplicate(String duplicate) {
        this.duplicate = duplicate;
    }

    public String getTitleUpdate() {
        return titleUpdate;
    }

    public String getDeatilsUpdate() {
        return deatilsUpdate;
    }

    public String getBtnUpdate() {
        return btnUpdate;
    }
}
