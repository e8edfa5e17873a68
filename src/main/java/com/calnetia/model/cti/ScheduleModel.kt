/*
 * Receives one schedule record from JSON through Gson: each field is bound by @SerializedName to
 * its wire key, and a key missing from the payload leaves the initial value shown. All fields are
 * val except isCurrent_schedule and expense_cost_list, which are var so other code can reassign
 * them after parsing.
 */
package com.calnetia.model.cti

import com.google.gson.annotations.SerializedName

class ScheduleModel {
    @SerializedName("hhid")
    val hhid: String? = null

    @SerializedName("poiid")
    val poiid: String? = null

    @SerializedName("poiname")
    val poiname: String? = null

    @SerializedName("contactid")
    val contactid: String? = null

    @SerializedName("contactname")
    val contactname: String? = null

    @SerializedName("driver1")
    val driver1: String? = null

    @SerializedName("driver2")
    val driver2: String? = null

    @SerializedName("phone")
    val phone: String? = null

    @SerializedName("email")
    val email: String? = null

    @SerializedName("ref1")
    val ref1: String? = null

    @SerializedName("ref2")
    val ref2: String? = null

    @SerializedName("ref3")
    val ref3: String? = null

    @SerializedName("ref4")
    val ref4: String? = null

    @SerializedName("activityname")
    val activityname: String? = null

    /**
     * Int rather than Int?, so it is a primitive field and a missing or null key leaves 0.
     */
    @SerializedName("activityid")
    val activityid: Int = 0

    @SerializedName("remark")
    val remark: String? = null

    @SerializedName("duedate")
    val duedate: String? = null

    @SerializedName("schedule_id")
    val schedule_id: Int = 0

    @SerializedName("schedule_no")
    val schedule_no: Int = 0

    @SerializedName("mileage")
    val mileage: Double? = null

    @SerializedName("attachfile")
    val attachfile: String? = null

    @SerializedName("attachname")
    val attachname: String? = null

    @SerializedName("checkoutdate")
    val checkoutdate: String? = null

    @SerializedName("jobimg")
    val jobimg: String? = null

    @SerializedName("jobno")
    val jobno: String? = null

    @SerializedName("signimg")
    val signimg: String? = null

    @SerializedName("jobimg_upload_date")
    val jobimg_upload_date: String? = null

    @SerializedName("file_upload_date")
    val file_upload_date: String? = null

    /**
     * The wire key is "IsComplete" with a capital I; the nullable Boolean keeps null apart from
     * false when the key is absent.
     */
    @SerializedName("IsComplete")
    val isComplete: Boolean? = null

    @SerializedName("tag_tail")
    val tag_tail: String? = null

    /**
     * These four coordinates are inferred as non-null Double, so a missing or null value reads as
     * 0.0 instead of null.
     */
    @SerializedName("checkinlat")
    val checkinlat = 0.0

    @SerializedName("checkinlng")
    val checkinlng = 0.0

    @SerializedName("checkoutlat")
    val checkoutlat = 0.0

    @SerializedName("checkoutlng")
    val checkoutlng = 0.0

    @SerializedName("completed_date")
    val completed_date: String? = null

    var isCurrent_schedule = false

    /**
     * Its element type is CTIScheduleExpenseModel, a different type from the
     * CTIScheduleExpenseModelKt list in UpdateScheduleModel.
     */
    @SerializedName("expense_cost_list")
    var expense_cost_list: List<CTIScheduleExpenseModel>? = null
}
