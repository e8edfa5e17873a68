/*
 * Declares one callback for telling an owner that a dialog was dismissed.
 */
package com.calnetia.dialog

interface CTIScheduleDialogListener {
    fun onDialogDismiss()
}
