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
        val name: String = "",
        /** The top category's sub-categories (CrimeTypeConfigCoroutine maps them by category; JSON key a GUESS). */
        @SerializedName("list")
        val list: List<CrimeCategory>? = null
    )

    /** One sub-category of a top category, keyed by its category (JSON key a GUESS). */
    data class CrimeCategory(
        @SerializedName("category")
        val category: String = ""
    )
}
