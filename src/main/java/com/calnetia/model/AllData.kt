/*
 * Groups the profile, config and master records with a list of bank strings into one object that
 * Gson fills from the matching JSON keys.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName
import com.calnetia.model.dao.ConfigDao
import com.calnetia.model.dao.MasterDao
import com.calnetia.model.dao.ProfileDao

data class AllData (
    @SerializedName("profile")var profile : ProfileDao,
    @SerializedName("config")var config:ConfigDao,
    @SerializedName("master")var master:MasterDao,
    @SerializedName("bank")var bank:List<String>
) {
}
