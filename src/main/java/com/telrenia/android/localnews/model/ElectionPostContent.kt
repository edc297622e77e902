package com.telrenia.android.localnews.model

import android.content.Context
import android.text.TextUtils
import app.util2.FormatUtils
import pc.b_2
import app.resource.ColorResources
import app.resource.StringRes as StringResources
import ui.ElectionFaction

data class ElectionPostContent(
    @b_2("news_id")
    val newsId: Long,
    @b_2("publish_time")
    val publishTime: Long,
    @b_2("content")
    var content: String,
    @b_2("type")
    val type: Int,
    @b_2("content_total_length")
    val contentTotalLength: Int,

    @b_2("user_id")
    val userId: Long,
    @b_2("author")
    var author: String,
    @b_2("head_url")
    val headUrl: String,
    @b_2("read_count")
    val readCount: Int,
    @b_2("like_count")
    var likeCount: Int,
    @b_2("share_count")
    var shareCount: Int,
    @b_2("comment_count")
    var commentCount: Int,
    @b_2("city_id")
    val cityId: String,
    @b_2("area1")
    val area1: String,
    @b_2("area2")
    val area2: String,
    @b_2("area3")
    val area3: String,
    @b_2("support_part")
    val supportPart: String,
    @b_2("top_flag")
    val topFlag: Int,
    @b_2("refinement")
    val refinement: Int,
    @b_2("status")
    val status: Int,
    @b_2("angry_count")
    var angryCount: Int = 0,
    @b_2("interested_count")
    var interestedCount: Int = 0,
    @b_2("not_interested_count")
    var notInterestedCount: Int = 0,
    @b_2("surprised_count")
    var surprisedCount: Int = 0,
) {
    /**
     * Zero and empty values for every field; the four reaction counters keep their default 0.
     */
    constructor() : this(
        0, 0, "", 0, 0,
        0, "", "", 0, 0,
        0, 0, "", "", "",
        "", "", 0, 0, 0
    )

    // True when any counter grew, the status changed or the city differs.
    fun contentChange(content: ElectionPostContent?): Boolean {
        // A missing previous copy counts as changed.
        if (content == null) return true
        // Counters matter only when they grew, so a drop alone is not a change; reaction counts
        // are not compared.
        val likeChange = likeCount > content.likeCount
        val shareChange = shareCount > content.shareCount
        val readChange = this.readCount > content.readCount
        val commentChange = this.commentCount > content.commentCount
        val statusChange = this.status != content.status
        val cityChange = cityId != content.cityId
        return likeChange || shareChange || readChange || commentChange || statusChange || cityChange
    }

    /**
     * Any code other than "RP" or "DP", including "NP" or empty, maps to THIRD_PARTY.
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
     * Unlike supportEnum, "NP" gets its own label here; any other code yields null.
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
            // First char of the author name, or empty when there is no name.
            return if (hasUserName()) author.subSequence(0, 1).toString() else ""
        }

    val displayArea: String
        get() {
            // The most specific non-empty area wins; if all three are empty, area1's empty string
            // is returned.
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
            // Reactions only; read, share and comment counts are left out.
            return likeCount + angryCount + surprisedCount + interestedCount + notInterestedCount
        }

    val isEditChoice: Boolean
        get() {
            return this.refinement == 1
        }

    fun getPublish(context: Context): String {
        return FormatUtils.formatRelativeTime(context, publishTime)
    }

    fun hasAvatar(): Boolean {
        return !TextUtils.isEmpty(headUrl)
    }

    fun hasUserName(): Boolean {
        return !TextUtils.isEmpty(author)
    }

    fun electionPostCanShare(): Boolean {
        // Only status 1 allows sharing.
        return status == 1
    }
}
