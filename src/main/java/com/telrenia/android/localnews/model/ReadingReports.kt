/*
 * Room entity for the news_reading_reports table, storing one read news id per row, which Gson
 * names news_id.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "news_reading_reports")
class ReadingReports(@SerializedName("news_id") var newsId: Long) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
