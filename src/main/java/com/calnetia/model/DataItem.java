/*
 * Holds everything one list row shows for a job. That covers the job's sequence number, status and
 * JobH object, the display texts (heading, job type, date-time, detail, customer), an icon
 * drawable, flags choosing which small indicator icons appear, two colour values, an old-data
 * flag, and urgency and booking values. Nearly every value comes in through the single
 * constructor. Some have a getter but no setter, so they are fixed once the item is built.
 */
package com.calnetia.model;

import android.graphics.drawable.Drawable;

public class DataItem {

    /**
     * UU_seq and UU_jobstatus can be changed after construction through their setters, separately
     * from the JobH passed in.
     */
    private String UU_seq;
    private String UU_jobstatus;
    private JobH jobH;

    private String Head;
    private String Job_type;
    private String Datetime;
    private String Detail;
    private Drawable drawable;
    /**
     * The four img_ flags have getters only, so a row's icon choices cannot change without
     * building a new DataItem.
     */
    private boolean img_attachfile;
    private boolean img_payment;
    private boolean img_progress_synjob;
    private boolean img_important;
    /**
     * Datetime_Color is readable through getDatetime_Color. background_Color is stored by the
     * constructor but has no accessor here.
     */
    private int Datetime_Color;
    private int background_Color;
    /**
     * payment_success is not a constructor parameter and has no accessor, so it stays false.
     */
    private boolean payment_success;

    private boolean OldData;
    private String Customer;
    /**
     * box is package-private, is left out of the constructor and starts false. Only setBox or code
     * in this package changes it.
     */
    boolean box;

    private String Urgent_id;
    private String Urgent_name;
    private String booking;

    /**
     * The arguments are stored in declaration order, so the many same-typed parameters must be
     * passed in exactly this order. Swapping two Strings or two booleans compiles but shows the
     * wrong value.
     */
    public DataItem(String UU_seq, String UU_jobstatus, JobH jobH, String Head, String Job_type, String Datetime, String Detail, Drawable drawable,
                    boolean img_attachfile, boolean img_payment, boolean img_progress_synjob, boolean img_important, String Customer, int Datetime_Color, int background_Color, boolean OldData,
                    String Urgent_id,String Urgent_name,String booking) {
        this.UU_seq = UU_seq;
        this.UU_jobstatus = UU_jobstatus;
        this.jobH = jobH;
        this.Head = Head;
        this.Job_type = Job_type;
        this.Datetime = Datetime;
        this.Detail = Detail;
        this.drawable = drawable;
        this.img_attachfile = img_attachfile;
        this.img_payment = img_payment;
        this.img_progress_synjob = img_progress_synjob;
        this.img_important = img_important;
        this.Datetime_Color = Datetime_Color;
        this.background_Color = background_Color;
        this.OldData = OldData;
        this.Customer = Customer;
        this.Urgent_id = Urgent_id;
        this.Urgent_name = Urgent_name;
        this.booking = booking;
    }


    public void setUU_seq(String UU_seq) {
        this.UU_seq = UU_seq;
    }

    public String getUU_seq() {
        return UU_seq;
    }

    public void setUU_jobstatus(String UU_jobstatus) {
        this.UU_jobstatus = UU_jobstatus;
    }

    public String getUU_jobstatus() {
        return UU_jobstatus;
    }

    public String getHead() {
        return Head;
    }

    public String getDatetime() {
        return Datetime;
    }

    public String getDetail() {
        return Detail;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setHead(String head) {
        Head = head;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public int getDatetime_Color() {
        return Datetime_Color;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isImg_attachfile() {
        return img_attachfile;
    }

    public boolean isImg_payment() {
        return img_payment;
    }

    public boolean isImg_progress_synjob() {
        return img_progress_synjob;
    }

    public JobH getJobH() {
        return jobH;
    }

    public boolean isImg_important() {
        return img_important;
    }

    public String getJob_type() {
        return Job_type;
    }

    public boolean isOldData() {
        return OldData;
    }

    public void setOldData(boolean oldData) {
        OldData = oldData;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        this.Customer = customer;
    }

    public boolean isBox() {
        return box;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public String getUrgent_id() {
        return Urgent_id;
    }

    public void setUrgent_id(String urgent_id) {
        Urgent_id = urgent_id;
    }

    public String getUrgent_name() {
        return Urgent_name;
    }

    public void setUrgent_name(String urgent_name) {
        this.Urgent_name = urgent_name;
    }

    public String getBooking() {
        return booking;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }
}
