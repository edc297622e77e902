package com.telrenia.android.localnews.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class PreferenceNews(
    val newsId: Long,
    val categoryId: Int,
    val categoryName: String,
    @SerializedName("res_id")
    val resId: Int = 0,
) {

    /**
     * Not in the constructor, so equality ignores id. Zero lets Room generate it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
