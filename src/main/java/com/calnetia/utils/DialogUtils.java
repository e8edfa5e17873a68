package com.calnetia.utils;

import android.app.Activity;
import android.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class DialogUtils {

    /**
     * A dialog with one button, which closes it and runs onClick. It is not shown once the
     * activity is finishing.
     */
    public void errorDialog(Activity activity, String title, String message, String buttonText,
                            final Function0<Unit> onClick) {
        // Showing a dialog for a finishing activity can throw, so nothing is shown then and
        // onClick never runs.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    dialog.dismiss();
                    onClick.invoke();
                })
                .show();
    }
}
