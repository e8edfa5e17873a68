/*
 * Holds dialog strings for network, connection and activation alerts, with English defaults. The
 * constructor loads nothing: InitInstance must run first, otherwise the getters return the
 * defaults. When the stored preference is "Local", InitInstance reads rows for the
 * "AlertConnectLanguage" object from the local language provider and maps them onto fields by
 * name. It then replaces every field with Vietnamese text when SettingMain_Language reports that
 * language. Setters let callers override any string afterwards, though a later InitInstance may
 * overwrite it again.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;
import com.calnetia.utils.Contextor;

import java.util.ArrayList;

public class AlertConnectLanguage {
    private String close = "Close";
    private String tryAgain = "Try Again";
    private String titleNetwork = "Network has problem.";
    private String titleConnect = "Connection problem.";
    private String messageTryAgain = "Connection fail please try again.";
    private String messageConnectInternet = "Please connect internet.";
    private String Problem = "Problem";
    private String messageActivate = "Please activate for use POD.";
    private String ok = "OK";

    /**
     * Used only for SettingMain_Language; the provider query and the preference lookup use the
     * Contextor singleton's context instead.
     */
    private Context mContext;

    public AlertConnectLanguage(Context context) {
        this.mContext = context;
    }

    public void InitInstance() {
        if (isLocalLanguage()) {
            // The query goes through the Contextor context rather than the constructor's, so
            // Contextor must already hold a context when this runs.
            Context contexts = Contextor.getInstance().getContext();
            String Object = "AlertConnectLanguage";
            String selection = "Object = " + "'" + Object + "'";
            Cursor cursor = contexts.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL, null, selection, null, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    ArrayList<LanguageLocalModel> arrayList = new ArrayList<>();
                    cursor.moveToFirst();
                    if (arrayList.size() > 0) {
                        arrayList.clear();
                    }

                    // The count check guarantees at least one row, so the do-while reads the first
                    // row before advancing.
                    do {
                        LanguageLocalModel object = new LanguageLocalModel();
                        object.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                        object.setName(cursor.getString(cursor.getColumnIndex("Name")));
                        object.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                        arrayList.add(object);
                    } while (cursor.moveToNext());

                    for (LanguageLocalModel object : arrayList) {
                        // The null check matters because switching on a null String throws. Names
                        // outside the listed cases are ignored, and a repeated name leaves the
                        // last row's value; a row with Name "string_ok" and Value "Y" makes getOk
                        // return "Y".
                        if (object.getName() != null && object.getValue() != null) {
                            switch (object.getName()) {
                                case "string_close":
                                    close = object.getValue();
                                    break;
                                case "string_try_again":
                                    tryAgain = object.getValue();
                                    break;
                                case "title_network":
                                    titleNetwork = object.getValue();
                                    break;
                                case "title_connection":
                                    titleConnect = object.getValue();
                                    break;
                                case "string_message_try_again":
                                    messageTryAgain = object.getValue();
                                    break;
                                case "string_connect_internet":
                                    messageConnectInternet = object.getValue();
                                    break;
                                case "string_problem":
                                    Problem = object.getValue();
                                    break;
                                case "string_activate":
                                    messageActivate = object.getValue();
                                    break;
                                case "string_ok":
                                    ok = object.getValue();
                                    break;
                            }
                        }
                    }
                }

                // Closes the cursor on the normal path whether or not it returned rows.
                if (cursor != null) {
                    cursor.close();
                }

            } catch (Exception e) {
                // After a failure, fields mapped before it keep their new values, later rows are
                // not applied, and the stack trace is printed.
                cursor.close();
                e.printStackTrace();
            }
        }
        // Applied after any local values, so Vietnamese text wins for every field, including ok,
        // which stays "OK".
        SettingMain_Language language = new SettingMain_Language(mContext);
        if (language.IsVietnameseLanguage()) {
            close = "Đóng";
            tryAgain = "Thử lại";
            titleNetwork = "Mạng có vấn đề";
            titleConnect = "Vấn đề kết nối";
            messageTryAgain = "Kết nối không thành công, vui lòng thử lại.";
            messageConnectInternet = "Vui lòng kết nối Internet.";
            Problem = "Vấn đề";
            messageActivate = "Vui lòng kích hoạt để sử dụng POD.";
            ok = "OK";
        }


    }

    /**
     * Reads "LANGUAGE" from the private "SKYFROG" preferences with a default of "English"; only a
     * case-insensitive "Local" returns true, so an unset key yields false.
     */
    private boolean isLocalLanguage() {
        Context contexts = Contextor.getInstance().getContext();
        SharedPreferences preferences = contexts.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String lang = preferences.getString("LANGUAGE", "English");

        return lang.equalsIgnoreCase("Local");
    }

    public String getClose() {
        return close;
    }

    /**
     * Setters overwrite a field directly; the value persists until InitInstance replaces it
     * through a matching local row or the Vietnamese branch.
     */
    public void setClose(String close) {
        this.close = close;
    }

    public String getTryAgain() {
        return tryAgain;
    }

    public void setTryAgain(String tryAgain) {
        this.tryAgain = tryAgain;
    }

    public String getTitleNetwork() {
        return titleNetwork;
    }

    public void setTitleNetwork(String titleNetwork) {
        this.titleNetwork = titleNetwork;
    }

    public String getTitleConnect() {
        return titleConnect;
    }

    public void setTitleConnect(String titleConnect) {
        this.titleConnect = titleConnect;
    }

    public String getMessageTryAgain() {
        return messageTryAgain;
    }

    public void setMessageTryAgain(String messageTryAgain) {
        this.messageTryAgain = messageTryAgain;
    }

    public String getMessageConnectInternet() {
        return messageConnectInternet;
    }

    public void setMessageConnectInternet(String messageConnectInternet) {
        this.messageConnectInternet = messageConnectInternet;
    }

    public String getProblem() {
        return Problem;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public String getMessageActivate() {
        return messageActivate;
    }

    public void setMessageActivate(String messageActivate) {
        this.messageActivate = messageActivate;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }
}
