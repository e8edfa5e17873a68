/*
 * Click handler that does nothing, so the dialog button just closes it.
 */
package com.calnetia.printer.woo;

import android.content.DialogInterface;

class EmptyListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog,
                        int which) {
    }
}
