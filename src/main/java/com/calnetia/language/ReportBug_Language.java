/*
 * Supplies the title and labels for a problem-report screen, preset to English. notifyDataChange
 * runs from the constructor: when the stored language preference is "Local", it loads rows whose
 * Object is 'ReportBug'. It then applies built-in Vietnamese text when SettingMain_Language
 * reports Vietnamese, which overrides any local rows. The setters let callers replace a label
 * directly, but a later notifyDataChange overwrites it again if a matching row exists or
 * Vietnamese is selected.
 */
package com.calnetia.language;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class ReportBug_Language
{
    private  Context context;
    //DEFAULT
    private String title = "Report Problem";
    private String Report_Comment="Message";
    private String Insert_Comment="Detail";
    private String Send="Send";
    public ReportBug_Language(Context context)
    {
        this.context = context;
        notifyDataChange();
    }
    public String getReport_Comment() { return Report_Comment; }

    public void setReport_Comment(String report_Comment) { this.Report_Comment = report_Comment; }

    public String getInsert_Comment() { return Insert_Comment; }

    public void setInsert_Comment(String insert_Comment) { this.Insert_Comment = insert_Comment; }

    public String getSend() { return Send; }

    public void setSend(String send) { this.Send = send; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean IsLocalLanguage()
    {
        // Returns true only when "LANGUAGE" in the "SKYFROG" preferences equals "Local", ignoring
        // case. A missing key falls back to "English" and returns false.
        return context.getSharedPreferences("SKYFROG", 0).getString("LANGUAGE", "English").equalsIgnoreCase("Local");
    }
    public void notifyDataChange()
    {
        if(IsLocalLanguage())
        {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(SkyFrogProvider.LANGUAGE_LOCAL_URL,null,
                    "Object = 'ReportBug'",null,null);
            try
            {
                // With no cursor or no matching rows, the labels keep their current values.
                if (cursor!=null && cursor.getCount()>0)
                {
                    ArrayList<LanguageLocalModel> languageLocalModels = new ArrayList<>();
                    cursor.moveToFirst();
                    if(languageLocalModels.size()>0) languageLocalModels.clear();
                    do
                    {
                        LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                        languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        languageLocalModels.add(languageLocalModel);
                    }
                    while (cursor.moveToNext());
                    for(int z = 0 ; z < languageLocalModels.size() ; z++)
                    {
                        // Rows with a null Name or Value are skipped. If a name repeats, the later
                        // row wins. Names other than the four keys below are ignored.
                        if(languageLocalModels.get(z).getName()!=null && languageLocalModels.get(z).getValue()!=null)
                        {
                            // The key "title" is lowercase, unlike the other three keys, and the
                            // match is case-sensitive.
                            if(languageLocalModels.get(z).getName().equals("Report_Comment"))  Report_Comment = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Insert_Comment"))  Insert_Comment = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("Send"))  Send = languageLocalModels.get(z).getValue();
                            else if(languageLocalModels.get(z).getName().equals("title"))  title = languageLocalModels.get(z).getValue();
                        }
                    }
                    if(cursor!=null) cursor.close();
                }
            }catch (Exception e)
            {
                cursor.close();
            }
        }
        SettingMain_Language settingMainLanguage = new SettingMain_Language(context);
        // Runs after the local step, so Vietnamese text replaces the defaults and any local values
        // for all four labels.
        if(settingMainLanguage.IsVietnameseLanguage())
        {
            title = "Báo cáo vấn đề";
            Report_Comment = "Tin nhắn";
            Insert_Comment="Chi tiết";
            Send="Gửi";
        }
    }
}
