/*
 * Holds one feed item as Gson maps it from server JSON, together with local-only state (read and
 * shown flags, load time, push and request ids) and JSON-string copies of nested objects (post
 * content, election content, custom info, hot comment, covers, commentators, areas) kept for
 * storage. Most display getters branch on objType: posts read from PostContent, discussions from
 * ElectionPostContent, and anything else from the News fields. getRealPostContent and
 * getRealElectionContent parse their JSON string on first use and cache the result, so later
 * counter writes land in that cached object. The *FromJson and *ToJson pairs convert between
 * objects and strings. isNewUpdate and getContentSame compare a fresh copy against a stored one.
 */
package com.telrenia.android.localnews.model

import adapter.SearchTag
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.text.format.DateFormat
import app.api.UserManager
import app.follow.FollowCityRepository
import app.mmkv.NewsCategoryRepository
import app.util2.CommentValidator
import app.util2.DateUtils
import app.util2.FormatUtils
import app.util2.loadFailedNewsIds
import app.util3.HashUtil
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.Commentator
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import news.repository.DbNewsRepository
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class News(
    @SerializedName("news_id") var newsId: Long,
    @SerializedName("title") var title: String = "",
    @SerializedName("org_img_url") var orgImgUrl: String = "",
    @SerializedName("img_url") var imgUrl: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("link_url") var linkUrl: String = "",
    @SerializedName("author") val author: String = "",
    var type: String = "",
    var newsType: String = "",
    @SerializedName("like_count") var likeCount: Int = 0,
    @SerializedName("publish_time") val publishTime: Long,
    @SerializedName("video_url") var videoId: String = "",
    @SerializedName("media_id") val mediaId: Int = 0,
    @SerializedName("media_name") var mediaName: String = "",
    @SerializedName("media_icon") var mediaIconUrl: String = "",
    @SerializedName("media_follow") var followed: Int = 0,
    @SerializedName("comment_count") var commentCount: Int = 0,
    var isRead: Int = 0,
    var isShown: Int = 0,
    @SerializedName("media_home_url") var mediaHomeUrl: String = "",
    @SerializedName("content_total_length") val contentLength: Int = 0,
    var fullContent: String? = "",
    @SerializedName("voice_url") var voiceId: String = "",
    /**
     * 是否推送过了
     * 1:推送过了
     */
    var pushShown: Int = 0,
    @SerializedName("thumbnail_url") var thumbnailUrl: String = "",
    var topicId: String = "",
    var duplicateShow: Int = 0,
    /** 1:热门 0:非热门 * */
    @SerializedName("hot_word_flag") var hotWordFlag: Int = 0,
    @SerializedName("share_count") var shareCount: Int = 0,
    var isLiked: Int = 0,
    @SerializedName("read_count") var readCount: Int = 0,
    var createTime: Long,
    var updateTime: Long,
    @SerializedName("tags") var tags: String,
    @SerializedName("category_id") var categoryId: Int,
    @SerializedName("area_keywords") var areaKeywords: String,
    @SerializedName("src_image_wh") var imageSize: String,
    var hotCommentJson: String,
    @SerializedName("is_web_view") var isWebView: Int,
    var articleTag: String,
    var coverListJson: String,
    var customInfoJson: String,
    /**
     * 热搜词配置
     */
    @SerializedName("hot_tags") var hotTags: String,
    @SerializedName("category_tags") var categoryTags: String,
    /**
     * 推送分组
     */
    @SerializedName("push_group")
    var pushGroup: Int,
    var commentatorListJson: String,
    var lastReadTime: Long,
    @SerializedName("content_type")
    var showContentType: Int,
    @SerializedName("res_id")
    var resId: Int,
    @SerializedName("show_fragment")
    var showFragment: Int,
    var areaListJson: String,
    var summary: String,
    @SerializedName("obj_type")
    var objType: Int,
    var userContentJson: String,
    var electionContentJson: String,
    @SerializedName("ai_rewrite_flag")
    var aiNewsFlag: Int,
    @SerializedName("news_source_title")
    var newsSourceTitle: String,
    @SerializedName("day_time")
    var dayTime: Long,
    @SerializedName("description")
    var description: String,
    /** Value 0: There are no similar news items
     *  Value 1: There are similar news items
     */
    @SerializedName("similarity_flag") var similarityFlag: Int,
    @SerializedName("collection_count") var collectionCount: Int,
    /**
     * 是否可以举证
     */
    @SerializedName("need_reporting") var needReporting: Int? = null,
    @SerializedName("push_type") var pushType: Int = 0,
    @SerializedName("event_id") var eventId: String = "",
    @SerializedName("recommend_type") var recommendType: String = "0",
    @SerializedName("state_name")
    var stateName: String = "",
    @SerializedName("city_name")
    var cityName: String = "",
    @SerializedName("iso")
    var iso: String = "",   //国家码
    var isInterest: Int = 0,   //是否关注
    /**
     * 是否为历史新闻，0=不是，1=是
     */
    @SerializedName("is_history") var isHistory: String = "",
    @SerializedName("batch_id") var batchId: String = "",
    @SerializedName("copyrighted") var copyrighted: Int = 0,
    /**
     * 封底文案
     */
    @SerializedName("end_text") var endText: String = "",
    @SerializedName("click_report") var clickReport: Int = 0,
    @SerializedName("angry_count") var angryCount: Int = 0,
    @SerializedName("interested_count") var interestedCount: Int = 0,
    @SerializedName("not_interested_count") var notInterestedCount: Int = 0,
    @SerializedName("surprised_count") var surprisedCount: Int = 0,
    var isFake: Int = 0,
    @SerializedName("media_type") var mediaType: Int = 0

) {

    // Parsed post payload. getRealPostContent fills it from userContentJson when it is still null,
    // and every post counter getter and setter then works on this cached instance.
    @SerializedName("user_content")
    var userContent: PostContent? = null

    @SerializedName("election_content")
    var electionContent: ElectionPostContent? = null

    // isCustomNewsForPush checks this object before falling back to customInfoJson.
    // customInfoToJson serializes it.
    @SerializedName("custom_info")
    var customInfo: CustomInfo? = null

    // Compared with equals in isEntityNewsChange and isNewUpdate, so a change to any field
    // Comment.equals looks at counts as a change of the whole item.
    @SerializedName("hot_comment")
    var hotComment: Comment? = null

    @SerializedName("comment_list")
    var commentList: List<Comment>? = null

    // Each entry may carry extra text after a space. getCoverByIndex keeps only the first token,
    // and isEntityNewsChange compares only the list size.
    @SerializedName("cover_list")
    var coverList: List<String> = ArrayList()

    @SerializedName("commentator_list")
    var commentatorList: List<Commentator> = ArrayList()

    // Filled from "area_list". getDisplayArea and getTagBeans do not read this list; they parse
    // areaListJson instead.
    @SerializedName("area_list")
    var areaList: ArrayList<AreaKeyWord> = ArrayList()

    var pushNewsType = 1

    var pushId = ""

    var dataId = ""

    var noticeType = ""

    var jumpPape = ""

    var requestId = ""

    // Local row id, separate from newsId. It is printed by titleIdString and toUpdateString.
    var id: Long = 0L

    // Creation time in milliseconds. getContentSame reads it from the other News to know how old
    // that copy was when it was built.
    var loadTime = 0L

    var isCollection: Int = 0

    // Image URLs extracted by analysisContentImages. A non-empty list tells that method the parse
    // was already done.
    var imageContents: ArrayList<String>? = arrayListOf()

    // GUESS: the tree holds no body for this; only its call site (RepliesListActivity's share menu)
    @SerializedName("share_url")
    var shareUrl: String = ""

    // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment's scroll
    // tracking): the news id
    val docId: Long
        get() = newsId

    // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment drops a
    // blocked user's notices): the id of the user who posted it
    val userDocId: Long?
        get() = userContent?.userId

    // The getter and setter only pass the backing field through. copyDetailInfo copies this value
    // to the target item.
    @SerializedName("timeline")
    var timeLine: Int = 0
        set(value) {
            field = value
        }
        get() {
            return field
        }

    // Runs for every construction, including through the no-arg constructor, which then sets
    // loadTime a second time.
    init {
        loadTime = System.currentTimeMillis()
    }

    // Gson uses a no-arg constructor when one exists, so deserialized items start with these zero
    // and empty values, a fresh loadTime and non-null lists. Keys missing from the JSON keep those
    // values. The arguments are positional in primary-constructor order: a parameter added there
    // needs a value inserted here at the same position.
    constructor() : this(
        0L, "", "", "", "", "", "", "", "", 0, 0L, "", 0, "", "", 0, 0, 0, 0, "", 0, "", "", 0, "", "", 0, 0, 0, 0,
        0, 0L, 0L, "", 0, "", "", "", 0, "", "", "", "", "", 0, "", 0L, 0, 0, 0, "", "", 0, "", "", 0, "", 0L,
        "", 0, 0, 0, 0, "", "", "", "", "", 0, "", "", 0, "", 0, 0, 0, 0, 0, 0, 0
    ) {
        loadTime = System.currentTimeMillis()
        imageContents = arrayListOf()
        coverList = ArrayList()
        commentatorList = ArrayList()
        areaList = ArrayList()
    }

    // Runs once per item: it returns at once when imageContents already holds URLs. Any Throwable
    // from parsing is swallowed, which leaves the empty list created below.
    fun analysisContentImages() {
        if (!imageContents.isNullOrEmpty()) {
            return
        }
        imageContents = arrayListOf()
        try {
            // Posts take the bigUrl of every image in the parsed user content, in list order.
            if (objType == ObjTypeEnum.Post.type) {
                imageContents?.clear()
                imageContents?.addAll(
                    getUserContentFromJson()?.imgList?.map { it.bigUrl } ?: arrayListOf()
                )
            } else {
                // fullContent wins whenever it is non-null, even when it is an empty string, in
                // which case no images are found.
                val content = this.fullContent ?: this.content
                // 移除第一张内嵌图片
                var specialContent = content
                try {
                    // Drops the first <img> tag and the whitespace before it, e.g. "<img
                    // src=\"a.jpg\"><image src=\"b.png\">" leaves only b.png to match.
                    specialContent =
                        content.replaceFirst("\\s*<img[^>]*>".toRegex(), "")
                } catch (t: Throwable) {
                    t.message
                }
                // 解析img图片的正则表达式
                val pattern = "<(img|image)[^>]+(data-src|src)=[\"']([^\"']+)[\"']"
                val imageContents = arrayListOf<String>()
                // The greedy [^>]+ lets the last data-src or src attribute in a tag supply the URL
                // when a tag has both.
                val matcher: Matcher = Pattern.compile(pattern).matcher(specialContent)
                while (matcher.find()) {
                    // Group 3 is the quoted URL. Groups 1 and 2 only record the tag name and the
                    // attribute that matched.
                    matcher.group(3)?.let { imageContents.add(it) }
                }
                // Replaces the property with the freshly built list rather than adding to the list
                // created above.
                this.imageContents = imageContents
            }
        } catch (e: Throwable) {
            e.message
        }
        imageContents.toString()
    }

    private fun canReadMoreInApp(): Boolean {
        // True when the server reports more content than was delivered, e.g. contentLength 5000
        // against a 300-character content.
        return contentLength > content.length
    }

    // Compares whole hours of age. The item is 2.5 hours past its publishTime now, and the other
    // copy was 2.1 hours past its own when it loaded: both divide to 2, so the copies count as the
    // same when isEntityNewsChange also finds no field change.
    fun getContentSame(news: News): Boolean {
        return ((System.currentTimeMillis() - publishTime) / ONE_HOUR == (news.loadTime - news.publishTime) / ONE_HOUR)
                && !isEntityNewsChange(news)
    }

    // Lists a change in any display or counter field. The cover list is compared only by size, so
    // a swapped URL with the same count goes unnoticed.
    private fun isEntityNewsChange(news: News): Boolean {
        return (title != news.title) || (orgImgUrl != news.orgImgUrl) || (imgUrl != news.imgUrl) ||
                (contentLength != news.contentLength) ||
                (videoId != news.videoId) || (voiceId != news.voiceId) ||
                (shareCount != news.shareCount) || (likeCount != news.likeCount) ||
                (commentCount != news.commentCount) ||
                (angryCount != news.angryCount) || (interestedCount != news.interestedCount) ||
                (notInterestedCount != news.notInterestedCount) ||
                (surprisedCount != news.surprisedCount)
                || (tags != news.tags) || (hotComment != news.hotComment)
                || (coverList.size != news.coverList.size)
    }

    // Needs a non-empty title and content in the custom info. The loaded object wins, otherwise
    // customInfoJson is parsed. That parse has no try/catch, so malformed JSON throws to the
    // caller.
    fun isCustomNewsForPush(): Boolean {
        val custom = customInfo
        if (custom != null) {
            return custom.title.isNotEmpty() && custom.content.isNotEmpty()
        }
        if (getCustomInfoFromJson() == null) {
            return false
        }
        val jsonCustom = getCustomInfoFromJson()
        return jsonCustom?.let { it.title.isNotEmpty() && it.content.isNotEmpty() } ?: true
    }

    // For posts and discussions, getRealPostContent and getRealElectionContent have already
    // replaced a missing author with "U" plus the masked user id.
    fun getShowMediaName(): String {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.author ?: ""
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.author ?: ""
            }
            else -> this.mediaName
        }
    }

    fun getShowMediaUrl(): String {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.headUrl ?: ""
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.headUrl ?: ""
            }
            else -> this.mediaIconUrl
        }
    }

    // For posts and discussions the body text serves as the title. An absent payload gives "".
    fun getShowTitle(): String {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.content ?: ""
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.content ?: ""
            }
            else -> this.title ?: ""
        }
    }

    // Posts use the thumbUrl of their first image. Discussions always return "". Plain news
    // prefers orgImgUrl unless newsId is listed in loadFailedNewsIds, then imgUrl, which may
    // itself be empty.
    fun getFirstImg(): String {
        var res = ""
        if (isNewsPost()) {
            val postContent = getRealPostContent()
            if ((postContent?.imgList?.size ?: 0) > 0) {
                res = getRealPostContent()?.imgList?.get(0)?.thumbUrl ?: ""
            }
        } else if (isNewsDiscuss()) {
            // do nothing
        } else {
            res =
                if (orgImgUrl.isNotEmpty() && !loadFailedNewsIds.contains(newsId)) orgImgUrl else imgUrl
        }
        return res
    }

    // When isLiked matches the type of a DockEmojiEnum entry, the count of that reaction is
    // returned instead of the like count. Otherwise the like count comes from the same source the
    // other show getters use.
    fun getShowReactionCount(): Int {
        val result = DockEmojiEnum.values().filter { it.type == isLiked }
        if (result.isNotEmpty()) {
            return getShowReactionCountByEnum(result[0])
        }
        return when {
            isNewsPost() -> {
                getRealPostContent()?.likeCount ?: 0
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.likeCount ?: 0
            }
            else -> {
                this.likeCount
            }
        }
    }

    // Same three-way source choice as getShowMediaName. A missing payload yields 0, not the News
    // field.
    fun getShowCommentCount(): Int {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.commentCount ?: 0
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.commentCount ?: 0
            }
            else -> {
                this.commentCount
            }
        }
    }

    // Same three-way source choice as getShowMediaName. A missing payload yields 0, not the News
    // field.
    fun getShowShareCount(): Int {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.shareCount ?: 0
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.shareCount ?: 0
            }
            else -> {
                this.shareCount
            }
        }
    }

    // type in the setter form home.NewsViewModel calls.
    @JvmName("assignType")
    fun setType(value: String) {
        type = value
    }

    // The getters above and below under the property names their callers use.
    val showMediaName: String
        // The default JVM getter getShowMediaName would clash with the function of that name, so
        // this property and the ones below take a JvmName. Each recomputes on every read.
        @JvmName("showMediaName") get() = getShowMediaName()

    val showMediaUrl: String
        @JvmName("showMediaUrl") get() = getShowMediaUrl()

    val showTitle: String
        @JvmName("showTitle") get() = getShowTitle()

    val firstImg: String
        @JvmName("firstImg") get() = getFirstImg()

    val showReactionCount: Int
        @JvmName("showReactionCount") get() = getShowReactionCount()

    val showShareCount: Int
        @JvmName("showShareCount") get() = getShowShareCount()

    /** isRead under the forms some callers write (news.read = 1, news.setRead(1)). */
    var read: Int
        // Getter and setter share one JVM name, which is allowed because their parameter lists
        // differ. The default setter name setRead(int) is avoided so it cannot clash with the
        // function below.
        @JvmName("readValue") get() = isRead
        @JvmName("readValue") set(value) {
            isRead = value
        }

    // Java callers see this as markRead, while Kotlin callers still write setRead(1).
    @JvmName("markRead")
    fun setRead(value: Int) {
        isRead = value
    }

    // isInterest and isFake under the forms other callers write (news.interest = 1, news.fake = 1).
    var interest: Int
        @JvmName("interestValue") get() = isInterest
        @JvmName("interestValue") set(value) {
            isInterest = value
        }

    var fake: Int
        @JvmName("fakeValue") get() = isFake
        @JvmName("fakeValue") set(value) {
            isFake = value
        }

    /** The like count where setShowLikeCount writes it (the post's, the discussion's or the news'). */
    val showLikeCount: Int
        // Reads from the same place setShowLikeCount writes. Unlike showReactionCount it ignores
        // isLiked.
        @JvmName("showLikeCount") get() = when {
            isNewsPost() -> getRealPostContent()?.likeCount ?: 0
            isNewsDiscuss() -> getRealElectionContent()?.likeCount ?: 0
            else -> likeCount
        }

    val cannotShareStatus: Int
        @JvmName("cannotShareStatus") get() = getCannotShareStatus()

    val userContentFromJson: PostContent?
        @JvmName("userContentFromJson") get() = getUserContentFromJson()

    val areaListFromJson: List<AreaKeyWord>?
        @JvmName("areaListFromJson") get() = getAreaListFromJson()

    val commentatorListFromJson: List<Commentator>?
        @JvmName("commentatorListFromJson") get() = getCommentatorListFromJson()

    val customInfoFromJson: CustomInfo?
        @JvmName("customInfoFromJson") get() = getCustomInfoFromJson()

    val hotCommentFromJson: Comment?
        @JvmName("hotCommentFromJson") get() = getHotCommentFromJson()

    val newsMedia: NewsMediaV2
        @JvmName("newsMedia") get() = getNewsMedia()

    val cover: String
        @JvmName("cover") get() = getCover()

    val coverImageSize: Point?
        @JvmName("coverImageSize") get() = getCoverImageSize()

    val newsImageContentType: String
        @JvmName("newsImageContentType") get() = getNewsImageContentType()

    val reportKeyword: String
        @JvmName("reportKeyword") get() = getReportKeyword()

    val formatLike: String
        @JvmName("formatLike") get() = getFormatLike()

    val formatRead: String
        @JvmName("formatRead") get() = getFormatRead()

    val emojiCount: Int
        @JvmName("emojiCount") get() = getEmojiCount()

    // Renamed because the default getter isCustomNewsForPush() would clash with the function of
    // that name.
    val isCustomNewsForPush: Boolean
        @JvmName("isCustomNewsForPushValue") get() = isCustomNewsForPush()

    val isNewsPostDiscuss: Boolean
        @JvmName("isNewsPostDiscussValue") get() = isNewsPostDiscuss()

    val isShortVideo: Boolean
        @JvmName("isShortVideoValue") get() = isShortVideo()

    val isVideoNews: Boolean
        @JvmName("isVideoNewsValue") get() = isVideoNews()

    val isVoiceNews: Boolean
        @JvmName("isVoiceNewsValue") get() = isVoiceNews()

    val isAiNews: Boolean
        @JvmName("isAiNewsValue") get() = isAiNews()

    val isHistoryNews: Boolean
        @JvmName("isHistoryNewsValue") get() = isHistoryNews()

    /** Writes the comment count where getShowCommentCount reads it. */
    var showCommentCount: Int
        @JvmName("showCommentCount") get() = getShowCommentCount()
        // For posts and discussions the value goes into the cached payload. When that payload
        // cannot be parsed the write is dropped, and the JSON string is not rewritten.
        @JvmName("showCommentCount") set(value) {
            when {
                isNewsPost() -> getRealPostContent()?.commentCount = value
                isNewsDiscuss() -> getRealElectionContent()?.commentCount = value
                else -> commentCount = value
            }
        }

    // Returns 1 for plain news and whenever the post or discussion payload is missing. Otherwise
    // it is the payload's own status.
    fun getCannotShareStatus(): Int {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.status ?: 1
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.status ?: 1
            }
            else -> {
                1
            }
        }
    }

    // Defaults to shareable. Only a parsed post or discussion payload can refuse sharing.
    fun canShare(): Boolean {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.postCanShare() ?: true
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.electionPostCanShare() ?: true
            }
            else -> {
                true
            }
        }
    }

    // Relies on getRealPostContent caching its result: the new value lives in userContent or
    // electionContent until userContentToJson or electionContentToJson is stored.
    fun setShowLikeCount(defaultCount: Int) {
        when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    it.likeCount = defaultCount
                }
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    it.likeCount = defaultCount
                }
            }
            else -> {
                this.likeCount = defaultCount
            }
        }
    }

    // Same routing as setShowLikeCount. The write goes into the cached payload for posts and
    // discussions, or into commentCount otherwise.
    fun setShowCommentCount(defaultCommentCount: Int) {
        when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    it.commentCount = defaultCommentCount
                }
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    it.commentCount = defaultCommentCount
                }
            }
            else -> {
                this.commentCount = defaultCommentCount
            }
        }
    }

    // Same routing as setShowLikeCount. The write goes into the cached payload for posts and
    // discussions, or into commentCount otherwise.
    fun setShowShareCount(defaultShareCount: Int) {
        when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    it.shareCount = defaultShareCount
                }
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    it.shareCount = defaultShareCount
                }
            }
            else -> {
                this.shareCount = defaultShareCount
            }
        }
    }

    // Parses lazily and caches. When userContentJson is empty or malformed the field stays null,
    // so every later call parses again. An empty or null author is filled with "U" plus the masked
    // userId, once, at parse time.
    fun getRealPostContent(): PostContent? {

        if (userContent == null) {
            this.userContent = getUserContentFromJson()
            val userContent = this.userContent
            val author = userContent?.author
            if (author == null || author.isEmpty()) {
                userContent?.let {
                    it.author = "U" + CommentValidator.maskContent(it.userId.toString())
                }
            }
        }
        return this.userContent
    }

    // getRealPostContent and getRealElectionContent under the property names most callers use.
    val realPostContent: PostContent?
        @JvmName("realPostContent") get() = getRealPostContent()

    val realElectionContent: ElectionPostContent?
        @JvmName("realElectionContent") get() = getRealElectionContent()

    // Same lazy parse, cache and author fallback as getRealPostContent, using electionContentJson.
    fun getRealElectionContent(): ElectionPostContent? {
        if (electionContent == null) {
            this.electionContent = getElectionContentFromJson()
            val electionContent = this.electionContent
            val author = electionContent?.author
            if (author == null || author.isEmpty()) {
                electionContent?.let {
                    it.author = "U" + CommentValidator.maskContent(it.userId.toString())
                }
            }
        }
        return this.electionContent
    }

    // The payload's publishTime takes precedence for posts and discussions. The News publishTime
    // covers a missing payload.
    fun getPublish(context: Context): String {
        val postTime = when {
            isNewsPost() -> {
                getRealPostContent()?.publishTime ?: publishTime
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.publishTime ?: publishTime
            }
            else -> {
                publishTime
            }
        }
        return FormatUtils.formatRelativeTime(context, postTime)
    }

    // Empty JSON and parse errors both give null, and the exception is discarded.
    private fun getElectionContentFromJson(): ElectionPostContent? {
        if (TextUtils.isEmpty(electionContentJson)) {
            return null
        }
        var result: ElectionPostContent? = null
        try {
            val gson = HashUtil.getGson()
            result = gson.fromJson(electionContentJson, object : TypeToken<ElectionPostContent>() {}.type)
        } catch (e: Exception) {
        }
        return result
    }

    fun electionContentToJson(): String {
        // Has no null guard, unlike customInfoToJson: a null electionContent comes out as Gson's
        // "null" text.
        return HashUtil.getGson().toJson(this.electionContent)
    }

    // Empty JSON and parse errors both give null, and the exception is discarded. It parses fresh
    // on every call and does not touch the userContent cache.
    fun getUserContentFromJson(): PostContent? {
        if (TextUtils.isEmpty(userContentJson)) {
            return null
        }
        var result: PostContent? = null
        try {
            val gson = HashUtil.getGson()
            result = gson.fromJson(userContentJson, object : TypeToken<PostContent>() {}.type)
        } catch (e: Exception) {
        }
        return result
    }

    fun userContentToJson(): String {
        // Has no null guard: a null userContent comes out as Gson's "null" text.
        return HashUtil.getGson().toJson(this.userContent)
    }

    // Parses into an ArrayList. Empty input or a parse error gives null rather than an empty list.
    fun getAreaListFromJson(): List<AreaKeyWord>? {
        if (TextUtils.isEmpty(areaListJson)) {
            return null
        }
        var result: List<AreaKeyWord>? = null
        try {
            val gson = HashUtil.getGson()
            result =
                gson.fromJson(areaListJson, object : TypeToken<ArrayList<AreaKeyWord>>() {}.type)
        } catch (e: Exception) {
        }
        return result
    }

    fun areaListToJson(): String {
        return HashUtil.getGson().toJson(this.areaList)
    }

    // Parses into an ArrayList. Empty input or a parse error gives null rather than an empty list.
    fun getCommentatorListFromJson(): List<Commentator>? {
        if (TextUtils.isEmpty(commentatorListJson)) {
            return null
        }
        var result: List<Commentator>? = null
        try {
            val gson = HashUtil.getGson()
            result =
                gson.fromJson(commentatorListJson, object : TypeToken<ArrayList<Commentator>>() {}.type)
        } catch (e: Exception) {
        }
        return result
    }

    fun commentatorListToJson(): String {
        return HashUtil.getGson().toJson(this.commentatorList)
    }

    // Parses into an ArrayList. Empty input or a parse error gives null rather than an empty list.
    fun getCoverListFromJson(): List<String>? {
        if (TextUtils.isEmpty(coverListJson)) {
            return null
        }
        var result: List<String>? = null
        try {
            val gson = HashUtil.getGson()
            result =
                gson.fromJson(coverListJson, object : TypeToken<ArrayList<String>>() {}.type)
        } catch (e: Exception) {
        }
        return result
    }

    fun coverListToJson(): String {
        return HashUtil.getGson().toJson(this.coverList)
    }

    // Unlike the other parsers, this one has no try/catch: malformed customInfoJson throws out to
    // isCustomNewsForPush, isNewUpdate and the customInfoFromJson property.
    fun getCustomInfoFromJson(): CustomInfo? {
        if (TextUtils.isEmpty(customInfoJson)) {
            return null
        }
        val gson = HashUtil.getGson()
        return gson.fromJson(customInfoJson, object : TypeToken<CustomInfo>() {}.type)
    }

    fun customInfoToJson(): String {
        // An empty string keeps the stored column empty, which getCustomInfoFromJson reads back as
        // null.
        if (customInfo == null) {
            return ""
        }
        return HashUtil.getGson().toJson(this.customInfo)
    }

    // Like getCustomInfoFromJson, this one has no try/catch, so malformed hotCommentJson throws to
    // the caller.
    fun getHotCommentFromJson(): Comment? {
        if (TextUtils.isEmpty(hotCommentJson)) {
            return null
        }
        val gson = HashUtil.getGson()
        return gson.fromJson(hotCommentJson, object : TypeToken<Comment>() {}.type)
    }

    fun hotCommentToJson(): String {
        if (hotComment == null) {
            return ""
        }
        return HashUtil.getGson().toJson(this.hotComment)
    }

    // Only posts and discussions carry a city id. Plain news always returns "".
    fun getCityId(): String {
        when {
            isNewsPost() -> {
                return getRealPostContent()?.cityId ?: ""
            }
            isNewsDiscuss() -> {
                return getRealElectionContent()?.cityId ?: ""
            }
            else -> return ""
        }
    }

    // Returns the showName of the first parsed area whose showName equals cityName or whose id
    // equals cityId. An empty list or no match gives "".
    fun getDisplayArea(cityId: String, cityName: String): String {
        val list = getAreaListFromJson()
        if (list.isNullOrEmpty()) {
            return ""
        }
        list.forEach {
            if (it.showName == cityName || it.id == cityId) {
                return it.showName
            }
        }
        return ""
    }

    // Builds a new object on each call, so changes made to it, such as a follow toggle, do not
    // flow back into this item.
    fun getNewsMedia(): NewsMediaV2 {
        val media = NewsMediaV2(this.mediaId, mediaName, mediaIconUrl, followed)
        media.homeUrl = mediaHomeUrl
        return media
    }

    // Expects count to be +1 or -1. isLiked is set first: 0 for -1, otherwise the enum's type. A
    // decrement is skipped when the counter is already 0 or below, e.g. likeCount 0 with count -1
    // leaves likeCount at 0 but still clears isLiked. Increments are never capped.
    fun reactionCountAdd(count: Int, enum: DockEmojiEnum) {
        this.isLiked = if (count == -1) 0 else enum.type
        when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    when (enum) {
                        DockEmojiEnum.THUMBS -> {
                            if (it.likeCount <= 0 && count == -1) {
                                return@let
                            }
                            it.likeCount = it.likeCount + count
                        }
                        DockEmojiEnum.HAPPY -> {
                            if (it.interestedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.interestedCount = it.interestedCount + count
                        }
                        DockEmojiEnum.SWEAT -> {
                            if (it.notInterestedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.notInterestedCount = it.notInterestedCount + count
                        }
                        DockEmojiEnum.SURPRISED -> {
                            if (it.surprisedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.surprisedCount = it.surprisedCount + count
                        }
                        DockEmojiEnum.ANGRY -> {
                            if (it.angryCount <= 0 && count == -1) {
                                return@let
                            }
                            it.angryCount = it.angryCount + count
                        }
                    }
                }
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    when (enum) {
                        DockEmojiEnum.THUMBS -> {
                            if (it.likeCount <= 0 && count == -1) {
                                return@let
                            }
                            it.likeCount = it.likeCount + count
                        }
                        DockEmojiEnum.HAPPY -> {
                            if (it.interestedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.interestedCount = it.interestedCount + count
                        }
                        DockEmojiEnum.SWEAT -> {
                            if (it.notInterestedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.notInterestedCount = it.notInterestedCount + count
                        }
                        DockEmojiEnum.SURPRISED -> {
                            if (it.surprisedCount <= 0 && count == -1) {
                                return@let
                            }
                            it.surprisedCount = it.surprisedCount + count
                        }
                        DockEmojiEnum.ANGRY -> {
                            if (it.angryCount <= 0 && count == -1) {
                                return@let
                            }
                            it.angryCount = it.angryCount + count
                        }
                    }
                }
            }
            else -> {
                // Plain news keeps the counters on the News itself. Here return leaves the method,
                // which matches the return@let used in the payload branches because nothing
                // follows the when.
                when (enum) {
                    DockEmojiEnum.THUMBS -> {
                        if (this.likeCount <= 0 && count == -1) {
                            return
                        }
                        this.likeCount += count
                    }
                    DockEmojiEnum.HAPPY -> {
                        if (this.interestedCount <= 0 && count == -1) {
                            return
                        }
                        this.interestedCount += count
                    }
                    DockEmojiEnum.SWEAT -> {
                        if (this.notInterestedCount <= 0 && count == -1) {
                            return
                        }
                        this.notInterestedCount += count
                    }
                    DockEmojiEnum.SURPRISED -> {
                        if (this.surprisedCount <= 0 && count == -1) {
                            return
                        }
                        this.surprisedCount += count
                    }
                    DockEmojiEnum.ANGRY -> {
                        if (this.angryCount <= 0 && count == -1) {
                            return
                        }
                        this.angryCount += count
                    }
                }
            }
        }
    }

    // Returns the first entry whose type equals isLiked, or null when none matches.
    fun reactionEmojiEnum(): DockEmojiEnum? {
        val result = DockEmojiEnum.entries.filter { it.type == isLiked }
        return if (result.isEmpty()) null else result[0]
    }

    fun reactionRes(): Int {
        val result = DockEmojiEnum.entries.filter { it.type == isLiked }
        // Returns 0 when isLiked matches no entry, so callers can test for no icon.
        return if (result.isNotEmpty()) getEmojiRes(result[0]) else 0
    }

    // Copies reaction, read and share state from another copy of the item. commentCount and any
    // counters inside a post or discussion payload are left alone.
    fun updateReactionInfo(postEventNews: News) {
        likeCount = postEventNews.likeCount
        angryCount = postEventNews.angryCount
        interestedCount = postEventNews.interestedCount
        notInterestedCount = postEventNews.notInterestedCount
        surprisedCount = postEventNews.surprisedCount
        isLiked = postEventNews.isLiked
        readCount = postEventNews.readCount
        shareCount = postEventNews.shareCount
        isRead = postEventNews.isRead
    }

    // Unlike reactionCountAdd, a negative count is applied without a floor.
    fun commentCountAdd(count: Int) {
        when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    it.commentCount = it.commentCount + count
                }
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    it.commentCount = it.commentCount + count
                }
            }
            else -> {
                this.commentCount += count
            }
        }
    }

    fun cardNewsEmpty(): Boolean {
        // 卡片新闻且 fullContent 为空
        return isCardNews() && fullContent.isNullOrEmpty()
    }

    // Both cardNewsEmpty and isCardNews key off this mediaType test.
    fun isCardNews() = mediaType == 10

    // description must be read before content is overwritten. After one call, content is "Summary"
    // and fullContent holds the old body. A second call would move "Summary" into fullContent.
    fun detailNewsSetContent() {
        val description = this.description
        fullContent = content
        content = description
    }

    // 估算该新闻占用的存储字节数
    fun deduceStorageSize(): Int {
        val charset = Charsets.UTF_8
        // Estimate only: the UTF-8 byte lengths of the text fields plus fixed amounts for numeric
        // fields (8 + 12 + 8 + 4 + 12 + 24 = 68 bytes). fullContent, description and most JSON
        // columns are not counted.
        return title.toByteArray(charset).size + 8 +
            orgImgUrl.toByteArray(charset).size +
            thumbnailUrl.toByteArray(charset).size +
            imgUrl.toByteArray(charset).size +
            content.toByteArray(charset).size +
            linkUrl.toByteArray(charset).size +
            author.toByteArray(charset).size +
            type.toByteArray(charset).size +
            newsType.toByteArray(charset).size + 12 +
            videoId.toByteArray(charset).size + 8 +
            voiceId.toByteArray(charset).size + 4 +
            mediaName.toByteArray(charset).size +
            mediaIconUrl.toByteArray(charset).size + 12 +
            mediaHomeUrl.toByteArray(charset).size + 24 +
            tags.toByteArray(charset).size +
            hotCommentJson.toByteArray(charset).size +
            customInfoJson.toByteArray(charset).size
    }

    // A cover decides first, and video is checked before voice. A video with a cover gives 3, a
    // voice item without a cover gives 6, and text with neither cover nor media gives 1.
    fun getContentType(): Int {
        return when {
            hasCover() -> {
                when {
                    isVideoNews() -> {
                        VideoType
                    }
                    isVoiceNews() -> {
                        VoiceType
                    }
                    else -> {
                        ImageType
                    }
                }
            }
            isVideoNews() -> {
                NoCoverVideoType
            }
            isVoiceNews() -> {
                NoCoverVoiceType
            }
            else -> {
                TextType
            }
        }
    }

    // Prefers orgImgUrl over imgUrl. Unlike getFirstImg, it ignores loadFailedNewsIds.
    fun getCover(): String {
        return when {
            !TextUtils.isEmpty(orgImgUrl) -> {
                orgImgUrl
            }
            !TextUtils.isEmpty(imgUrl) -> {
                imgUrl
            }
            else -> {
                ""
            }
        }
    }

    fun getCoverByIndex(index: Int): String? {
        var cover: String? = null
        // An out-of-range index, including a negative one, returns null. An entry "a.jpg 640*480"
        // yields "a.jpg".
        if (index >= 0 && index < coverList.size) {
            try {
                cover = coverList[index].split(" ")[0].trim()
            } catch (e: Exception) {
            }
        }
        return cover
    }

    // Expects "width*height". "640*480" gives Point(640, 480). A zero side, no "*", or spaces
    // around the "*" (toInt fails on "640 ") all give null, and the exception is swallowed.
    fun getCoverImageSize(): Point? {
        if (TextUtils.isEmpty(imageSize)) {
            return null
        }
        var point: Point? = null
        try {
            val size = imageSize.trim()
            if (size.contains("*")) {
                val parts = size.split("*")
                if (parts.size > 1 && parts[0].toInt() != 0 && parts[1].toInt() != 0) {
                    point = Point(parts[0].toInt(), parts[1].toInt())
                }
            }
        } catch (e: Exception) {
        }
        return point
    }

    fun hasCover() = !TextUtils.isEmpty(orgImgUrl) || !TextUtils.isEmpty(imgUrl)

    // Any positive reaction type counts. liked() accepts only type 1.
    fun isReAction() = this.isLiked > 0

    fun isNewsPost() = objType == ObjTypeEnum.Post.type

    fun isNewsDiscuss() = objType == ObjTypeEnum.Discuss.type

    fun isNewsPostDiscuss() = isNewsDiscuss() || isNewsPost()

    fun isNews() = objType == ObjTypeEnum.New.type

    fun isShortVideo() = objType == ObjTypeEnum.Video.type

    fun isNewsShortVideo() =
        objType == ObjTypeEnum.New.type || objType == ObjTypeEnum.Video.type

    fun isMediaNews(): Boolean {
        return isVideoNews() || isVoiceNews()
    }

    // Decided by videoId alone, independent of objType. isVoiceNews works the same way with
    // voiceId.
    fun isVideoNews() = !TextUtils.isEmpty(videoId)

    fun isNotYoutubeVideoNews() = isVideoNews() && !videoId.contains("youtube", true)

    fun isVoiceNews() = !TextUtils.isEmpty(voiceId)

    fun isTextNews(): Boolean {
        // A web-style item is excluded even when it has neither video nor voice.
        return !isVideoNews() && !isVoiceNews() && !isWebStyle()
    }

    fun isWebStyle(): Boolean {
        // Needs isWebView to be non-zero while the content type is not HTML.
        return isWebView != 0 && !isContentHtml()
    }

    fun isContentHtml() = showContentType == 1

    fun isCopyrighted(): Boolean {
        return linkUrlEmpty() || copyrighted == 1
    }

    fun isNewsImageContent(): Boolean {
        return isContentShouldSplitImages()
    }

    fun getNewsImageContentType(): String {
        return if (isNewsImageContent()) "1" else "0"
    }

    fun isContentShouldSplitImages(): Boolean {
        // Looks only for the literal `<image src="` with double quotes. A single-quoted or
        // data-src image does not count.
        return !this.fullContent.isNullOrEmpty() && this.fullContent!!.contains("<image src=\"")
    }

    fun liked() = isLiked == 1

    fun isShowFullContent() = showFragment != 1

    fun fillFullContent()  = !TextUtils.isEmpty(this.fullContent)

    fun forceLoadFull() = (isCopyrighted() && isContentHtml()) || (isHistoryNews() && dayTime <= 0)

    fun linkUrlEmpty() = TextUtils.isEmpty(linkUrl)

    fun linkUrlContainYoutube() = !TextUtils.isEmpty(linkUrl) && linkUrl.contains("youtube", true)

    fun needLoadFullContent(): Boolean {
        return (canReadMoreInApp() && !fillFullContent()) || isAiNews() || isCopyrighted()
    }

    fun noPicModeHasCover(): Boolean {
        return BrowserModeActivity.BrowserModeStore.loadBrowserMode() == 2 &&
            (!isVideoNews() || videoId.contains("www.youtube")) &&
            !TextUtils.isEmpty(getFirstImg())
    }

    fun isAiNews() = this.aiNewsFlag == 1

    // isHistory is a string, so only exactly "1" qualifies.
    fun isHistoryNews() = this.isHistory == "1"

    fun isRecommendTypeElection(): Boolean {
        // A discussion objType counts even when type matches none of the four strings.
        return type == "election_schedule" || type == "election_schedule_detail"
                || type == "election_candidate" || type == "election_candidate_detail"
                || objType == ObjTypeEnum.Discuss.type
    }

    fun isShowMediaAvatar(): Boolean {
        // True only when mediaName is empty and mediaId is 0 together.
        return TextUtils.isEmpty(mediaName) && this.mediaId == 0
    }

    // Reads the payload fields directly instead of calling getRealPostContent, so newsId changes
    // only if the payload was already deserialized or parsed. Otherwise it keeps its current
    // value.
    fun resetNewsId() {
        when {
            isNewsPost() -> {
                newsId = userContent?.newsId ?: newsId
            }
            isNewsDiscuss() -> {
                newsId = electionContent?.newsId ?: newsId
            }
        }
    }

    fun hasSimilarityNews() = this.similarityFlag == 1

    fun getReportKeyword(): String {
        return tags
    }

    // Copies in the direction this → origin. The receiver is the source, and the argument is the
    // item being filled.
    fun copyDetailInfo(origin: News) {
        origin.fullContent = this.fullContent
        origin.content = this.content
        origin.description = this.description
        origin.mediaName = this.mediaName
        origin.mediaIconUrl = this.mediaIconUrl
        origin.mediaHomeUrl = this.mediaHomeUrl
        origin.followed = this.followed
        origin.newsSourceTitle = this.newsSourceTitle
        origin.linkUrl = this.linkUrl
        origin.needReporting = this.needReporting
        origin.timeLine = this.timeLine
    }

    // Compares a fixed set of display and counter fields. newsId is not among them, so two items
    // with different ids but the same content are equal. hashCode uses the same fields, keeping
    // the equals/hashCode contract.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is News) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (orgImgUrl != other.orgImgUrl) {
            return false
        }
        if (imgUrl != other.imgUrl) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (linkUrl != other.linkUrl) {
            return false
        }
        if (author != other.author) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (newsType != other.newsType) {
            return false
        }
        if (likeCount != other.likeCount) {
            return false
        }
        if (publishTime != other.publishTime) {
            return false
        }
        if (voiceId != other.voiceId) {
            return false
        }
        if (videoId != other.videoId) {
            return false
        }
        if (mediaId != other.mediaId) {
            return false
        }
        if (mediaName != other.mediaName) {
            return false
        }
        if (mediaIconUrl != other.mediaIconUrl) {
            return false
        }
        if (followed != other.followed) {
            return false
        }
        if (commentCount != other.commentCount) {
            return false
        }
        if (mediaHomeUrl != other.mediaHomeUrl) {
            return false
        }
        if (contentLength != other.contentLength) {
            return false
        }
        if (shareCount != other.shareCount) {
            return false
        }
        return isLiked == other.isLiked
    }

    override fun hashCode(): Int {
        // Mixes exactly the fields equals compares, with the usual 31 multiplier. A field added to
        // one of them must be added to the other.
        var result = title.hashCode()
        result = 31 * result + orgImgUrl.hashCode()
        result = 31 * result + imgUrl.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + linkUrl.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + newsType.hashCode()
        result = 31 * result + likeCount
        result = 31 * result + publishTime.hashCode()
        result = 31 * result + voiceId.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + mediaId
        result = 31 * result + mediaName.hashCode()
        result = 31 * result + mediaIconUrl.hashCode()
        result = 31 * result + followed
        result = 31 * result + commentCount
        result = 31 * result + mediaHomeUrl.hashCode()
        result = 31 * result + contentLength
        result = 31 * result + shareCount
        result = 31 * result + isLiked
        return result
    }

    override fun toString(): String {
        // The output spans two lines: shareLikeRead adds a line with share, like, liked state and
        // read counts.
        return "News(newsId=$newsId, mediaId=$mediaId, contentLength = $contentLength, " +
            "title='$title, publishTime=$publishTime, " +
            "isRead=$isRead, isShown=$isShown, loadTime=$loadTime" +
            "')" +
            " ${shareLikeRead()}"
    }

    fun titleIdString(): String {
        // dayTime is rendered in DateUtils' time zone as yyyy-MM-dd, so the printed day follows
        // that zone rather than the device default.
        val calendar = Calendar.getInstance(DateUtils.getTimeZone())
        calendar.timeInMillis = this.dayTime
        val day = DateFormat.format("yyyy-MM-dd", calendar).toString()
        return "News(" +
            "newsId=$newsId, id = $id" +
            ", title='$title' " +
            "mediaId=$mediaId, publishTime=$publishTime" +
            ", isRead=$isRead, dayTime=$day" +
            ")"
    }

    fun shortToString(): String {
        return "News(" +
            "newsId=$newsId, mediaId=$mediaId, publishTime=$publishTime" +
            ", isRead=$isRead, loadTime=$loadTime" +
            ", title='$title" +
            "')"
    }

    private fun shareLikeRead(): String {
        return "\nshareCount: $shareCount" +
            ", likeCount: $likeCount" +
            ", isLike:$isLiked" +
            ", readCount: $readCount "
    }

    fun toUpdateString(): String {
        return "News(newsId=$newsId, id = $id" +
            ", title='$title' linkUrl=$linkUrl, mediaName=$mediaName" +
            ", type=$type, " +
            " publishTime=$publishTime" +
            ", isRead=$isRead" +
            ")"
    }

    fun onlyIdTitle(): String {
        return "\n\tnewsId: $newsId" +
            "\n\ttitle: $title"
    }

    // The when on DockEmojiEnum has no else, so it must cover every entry: a new entry stops
    // compilation here until a branch is added. A missing post or discussion payload gives 0.
    fun getShowReactionCountByEnum(enum: DockEmojiEnum): Int {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.let {
                    when (enum) {
                        DockEmojiEnum.THUMBS -> {
                            it.likeCount
                        }
                        DockEmojiEnum.HAPPY -> {
                            it.interestedCount
                        }
                        DockEmojiEnum.SWEAT -> {
                            it.notInterestedCount
                        }
                        DockEmojiEnum.SURPRISED -> {
                            it.surprisedCount
                        }
                        DockEmojiEnum.ANGRY -> {
                            it.angryCount
                        }
                    }
                } ?: 0
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.let {
                    when (enum) {
                        DockEmojiEnum.THUMBS -> {
                            it.likeCount
                        }
                        DockEmojiEnum.HAPPY -> {
                            it.interestedCount
                        }
                        DockEmojiEnum.SWEAT -> {
                            it.notInterestedCount
                        }
                        DockEmojiEnum.SURPRISED -> {
                            it.surprisedCount
                        }
                        DockEmojiEnum.ANGRY -> {
                            it.angryCount
                        }
                    }
                } ?: 0
            }
            else -> {
                when (enum) {
                    DockEmojiEnum.THUMBS -> {
                        this.likeCount
                    }
                    DockEmojiEnum.HAPPY -> {
                        this.interestedCount
                    }
                    DockEmojiEnum.SWEAT -> {
                        this.notInterestedCount
                    }
                    DockEmojiEnum.SURPRISED -> {
                        this.surprisedCount
                    }
                    DockEmojiEnum.ANGRY -> {
                        this.angryCount
                    }
                }
            }
        }
    }

    fun getFormatLike(): String {
        // Formats the News likeCount even for posts and discussions, whose counts live in their
        // payloads.
        val likeCount = this.likeCount.toLong()
        return FormatUtils.formatCompactNumber(likeCount)
    }

    fun getFormatCollection(): String {
        val collectionCount = this.collectionCount.toLong()
        return FormatUtils.formatCompactNumber(collectionCount)
    }

    fun getFormatRead(): String {
        val readCount = this.readCount.toLong()
        return FormatUtils.formatCompactNumber(readCount)
    }

    fun getFormatShare(): String {
        val shareCount = this.shareCount.toLong()
        return FormatUtils.formatCompactNumber(shareCount)
    }

    // Posts and discussions use the interactCount their payload reports. Plain news sums its five
    // reaction counters.
    fun getEmojiCount(): Int {
        return when {
            isNewsPost() -> {
                getRealPostContent()?.interactCount ?: 0
            }
            isNewsDiscuss() -> {
                getRealElectionContent()?.interactCount ?: 0
            }
            else -> {
                this.getInteractCount()
            }
        }
    }

    fun getInteractCount(): Int {
        // Total of the five reaction counters, e.g. 3 likes, 1 angry and 2 surprised make 6.
        return this.likeCount + this.angryCount +
            this.surprisedCount + this.interestedCount + this.notInterestedCount
    }

    val top3InteractionEmoji
        @JvmName("top3InteractionEmoji") get() = getTop3InteractionEmoji()

    // Zero counts are dropped, the rest sorted high to low, and at most three kept. Thumbs 5,
    // angry 2 and happy 0 give [THUMBS, ANGRY]. Ties follow the HashMap's unspecified order.
    fun getTop3InteractionEmoji() = with(HashMap<DockEmojiEnum, Int>()) {
        put(DockEmojiEnum.THUMBS, getShowReactionCountByEnum(DockEmojiEnum.THUMBS))
        put(DockEmojiEnum.HAPPY, getShowReactionCountByEnum(DockEmojiEnum.HAPPY))
        put(DockEmojiEnum.SWEAT, getShowReactionCountByEnum(DockEmojiEnum.SWEAT))
        put(DockEmojiEnum.SURPRISED, getShowReactionCountByEnum(DockEmojiEnum.SURPRISED))
        put(DockEmojiEnum.ANGRY, getShowReactionCountByEnum(DockEmojiEnum.ANGRY))
        entries
            .filter { it.value > 0 }
            .sortedByDescending { it.value }
            .take(3)
            .map { it.key }
    }

    // Copies characters, whitespace included, until the limit counts non-whitespace ones. "a b c"
    // with limit 2 gives "a b". A negative limit never stops the loop, so the whole content comes
    // back.
    fun getSubstringWithoutSpacesAndNewlines(maxNonSpaceNewlineChars: Int): String {
        val result = StringBuilder()
        var nonSpaceNewlineCount = 0

        for (char in content) {
            if (!char.isWhitespace()) {
                nonSpaceNewlineCount++
            }

            result.append(char)

            if (nonSpaceNewlineCount == maxNonSpaceNewlineChars) {
                break
            }
        }

        return result.toString()
    }

    fun getNewsTags(): List<String> {
        return getNewsTagsForDetail()
    }

    private fun getNewsTagsForDetail(): List<String> {
        // Splits tags on commas and trims each piece. "a, ,b ," gives ["a", "b"], and blank tags
        // give an empty list.
        return tags.trim().run {
            val arr = ArrayList<String>()
            if (isEmpty() || this.isEmpty()) {
                return@run arr
            }
            val tagList = this.split(",")
            tagList.forEach {
                val tag = it.trim()
                if (tag.isNotEmpty()) {
                    arr.add(tag)
                }
            }
            arr
        }
    }

    private fun getPostSubjectTags(): List<SubjectResp> {
        // Calls getRealPostContent whatever the objType, so any item with userContentJson
        // contributes its subjects.
        return getRealPostContent()?.let {
            it.subjectIdList
        } ?: arrayListOf()
    }

    // Builds tags in this order: plain tags, post subjects, media, category, then areas. It
    // suspends on the database lookup of the media follow status and stores that status in
    // followed as a side effect.
    suspend fun getTagBeans(): ArrayList<SearchTag> {
        val postList = arrayListOf<SearchTag>()
        getNewsTagsForDetail().forEach {
            postList.add(SearchTag.NormalTag(it))
        }

        val postSubjectTagsBeans = getPostSubjectTags()
        postSubjectTagsBeans.forEach {
            postList.add(SearchTag.SubjectTag(it))
        }
        if (!TextUtils.isEmpty(mediaName)) {
            // Overwrites followed with the stored follow status, and a media missing from the
            // database means 0.
            followed = DbNewsRepository.INSTANCE.loadMediaNews(mediaId)?.followStatus ?: 0
            // 檢查是否有關注媒體
            postList.add(SearchTag.MediaTag(this, mediaName))
        }
        // 检查是否有关注分类
        val category = NewsCategoryRepository.CategoryLookup.findCategoryById(this.categoryId)
        // A category tag is added only when the category is found, a user is present and
        // preferenceCategories is non-null. Its last argument is 1 when the user prefers that
        // category, else 0.
        category?.let { category ->
            UserManager.user?.let { user ->
                val preferenceCategories = user.preferenceCategories
                preferenceCategories?.let {
                    if (it.contains(category.id)) {
                        postList.add(SearchTag.CategoryTag(category.name, category.id, 1))
                    } else {
                        postList.add(SearchTag.CategoryTag(category.name, category.id, 0))
                    }
                }
            }
        }

        // 后端返回的关键词格式转换城前端格式
        val areaKeyWords = ArrayList<AreaKeyWord>()
        // Each parsed area is rebuilt with its null name and adminName replaced by "".
        getAreaListFromJson()?.forEach { areaKeyword ->
            val areaKeyWord = AreaKeyWord(
                areaKeyword.id,
                areaKeyword.name ?: "",
                areaKeyword.adminName ?: "",
                areaKeyword.names
            )
            areaKeyword.follow = false
            areaKeyWords.add(areaKeyWord)
        }

        // 检查是否有关注地区
        areaKeyWords.forEach { keyWord ->
            val followed = FollowCityRepository.isCityFollowed(keyWord.id, keyWord.name)
            val tag = SearchTag.AreaTag(keyWord)
            // The follow flag comes from FollowCityRepository, matched by id and name.
            tag.keyWord.follow = followed

            postList.add(tag)
        }

        return postList
    }

    // ONE_HOUR feeds getContentSame. The other constants are the codes getContentType returns.
    companion object {
        /**
         * 3600 × 1000 = 3,600,000 milliseconds.
         */
        private const val ONE_HOUR = 3600 * 1000
        private const val VideoType = 3
        private const val VoiceType = 5
        private const val TextType = 1
        private const val NoCoverVideoType = 4
        private const val NoCoverVoiceType = 6
        private const val ImageType = 2
    }

    // Compares this fresh copy against the stored dbNews, whose nested objects are parsed from its
    // JSON columns. Any single difference returns true. getHotCommentFromJson and
    // getCustomInfoFromJson can throw on malformed stored JSON.
    fun isNewUpdate(dbNews: News): Boolean {
        val dbHotComment = dbNews.getHotCommentFromJson()
        val dbCommentList = dbNews.getCommentatorListFromJson()
        val dbAreaList = dbNews.getAreaListFromJson()
        val dbCoverList = dbNews.getCoverListFromJson()
        val dbUserContent = dbNews.getUserContentFromJson()
        val dbElectionContent = dbNews.getElectionContentFromJson()
        val dbCustomInfo = dbNews.getCustomInfoFromJson()

        val publishTimeUpdate = dbNews.publishTime != publishTime
        // Like, share, read and collection count as changed only when they rise. A lower fresh
        // value does not trigger an update.
        val likeUpdate = likeCount > dbNews.likeCount
        val shareUpdate = shareCount > dbNews.shareCount
        val angryUpdate = dbNews.angryCount - angryCount != 1
        val interestedUpdate = dbNews.interestedCount - interestedCount != 1
        val notInterestedUpdate = dbNews.notInterestedCount - notInterestedCount != 1
        val surprisedUpdate = dbNews.surprisedCount - surprisedCount != 1
        val readUpdate = readCount > dbNews.readCount
        val collectionUpdate = collectionCount > dbNews.collectionCount
        val needReportingSame = needReporting == dbNews.needReporting
        // A "favor" item always counts as updated.
        val isFavor = type == "favor"
        val tagsSame = tags == dbNews.tags
        val imageSizeSame = imageSize == dbNews.imageSize
        val commentUpdate = commentCount != dbNews.commentCount
        val hotCommentSame = hotComment == dbHotComment
        // Compares the live lists with lists parsed from dbNews's JSON. A null parse result
        // differs from any list, even an empty one.
        val coverListSame = coverList == dbCoverList
        val commentatorListSame = commentatorList == dbCommentList
        val showContentTypeUpdate = showContentType != dbNews.showContentType
        val showFragmentUpdate = showFragment != dbNews.showFragment
        val areaListSame = areaList == dbAreaList
        // A change in the custom info, user content or election content is detected only when this
        // copy holds the object, and it is decided by that object's contentChange.
        val customInfoChange = customInfo?.contentChange(dbCustomInfo) == true
        val userContentChange = userContent?.contentChange(dbUserContent) == true
        val electionContentChange = electionContent?.contentChange(dbElectionContent) == true
        val newsSourceTitleSame = newsSourceTitle == dbNews.newsSourceTitle
        val copyrightedUpdate = copyrighted != dbNews.copyrighted
        val endTextSame = endText == dbNews.endText
        val clickReportUpdate = clickReport != dbNews.clickReport
        // New text counts only when it is non-empty, so an empty fresh body never replaces a
        // stored one.
        val fullContentUpdate = fullContent != dbNews.fullContent && !TextUtils.isEmpty(fullContent)
        val contentUpdate = content != dbNews.content && !TextUtils.isEmpty(content)

        return publishTimeUpdate || likeUpdate || shareUpdate || angryUpdate ||
            interestedUpdate || notInterestedUpdate || surprisedUpdate ||
            readUpdate || collectionUpdate || !needReportingSame ||
            isFavor || !tagsSame || !imageSizeSame || commentUpdate ||
            !hotCommentSame || !coverListSame || !commentatorListSame ||
            showContentTypeUpdate || showFragmentUpdate || !areaListSame ||
            customInfoChange || userContentChange || electionContentChange ||
            !newsSourceTitleSame || copyrightedUpdate || !endTextSame ||
            clickReportUpdate || fullContentUpdate || contentUpdate
    }
}
