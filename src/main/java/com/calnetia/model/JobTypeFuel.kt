/*
 * Gson-mapped record of a fuel job type: its id, its name and an optional, reassignable list of
 * job numbers.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

data class JobTypeFuel(
    @SerializedName("jobtypefuel_id")
    val jobTypeFuelId: Int,
    @SerializedName("jobtypefuel_name")
    val jobTypeFuelName: String,
    @SerializedName("jobno_list")
    var jobList: List<JobNoWithType>?
){
    /**
     * Only the name is returned, so wherever this object is turned into text, just the name shows.
     */
    override fun toString(): String = jobTypeFuelName
}
