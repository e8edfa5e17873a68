/*
 * Builds a PaymentDao for one job or several jobs from the local job header provider, keyed by
 * U_JOBID. It copies the amount and the QR and payment-state flags, and adds a generated invoice
 * number, user id and ref code. The result is kept as dao along with a contact id. getBundle and
 * onSaveInstanceState put dao under the "payment" key, and RestoreInstanceState reads it back and
 * pushes it to the update listener. The static type codes are what the Paid managers compare
 * getPaymentType() against.
 */
package com.calnetia.manager.payment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.interacter.PaymentDetailInteractor;
import com.calnetia.model.DateTime;
import com.calnetia.model.dao.PaymentDao;
import com.calnetia.utils.Contextor;
import com.calnetia.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentDetailManager {
    /**
     * Told about the restored dao in RestoreInstanceState; it is not called anywhere else here.
     */
    private PaymentDetailInteractor.UpdaterView mUpdateListener;
    private PaymentDao dao;
    private Context mContext;
    private String ContactID;

    /**
     * Type codes stored in U_PaidType and compared with getPaymentType() by the Paid managers.
     */
    public static int PAYMENT_TYPE_CASH = 0;
    public static int PAYMENT_TYPE_CREDIT = 1;
    public static int PAYMENT_TYPE_SCAN_CARD = 2;
    public static int PAYMENT_TYPE_CHECK = 3;
    public static int PAYMENT_TYPE_PAY_IN = 4;
    public static int PAYMENT_TYPE_ORTHER = 5;
    public static int PAYMENT_TYPE_QR = 6;



    /**
     * The context is captured once, so Contextor must already hold one when this is constructed.
     */
    public PaymentDetailManager(){
        this.mContext = Contextor.getInstance().getContext();
    }



    /**
     * Reads only the first header row for jobID. If there is no row, the amount and flags keep
     * PaymentDao's defaults. Any exception, such as a null U_Amount, is caught, and dao is still
     * assigned the partly filled object at the end.
     */
    public void createPayment(String jobID){
        PaymentDao paymentDao = new PaymentDao();
        try {
            String whereClause = "U_JOBID" + " = ?";
            ContentResolver contentResolverJobh = mContext.getContentResolver();
            Cursor cursorJobsh = contentResolverJobh.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereClause, new String[]{jobID}, null);
            if (cursorJobsh != null) {
                if (cursorJobsh.getCount() != 0) {
                    cursorJobsh.moveToFirst();
                    String strUAmount = cursorJobsh.getString(cursorJobsh.getColumnIndex("U_Amount"));
                    String strPAYMENT_STATUS = cursorJobsh.getString(cursorJobsh.getColumnIndex("PAYMENT_STATUS"));
                    String strQR_PAYMENT = cursorJobsh.getString(cursorJobsh.getColumnIndex("QR_PAYMENT"));
                    // A null QR_PAYMENT or PAYMENT_STATUS counts as not set.
                    paymentDao.setQrPayment("Y".equals(strQR_PAYMENT));
                    paymentDao.setPaymentState("Y".equals(strPAYMENT_STATUS));
                    paymentDao.setAmount(Double.parseDouble(strUAmount));
                    cursorJobsh.close();
                }
            }

            List<String> job = new ArrayList<String>();
            job.add(jobID);
            paymentDao.setJobNo(job);
            paymentDao.setInvoiceNo(getInvoiceNO());
            paymentDao.setUserID(generateUserId());
            // The net amount starts equal to the job amount and the payment starts unpaid until a
            // Paid manager updates it.
            paymentDao.setNetAmount(paymentDao.getAmount());
            paymentDao.setPaymentStatus(false);
            paymentDao.setChage(paymentDao.getChage());
            // The ref code comes last, so if HHID fails to parse, only the ref code stays unset.
            paymentDao.setRefCode(generateRefCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        dao = paymentDao;
    }

    /**
     * Sums U_Amount over every job id that has a header row; ids with no row add nothing.
     */
    public void createPayments(List<String> jobID){
        PaymentDao paymentDao = new PaymentDao();
        float _amount = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        try {
            for(String  id : jobID) {
                String whereClause = "U_JOBID" + " = ?";
                ContentResolver contentResolverJobh = mContext.getContentResolver();
                Cursor cursorJobsh = contentResolverJobh.query(SkyFrogProvider.JOBH_CONTENT_URI, null, whereClause, new String[]{id}, null);
                if (cursorJobsh != null) {
                    if (cursorJobsh.getCount() != 0) {
                        cursorJobsh.moveToFirst();
                        // The sum is accumulated as a float, so for example jobs of 100.50 and
                        // 49.50 give 150.0.
                        _amount += Float.parseFloat(cursorJobsh.getString(cursorJobsh.getColumnIndex("U_Amount")));
                        String strPAYMENT_STATUS = cursorJobsh.getString(cursorJobsh.getColumnIndex("PAYMENT_STATUS"));
                        String strQR_PAYMENT = cursorJobsh.getString(cursorJobsh.getColumnIndex("QR_PAYMENT"));
                        // The flags are overwritten on each pass, so the last job with a row
                        // decides them.
                        paymentDao.setQrPayment("Y".equals(strQR_PAYMENT));
                        paymentDao.setPaymentState("Y".equals(strPAYMENT_STATUS));
                        cursorJobsh.close();
                    }
                }
            }
            paymentDao.setAmount(_amount);
            paymentDao.setJobNo(jobID);
            // The ref code is generated before the invoice number and user id here. If HHID fails
            // to parse, the invoice, user id, net amount and status all stay unset.
            paymentDao.setRefCode(generateRefCode());
            paymentDao.setInvoiceNo(getInvoiceNO());
            paymentDao.setUserID(generateUserId());
            paymentDao.setJobNo(jobID);
            paymentDao.setNetAmount(paymentDao.getAmount());
            paymentDao.setPaymentStatus(false);
            paymentDao.setChage(paymentDao.getChage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        dao = paymentDao;
    }

    /**
     * Gives "<HHID>:<code>", where the code comes from the current nanoTime, so repeated calls
     * differ.
     */
    private String generateUserId(){
        String hhid = Utils.getHHID(mContext);
        String userID = hhid + ":" + Utils.generateAuthCode(System.nanoTime());
        return userID;
    }

    private String generateRefCode(){

        String seed = Utils.generateAuthCode(System.nanoTime());
        // HHID must parse as a decimal long, or a NumberFormatException is thrown and caught by
        // the calling create method.
        String hhid = Utils.generateAuthCode(Long.parseLong(Utils.getHHID(mContext)));
        String refCode = seed + hhid;
        return refCode;
    }

    /**
     * Returns "INV" followed by the timestamp, or null if getting the timestamp throws.
     */
    private String getInvoiceNO(){
        String InvoiceNO = null;
        try {
            InvoiceNO = "INV" + "" + DateTime.getInstance().getTimeStamp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InvoiceNO;
    }

    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        bundle.putParcelable("payment", dao);
        bundle.putString("contact", ContactID);
        return bundle;
    }

    public PaymentDao getDao() {
        return dao;
    }
    public void setDao(PaymentDao dao) {
        this.dao = dao;
    }
    public String getContactID() {
        return ContactID;
    }
    public void setContactID(String contactID) {
            this.ContactID = contactID;
    }

    public void setUpdateListener(PaymentDetailInteractor.UpdaterView listener){
        this.mUpdateListener = listener;
    }

    /**
     * Saves under the same "payment" key that RestoreInstanceState reads.
     */
    public void onSaveInstanceState(Bundle bundle){
        bundle.putParcelable("payment",this.dao);
    }
    /**
     * setUpdateListener must be called before this for the view to be refreshed. dao becomes null
     * if the bundle holds no "payment" entry.
     */
    public void RestoreInstanceState(Bundle savedInstanceState) {
        dao = savedInstanceState.getParcelable("payment");
        if(null != mUpdateListener) mUpdateListener.onUpdateView(dao);
    }

}
