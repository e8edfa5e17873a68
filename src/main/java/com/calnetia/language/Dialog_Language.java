/*
 * Holds the texts used by dialogs as public fields that start in English. At construction it
 * checks the stored language preference. When that preference is local, rows whose Object is
 * Dialog_Language are read from the language content provider and copied into the fields of the
 * same name. When SettingMain_Language reports Vietnamese, a fixed Vietnamese set then overwrites
 * them. The refresh runs only from the constructor, so a new instance is needed to pick up a
 * changed setting.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class Dialog_Language
{

    /**
     * Public and mutable: callers read these values directly, and any code holding the instance
     * can change them after construction.
     */
    public String Job_Late = "Job late";
    public String NoData = "No data";
    public String Load_data = "Loading data";
    public String Close = "Close";
    public String Skip = "Skip a day";
    public String Force_Title = "Force checkin";
    public String Force_Message = "Would you like to checkin now ?";
    public String Confirm_Lat_Lng = "Location out of rang. Would you like to checkin on this location?";
    public String Confirm_Lat_Lng_Force = "Do you want to check in with current GPS ?";
    public String OK = "OK";
    public String Cancel = "Cancel";
    public String Warning = "Warning";
    public String Checkin = "Checkin";
    public String Invalid_Lat_Lng = "Latitude or longitude invalid. Please contact administrator.";
    public String Please_select_job = "Please select job.";
    public String Setstatus = "Set status";

    private Context context;

    /**
     * The only place the private refresh runs.
     */
    public Dialog_Language(Context context)
    {
        this.context = context;
        notifyDataChange();
    }

    /**
     * Uses the same preference rule as the dashboard strings: the LANGUAGE entry in SKYFROG
     * preferences, defaulting to English, compared to Local while ignoring case.
     */
    public boolean IsLocalLanguage()
    {
        SharedPreferences prefSetting = context.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = prefSetting.getString("LANGUAGE", "English");
        return lang.equalsIgnoreCase("Local");
    }

    private void notifyDataChange() {

        if (IsLocalLanguage())
        {
            // Only rows tagged Dialog_Language are returned; a null cursor skips the local step.
            Cursor dataCursor = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object" + " = \'" + "Dialog_Language" + "\'", null, null);
            if (dataCursor != null)
            {
                try
                {
                    if (dataCursor.getCount() > 0)
                    {
                        List<LanguageLocalModel> languageLocalModels = new ArrayList<>();
                        dataCursor.moveToFirst();
                        if (languageLocalModels.size() > 0) languageLocalModels.clear();

                        // Reads every row starting from the first, copying Object, Name and Value;
                        // fields are assigned only after this loop finishes, so a failure here
                        // changes none of them.
                        do
                        {
                            LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                            languageLocalModel.setObject(dataCursor.getString(dataCursor.getColumnIndex("Object")));
                            languageLocalModel.setName(dataCursor.getString(dataCursor.getColumnIndex("Name")));
                            languageLocalModel.setValue(dataCursor.getString(dataCursor.getColumnIndex("Value")));
                            languageLocalModels.add(languageLocalModel);
                        } while (dataCursor.moveToNext());

                        // Row names equal the field names here. Unknown names are ignored, and a
                        // later row with the same name overwrites an earlier one.
                        for (int i = 0; i < languageLocalModels.size(); i++)
                        {
                            // A null Name or Value skips the row so the default survives.
                            if(languageLocalModels.get(i).getName() !=null && languageLocalModels.get(i).getValue() != null)
                            {
                                if (languageLocalModels.get(i).getName().equals("NoData")) NoData = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Load_data")) Load_data = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Close")) Close = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Skip")) Skip = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Job_Late")) Job_Late = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Force_Title")) Force_Title = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Force_Message")) Force_Message = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("OK")) OK = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Cancel")) Cancel = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Warning")) Warning = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Invalid_Lat_Lng")) Invalid_Lat_Lng = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Confirm_Lat_Lng")) Confirm_Lat_Lng = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Confirm_Lat_Lng_Force")) Confirm_Lat_Lng_Force = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Checkin")) Checkin = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Please_select_job")) Please_select_job = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Setstatus")) Setstatus = languageLocalModels.get(i).getValue();

                            }
                        }
                        // The cursor is closed here after mapping, or in the catch block when
                        // reading or mapping throws.
                        dataCursor.close();
                    }
                } catch (Exception e) {
                    dataCursor.close();
                }
            }
        }

        //----------------------------------------------------------- Vietnamese ----------------------------------------------------------
        if(new SettingMain_Language(context).IsVietnameseLanguage())
        {
            Job_Late = "Công việc muộn";
            NoData = "Không có dữ liệu";
            Load_data = "Tải dữ liệu";
            Close = "Đóng";
            Skip = "Bỏ qua một ngày";
            Force_Title = "Kiểm tra lực";
            Force_Message = "Bạn có muốn kiểm tra ngay bây giờ không?";
            Confirm_Lat_Lng = "Vị trí ra khỏi phạm vi. Bạn có muốn kiểm tra tại vị trí này không?";
            Confirm_Lat_Lng_Force = "Bạn có muốn đăng ký với GPS hiện tại không?";
            OK = "OK";
            Cancel = "Hủy bỏ";
            Warning = "Cảnh báo";
            Checkin = "Đăng ký vào";
            Invalid_Lat_Lng = "Vĩ độ hoặc kinh độ không hợp lệ. Vui lòng liên hệ với quản trị viên.";
            Please_select_job = "Vui lòng chọn công việc.";
            Setstatus = "Đặt trạng thái";
        }
    }
}
