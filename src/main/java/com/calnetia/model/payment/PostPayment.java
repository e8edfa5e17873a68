/*
 * Mutable record of one payment entry, with a job number, type and currency codes, several
 * amounts, cheque, bank and account details, and creation and update stamps. Every accessor stores
 * or returns its field unchanged except setJobno, which trims. No method relates the fields: the
 * amounts are never summed or compared, and exchange is never applied to any amount here.
 */
package com.calnetia.model.payment;

public class PostPayment {
    /**
     * Strings read null and the int and double fields 0 until their setters are called, so an
     * unset amount cannot be told apart from a real zero.
     */
    private String jobno;
    private int typecode;
    private String creditno;
    private int currencytype;
    private int countryid;
    /**
     * exchange is stored as given, with no check for zero or negative values.
     */
    private double exchange;
    private String payindate;
    /**
     * paidamount, amountofpaid, amountbepaid and paid are independent doubles; binary floating
     * point cannot hold most decimal amounts exactly, so 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double paidamount;
    private double amountofpaid;
    private double amountbepaid;
    private double paid;
    /**
     * chequedate, payindate and transactiondate are kept as plain strings, with no format check or
     * parsing.
     */
    private String chequedate;
    private String chequenumber;
    private String bankcode;
    private String branchcode;
    /**
     * The only field with a capitalised name; its accessors are getIssuerid and setIssuerid.
     */
    private String Issuerid;
    private int payinbankid;
    private String transactiondate;
    private String appcode;
    /**
     * accontpayintype, accontpayinbank and accontpayinno are spelled this way in both the fields
     * and their accessors, so searches must use the same spelling.
     */
    private String accontpayintype;
    private String accontpayinbank;
    private String accontpayinno;
    private String remark;
    private String createdate;
    private String createby;
    private String updatedate;
    private String updateby;
    /**
     * rating is a double like the amounts and is not bounded to any range.
     */
    private double rating;

    public String getJobno() {
        return jobno;
    }
    /**
     * Trims surrounding whitespace, so " J1 " is stored as "J1"; a null argument throws
     * NullPointerException because trim is called on it.
     */
    public void setJobno(String jobno) {
        this.jobno = jobno.trim();
    }

    public int getTypecode() {
        return typecode;
    }
    public void setTypecode(int typecode) {
        this.typecode = typecode;
    }

    public int getCurrencytype() {
        return currencytype;
    }
    public void setCurrencytype(int currencytype) {
        this.currencytype = currencytype;
    }

    public int getCountryid() {
        return countryid;
    }
    public void setCountryid(int countryid) {
        this.countryid = countryid;
    }

    public double getExchange() {
        return exchange;
    }
    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public String getPayindate() {
        return payindate;
    }
    public void setPayindate(String payindate) {
        this.payindate = payindate;
    }

    public double getPaidamount() {
        return paidamount;
    }
    public void setPaidamount(double paidamount) {
        this.paidamount = paidamount;
    }

    public double getAmountofpaid() {
        return amountofpaid;
    }
    public void setAmountofpaid(double amountofpaid) {
        this.amountofpaid = amountofpaid;
    }

    public double getAmountbepaid() {
        return amountbepaid;
    }
    public void setAmountbepaid(double amountbepaid) {
        this.amountbepaid = amountbepaid;
    }

    public double getPaid() {
        return paid;
    }
    public void setPaid(double paid) {
        this.paid = paid;
    }

    public String getChequedate() {
        return chequedate;
    }
    public void setChequedate(String chequedate) {
        this.chequedate = chequedate;
    }

    public String getChequenumber() {
        return chequenumber;
    }
    public void setChequenumber(String chequenumber) {
        this.chequenumber = chequenumber;
    }

    public String getBankcode() {
        return bankcode;
    }
    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBranchcode() {
        return branchcode;
    }
    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getIssuerid() {
        return Issuerid;
    }
    public void setIssuerid(String issuerid) {
        Issuerid = issuerid;
    }

    public int getPayinbankid() {
        return payinbankid;
    }
    public void setPayinbankid(int payinbankid) {
        this.payinbankid = payinbankid;
    }

    public String getTransactiondate() {
        return transactiondate;
    }
    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getAppcode() {
        return appcode;
    }
    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getAccontpayintype() {
        return accontpayintype;
    }
    public void setAccontpayintype(String accontpayintype) {
        this.accontpayintype = accontpayintype;
    }

    public String getAccontpayinbank() {
        return accontpayinbank;
    }
    public void setAccontpayinbank(String accontpayinbank) {
        this.accontpayinbank = accontpayinbank;
    }

    public String getAccontpayinno() {
        return accontpayinno;
    }
    public void setAccontpayinno(String accontpayinno) {
        this.accontpayinno = accontpayinno;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatedate() {
        return createdate;
    }
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getCreateby() {
        return createby;
    }
    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getUpdatedate() {
        return updatedate;
    }
    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    /**
     * The creditno accessors sit here, away from the field's declared position after typecode.
     */
    public String getCreditno() {
        return creditno;
    }
    public void setCreditno(String creditno) {
        this.creditno = creditno;
    }

    public String getUpdateby() {
        return updateby;
    }
    public void setUpdateby(String updateby) {
        this.updateby = updateby;
    }

    public double getRating() {
        return rating;
    }
    public void setRating(double rating) {
        this.rating = rating;
    }
}
