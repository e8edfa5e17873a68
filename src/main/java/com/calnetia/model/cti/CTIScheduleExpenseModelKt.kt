/*
 * Holds one expense entry of a schedule for Gson, each property bound to a snake_case JSON key
 * through its backing field.
 */
package com.calnetia.model.cti

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM gets a no-arg constructor and absent keys keep
 * defaults: a missing amount stays 0.0, an explicit null sets null.
 */
data class CTIScheduleExpenseModelKt(
    @field:SerializedName("code")
    var code: String? = null,
    @field:SerializedName("expense_key")
    val expenseKey: Int?= null,
    @field:SerializedName("description_th")
    val description_th: String? = null,
    @field:SerializedName("amount")
    val amount: Double? = 0.0,
    @field:SerializedName("actual")
    val actual: Double? = 0.0,
    @field:SerializedName("actualdate")
    val actualdate: String? = null,
    @field:SerializedName("expense_type")
    val expense_type: String? = null,
    @field:SerializedName("photo")
    val photo: String? = null
)
