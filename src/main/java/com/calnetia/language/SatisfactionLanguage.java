/*
 * Holds five rating labels, from Excellent down to Very Bad, preset to English. The constructor
 * only records whether the local language mode is active, using Main_Login_Language at that
 * moment. The labels change only after InitInstance is called; until then the getters return the
 * English defaults. InitInstance loads 'SatisfactionLanguage' rows from the local table when that
 * recorded flag is set. It then applies built-in Vietnamese text when SettingMain_Language reports
 * Vietnamese, which overrides any local values.
 */
package com.calnetia.language;

import android.content.Context;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

public class SatisfactionLanguage
{
    private Context mContext;
    /**
     * Fixed at construction, so a later change to the language preference does not affect this
     * instance's local-table step. The Vietnamese check in InitInstance is read fresh on each
     * call.
     */
    private boolean isLocalLanguage;
    private String Excellent = "Excellent";
    private String Good = "Good";
    private String Fair = "Fair";
    private String Bad  = "Bad";
    private String VeryBad = "Very Bad";

    public SatisfactionLanguage(Context context)
    {
        mContext = context;
        isLocalLanguage = new Main_Login_Language(mContext).IsLocalLanguage();
    }
    /**
     * Must be called after construction for any translation to take effect. Calling it again
     * reapplies the sources over the current values without restoring the English defaults.
     */
    public void InitInstance()
    {
        if(isLocalLanguage)
        {
            ArrayList<LanguageLocalModel> languageLocalModels = new ArrayList<>();
            Cursor cursor = mContext.getContentResolver()
                    .query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object = 'SatisfactionLanguage'", null, null);
            try
            {
                // With a null cursor or zero rows, the labels keep their current values and the
                // cursor, if any, is still closed below.
                if (cursor != null && cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    if (languageLocalModels.size()>0 ) languageLocalModels.clear();
                    do
                    {
                        LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                        languageLocalModel.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        languageLocalModel.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        languageLocalModel.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        languageLocalModels.add(languageLocalModel);
                    }
                    while (cursor.moveToNext());
                    for (LanguageLocalModel languageLocalModel : languageLocalModels)
                    {
                        // Rows with a null Name or Value are skipped. This also keeps the switch
                        // from receiving a null string.
                        if(languageLocalModel.getName()!=null && languageLocalModel.getValue()!=null)
                        {
                            // Keys are matched exactly, e.g. "string_very_bad" sets VeryBad. Any
                            // other name falls through with no change. Repeated names leave the
                            // last row's value.
                            switch (languageLocalModel.getName())
                            {
                                case "string_excellent" : Excellent = languageLocalModel.getValue();break;
                                case "string_good" : Good = languageLocalModel.getValue();break;
                                case "string_fair" : Fair = languageLocalModel.getValue();break;
                                case "string_bad" : Bad = languageLocalModel.getValue();break;
                                case "string_very_bad" : VeryBad = languageLocalModel.getValue();break;
                            }
                        }
                    }
                }
                // This close sits outside the row check, so it runs for an empty cursor as well as
                // a filled one.
                if (cursor != null) cursor.close();
            }
            catch (Exception e)
            {
                // On a failure partway through, labels already assigned keep their new text, and
                // the stack trace is printed.
                cursor.close();
                e.printStackTrace();
            }
        }
        SettingMain_Language settingMainLanguage = new SettingMain_Language(mContext);
        // Placed after the local step, so Vietnamese text wins over values loaded from local rows.
        if(settingMainLanguage.IsVietnameseLanguage())
        {
            Excellent = "Xuất sắc";
            Good = "Tốt";
            Fair = "Công bằng";
            Bad = "Tệ";
            VeryBad = "Rất tệ";
        }
    }

    public String getExcellent() {
        return Excellent;
    }

    public void setExcellent(String excellent) {
        this.Excellent = excellent;
    }

    public String getGood() {
        return Good;
    }

    public void setGood(String good) {
        this.Good = good;
    }

    public String getFair() {
        return Fair;
    }

    public void setFair(String fair) {
        this.Fair = fair;
    }

    public String getBad() {
        return Bad;
    }

    public void setBad(String bad) {
        this.Bad = bad;
    }

    public String getVeryBad() {
        return VeryBad;
    }

    public void setVeryBad(String veryBad) {
        this.VeryBad = veryBad;
    }
}
