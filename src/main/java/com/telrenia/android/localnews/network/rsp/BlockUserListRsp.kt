/*
 * Holds a user record read by Gson from snake_case JSON keys, and builds a display label that
 * falls back to a masked form of the user id when the name is null or empty.
 */
package com.telrenia.android.localnews.network.rsp

import com.google.gson.annotations.SerializedName

data class BlockUserListRsp(
    @SerializedName("user_id")
    val userId: Long?,
    @SerializedName("update_time")
    val updateTime: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("city_show")
    val cityShow: String?,
    @SerializedName("admin_code")
    val adminCode: String?,
    @SerializedName("join_time")
    val joinTime: Long?
) {
    fun getShowName(): String {
        // A null userId becomes 0, which gives "U****", while userId 1234567 gives "U12***67".
        val name = if (name.isNullOrEmpty()) {
            "U".plus(formatUserId((userId ?: 0L).toString()))
        } else {
            name
        }
        return name
    }

    // Keeps the first and last two characters and masks the rest with '*'.
    private fun formatUserId(userId: String):String {
        return try {
            val mSize = userId.length - 4
            // Ids of four characters or fewer, including a negative id such as -123, get four
            // stars and show none of their digits.
            if (mSize > 0){
                userId.substring(0, 2).plus("*".repeat(userId.length - 4)).plus(userId.substring(userId.length - 2))
            }else{
                "****"
            }
        } catch (e: Throwable) {
            "****"
        }
    }
}
