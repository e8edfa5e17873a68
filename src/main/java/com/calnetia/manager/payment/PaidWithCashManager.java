/*
 * Keeps one cash PaymentDao, fills in its net amount, reference fields, change and creation date
 * from string input, and writes payment rows to the local payments content provider. Each update
 * method decides the paid status from whether the net amount is zero. setPaymentDao must be called
 * before UpdatePayment or UpdatePaymentheck, because both change the held object in place.
 * getBundle hands that object and the contact id to the next screen, and setPaymentOffline stores
 * any PaymentDao it is given together with a status flag.
 */
package com.calnetia.manager.payment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.DateTime;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.utils.Contextor;

public class PaidWithCashManager {
    private PaymentDao paymentDao;
    /**
     * Read only by getBundle, which puts it under the "contact" key.
     */
    private String ContactID;

    public PaymentDao getPaymentDao() {
        return paymentDao;
    }

    public void setPaymentDao(PaymentDao paymentDao) {
        this.paymentDao = paymentDao;
    }

    /**
     * Uses the same "payment" and "contact" keys as PaymentDetailManager.getBundle, so a receiver
     * reads the bundle the same way whichever manager built it.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("payment", paymentDao);
        bundle.putString("contact", ContactID);
        return bundle;
    }

    /**
     * Inserts one row built from _payment and stores flag in U_Status. The logging of
     * getJobNo().toString() and the provider query run outside the try, so a null job list or a
     * failing query reaches the caller. A failure while the row is built or inserted is caught and
     * only printed.
     */
    public void setPaymentOffline(PaymentDao _payment, String flag) {

        Log.e("setPayment", "" + _payment.getJobNo().toString());
        Log.e("setPayment", "" + _payment.getNetAmount());
        Log.e("setPayment", "" + _payment.getAmount());
        Log.e("setPayment", "" + _payment.getInvoiceNo());
        Log.e("setPayment", "" + _payment.getPaymentDate());
        Log.e("setPayment", "" + _payment.getRefCode());
        Log.e("setPayment", "" + _payment.getPaymentType());
        Log.e("setPayment", "" + _payment.isPaymentStatus());
        Log.e("setPayment", "" + flag);



        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        ContentValues values = new ContentValues();
        Cursor cur = null;
        cur = contentResolver.query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, null, null, null);

        try {

            Log.e("HttpManagerLog00", new Gson().toJson(_payment.getJobNo()));

            values.put("U_InvoiceNo", _payment.getInvoiceNo());
            values.put("U_UserID", _payment.getUserID());
            // U_JOBID stores the list's string form, so an ArrayList of jobs A and B becomes "[A,
            // B]".
            values.put("U_JOBID", _payment.getJobNo().toString());
            values.put("U_Amount", _payment.getAmount());
            values.put("U_Vat", _payment.getVat());
            values.put("U_NetAmount", _payment.getNetAmount());
            values.put("U_PaidType", _payment.getPaymentType());
            // U_PaidDate and U_CreateDate both get getCreateDate(), which the update methods set
            // to the current date.
            values.put("U_PaidDate", _payment.getCreateDate());
            values.put("U_PaidStatus", _payment.isPaymentStatus());
            if (_payment.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH) {
                values.put("U_Commit", "N");
            } else {
                values.put("U_Commit", "N");
            }
            values.put("U_refcodes", _payment.getRefCode());
            values.put("U_CreateDate", _payment.getCreateDate());
            values.put("U_Status", flag);
            values.put("U_Change", _payment.getChage());
            contentResolver.insert(SkyFrogProvider.PAYMENTS_CONTENT_URI, values);

            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContactId(String ContactId) {
        this.ContactID = ContactId;
    }

    /**
     * Both strings are parsed before any setter runs. A null or non-numeric amount or change
     * therefore throws and leaves paymentDao as it was.
     */
    public void UpdatePayment(String NetAmount, String refer1, String refer2, String refer3, String refer4, String change) {
        double netAmount = Double.valueOf(NetAmount);
        float chang = Float.valueOf(change);
        Log.e("StrNetAmount", NetAmount);
        paymentDao.setNetAmount(netAmount);
        paymentDao.setRefer1(refer1);
        paymentDao.setRefer2(refer2);
        paymentDao.setRefer3(refer3);
        paymentDao.setRefer4(refer4);
        paymentDao.setChage(chang);
        Log.e("Refer4", refer4);
        paymentDao.setCreateDate(DateTime.getInstance().getDate());

        // The comparison is exact. "0" or "0.00" leaves the payment unpaid, while "150.00" marks
        // it paid.
        if (paymentDao.getNetAmount() == 0) {
            paymentDao.setPaymentStatus(false);
        } else {
            paymentDao.setPaymentStatus(true);
        }
    }

    /**
     * Works like UpdatePayment but also sets the payment type and leaves the change alone. The net
     * amount is parsed as a float, so it carries only float precision.
     */
    public void UpdatePaymentheck(String NetAmount, String refer1, String refer2, String refer3, String refer4, int paymenttypecheck) {
        float strNet = Float.valueOf(NetAmount);

        paymentDao.setNetAmount(strNet);
        paymentDao.setPaymentType(paymenttypecheck);
        paymentDao.setRefer1(refer1);
        paymentDao.setRefer2(refer2);
        paymentDao.setRefer3(refer3);
        paymentDao.setRefer4(refer4);
        // This false is always overwritten by the zero check below.
        paymentDao.setPaymentStatus(false);
        paymentDao.setCreateDate(DateTime.getInstance().getDate());

        if (paymentDao.getNetAmount() == 0) {
            paymentDao.setPaymentStatus(false);
        } else {
            paymentDao.setPaymentStatus(true);
        }
    }

}
