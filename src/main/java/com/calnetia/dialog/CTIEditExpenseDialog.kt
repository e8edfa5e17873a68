/*
 * Shows a dialog for entering an expense amount. A prior amount, if given, appears only as a hint,
 * and the keyboard opens on the field. Save passes the typed text to the caller's callback and
 * then closes. Empty input keeps the dialog open with a toast, and Cancel just dismisses it.
 */
package com.calnetia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.calnetia.R

/**
 * Both arguments live only in this instance and not in the fragment's arguments Bundle.
 */
class CTIEditExpenseDialog(private val expense: Double? = null,
                           private val onPositiveClick: (String) -> Unit = {}): DialogFragment() {
    private lateinit var btnSave: Button
    private lateinit var btnCancel: Button
    private lateinit var etExpense: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cti_edit_expense_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog that the system recreates has lost what it was opened with, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        isCancelable = true
        btnSave = view.findViewById(R.id.btnSave)
        btnCancel = view.findViewById(R.id.btnCancel)
        etExpense = view.findViewById(R.id.etExpense)

        // The value is set as a hint, not as text, so the field starts empty; for example, 120.0
        // shows as a greyed 120.0 that Save still treats as empty.
        if (expense != null) etExpense.hint = expense.toString()
        etExpense.requestFocus()

        // Opens the soft keyboard at once, so together with requestFocus the user can type without
        // tapping.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        btnSave.setOnClickListener {
            // Only emptiness is checked, so any non-empty text, numeric or not, reaches the
            // callback as a raw string.
            if (etExpense.text.toString().isEmpty())
                Toast.makeText(requireContext(), "กรุณาระบุค่าใช้จ่าย", Toast.LENGTH_LONG).show()
            else {
                onPositiveClick(etExpense.text.toString())
                dismiss()
            }
        }

        btnCancel.setOnClickListener { dismiss() }
    }
}
