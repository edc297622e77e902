package com.telrenia.android.localnews.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class PostFeed(
    val newsId: Long,
    @SerializedName("res_id")
    val resId: Int = 0,
) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore id. Room assigns it on
     * insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
