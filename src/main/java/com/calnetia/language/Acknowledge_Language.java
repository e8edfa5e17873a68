/*
 * Supplies display strings for acknowledge-related screens, starting from English defaults.
 * Construction triggers a reload. When the stored language preference is "Local", rows for the
 * "Acknowledge" object are read from the local language provider and matched by name onto fields.
 * Afterwards, if SettingMain_Language reports Vietnamese, every field is overwritten with fixed
 * Vietnamese text. Getters return whatever the last reload left.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class Acknowledge_Language {

    /**
     * English defaults; each one survives unless a local row with the matching name or the
     * Vietnamese branch replaces it.
     */
    private String Acknowledge = "Acknowledge";
    private String UnAcknowledge = "UnAcknowledge";
    private String View = "View";
    private String okStr = "Yes";
    private String cancelStr = "No";
    private String titleStr = "Warning";
    private String reAckStr = "Another job is acknowledged, do you want to change acknowledge to this job?";
    private String notfound = "Not found job ID";
    private String createJob = "Create receive";
    private String endJobcreateJob = "End & New Job";
    private String ReceiveCartridge = "Receive cartridge";
    private Context context;

    public Acknowledge_Language(Context context) {
        this.context = context;
        // Loading here means the getters are ready as soon as the object exists; calling
        // notifyDataChange again re-reads the table and the preference.
        notifyDataChange();
    }

    public void notifyDataChange() {

        if (IsLocalLanguage()) {
            String Object = "Acknowledge";
            // Only rows whose Object column equals "Acknowledge" are returned.
            String selection = "Object = " + "'" + Object + "'";
            Cursor cursor = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, selection, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    ArrayList<LanguageLocalModel> arrayList = new ArrayList<>();
                    cursor.moveToFirst();
                    if (arrayList.size() > 0) {
                        arrayList.clear();
                    }
                    // Every row is copied into a model first; the do-while is sound because
                    // moveToFirst ran and the count is above zero, so at least one row exists.
                    do {
                        LanguageLocalModel object = new LanguageLocalModel();
                        object.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        object.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        object.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        arrayList.add(object);
                    } while (cursor.moveToNext());
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Rows with a null name or value are skipped, which also keeps equals from
                        // being called on null. Matching is exact and case-sensitive, unlisted
                        // names change nothing, and a repeated name lets the last row win; a row
                        // with Name "okStr" and Value "Y" makes getOkStr return "Y".
                        if (arrayList.get(i).getName() != null && arrayList.get(i).getValue() != null) {
                            if (arrayList.get(i).getName().equals("Acknowledge"))
                                Acknowledge = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("UnAcknowledge"))
                                UnAcknowledge = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("View"))
                                View = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("okStr"))
                                okStr = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("cancelStr"))
                                cancelStr = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("titleStr"))
                                titleStr = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("reAckStr"))
                                reAckStr = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("notfound"))
                                notfound = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("createJob"))
                                createJob = arrayList.get(i).getValue();
                            else if (arrayList.get(i).getName().equals("endJobcreateJob"))
                                endJobcreateJob = arrayList.get(i).getValue();
                        }
                    }
                    if (cursor != null)
                        cursor.close();
                }
                // ReceiveCartridge is never taken from the table; on this path it gets a fixed
                // literal even when the query returned no rows, but not when an exception was
                // thrown earlier.
                ReceiveCartridge = "รับตลับหมึก";
            } catch (Exception e) {
                // On failure the cursor is closed and the exception is dropped, so fields assigned
                // before the failure keep their new values.
                if (cursor != null)
                    cursor.close();
            }
        }
        // Runs after the local branch whatever its outcome, so Vietnamese text takes precedence
        // over table values for every field.
        SettingMain_Language language = new SettingMain_Language(context);
        if (language.IsVietnameseLanguage()) {
            Acknowledge = "Ghi nhận";
            UnAcknowledge = "Không ghi nhận";
            View = "Lượt xem";
            okStr = "Có";
            cancelStr = "Không";
            titleStr = "Cảnh báo";
            reAckStr = "Một công việc khác được ghi nhận, bạn có muốn thay đổi sự ghi nhận cho công việc này không?";
            notfound = "Không tìm thấy ID công việc";
            createJob = "Tạo nhận";
            endJobcreateJob = "Kết thúc & công việc mới";
            ReceiveCartridge = "Nhận hộp mực";
        }
    }

    /**
     * Reads "LANGUAGE" from the private "SKYFROG" preferences with a default of "English"; only a
     * case-insensitive "Local" returns true, so "LOCAL" does and a missing key does not.
     */
    public boolean IsLocalLanguage() {
        SharedPreferences preferences = context.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = preferences.getString("LANGUAGE", "English");
        return lang.equalsIgnoreCase("Local");
    }

    public String getAcknowledge() {
        return Acknowledge;
    }

    public String getUnAcknowledge() {
        return UnAcknowledge;
    }

    public String getView() {
        return View;
    }

    public String getOkStr() {
        return okStr;
    }

    public String getCancelStr() {
        return cancelStr;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public String getReAckStr() {
        return reAckStr;
    }

    public String getNotfound() {
        return notfound;
    }

    public String getCreateJob() {
        return createJob;
    }

    public String getEndJobCreateJob() {
        return endJobcreateJob;
    }

    public String getReceiveCartridge() {
        return ReceiveCartridge;
    }
}
