package com.telrenia.android.localnews.network.req

import com.google.gson.annotations.SerializedName

/**
 * The crime types of zalveVan/typeList: each top category key with its shown name.
 */
data class CrimeTypeConfig(
    @SerializedName("list")
    val list: List<CrimeType>? = null
) {
    data class CrimeType(
        @SerializedName("top_category")
        val topCategory: String = "",
        @SerializedName("name")
        val name: String = ""
    )
}
