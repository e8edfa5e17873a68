/*
 * Shows a read-only dialog with a job's receipt name, address and tax ID, fetched asynchronously
 * when the view is first created. initInstance binds the views and the close button before it
 * starts the request, so the callback finds the text views set. A successful response with data
 * fills each field, with a dash for any null value. A failed response, missing data or a network
 * failure shows dashes in all three fields.
 */
package com.calnetia.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calnetia.R
import com.calnetia.manager.http.HttpWebManager3
import com.calnetia.manager.http.Response
import com.calnetia.model.ReceiptAddress
import retrofit2.Call
import retrofit2.Callback

/**
 * jobNo defaults to empty and is sent to the request unchanged.
 */
class ExpenseSlipDetailDialog(private val jobNo: String = ""): DialogFragment() {
    private lateinit var tvName: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvTaxId: TextView
    private lateinit var btnClose: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.expense_slip_detail_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog that the system recreates has lost what it was opened with, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        initInstance(view)
    }

    private fun initInstance(view: View) {
        setupVariable(view)
        setOnclickListener()

        // This must run after setupVariable, because both result handlers write to the lateinit
        // text views.
        getReceiptAddress()
    }

    private fun setupVariable(view: View) {
        tvName = view.findViewById(R.id.tvName)
        tvAddress = view.findViewById(R.id.tvAddress)
        tvTaxId = view.findViewById(R.id.tvTaxId)
        btnClose = view.findViewById(R.id.btnClose)
    }

    private fun setOnclickListener() {
        btnClose.setOnClickListener { dismiss() }
    }

    private fun setTextSuccess(receiptAddress: ReceiptAddress) {
        // Each field falls back to a dash on its own, so a partial record still shows the values
        // it has.
        tvName.text = receiptAddress.name ?: "-"
        tvAddress.text = receiptAddress.address ?: "-"
        tvTaxId.text = receiptAddress.taxId ?: "-"
    }

    private fun setTextError() {
        tvName.text = "-"
        tvAddress.text = "-"
        tvTaxId.text = "-"
    }

    private fun getReceiptAddress() {
        HttpWebManager3().service.getReceiptAddress(jobNo).enqueue(object: Callback<Response<ReceiptAddress>> {
            override fun onResponse(
                call: Call<Response<ReceiptAddress>>,
                response: retrofit2.Response<Response<ReceiptAddress>>
            ) {
                // The checks run in this order: HTTP success, then the body's own isSuccess flag,
                // then non-null datas. For example, HTTP 200 with isSuccess false goes to
                // setTextError.
                if (response.isSuccessful && response.body()!!.isSuccess && response.body()!!.datas != null)
                    setTextSuccess(response.body()!!.datas)
                else setTextError()
            }

            // Requests that never produce an HTTP response land here, and they show dashes just
            // like a rejected response does.
            override fun onFailure(call: Call<Response<ReceiptAddress>>, t: Throwable) {
                setTextError()
            }
        })
    }
}
