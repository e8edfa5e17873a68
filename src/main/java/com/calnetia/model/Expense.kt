/*
 * Models one expense line tied to a job number, with Gson mapping JSON keys onto nullable fields
 * that have defaults.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

/**
 * photoName and commit have no SerializedName, so Gson matches them by their field names; commit
 * defaults to Y and cost to 0.0, while amount defaults to null.
 */
data class Expense (
    @SerializedName("U_JOBNO") var jobNo:String? = "",
    @SerializedName("U_CreateDate") var createDate:String? = "",
    @SerializedName("U_SEQUENT") var sequent:Int? = null,
    @SerializedName("U_ITEMNO") var itemNo:Int? = null,
    @SerializedName("U_ITEMNAME") var itemName:String? = "",
    @SerializedName("U_AMOUNT") var amount:Double? = null,
    @SerializedName("U_IMAGE") var image:String? = "",
    @SerializedName("U_STRIMG") var strImg:String? = "",
    @SerializedName("Expense_type") var expenseType:String? = "",
    @SerializedName("isUpdate") var isUpdate:Boolean? = null,
    @SerializedName("Photo") var photo:String? = "",
    var photoName:String? = "",
    var commit:String? = "Y",
    @SerializedName("U_COST") var cost:Double? = 0.0
)
