/*
 * Holds one election news post read from JSON through Gson's SerializedName keys, and derives
 * display values from its raw fields: faction, tag colors, a support label, an avatar initial, the
 * most specific area and an interaction total. The counters, content and author are mutable.
 * contentChange compares this copy with another one to tell whether the post is worth refreshing.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import android.text.TextUtils
import app.util2.FormatUtils
import app.resource.ColorResources
import app.resource.StringRes as StringResources
import com.google.gson.annotations.SerializedName
import ui.ElectionFaction

data class ElectionPostContent(
    @SerializedName("news_id")
    val newsId: Long,
    @SerializedName("publish_time")
    val publishTime: Long,
    @SerializedName("content")
    var content: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("content_total_length")
    val contentTotalLength: Int,

    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("author")
    var author: String,
    @SerializedName("head_url")
    val headUrl: String,
    @SerializedName("read_count")
    val readCount: Int,
    @SerializedName("like_count")
    var likeCount: Int,
    @SerializedName("share_count")
    var shareCount: Int,
    @SerializedName("comment_count")
    var commentCount: Int,
    @SerializedName("city_id")
    val cityId: String,
    @SerializedName("area1")
    val area1: String,
    @SerializedName("area2")
    val area2: String,
    @SerializedName("area3")
    val area3: String,
    @SerializedName("support_part")
    val supportPart: String,
    @SerializedName("top_flag")
    val topFlag: Int,
    @SerializedName("refinement")
    val refinement: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("angry_count")
    var angryCount: Int = 0,
    @SerializedName("interested_count")
    var interestedCount: Int = 0,
    @SerializedName("not_interested_count")
    var notInterestedCount: Int = 0,
    @SerializedName("surprised_count")
    var surprisedCount: Int = 0,
) {
    /**
     * Fills the twenty positional parameters with zeros and empty strings, in declaration order;
     * the four reaction counters keep their default of 0.
     */
    constructor() : this(
        0, 0, "", 0, 0,
        0, "", "", 0, 0,
        0, 0, "", "", "",
        "", "", 0, 0, 0
    )

    // True when any counter grew, the status changed or the city differs.
    fun contentChange(content: ElectionPostContent?): Boolean {
        // A missing previous copy always counts as changed.
        if (content == null) return true
        // Only growth counts here, so likeCount 3 against an older 5 adds nothing, while 5 against
        // 3 makes the result true. The reaction counters are not compared.
        val likeChange = likeCount > content.likeCount
        val shareChange = shareCount > content.shareCount
        val readChange = this.readCount > content.readCount
        val commentChange = this.commentCount > content.commentCount
        val statusChange = this.status != content.status
        val cityChange = cityId != content.cityId
        return likeChange || shareChange || readChange || commentChange || statusChange || cityChange
    }

    /**
     * Any code other than "RP" or "DP", including "NP" or an empty string, falls to THIRD_PARTY.
     */
    val supportEnum: ElectionFaction
        get() = when (supportPart) {
            "RP" -> ElectionFaction.REPUBLIC
            "DP" -> ElectionFaction.DEMOCRAT
            else -> ElectionFaction.THIRD_PARTY
        }

    val supportTextColor: Int
        get() = when (supportPart) {
            "RP" -> ColorResources.election_tag_text_red
            "DP" -> ColorResources.election_blue
            else -> ColorResources.election_other
        }

    val supportColor: Int
        get() = when (supportPart) {
            "RP" -> ColorResources.election_tag_red
            "DP" -> ColorResources.election_tag_blue
            else -> ColorResources.election_tag_other
        }

    /**
     * Unlike the other mappings, "NP" gets its own label and any unknown code yields null, so
     * callers must handle a post with no label.
     */
    val support: Int?
        get() = when (supportPart) {
            "RP" -> StringResources.App_Republic
            "DP" -> StringResources.App_Democracy
            "NP" -> StringResources.App_Neutral
            else -> null
        }

    val nameAsAvatar: String
        get() {
            // Takes the first UTF-16 char of the author, so "Ann" gives "A"; with no author it
            // gives an empty string.
            return if (hasUserName()) author.subSequence(0, 1).toString() else ""
        }

    val displayArea: String
        get() {
            // Prefers the most specific non-empty area, area3 then area2. If all three are empty,
            // it returns area1, which is empty.
            return if (area3.isNotEmpty()) {
                area3
            } else if (area2.isNotEmpty()) {
                area2
            } else {
                area1
            }
        }

    val interactCount: Int
        get() {
            // Sums likes and the four reactions; shares, comments and reads are left out.
            return likeCount + angryCount + surprisedCount + interestedCount + notInterestedCount
        }

    val isEditChoice: Boolean
        get() {
            // Only a refinement value of 1 marks an editor's choice.
            return this.refinement == 1
        }

    fun getPublish(context: Context): String {
        return FormatUtils.formatRelativeTime(context, publishTime)
    }

    fun hasAvatar(): Boolean {
        // TextUtils.isEmpty is true for both null and "".
        return !TextUtils.isEmpty(headUrl)
    }

    fun hasUserName(): Boolean {
        return !TextUtils.isEmpty(author)
    }

    fun electionPostCanShare(): Boolean {
        // Sharing is allowed only when status is exactly 1.
        return status == 1
    }
}
