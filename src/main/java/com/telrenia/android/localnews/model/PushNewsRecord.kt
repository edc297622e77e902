/*
 * Room entity for the push_news_record table, holding one pushed news item's display data, with
 * like and read counts stored as strings and user and election content stored as JSON text.
 */
package com.telrenia.android.localnews.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "push_news_record")
class PushNewsRecord(
    val newsId: Long = 0L,
    var title: String = "",
    var content: String = "",
    var imgUrl: String = "",
    var commentCount: Int = 0,
    var newsType: String = "",
    var type: String = "",
    val pushShowTime: Long = 0L,
    val badgeShown: Int = 0,
    val objType: Int = 0,
    var mediaName: String,
    var likeCount: String,
    var readCount: String,
    var userContentJson: String,
    var electionContentJson: String,
) {
    /**
     * Room assigns this key on insert while it is 0, and no unique index is declared, so several
     * rows can share one newsId.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
