/*
 * Shows a modal dialog with a title, a message and one OK button that only closes it; showError
 * and the two-argument showAlert differ only in the fixed title they pass on.
 */
package com.calnetia.printer.woo;

import android.app.AlertDialog;
import android.content.Context;

public class AlertView {

    public static void showError(String message, Context ctx) {
        showAlert("Error", message, ctx);
    }

    public static void showAlert(String message, Context ctx) {
        showAlert("Alert", message, ctx);
    }

    public static void showAlert(String title,
                                 String message,
                                 Context ctx) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new EmptyListener());
        dialog.create().show();
    }
}
