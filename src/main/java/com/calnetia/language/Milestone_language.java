/*
 * Holds three milestone messages with English defaults and refreshes them on construction. In
 * local mode, rows stored through SkyFrogProvider under Milestone_language can replace any of them
 * by Name. A Vietnamese setting is checked afterwards and replaces two of them with fixed strings.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class Milestone_language {
    /**
     * Public fields, so callers read them directly; OK is the one text the Vietnamese branch
     * leaves alone, so it keeps its default or stored value.
     */
    public String OK = "OK";
    public String Save_Milestone = "ActionSave milestone successfull";
    public String Milestone_Select = "You have select milestone already";


    private Context mContext;
    public Milestone_language(Context context) {
        this.mContext = context;
        notificationDataChange();
    }

    /**
     * Language checks go through SettingMain_Language rather than reading the preferences
     * directly. Rows are copied first and then matched by Name; later duplicates win, and rows
     * with a null Name or Value are skipped.
     */
    public void notificationDataChange() {
       if(new SettingMain_Language(mContext).IsLocalLanguage()) {
            List<LanguageLocalModel> models;
            Cursor cr = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'Milestone_language'", null, null);

            try {
                if (cr != null) {
                    if (cr.getCount() > 0) {
                        models = new ArrayList<>();
                        cr.moveToFirst();

                        if (models.size() > 0) {
                            models.clear();
                        }

                        do {
                            LanguageLocalModel language = new LanguageLocalModel();
                            language.setObject(cr.getString(cr.getColumnIndex("Object")));
                            language.setName(cr.getString(cr.getColumnIndex("Name")));
                            language.setValue(cr.getString(cr.getColumnIndex("Value")));
                            models.add(language);
                        } while (cr.moveToNext());

                        for (int pos = 0; pos < models.size(); pos++) {
                            if (models.get(pos).getName() != null && models.get(pos).getValue() != null) {
                                if (models.get(pos).getName().equals("Milestone_Select")) {
                                    Milestone_Select = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("OK")) {
                                    OK = models.get(pos).getValue();
                                } else if (models.get(pos).getName().equals("Save_Milestone")) {
                                    Save_Milestone = models.get(pos).getValue();
                                }
                            }
                        }
                        cr.close();
                    }
                }
            } catch (Exception ex) {
                cr.close();
            }
        }
        // Runs after the local branch, so in Vietnamese mode the fixed save and select messages
        // replace any values for Save_Milestone or Milestone_Select supplied by stored rows.
        if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {
            this.Save_Milestone = "Hành động lưu cột mốc thành công";
            this.Milestone_Select = "Bạn đã hoàn thành chọn cột mốc";
        }
    }
}
