/*
 * Gson-mapped receipt header made of name, address and tax id, each nullable because the JSON
 * value may be null or missing.
 */
package com.calnetia.model

import com.google.gson.annotations.SerializedName

data class ReceiptAddress(
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("taxid")
    val taxId: String?,
){
    /**
     * A null field prints as the word null.
     */
    override fun toString(): String {
        return "ReceiptAddress(name=$name, address=$address, taxId=$taxId)"
    }
}
