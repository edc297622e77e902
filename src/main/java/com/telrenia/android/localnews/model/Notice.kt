/*
 * Holds one notice mapped from JSON field names by Gson, together with local read and
 * notify-switch flags stored as 0/1 ints. markRead and changeOpenNotify write those flags, while
 * alreadyRead and isOpenNotify read them back. getCreateTime formats createTime as a relative or
 * dated string, and getNameAsAvatar gives the sender's initial.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import android.text.TextUtils
import app.resource.StringRes
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Notice(
    @SerializedName("id")
    val id: Long,
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("comment_id")
    val commentId: Long,
    @SerializedName("reply_id")
    val replyId: Long,
    @SerializedName("news_img")
    val newsImg: String?,
    @SerializedName("news_title")
    val newsTitle: String,
    @SerializedName("from_user_name")
    val fromUserName: String,
    @SerializedName("from_user_head_url")
    val fromUserHeaderUrl: String,
    @SerializedName("from_user_account_type")
    val fromUserAccountType: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("obj_type")
    val objType: Int,
    @SerializedName("create_time")
    val createTime: Long,
    @SerializedName("notice_flag")
    var noticeFlag: Int = 0,
    var isRead: Int = 0,
    var noticeType: Int = 0
) {

    /**
     * Declared outside the primary constructor, so it is set only by assignment or by Gson through
     * "from_user_id"; it stays 0 otherwise.
     */
    @SerializedName("from_user_id")
    var fromUserId: Long = 0

    /**
     * No-argument form with empty strings and zero ids; the three flags keep their default of 0.
     */
    constructor() : this(
        id = 0,
        newsId = 0,
        commentId = 0,
        replyId = 0,
        newsImg = "",
        newsTitle = "",
        fromUserName = "",
        fromUserHeaderUrl = "",
        fromUserAccountType = 0,
        type = 0,
        objType = 0,
        createTime = 0
    )

    fun markRead() {
        isRead = 1
    }

    fun changeOpenNotify() {
        // 1 becomes 0; every other value, including 0, becomes 1.
        noticeFlag = if (noticeFlag == 1) 0 else 1
    }

    fun isOpenNotify(): Boolean {
        return noticeFlag == 1
    }

    fun alreadyRead(): Boolean {
        return isRead == 1
    }

    fun getCreateTime(context: Context): String {
        var timeStr = ""
        // Whole hours elapsed, truncated, taking createTime as epoch milliseconds: 90 minutes ago
        // gives 1. A future time gives a negative value and falls into the "right now" branch.
        val temp = (System.currentTimeMillis() - createTime) / 1000 / 60 / 60
        if (temp < 1) {
            timeStr = context.getString(StringRes.App_News_RightNow)
        } else if (temp < 24) {
            // 1 and 2 hours have their own strings; 3 to 23 pass the count.
            timeStr = if (temp == 1L) {
                context.getString(StringRes.App_News_Hours)
            } else if (temp == 2L) {
                context.getString(StringRes.App_News_HoursTwo)
            } else {
                context.getString(StringRes.App_News_HoursOther, temp.toString())
            }
        } else {
            // From 24 hours on, dates in the current calendar year show MM/dd and older ones show
            // yyyy/MM/dd, both in the default time zone.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            val uploadYear = SimpleDateFormat("yyyy").format(Date(createTime))
            timeStr = if (year.toString() == uploadYear) {
                SimpleDateFormat("MM/dd").format(Date(createTime))
            } else {
                SimpleDateFormat("yyyy/MM/dd").format(Date(createTime))
            }
        }
        return timeStr
    }

    fun hasUserName(): Boolean {
        return !TextUtils.isEmpty(fromUserName)
    }

    /**
     * First character of the sender name, or an empty string when the name is empty.
     */
    fun getNameAsAvatar(): String {
        return if (hasUserName()) {
            "${fromUserName.subSequence(0, 1)}"
        } else {
            ""
        }
    }
}
