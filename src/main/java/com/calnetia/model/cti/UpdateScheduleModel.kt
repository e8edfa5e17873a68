/*
 * Carries a schedule update for Gson to serialize: job number and schedule id, check-in and
 * check-out times and coordinates, image data strings, tag, mileage and expenses. All properties
 * are var with defaults, so a caller can create it empty and fill fields one by one.
 */
package com.calnetia.model.cti

import com.google.gson.annotations.SerializedName

/**
 * Wire keys differ from property names, for example checkInLong is written as "checkinlng"; with
 * Gson's default settings null properties are omitted, while expenseCostList is written as [] when
 * left empty.
 */
data class UpdateScheduleModel(
    @field:SerializedName("jobno") var jobno: String = "",
    @field:SerializedName("schedule_id") var schedule_id: Int = 0,
    @field:SerializedName("completed_date") var completeDate: String? = null,
    @field:SerializedName("checkindate") var checkInDate: String? = null,
    @field:SerializedName("checkoutdate") var checkOutDate: String? = null,
    @field:SerializedName("checkinlat") var checkInLat: Double? = null,
    @field:SerializedName("checkinlng") var checkInLong: Double? = null,
    @field:SerializedName("checkoutlat") var checkOutLat: Double? = null,
    @field:SerializedName("checkoutlng") var checkOutLong: Double? = null,
    @field:SerializedName("signimgData") var signImgData: String? = null,
    @field:SerializedName("mileimgData") var mileImgData: String? = null,
    @field:SerializedName("jobimgData") var jobImgData: String? = null,
    @field:SerializedName("tag_tail") var tagTail: String? = null,
    @field:SerializedName("mileage") var mileage: Double? = null,
    @field:SerializedName("expense_cost_list") var expenseCostList: List<CTIScheduleExpenseModelKt> = emptyList()
)
