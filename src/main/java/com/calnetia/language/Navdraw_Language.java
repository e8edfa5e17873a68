/*
 * Supplies a fixed set of display labels, each held in a field preset to English text.
 * notifyDataChange runs from the constructor and can be called again. When the stored language
 * preference is "Local", it first takes labels from rows in the local language table. When
 * SettingMain_Language reports Vietnamese, it then overwrites the labels with built-in Vietnamese
 * text, so Vietnamese wins over any local rows. Fields are only ever overwritten and never reset
 * to their English defaults, so a value stays until a later source replaces it. Single getters
 * return one label each, and getLanguageArrayList packs all of them into one ordered list.
 */
package com.calnetia.language;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class Navdraw_Language
{
    private Context context;
    /**
     * Created once in the constructor and reused by every getLanguageArrayList call, which empties
     * it and fills it again.
     */
    private ArrayList<String> languageArrayList;
    //STRING DEFAULT
    private String Dashboard = "Dashboard";
    private String New_Job = "New Job";
    private String Jobs = "Jobs";
    private String All="All";
    private String Open="Open";
    private String Receive="Receive";
    private String Reject="Reject";
    private String Sent="Sent";
    private String Important="Important";

    private String Jobs_Group ="Jobs Group";
    private String Pick_up_point="Pickup";
    private String Drop_point="Drop";
    private String Load_point="LoadID";
    private String  Other="Other";

    private String Add_Fuel="Add Fuel";
    private String Add_Gallery="Add Gallery";
    private String Tracking="Tracking";
    private String Setting="Setting";
    private String Set_Status="Set Status";
    private  String Report_Problem="Report Problem";
    private  String CheckConnection = "Check Connection";
    private String CreateJob="Create Job";
    private  String End_day="End day";
    private  String Pending="Job Pending";
    private  String Shipment="Shipment";

    /**
     * Filled from the local row named "Picklist", not "SendJob".
     */
    private String SendJob="Send Job";

    /**
     * Has no local-table key, and the Vietnamese branch sets it to the same English text, so it
     * reads "Download Contact" in every language mode.
     */
    private  String GetContact = "Download Contact";

    /**
     * The labels are loaded here, so the getters return resolved text straight after construction.
     */
    public Navdraw_Language(Context context)
    {
        this.context = context;
        languageArrayList = new ArrayList<>();
        notifyDataChange();
    }
    /**
     * Order matters: local rows are applied first and the Vietnamese override second, so
     * Vietnamese text replaces anything loaded locally. Calling this again after a preference
     * change picks up the new local rows or Vietnamese text.
     */
    public void notifyDataChange()
    {
        if(IsLocalLanguage())
        {
            ContentResolver resolver = context.getContentResolver();
            // Takes only rows whose Object column is 'Navdraw_Language'. The Object, Name and
            // Value columns are read by name below.
            Cursor cursor = resolver.query(SkyFrogProvider.LANGUAGE_LOCAL_URL,null,
                    "Object = 'Navdraw_Language'",null,null);
            try
            {
                // A null cursor or zero rows skips the local step, and the fields keep their
                // current values.
                if (cursor!=null && cursor.getCount()>0)
                {
                    ArrayList<LanguageLocalModel> languageLocalModels = new ArrayList<>();
                    cursor.moveToFirst();
                    if(languageLocalModels.size()>0) languageLocalModels.clear();
                    // moveToFirst has already placed the cursor on row one, so a do-while reads
                    // that row before moveToNext advances.
                    do
                    {
                        LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                        languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        languageLocalModels.add(languageLocalModel);
                    }
                    while (cursor.moveToNext());
                    // Rows are applied in cursor order, so if a name appears twice the later row's
                    // value wins.
                    for(int z = 0 ; z < languageLocalModels.size() ; z++)
                    {
                        // A row with a null Name or Value is skipped, so the field keeps its
                        // previous text instead of becoming null.
                        if(languageLocalModels.get(z).getName()!=null && languageLocalModels.get(z).getValue()!=null)
                        {
                            // Each row name is matched exactly (case-sensitive) against one
                            // field's key. A name with no match, for example "Dashboard " with a
                            // trailing space, is ignored.
                            if(languageLocalModels.get(z).getName().equals("Dashboard"))  Dashboard = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("New_Job"))  New_Job = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Jobs"))  Jobs = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("All"))  All = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Open"))  Open = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Receive"))  Receive = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Reject"))  Reject = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Sent"))  Sent = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Important"))  Important = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Jobs_Group"))  Jobs_Group = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Pick_up_point"))  Pick_up_point = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Drop_point"))  Drop_point = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Other"))  Other = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Add_Fuel"))  Add_Fuel = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Add_Gallery"))  Add_Gallery = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Tracking"))  Tracking = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Setting"))  Setting = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Set_Status"))  Set_Status = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Report_Problem"))  Report_Problem = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("End_day"))  End_day = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Load_point"))  Load_point = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Pending"))  Pending = languageLocalModels.get(z).getValue();

                            else if(languageLocalModels.get(z).getName().equals("CheckConnection"))  CheckConnection = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("CreateJob"))  CreateJob = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Shipment"))  Shipment = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Picklist"))  SendJob = languageLocalModels.get(z).getValue();
                        }

                    }
                    if(cursor!=null) cursor.close();
                }
            }catch (Exception e)
            {
                // Any exception while reading rows lands here. Fields assigned before the failure
                // keep their new values, and the rest keep their old ones.
                cursor.close();
            }
        }
        SettingMain_Language settingMainLanguage = new SettingMain_Language(context);
        // This check runs whether or not the local step ran, so Vietnamese mode overrides both the
        // English defaults and any local rows.
        if(settingMainLanguage.IsVietnameseLanguage())
        {
            Dashboard = "Bảng điều khiển";
            New_Job = "Việc làm mới";
            Jobs = "Việc làm";
            All = "Tất cả";
            Open = "Mở";
            Receive = "Nhận";
            Reject = "Từ chối";
            Sent = "Gởi";
            Important = "Quan trọng";

            Jobs_Group = "Nhóm việc làm";
            Pick_up_point = "Lấy";
            Drop_point = "Thả";
            Load_point = "ID tải";
            Other = "Khác";

            Add_Fuel="Thêm nhiên liệu";
            Add_Gallery="Thêm thư viện";
            Tracking="Theo dõi";
            Setting="Cài đặt";
            Set_Status="Đặt trạng thái";
            Report_Problem="Báo cáo vấn đề";

            CheckConnection = "Kiểm tra kết nối";
            CreateJob="Tạo việc làm";
            End_day="Ngày kết thúc";
            Pending="Công việc đang chờ xử lý";
            Shipment="Đơn hàng";

            SendJob="Gửi công việc";
            GetContact = "Download Contact";
        }
    }
    public boolean IsLocalLanguage()
    {
        // Reads "LANGUAGE" from the "SKYFROG" preferences in private mode. A missing key defaults
        // to "English", so only a stored value equal to "Local", ignoring case (e.g. "LOCAL"),
        // returns true.
        return context.getSharedPreferences("SKYFROG", 0).getString("LANGUAGE", "English").equalsIgnoreCase("Local");
    }


    public String getDashboard() {
        return Dashboard;
    }

    public String getNew_Job() {
        return New_Job;
    }

    public String getJobs() {
        return Jobs;
    }

    public String getAll() {
        return All;
    }

    public String getOpen() {
        return Open;
    }

    public String getReceive() {
        return Receive;
    }

    public String getReject() {
        return Reject;
    }

    public String getSent() {
        return Sent;
    }

    public String getImportant() {
        return Important;
    }

    public String getJobs_Group() {
        return Jobs_Group;
    }

    public String getPick_up_point() {
        return Pick_up_point;
    }

    public String getDrop_point() {
        return Drop_point;
    }

    public String getOther() {
        return Other;
    }

    public String getAdd_Fuel() {
        return Add_Fuel;
    }

    public String getAdd_Gallery() {
        return Add_Gallery;
    }

    public String getTracking() {
        return Tracking;
    }

    public String getSetting() {
        return Setting;
    }

    public String getSet_Status() {
        return Set_Status;
    }

    public String getReport_Problem() {
        return Report_Problem;
    }

    public String getEnd_day() {
        return End_day;
    }

    public String getLoad_point() {
        return Load_point;
    }

    public String getPending() {
        return Pending;
    }

    public String getShipment() {
        return Shipment;
    }

    public  String getGetContact() { return GetContact; }

    public String getSendJob() { return SendJob; }

    /**
     * Returns the shared field list rather than a new one, so a list obtained earlier changes when
     * this is called again. The order differs from the field order; for example, Pending sits at
     * index 2 and Shipment at index 3.
     */
    public ArrayList<String> getLanguageArrayList()
    {
        // Clearing first keeps the list at exactly 27 entries, instead of adding another 27 on
        // each call.
        if(languageArrayList.size()>0) languageArrayList.clear();

        languageArrayList.add(Dashboard);
        languageArrayList.add(New_Job);
        languageArrayList.add(Pending);
        languageArrayList.add(Shipment);
        languageArrayList.add(Jobs);
        languageArrayList.add(All);
        languageArrayList.add(Open);
        languageArrayList.add(Receive);
        languageArrayList.add(Reject);
        languageArrayList.add(Sent);
        languageArrayList.add(Important);
        languageArrayList.add(Jobs_Group);
        languageArrayList.add(Load_point);
        languageArrayList.add(Pick_up_point);
        languageArrayList.add(Drop_point);
        languageArrayList.add(Other);
        languageArrayList.add(Add_Fuel);
        languageArrayList.add(Add_Gallery);
        languageArrayList.add(Tracking);
        languageArrayList.add(Setting);
        languageArrayList.add(Set_Status);
        languageArrayList.add(Report_Problem);

        languageArrayList.add(CheckConnection);
        languageArrayList.add(End_day);
        languageArrayList.add(CreateJob);
        languageArrayList.add(SendJob);
        // GetContact is the last entry, at index 26.
        languageArrayList.add(GetContact);

        return languageArrayList;
    }


}
