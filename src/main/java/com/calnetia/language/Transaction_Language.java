/*
 * Holds the labels and messages used around payment: invoice and amount fields, cash and cheque
 * details, and payment-status prompts. Each field starts from English text in its initialiser. The
 * constructor runs notificationDataChange once. When the SKYFROG preference LANGUAGE equals Local,
 * that method overwrites fields from local language rows whose Object is Transaction_Language,
 * then sets Thai status messages. If SettingMain_Language then reports Vietnamese, a fixed
 * Vietnamese set is written over most fields, so it wins over both earlier layers. Callers read
 * the results through getters or public fields, which do not change when the preference changes.
 */
package com.calnetia.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.calnetia.database.SkyFrogProvider;
import com.calnetia.model.LanguageLocalModel;

import java.util.ArrayList;

/**
 * Each instance resolves its text once, at construction, and keeps it unless a caller assigns a
 * public field or uses one of the two setters.
 */
public class Transaction_Language {

    /**
     * Used for both the content resolver query and the SharedPreferences lookup, and dereferenced
     * in the constructor, so a null context throws before any text is resolved.
     */
    private Context mContext;

    /**
     * Private labels, readable only through getters. A table row whose Name equals the field name
     * replaces each one, except byQr, which no row name matches.
     */
    private String InvoiceNo = "Invoice No";
    private String UserId = "User Id";
    private String Amount = "Amount";
    private String NetAmount = "Net Amount";
    private String Ref = "Ref";
    private String PaymentType = "Payment Type";
    private String Cancel = "Cancel";
    private String Next = "Next";
    private String JobId = "Job id";
    private String Cash = "Cash";
    private String Total = "Total";
    private String Change = "Change";
    private String Payment = "Payment";
    private String byCreditCard = "Credit Card mPOS";
    private String byCash = "payment by cash";
    private String byQr = "QR Payment";

    /**
     * Public strings that callers may also assign directly. From Activity_name through No, table
     * rows match by the exact field name.
     */
    public String Activity_name = "Payment";
    public String Warning = "Warning";
    public String Internet_fail = "Internet not connect.";
    public String Success = "Payment success full.";
    public String Fail = "Payment fail.";
    public String User_cancel = "Cancel by user.";
    public String Payment_type = "Payment type";
    public String Warning_empty = "Please input cash.";
    public String Cash_no_enough = "Cash not enough.";

    public String Unit = "Bath";
    public String SaveCash = "Do you want save?";
    public String Yes = "Yes";
    public String No = "No";

    /**
     * From here to Other, row names are mostly the English default text rather than the field
     * name. For example, a row named Received sets TitleR and a row named Suggestion sets Comment.
     */
    public String TitleR = "Received";
    public String TitleD = "Delivery";

    public String RejectR = "Received Reject";
    public String RejectD = "Delivery Reject";

    public String Comment = "Suggestion";
    public String TitlePay = "Do you want to pay?";
    public String informationPay = "Please fill information";
    public String StatusSE = "Can not send job beacuse status Send";
    public String TitleReason = "Please Select Reason";
    /**
     * Replaced by a row whose Name is exactly "You have already to paid.".
     */
    public String Pain  = "You have already to paid.";
    public String WarningPain = "Warning";
    public String PainClose = "Close";
    /**
     * Replaced by a row named CHEQUE; equals is case-sensitive, so a row named Cheque leaves this
     * default in place.
     */
    public String Check = "Cheque";
    public String Payin = "Pay in";
    public String ScanCard = "EDC Card Swipe Machine";
    /**
     * The leading space belongs to both the default and the Vietnamese text; a table value
     * replaces it exactly as stored.
     */
    public String Other = " Other";

    /**
     * Cheque detail labels, matched from table rows named Date, NumberCheck, Bank, Major and
     * AmountCheck.
     */
    public String Date = "Date";
    public String NumberCheck = "NumberCheck";
    public String Bank = "Bank";
    public String Major = "Major";
    public String AmountCheck = "AmountCheck";

    /**
     * Replaced by a row named HubBar.
     */
    public String HubBar = "Select HUB(Multi Leg)";

    // Loading Alert Message
    public String msgPayment1 = "Checking payment status";
    public String msgPayment2 = "Please wait...";
    /**
     * None of the five loading and retry strings is read from the table. They switch to Thai
     * whenever the local setting is on and to Vietnamese when that check passes, and the
     * Vietnamese block runs last.
     */
    public String CheckPaymentStatusFailedMessage = "Cannot checking payment status right now!";
    public String CheckPaymentStatusFailedBack = "Back";
    public String CheckPaymentStatusFailedRetry = "Retry";

    /**
     * All text is loaded here, and the provider query and preference reads run on the calling
     * thread.
     */
    public Transaction_Language(Context context){
        mContext = context;
        notificationDataChange();
    }

    /**
     * Applies the text layers in a fixed order: English initialisers first, then local table rows
     * plus Thai status messages when IsLocalLanguage is true, then the Vietnamese set. For every
     * field it assigns, the later layer overwrites the earlier one.
     */
    private void notificationDataChange(){

        if (IsLocalLanguage()){
            // Only rows whose Object column equals Transaction_Language are requested. A null
            // cursor skips the table step and goes straight to the Thai messages.
            Cursor cursor = mContext.getContentResolver().query(SkyFrogProvider.LANGUAGE_LOCAL_URL,
                    null, "Object = 'Transaction_Language'",
                    null, null);
            if (cursor != null){
                try{
                    // An empty result leaves every table-backed field at its default.
                    if (cursor.getCount() > 0) {
                        ArrayList<LanguageLocalModel> modelList = new ArrayList<LanguageLocalModel>();
                        // Rows are copied into LanguageLocalModel objects first, so matching works
                        // on the list and not on the live cursor.
                        cursor.moveToFirst();
                        if (modelList.size() > 0) {
                            modelList.clear();
                        }
                        do {
                            LanguageLocalModel model;
                            model = new LanguageLocalModel();
                            // Any exception while rows are copied reaches the catch below before
                            // any field has been assigned, so every default stays.
                            model.setObject(cursor.getString(cursor.getColumnIndex("Object")));
                            model.setName(cursor.getString(cursor.getColumnIndex("Name")));
                            model.setValue(cursor.getString(cursor.getColumnIndex("Value")));
                            modelList.add(model);
                        } while (cursor.moveToNext());
                        cursor.close();

                        // Rows are applied in cursor order, so if two rows share a Name the later
                        // Value wins. For example, rows (Cash, A) then (Cash, B) leave Cash equal
                        // to B.
                        for (int i = 0; i < modelList.size(); i++) {
                            // A row with a null name or a null value is skipped, so a null never
                            // replaces a default.
                            if (modelList.get(i).getName() != null && modelList.get(i).getValue() != null) {

                                // Names are compared with case-sensitive equals, and only the
                                // first matching branch in this chain runs. A name that matches no
                                // branch changes nothing.
                                if (modelList.get(i).getName().equals("InvoiceNo")){
                                    InvoiceNo = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("UserId")){
                                    UserId = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Amount")){
                                    Amount = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("NetAmount")){
                                    NetAmount = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Ref")){
                                    Ref = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("PaymentType")){
                                    PaymentType = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Cancel")){
                                    Cancel = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Next")){
                                    Next = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("JobId")){
                                    JobId = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Cash")){
                                    Cash = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Total")){
                                    Total = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Change")){
                                    Change = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Payment")){
                                    Payment = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("byCreditCard")){
                                    byCreditCard = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("byCash")){
                                    byCash = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Activity_name")){
                                    Activity_name = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Warning")){
                                    Warning = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Internet_fail")){
                                    Internet_fail = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Success")){
                                    Success = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Fail")){
                                    Fail = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("User_cancel")){
                                    User_cancel = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Payment_type")){
                                    Payment_type = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Warning_empty")){
                                    Warning_empty = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Cash_no_enough")){
                                    Cash_no_enough = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Unit")){
                                    Unit = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("SaveCash")){
                                    SaveCash = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Yes")){
                                    Yes = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("No")){
                                    No = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Received")){
                                    TitleR = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Delivery")){
                                    TitleD = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Received Reject")){
                                    RejectR = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Delivery Reject")){
                                    RejectD = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Suggestion")){
                                    Comment = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Do you want to pay?")){
                                    TitlePay = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Please fill information")){
                                    informationPay = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Can not send job beacuse status Send")){
                                    StatusSE = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Please Select Reason")){
                                    TitleReason = modelList.get(i).getValue();
                                }else if(modelList.get(i).getName().equals("You have already to paid.")){
                                    Pain = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Warning")){
                                    WarningPain = modelList.get(i).getValue();
                                }else if (modelList.get(i).getName().equals("Close")){
                                    PainClose = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Date")){
                                    Date = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("NumberCheck")){
                                    NumberCheck = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Bank")){
                                    Bank = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Major")){
                                    Major = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("AmountCheck")){
                                    AmountCheck = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("CHEQUE")){
                                    Check = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Pay in")){
                                    Payin = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("ScanCard")){
                                    ScanCard = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("Other")){
                                    Other = modelList.get(i).getValue();
                                } else if (modelList.get(i).getName().equals("HubBar")){
                                    HubBar = modelList.get(i).getValue();
                                }
                            }
                        }
                        cursor.close();
                    }
                }catch (Exception e){
                    // On any exception the cursor is closed and matching stops. Fields already
                    // assigned keep their new values, and the Thai messages below are still set.
                    cursor.close();
                }
            }

            // Thailand Language
            msgPayment1 = "กำลังตรวจสอบสถานะการชำระเงิน";
            // These assignments sit outside the cursor check but inside the local-language branch,
            // so they apply even when the query returned null or no rows.
            msgPayment2 = "กรุณารอสักครู่...";

            CheckPaymentStatusFailedMessage = "ไม่สามารถตรวจสอบสถานะการชำระเงินได้ในขณะนี้!";
            CheckPaymentStatusFailedBack = "ย้อนกลับ";
            CheckPaymentStatusFailedRetry = "ลองใหม่";
        }

        // Checked independently of IsLocalLanguage, through a new SettingMain_Language built with
        // the same context. When it returns true, the assignments below replace defaults, table
        // values and Thai messages alike.
        if (new SettingMain_Language(mContext).IsVietnameseLanguage()) {
            // Vietnamese Language
            CheckPaymentStatusFailedMessage = "Không thể kiểm tra trạng thái thanh toán ngay bây giờ!";
            CheckPaymentStatusFailedBack = "Trở lại";
            CheckPaymentStatusFailedRetry = "Thử lại";

            msgPayment1 = "Kiểm tra tình trạng thanh toán";
            msgPayment2 = "Vui lòng chờ...";

            // Each field assigned here gets fixed text, even when a local table row with the same
            // name was applied above.
            InvoiceNo = "Hóa đơn số";
            UserId = "ID người dùng";
            Amount = "Số lượng";
            NetAmount = "Số lượng tịnh";
            Ref = "Tham khảo";
            PaymentType = "Hình thức thanh toán";
            Cancel = "Hủy bỏ";
            Next = "Tiếp theo";
            JobId = "ID công việc";
            Cash = "Tiền mặt";
            Total = "Tổng cộng";
            Change = "Biến đổi";
            Payment = "Thanh toán";
            byCreditCard = "Thẻ tín dụng";
            byCash = "Thanh toán bằng tiền mặt";
            // The only assignment of byQr after its initialiser, since the table loop has no
            // branch for it.
            byQr = "Thanh toán QR";

            Activity_name = "Thanh toán";
            Warning = "Cảnh báo";
            Internet_fail = "Internet không kết nối.";
            Success = "Thanh toán thành công đầy đủ.";
            Fail = "Thanh toán thất bại.";
            User_cancel = "Hủy bởi người dùng.";
            Payment_type = "Hình thức thanh toán";
            Warning_empty = "Vui lòng nhập tiền mặt.";
            Cash_no_enough = "Tiền mặt không đủ.";

            Unit = "Bath";
            SaveCash = "Bạn có muốn lưu không?";
            Yes = "Có";
            No = "Không";

            TitleR = "Nhận";
            TitleD = "Vận chuyển";

            RejectR = "Từ chối nhận";
            RejectD = "Từ chối giao hàng";

            Comment = "Gợi ý";
            TitlePay = "Bạn có muốn trả tiền không?";
            informationPay = "Vui lòng điền thông tin";
            StatusSE = "Không thể gửi công việc vì trạng thái gửi";
            TitleReason = "Vui lòng chọn Lý do";
            Pain  = "Bạn đã trả tiền.";
            WarningPain = "Cảnh báo";
            PainClose = "Đóng";
            Check = "Kiểm tra";
            Payin = "Đóng tiền";
            ScanCard = "Máy vuốt thẻ EDC";
            Other = " Khác";

            Date = "Ngày";
            NumberCheck = "Kiểm tra số";
            Bank = "Ngân hàng";
            Major = "Chính";
            AmountCheck = "Số lượng kiểm tra";

            HubBar = "Chọn Hub (nhiều chân)";
        }
    }

    /**
     * Reads LANGUAGE from the private SKYFROG preferences. A missing key falls back to English, so
     * the result is false. The comparison ignores case, so both LOCAL and local return true. The
     * value is read again on each construction, so a new instance reflects the current preference.
     */
    public boolean IsLocalLanguage(){
        SharedPreferences shp = mContext.getSharedPreferences("SKYFROG", Context.MODE_PRIVATE);
        String language = shp.getString("LANGUAGE", "English");
        return language.equalsIgnoreCase("Local");
    }

    /**
     * Getters return the field's current value. For a public field this includes any direct
     * assignment made after construction.
     */
    public String getInvoiceNo() {
        return InvoiceNo;
    }

    public String getUserId() {
        return UserId;
    }

    public String getAmount() {
        return Amount;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public String getRef() {
        return Ref;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public String getCancel() {
        return Cancel;
    }

    public String getNext() {
        return Next;
    }

    public String getJobId() {
        return JobId;
    }

    public String getCash() {
        return Cash;
    }

    public String getTotal() {
        return Total;
    }

    public String getPayment() {
        return Payment;
    }

    public String getChange() {
        return Change;
    }

    /**
     * Returns the English default unless the Vietnamese branch ran.
     */
    public String getByQr() {
        return byQr;
    }

    public String getByCash() {
        return byCash;
    }

    public String getByCreditCard() { return byCreditCard; }

    public String getUnit() {
        return Unit;
    }

    public String getWarning() {
        return Warning;
    }

    /**
     * Replaces the resolved Warning text on this instance only. A new instance resolves it again
     * from preferences and the table.
     */
    public void setWarning(String warning) {
        Warning = warning;
    }

    public String getWarning_empty() {
        return Warning_empty;
    }

    /**
     * Same scope as setWarning: affects only this instance's Warning_empty.
     */
    public void setWarning_empty(String warning_empty) {
        Warning_empty = warning_empty;
    }

    public String getSaveCash() {
        return SaveCash;
    }

    public String getYes() {
        return Yes;
    }

    public String getNo() {
        return No;
    }

    public String getTitleR() {
        return TitleR;
    }

    public String getTitleD() {
        return TitleD;
    }

    public String getRejectR() {
        return RejectR;
    }

    public String getRejectD() {
        return RejectD;
    }

    public String getComment() {
        return Comment;
    }

    public String getTitlePay() {
        return TitlePay;
    }

    public String getInformationPay() {
        return informationPay;
    }

    public String getStatusSE() {
        return StatusSE;
    }

    public String getTitleReason() {
        return TitleReason;
    }

    public String getPain() {
        return Pain;
    }

    public String getWarningPain() {
        return WarningPain;
    }

    public String getPainClose() {
        return PainClose;
    }

    public String getDate() {
        return Date;
    }

    public String getNumberCheck() {
        return NumberCheck;
    }

    public String getBank() {
        return Bank;
    }

    public String getMajor() {
        return Major;
    }

    public String getAmountCheck() {
        return AmountCheck;
    }

    public String getCheck() {
        return Check;
    }

    public String getPayin() {
        return Payin;
    }

    public String getScanCard() {
        return ScanCard;
    }

    public String getOther() { return Other; }

    public String getHubBar() {
        return HubBar;
    }

    /**
     * Loading-dialog text, which the local setting turns Thai and the Vietnamese check turns
     * Vietnamese.
     */
    public String getMsgPayment1() { return msgPayment1; }

    public String getMsgPayment2() { return msgPayment2; }

    /**
     * Button and message text for the failed payment-status check, resolved in the same order as
     * the loading messages.
     */
    public String getCheckPaymentStatusFailedBack() { return CheckPaymentStatusFailedBack; }

    public String getCheckPaymentStatusFailedMessage() { return CheckPaymentStatusFailedMessage; }

    public String getCheckPaymentStatusFailedRetry() { return CheckPaymentStatusFailedRetry; }
}
