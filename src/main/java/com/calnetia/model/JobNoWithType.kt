/*
 * Pairs a job number with its type, fuel amounts, route name and fuel ids, which Gson reads from
 * snake_case JSON keys.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

data class JobNoWithType(
    @SerializedName("jobno") val jobNo: String,
    @SerializedName("job_type") val jobType: Int?,
    @SerializedName("total_fuel") val totalFuel: Double?,
    @SerializedName("late_fuel_id") val lateFuelId: Int?,
    @SerializedName("fuel_lite") val fuelLite: Double?,
    @SerializedName("route_name") val routeName: String?,
    @SerializedName("jobtypefuel_id") val jobTypeFuelId: Int?
) {
    /**
     * When the object is turned into text, as in a string template, only jobNo appears and every
     * other field is left out.
     */
    override fun toString(): String {
        return jobNo  // Override toString to return the jobNo
    }
}
