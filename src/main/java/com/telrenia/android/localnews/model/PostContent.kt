/*
 * Models one post as read from JSON by Gson: its counters, author, area names, images and an
 * embedded quote. The helper methods derive display values from these fields, such as relative
 * publish time, avatar initial, area and thumbnails. contentChange compares the post with an
 * earlier copy of itself. quoteNews and quoteVideo turn the quote fields into News objects.
 */
package com.telrenia.android.localnews.model

import android.content.Context
import android.text.TextUtils
import app.util2.FormatUtils
import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.network.rsp.SubjectResp

data class PostContent constructor(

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
    @SerializedName("area1")
    val area1: String,
    @SerializedName("area2")
    val area2: String,
    @SerializedName("area3")
    val area3: String,
    @SerializedName("city_id")
    val cityId: String,
    @SerializedName("subject_id_list")
    val subjectIdList: List<SubjectResp>,
    @SerializedName("img_list")
    val imgList: List<PostContentImage>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("quote_id")
    val quoteId: String,
    @SerializedName("quote_type")
    val quoteType: Int,
    @SerializedName("quote_data")
    val quoteData: QuoteData,
    @SerializedName("angry_count")
    var angryCount: Int = 0,
    @SerializedName("interested_count")
    var interestedCount: Int = 0,
    @SerializedName("not_interested_count")
    var notInterestedCount: Int = 0,
    @SerializedName("surprised_count")
    var surprisedCount: Int = 0
) {
    // Gives zero, empty or new-list values to every field before the four reaction counts, which
    // keep their defaults of 0; only quoteType differs, at -1.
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

    // For author "Ann" this yields "A"; with no author it yields "".
    val nameAsAvatar: String
        get() = if (hasUserName()) author.subSequence(0, 1).toString() else ""

    // Most specific non-empty area wins
    val displayArea: String
        get() = when {
            // With area3 "" and area2 "B", the result is "B"; if all three are empty, the empty
            // area1 is returned.
            area3.isNotEmpty() -> area3
            area2.isNotEmpty() -> area2
            else -> area1
        }

    // An out-of-range index returns "" without touching the list; the try also turns any exception
    // from reading or trimming thumbUrl into "".
    fun getThumbByIndex(index: Int): String =
        if (index < 0 || index >= imgList.size)
            ""
        else try {
            imgList[index].thumbUrl.trim()
        } catch (e: Exception) {
            ""
        }

    fun postCanShare() = status == 1

    // Sums only the five reaction counts, leaving out reads, shares and comments: likes 2, angry 1
    // and the rest 0 give 3.
    val interactCount: Int
        get() = likeCount + angryCount + surprisedCount + interestedCount + notInterestedCount

    // Returns true with no earlier copy, when like, share, read or comment counts grew, or when
    // status differs. Falling counts or reaction-only changes return false; likes 5 against 4
    // gives true.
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
        // A quoteId that does not parse as a number, such as "", gives newsId 0 instead of
        // throwing.
        newsId = runCatching { quoteId.toLong() }.getOrElse { 0 }
        title = quoteData.title
        orgImgUrl = quoteData.orgImgUrl
        objType = ObjTypeEnum.New.type
        imgUrl = quoteData.imgUrl
        mediaName = quoteData.author
        mediaIconUrl = quoteData.authorIcon
        // Quote type 3 fills videoId and type 4 fills voiceId with fixed non-empty strings; any
        // other type leaves both at the News defaults.
        when (quoteData.type) {
            3 -> videoId = "https://fake.video"
            4 -> voiceId = "https://fake.voice"
        }
    }

    // Same mapping and newsId fallback as quoteNews, but it is typed as video and never sets
    // videoId or voiceId.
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
