package com.telrenia.android.localnews.model

import android.content.Context
import android.text.TextUtils
import app.util2.FormatUtils
import com.telrenia.android.localnews.network.rsp.SubjectResp
import pc.b_2

data class PostContent constructor(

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
    @b_2("area1")
    val area1: String,
    @b_2("area2")
    val area2: String,
    @b_2("area3")
    val area3: String,
    @b_2("city_id")
    val cityId: String,
    @b_2("subject_id_list")
    val subjectIdList: List<SubjectResp>,
    @b_2("img_list")
    val imgList: List<PostContentImage>,
    @b_2("status")
    val status: Int,
    @b_2("quote_id")
    val quoteId: String,
    @b_2("quote_type")
    val quoteType: Int,
    @b_2("quote_data")
    val quoteData: QuoteData,
    @b_2("angry_count")
    var angryCount: Int = 0,
    @b_2("interested_count")
    var interestedCount: Int = 0,
    @b_2("not_interested_count")
    var notInterestedCount: Int = 0,
    @b_2("surprised_count")
    var surprisedCount: Int = 0
) {
    /**
     * Fills every field with zero, an empty string or an empty list, except quoteType, which is
     * -1.
     */
    constructor() : this(
        0,
        0,
        "",
        0,
        0,
        0,
        "",
        "",
        0,
        0,
        0,
        0,
        "",
        "",
        "",
        "",
        ArrayList(),
        ArrayList(),
        0,
        "",
        -1,
        QuoteData()
    )

    fun getPublish(context: Context): String =
        FormatUtils.formatRelativeTime(context, publishTime)

    fun hasAvatar() = !TextUtils.isEmpty(headUrl)

    fun hasUserName() = !TextUtils.isEmpty(author)

    /**
     * The first character of author, or "" when there is no author.
     */
    val nameAsAvatar: String
        get() = if (hasUserName()) author.subSequence(0, 1).toString() else ""

    // Most specific non-empty area wins
    val displayArea: String
        get() = when {
            area3.isNotEmpty() -> area3
            area2.isNotEmpty() -> area2
            else -> area1
        }

    /**
     * An out-of-range index or any failure while reading gives "", so callers never get an
     * exception.
     */
    fun getThumbByIndex(index: Int): String =
        if (index < 0 || index >= imgList.size)
            ""
        else try {
            imgList[index].thumbUrl.trim()
        } catch (e: Exception) {
            ""
        }

    fun postCanShare() = status == 1

    /**
     * Sums the five reaction counts only. Shares, reads and comments are not included, so 2 likes
     * and 1 angry give 3.
     */
    val interactCount: Int
        get() = likeCount + angryCount + surprisedCount + interestedCount + notInterestedCount

    /**
     * True for null. Otherwise only a rise in like, share, read or comment count, or a different
     * status, counts as a change. Falling counts do not.
     */
    fun contentChange(content: PostContent?): Boolean {
        return if (content == null) true else {
            likeCount > content.likeCount ||
                    shareCount > content.shareCount ||
                    readCount > content.readCount ||
                    commentCount > content.commentCount ||
                    status != content.status

        }
    }

    fun quoteNews() = News().apply {
        // A non-numeric quoteId becomes 0.
        newsId = runCatching { quoteId.toLong() }.getOrElse { 0 }
        title = quoteData.title
        orgImgUrl = quoteData.orgImgUrl
        objType = ObjTypeEnum.New.type
        imgUrl = quoteData.imgUrl
        mediaName = quoteData.author
        mediaIconUrl = quoteData.authorIcon
        // Only types 3 and 4 get a non-empty videoId or voiceId.
        when (quoteData.type) {
            3 -> videoId = "https://fake.video"
            4 -> voiceId = "https://fake.voice"
        }
    }

    fun quoteVideo() = News().apply {
        newsId = runCatching { quoteId.toLong() }.getOrElse { 0 }
        title = quoteData.title
        objType = ObjTypeEnum.Video.type
        orgImgUrl = quoteData.orgImgUrl
        imgUrl = quoteData.imgUrl
        mediaName = quoteData.author
        mediaIconUrl = quoteData.authorIcon
    }

}
