/*
 * Room entity for the resident_push table, recording a news id and an Int pushShown flag, mapped
 * by Gson from news_id and push_shown.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * pushShown defaults to 0 when only a news id is given.
 */
@Keep
@Entity(tableName = "resident_push")
class ResidentPush(
    @SerializedName("news_id")
    var newsId: Long,
    @SerializedName("push_shown")
    var pushShown: Int = 0,
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
