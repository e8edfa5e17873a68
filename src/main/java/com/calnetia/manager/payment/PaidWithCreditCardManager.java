/*
 * Keeps one card PaymentDao, marks it paid with the current date, and attaches a receipt built
 * from card terminal data. setPaymentDao must come before updatePayment or createReceiptDao, since
 * both write into the held object. setPaymentOffline writes a given PaymentDao as a row in the
 * local payments provider, and getBundle passes the object and contact id on under the usual keys.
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

public class PaidWithCreditCardManager {
    private PaymentDao paymentDao;
    /**
     * Holds the receipt from the latest createReceiptDao call; the same object is attached to
     * paymentDao.
     */
    private PaymentDao.ReceiptBean receiptDao;

    private String ContactID;

    /**
     * Marks the payment paid whatever its amount and stamps it with the current date.
     */
    public void updatePayment() {
        paymentDao.setCreateDate(DateTime.getInstance().getDate());
        paymentDao.setPaymentStatus(true);
    }

    /**
     * Each call builds a fresh receipt and replaces any receipt already on paymentDao.
     */
    public void createReceiptDao(String receiptNo, String terminalID, String merchantID, String systemTrace, String batchID, String refNo, String approvalCode) {
        receiptDao = new PaymentDao.ReceiptBean();
        receiptDao.setReceiptNo(receiptNo);
        receiptDao.setTerminalID(terminalID);
        receiptDao.setSystemTrace(systemTrace);
        receiptDao.setMerchantID(merchantID);
        receiptDao.setBatchID(batchID);
        receiptDao.setReferenceNo(refNo);
        receiptDao.setApprovalCode(approvalCode);
        paymentDao.setReceipt(receiptDao);
    }


    public PaymentDao getPaymentDao() {
        return paymentDao;
    }

    public void setPaymentDao(PaymentDao paymentDao) {
        this.paymentDao = paymentDao;
    }


    /**
     * Builds and inserts a payment row without a U_Status column. The query runs before the try,
     * so a failure there reaches the caller, while failures while the row is built or inserted are
     * caught and printed.
     */
    public void setPaymentOffline(PaymentDao _payment, String flag) {

        ContentResolver contentResolver = Contextor.getInstance().getContext().getContentResolver();
        ContentValues values = new ContentValues();
        Cursor cur = null;
        cur = contentResolver.query(SkyFrogProvider.PAYMENTS_CONTENT_URI, null, null, null, null);
        try {
            Log.d("HttpManagerLog", new Gson().toJson(_payment.getJobNo()));

            values.put("U_InvoiceNo", _payment.getInvoiceNo());
            values.put("U_UserID", _payment.getUserID());
            values.put("U_JOBID", _payment.getJobNo().toString());
            values.put("U_Amount", _payment.getAmount());
            values.put("U_Vat", _payment.getVat());
            values.put("U_NetAmount", _payment.getNetAmount());
            values.put("U_PaidType", _payment.getPaymentType());
            values.put("U_PaidDate", _payment.getCreateDate());
            values.put("U_PaidStatus", _payment.isPaymentStatus());
            // U_Commit is written only for the cash and credit type codes; for any other type the
            // row has no U_Commit value.
            if (_payment.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CASH) {
                values.put("U_Commit", "N");
            } else if (_payment.getPaymentType() == PaymentDetailManager.PAYMENT_TYPE_CREDIT) {
                values.put("U_Commit", "N");
            }
            values.put("U_refcodes", _payment.getRefCode());
            values.put("U_CreateDate", _payment.getCreateDate());
            values.put("U_Change", _payment.getChage());

            contentResolver.insert(SkyFrogProvider.PAYMENTS_CONTENT_URI, values);
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "payment" and "contact" keys as the other payment managers use.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("payment", paymentDao);
        bundle.putString("contact", ContactID);
        return bundle;
    }

    /**
     * The only setter for ContactID in this class.
     */
    public void sectContactId(String contactId){this.ContactID=contactId;}

}
