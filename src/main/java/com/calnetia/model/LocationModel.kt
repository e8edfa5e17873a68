/*
 * Gson-mapped coordinate pair read from the capitalised JSON keys Lat and Lng.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

/**
 * The long property holds the Lng value, the longitude.
 */
data class LocationModel(
    @SerializedName("Lat")
    val lat: Double,
    @SerializedName("Lng")
    val long: Double
){
    override fun toString(): String {
        return "LocationModel(lat=$lat, long=$long)"
    }
}
