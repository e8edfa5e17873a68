/*
 * Holds a fuel lookup result read by Gson: a nullable last mileage plus job-type and vehicle-type
 * fuel lists.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

data class FuelTypeData(
    @SerializedName("last_milage") val lastMileage: Float?,
    @SerializedName("jobtypefuel_list") val jobTypeFuelList: List<JobTypeFuel>,
    @SerializedName("vehicletype_list") val vehicleTypeFuelList: List<VehicleTypeFuel>
)
