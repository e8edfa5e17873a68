/*
 * Gson-mapped fuel settings for one vehicle type under a fuel job type, tied to JobTypeFuel by the
 * shared jobtypefuel_id key.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

/**
 * fuelLite and mileageLimit are nullable, so absent values reach callers as null, and the vehicle
 * type id is a String, unlike the Int ids.
 */
data class VehicleTypeFuel(
    @SerializedName("jobtypefuel_id")
    val jobTypeFuelId: Int,
    @SerializedName("vehicletype_id")
    val vehicleTypeFuelId: String,
    @SerializedName("vehicletype_name")
    val vehicleTypeName: String,
    @SerializedName("fuel_lite")
    val fuelLite: Double?,
    @SerializedName("mileage_limit")
    val mileageLimit: Double?,
    @SerializedName("job_type")
    val jobType: Int,
    @SerializedName("late_fuel_id")
    val lateFuelId: Int,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("IsCalLateFuel")
    val isCalLateFuel: Boolean,
    @SerializedName("route_name")
    val routeName: String,
){
    /**
     * Only the vehicle type name is returned, so text display of this object shows that name.
     */
    override fun toString(): String {
        return vehicleTypeName
    }
}
