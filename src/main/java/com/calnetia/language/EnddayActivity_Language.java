/*
 * Holds the end-of-day screen texts as public fields with English defaults. It keeps no context
 * and has no constructor logic, so the fields stay English until a caller passes a context to
 * notifyDataChange. That call first applies local rows tagged EnddayActivity from the language
 * content provider when the preference is local. It then overwrites them with Vietnamese text when
 * SettingMain_Language reports Vietnamese.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;
import java.util.List;

public class EnddayActivity_Language
{
    public String skyfrog_endday = "Skyfrog endday,Please wait...";
    public String confirm_endday = "Please confirm to endday.";
    public String endday = "Ok";

    /**
     * Local rows reach these two fields under different names: Sending_Job sets strTitle and
     * Sending_pending sets strDesc.
     */
    public String strTitle = "Sending Job is pending";
    public String strDesc = "Sending Job is pending. Please check and try again.";

    /**
     * True only when the LANGUAGE preference in SKYFROG equals Local, ignoring case. A missing
     * entry defaults to English and returns false.
     */
    public boolean IsLocalLanguage(Context context)
    {
        SharedPreferences prefSetting = context.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = prefSetting.getString("LANGUAGE", "English");
        return lang.equalsIgnoreCase("Local");
    }

    /**
     * Takes the context on each call, so it can be re-run with any context. When neither language
     * source applies, the fields keep their current values.
     */
    public void notifyDataChange(Context context)
    {
        if (IsLocalLanguage(context))
        {
            // The Object filter is EnddayActivity, not the class name, so rows must be stored
            // under that tag to be found.
            Cursor dataCursor = context.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, "Object" + " = \'" + "EnddayActivity" + "\'", null, null);
            if (dataCursor != null)
            {
                try
                {
                    if (dataCursor.getCount() > 0)
                    {
                        List<LanguageLocalModel> languageLocalModels = new ArrayList<>();
                        dataCursor.moveToFirst();
                        if (languageLocalModels.size() > 0) languageLocalModels.clear();

                        do
                        {
                            LanguageLocalModel languageLocalModel = new LanguageLocalModel();
                            languageLocalModel.setObject(dataCursor.getString(dataCursor.getColumnIndex("Object")));
                            languageLocalModel.setName(dataCursor.getString(dataCursor.getColumnIndex("Name")));
                            languageLocalModel.setValue(dataCursor.getString(dataCursor.getColumnIndex("Value")));
                            languageLocalModels.add(languageLocalModel);
                        } while (dataCursor.moveToNext());

                        // The last row wins for a duplicate name; rows with a null Name or Value,
                        // or with an unrecognised name, change nothing.
                        for (int i = 0; i < languageLocalModels.size(); i++)
                        {
                            if(languageLocalModels.get(i).getName() !=null && languageLocalModels.get(i).getValue() != null)
                            {
                                if (languageLocalModels.get(i).getName().equals("skyfrog_endday")) skyfrog_endday = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("confirm_endday")) confirm_endday = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("endday")) endday = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Sending_Job")) strTitle = languageLocalModels.get(i).getValue();

                                else if (languageLocalModels.get(i).getName().equals("Sending_pending")) strDesc = languageLocalModels.get(i).getValue();

                            }
                        }
                        dataCursor.close();
                    }
                }
                catch (Exception e)
                {
                    dataCursor.close();
                }
            }
        }
        //----------------------------------------------------------- Vietnamese ----------------------------------------------------------
        if(new SettingMain_Language(context).IsVietnameseLanguage())
        {
            skyfrog_endday = "Skyfrog kết thúc ngày, vui lòng đợi ...";
            confirm_endday = "Vui lòng xác nhận vào cuối ngày.";
            endday         = "OK";
            strTitle = "Gửi công việc đang chờ xử lý";
            strDesc = "Gửi công việc đang chờ xử lý. Vui lòng kiểm tra và thử lại.";

        }
    }
}
