/*
 * Supplies the display strings for the dashboard screen. Each field starts with a built-in English
 * value, and two sources can replace it. When the stored language preference is local, rows whose
 * Object column is Dashboard_Language are read from the app's language content provider and copied
 * into the matching fields. After that, when SettingMain_Language reports Vietnamese, a fixed
 * Vietnamese set overwrites them. The constructor runs this once and notifyDataChange can be
 * called again later to re-apply it; the getters return whatever the fields hold at that moment.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_Language
{
    /**
     * Held for the object's lifetime so that notifyDataChange and IsLocalLanguage can reach the
     * preferences and the content resolver on every later call.
     */
    private Context context;

    /**
     * English defaults, kept when neither source overrides them. Values are used verbatim, so the
     * leading space here and the trailing space in There_are are part of the text, and a local row
     * or the Vietnamese block replaces them exactly as given.
     */
    private String Jobs = " Jobs";
    private String Open = "Open";
    private String Receive = "Receive";
    private String Reject = "Reject";
    private String Sent = "Sent";
    /**
     * A local row is matched by the field name, not by this default text: a row named Picklist
     * sets this field, and likewise a row named Load sets Load below.
     */
    private String Picklist = "SendJob";
    private String Add_Fuel = "Add Fuel";
    private String Add_Gallery = "Add Gallery";
    private String DropId = "Drop";
    private String PickUp = "Pickup";
    private String Load = "LoadID";
    private String End_day = "End day";
    private String There_are = "There are ";
    private String No_Point = "Point no data";
    private String SyncJob = "Sync Job Last";
    private String SyncCountJob = "Count";
    private String Ref1 = "Ref1";
    private String Ref2 = "Ref2";
    private String Ref3 = "Ref3";

    private String CreateReturnJob = "Create Return Job";
    private String Delete = "Delete";
    private String Del = "Del";
    private String InputItem = "Input Item code or Choose";
    private String Choose = "Choose";
    private String Description = "Description";
    private String QTY = "QTY";
    private String OK = "OK";
    private String Sending = "Sending";
    private String Close = "Close";
    private String CreateJob = "Confrim CreateJob";
    private String EndJobcreateJob = "Confrim EndJob & CreateJob";
    private String Cancel = "Cancel";
    private String Add = "Add";

    private String InternetConnection = "Please connect to the internet.";

    /**
     * Reads the overrides at once, so a new instance already reflects the current language setting
     * without a separate call.
     */
    public Dashboard_Language(Context context)
    {
        this.context = context;
        notifyDataChange();
    }

    /**
     * Applies local rows first and the Vietnamese set second, so when both apply the Vietnamese
     * strings win for every field. Calling it when neither applies changes nothing: fields keep
     * whatever values they last held rather than returning to the English defaults.
     */
    public void notifyDataChange()
    {

        if (IsLocalLanguage())
        {
            // The selection is built from a fixed literal and matches rows whose Object is exactly
            // Dashboard_Language. A null cursor skips the local step entirely.
            Cursor dataCursor = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object" + " = \'" + "Dashboard_Language" + "\'", null, null);
            if (dataCursor != null)
            {
                try
                {
                    // An empty result leaves every field untouched.
                    if (dataCursor.getCount() > 0)
                    {
                        List<LanguageLocalModel> languageLocalModels = new ArrayList<>();
                        dataCursor.moveToFirst();
                        if (languageLocalModels.size() > 0) languageLocalModels.clear();

                        // moveToFirst has already positioned the cursor on the first row, so the
                        // do-while reads that row before advancing and stops when moveToNext
                        // returns false.
                        do
                        {
                            LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                            languageLocalModel.setObject(dataCursor.getString(dataCursor.getColumnIndex("Object")));
                            languageLocalModel.setName(dataCursor.getString(dataCursor.getColumnIndex("Name")));
                            languageLocalModel.setValue(dataCursor.getString(dataCursor.getColumnIndex("Value")));
                            languageLocalModels.add(languageLocalModel);
                        } while (dataCursor.moveToNext());
                        // All rows are already copied into the list, so the cursor is released
                        // before the mapping loop, which no longer reads from it.
                        dataCursor.close();

                        // Each row is compared against the known names in order; the first equal
                        // name takes the value and names outside the chain are ignored. When two
                        // rows share a name the later one overwrites the earlier, e.g. rows (Open,
                        // A) then (Open, B) leave Open as B.
                        for (int i = 0; i < languageLocalModels.size(); i++)
                        {
                            // Rows with a null Name or Value are skipped, so a null never replaces
                            // a default.
                            if(languageLocalModels.get(i).getName() !=null && languageLocalModels.get(i).getValue() != null)
                            {
                                if (languageLocalModels.get(i).getName().equals("Jobs")) Jobs = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Open")) Open = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Receive")) Receive = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Reject")) Reject = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Sent")) Sent = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Add_Fuel")) Add_Fuel = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Add_Gallery")) Add_Gallery = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("DropId")) DropId = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("PickUp")) PickUp = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("End_day")) End_day = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("There_are")) There_are = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("No_Point")) No_Point = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Load")) Load = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("SyncJob")) SyncJob = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("SyncCountJob")) SyncCountJob = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Ref1")) Ref1 = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Ref2")) Ref2 = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Ref3")) Ref3 = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Picklist")) Picklist = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("CreateReturnJob")) CreateReturnJob = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Delete")) Delete = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Del")) Del = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("InputItem")) InputItem = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Choose")) Choose = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Description")) Description = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("QTY")) QTY = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("OK")) OK = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Sending")) Sending = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Close")) Close = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("CreateJob")) CreateJob = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Cancel")) Cancel = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Add")) Add = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("InternetConnection")) InternetConnection = languageLocalModels.get(i).getValue();
                            }
                        }
                        dataCursor.close();
                    }
                }
                catch (Exception e)
                {
                    // Any failure while reading, such as a missing column, abandons the local
                    // step. Fields are assigned only after all rows are read, so a failure during
                    // reading leaves every field as it was.
                    dataCursor.close();
                }
            }
        }
        //----------------------------------------------------------- Vietnamese ----------------------------------------------------------
        if(new SettingMain_Language(context).IsVietnameseLanguage())
        {
            Jobs = "Công việc";
            Open = "Mở";
            Receive = "Nhận";
            Reject = "Từ chối";
            Sent = "Gởi";
            Picklist = "Gửi công việc";
            Add_Fuel = "Thêm nhiên liệu";
            Add_Gallery = "Thêm thư viện";
            DropId = "Thả";
            PickUp = "Nhận";
            Load = "ID tải";
            End_day = "Ngày kết thúc";
            There_are = "Có ";
            No_Point = "Điểm không có dữ liệu";
            SyncJob = "Đồng bộ hóa công việc cuối cùng";
            SyncCountJob = "Đếm";
            // Ref1 to Ref3 and OK keep the same text in Vietnamese.
            Ref1 = "Ref1";
            Ref2 = "Ref2";
            Ref3 = "Ref3";
            CreateReturnJob = "Tạo công việc trở lại";
            Delete = "Xóa bỏ";
            Del = "Xoá";
            InputItem = "Nhập mã hàng hoặc chọn";
            Choose = "Chọn";
            Description = "Mô tả";
            QTY = "Số lượng";
            OK = "OK";
            Sending = "Đang gửi";
            Close = "Đóng";
            CreateJob = "Xác nhận tạo công việc";
            EndJobcreateJob = "Xác nhận công việc cuối cùng và tạo công việc";
            Cancel = "Hủy bỏ";
            Add = "Thêm";
            InternetConnection = "Vui lòng kết nối Internet.";
        }
    }

    public String getJobs()
    {
        return Jobs;
    }
    public String getOpen()
    {
        return Open;
    }
    public String getReceive()
    {
        return Receive;
    }
    public String getReject()
    {
        return Reject;
    }
    public String getSent()
    {
        return Sent;
    }
    public String getAdd_Fuel()
    {
        return Add_Fuel;
    }
    public String getAdd_Gallery()
    {
        return Add_Gallery;
    }
    public String getDropId()
    {
        return DropId;
    }
    public String getPickUp()
    {
        return PickUp;
    }
    public String getEnd_day()
    {
        return End_day;
    }
    public String getThere_are()
    {
        return There_are;
    }
    public String getNo_Point()
    {
        return No_Point;
    }
    public String getLoad()
    {
        return Load;
    }
    public String getSyncJob()
    {
        return SyncJob;
    }
    public String getSyncCountJob()
    {
        return SyncCountJob;
    }
    public String getRef1()
    {
        return Ref1;
    }
    public String getRef2()
    {
        return Ref2;
    }
    public String getRef3()
    {
        return Ref3;
    }
    public String getPicklist()
    {
        return Picklist;
    }

    public String getCreateReturnJob()
    {
        return CreateReturnJob;
    }
    public String getDelete()
    {
        return Delete;
    }
    public String getDel()
    {
        return Del;
    }
    public String getInputItem()
    {
        return InputItem;
    }
    public String getChoose()
    {
        return Choose;
    }
    public String getDescription()
    {
        return Description;
    }
    public String getQTY()
    {
        return QTY;
    }
    public String getOK()
    {
        return OK;
    }
    public String getSending()
    {
        return Sending;
    }
    public String getClose()
    {
        return Close;
    }
    public String getCreateJob()
    {
        return CreateJob;
    }
    /**
     * No local row name maps to EndJobcreateJob, so this value changes only through the Vietnamese
     * block.
     */
    public String getEndJobCreateJob()
    {
        return EndJobcreateJob;
    }
    public String getCancel()
    {
        return Cancel;
    }
    public String getAdd()
    {
        return Add;
    }
    public String getInternetConnection()
    {
        return InternetConnection;
    }

    /**
     * Reads the LANGUAGE entry of the private SKYFROG preferences. A missing entry counts as
     * English and returns false, and the comparison ignores case, so Local and LOCAL both return
     * true.
     */
    public boolean IsLocalLanguage()
    {
        SharedPreferences pref = context.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = pref.getString("LANGUAGE", "English");
        return lang.equalsIgnoreCase("Local");
    }
}
