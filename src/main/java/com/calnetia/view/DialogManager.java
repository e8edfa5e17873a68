/*
 * Static helpers that build and show alert dialogs. The language classes supply localized titles
 * and button texts. The connection and assignment helpers pick those texts and pass them to
 * showDialog or showQuestionDialog, so those two methods decide how the dialogs look and behave.
 * The texts from AlertConnectLanguage are read only after InitInstance has been called on it.
 */
package com.calnetia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calnetia.language.AlertConnectLanguage;
import com.calnetia.language.Main_Login_Language;
import com.calnetia.utils.Contextor;

public class DialogManager {

    /**
     * Uses the framework AlertDialog with Yes/No labels from the login language. Because it is not
     * cancelable, the user must press a button. Any exception while building or showing it is
     * caught and dropped, so on failure nothing appears and neither listener runs.
     */
    public static void AlertDialogWarning(String Topic, String Msg, Context context,
                                          DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
        try {
            Main_Login_Language lang = new Main_Login_Language(context);

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle(Topic);
            alert.setCancelable(false);
            alert.setMessage(Msg);
            alert.setPositiveButton(lang.getsYes(), onYesListener);
            alert.setNegativeButton(lang.getsNo(), onNoListener);
            alert.show();
        } catch (Exception e) {
        }
    }


    public static void showQuestionDialog(Context context, String title, String msg, String YES, DialogInterface.OnClickListener onYesListener, String NO, DialogInterface.OnClickListener onNoListener) {
        // The button labels come from the caller. Cancelable is off, so back cannot close it
        // without a choice.
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(YES, onYesListener)
                .setNegativeButton(NO, onNoListener)
                .show();
    }

    public static void showDialog(Context context,
                                  String title,
                                  String msg,
                                  String btnClose,
                                  DialogInterface.OnClickListener onClickListener) {
        // Built on the context held by Contextor rather than the one passed in. It has a single
        // button and, since cancelable is not set, back can close it without the listener running.
        new androidx.appcompat.app.AlertDialog.Builder(Contextor.getInstance().getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnClose, onClickListener)
                .show();
    }

    public static void showProblemConnect(Context context, DialogInterface.OnClickListener onClickListener, String msg) {
        // The title and Try Again label come from the connection language, and the message comes
        // from the caller.
        AlertConnectLanguage lang = new AlertConnectLanguage(Contextor.getInstance().getContext());
        lang.InitInstance();
        showDialog(Contextor.getInstance().getContext(), lang.getTitleConnect(), msg, lang.getTryAgain(), onClickListener);
    }

    public static void showNotConnectInternet(Context context, DialogInterface.OnClickListener onClickListener, String msg) {
        AlertConnectLanguage lang = new AlertConnectLanguage(context);
        lang.InitInstance();
        // The dialog has the network title and a Close button.
        showDialog(context, lang.getTitleNetwork(), msg, lang.getClose(), onClickListener);
    }

    public static void showProblemAssign(Context context, DialogInterface.OnClickListener onClickListener, String Topic, String msg) {
        AlertConnectLanguage lang = new AlertConnectLanguage(context);
        lang.InitInstance();
        // The caller supplies the title, and only the Close label comes from the language class.
        showDialog(context, Topic, msg, lang.getClose(), onClickListener);
    }

    public static void showNotConnectInternet(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onNoListener, String msg) {
        AlertConnectLanguage lang = new AlertConnectLanguage(context);
        Main_Login_Language langM = new Main_Login_Language(context);
        lang.InitInstance();
        // Mixes the connection title with Yes/No labels from the login language, turning the
        // notice into a question with separate yes and no listeners.
        showQuestionDialog(context, lang.getTitleConnect(), msg, langM.getsYes(), onClickListener, langM.getsNo(), onNoListener);
    }

}
