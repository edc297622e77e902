/*
 * Holds a commenter's name, photo and user id as Gson reads them, with blank defaults from the
 * empty constructor.
 */
package com.telrenia.android.localnews.network.rsp.comment

import com.google.gson.annotations.SerializedName

data class Commentator(
    val name: String,
    val photo: String,
    @SerializedName("user_id")
    val userId: Long,
) {
    // No-arg constructor with empty defaults
    @Suppress("unused")
    constructor() : this("", "", 0)
}
