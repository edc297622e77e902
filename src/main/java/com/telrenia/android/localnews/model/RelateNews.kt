/*
 * Room entity for the relate_news table, linking a news id to a res_id.
 */
package com.telrenia.android.localnews.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "relate_news")
data class RelateNews(
    val newsId: Long,
    @SerializedName("res_id")
    val resId: Int = 0
) {
    /**
     * Declared outside the constructor, so data-class equality ignores id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
