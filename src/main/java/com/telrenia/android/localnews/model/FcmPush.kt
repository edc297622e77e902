/*
 * Holds one push message as flat fields, many of which carry nested JSON text, and turns that text
 * into typed objects on demand. Each JSON getter parses again on every access with the Gson from
 * HashUtil, and gives null for an empty field or any parse error instead of throwing. The field
 * mixNewsArgument is read two ways: as a plain type code compared against the FCM_MIX_TYPE
 * constants, and as a JSON array that getMixNewsListFromJson walks. noticeId falls back from
 * mNoticeId to newsId to timestamp.
 */
package com.telrenia.android.localnews.model

import android.os.Build
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.network.rsp.CirmeReportPush
import com.telrenia.android.localnews.network.rsp.comment.Commentator
import com.google.gson.JsonParser.parseString as parseJsonString
import app.util3.HashUtil

class FcmPush(
    var noticeType: String = "",
    var jumpPape: String = "",
    var newsId: String = "",
    var title: String = "",
    var content: String = "",
    var imgUrl: String = "",
    // push中显示评论数量
    var commentCount: Int = 0,
    // news_type
    var newsType: Int = 0,
    // 5 视频 / 6 图集
    var objType: String = "",
    // 通知栏分组
    var group: String = "0",
    // Push id
    var pushId: String = "",
    // Push自定义配置
    var config: String = "",
    // 评论人列表
    var commentatorList: String = "",
    // 最热评论
    var hotComment: String = "",
    // 图片焦点 1 左上 / 2 上 / 3 右上 / 4 左 / 5 中 / 6 右 / 7 左下 / 8 下 / 9 右下
    var resId: String = "0",
    // 推送唯一ID
    var timestamp: Long = 0,
    // 每天唯一ID
    var dayTime: Long = 0,
    var newsList: String,
    var isShortVideo: String,
    var mediaId: Int,
    var userId: Long,
    var newsEvent: String,
    var recommendType: String = "0",
    var stateName: String,
    var cityName: String,
    var iso: String,
    var mediaName: String,
    var likeCount: String = "0",
    var readCount: String = "0",
    var userContentJson: String,
    var electionContentJson: String,
    var crimeMapReportJson: String,
    var dataId: String,
    var approxTraffic: String,
    // tsf 推送图片
    var tsfImgUrl: String = "",
    // google trend返回的数据
    var googleTrendList: String = "",
    // 警报
    var safetyWarningMsg: String = "",
    // 天气彩票推送列表
    var lotteryList: String = "",
    // 地震预警
    var earthquakeInfo: String = "",
    // 评论点赞推送
    @SerializedName("comment_user_id")
    var commentUserId: Long = 0,
    @SerializedName("comment_user_name")
    var commentUserName: String = "",
    @SerializedName("comment_content")
    var commentContent: String = "",
    @SerializedName("interactive_type")
    var interactiveType: String = "",
    @SerializedName("comment_id")
    var commentInt: Long = 0,
    @SerializedName("reply_id")
    var replyId: Long = 0,
    @SerializedName("from_user_name")
    var fromUserName: String = "",
    @SerializedName("from_user_photo")
    var fromUserPhoto: String = "",
    @SerializedName("black_type")
    var blackType: Int = 0,
    @SerializedName("black_end_time")
    var backEndTime: Long = 0,
    @SerializedName("media_icon")
    var mediaIcon: String = "",
    @SerializedName("mix_news_list")
    var mixNewsArgument: String = ""
) : Cloneable {
    // The FCM_MIX_TYPE values are compared in two ways: as integers against the "type" key inside
    // the mix array, and as strings against the whole mixNewsArgument field.
    companion object {
        const val FCM_ARG_NEWS_ID = "news_id"
        const val FCM_ARG_OBJ_TYPE = "obj_type"

        const val FCM_ARG_SAFETY_WARNING_MSG = "safety_warning_msg"  // 警报
        const val FCM_ARG_CRIME_MAP = "crime_map_report"
        const val FCM_ARG_EARTHQUAKE_INFO = "earthquake_info"

        const val FCM_MIX_TYPE_NEWS = 1
        const val FCM_MIX_TYPE_SAFE_WARNING = 2
        const val FCM_MIX_TYPE_EARTH_QUAKE = 3

        /**
         * Returns null when config is empty, when Gson yields null, or when anything is thrown. A
         * parsed config gets pushType set from noticeType, so callers can tell which notice type
         * it belongs to.
         */
        fun parsePushConfigFromJson(config: String, noticeType: String): PushConfig? {
            try {
                if (TextUtils.isEmpty(config)) return null
                val gson = HashUtil.getGson()
                return gson.fromJson<PushConfig>(
                    config,
                    object : TypeToken<PushConfig>() {}.type
                )?.apply { pushType = noticeType }
            } catch (e: Throwable) {
                e.message
                return null
            }
        }
    }

    // Arguments are passed by position, so the values differ from the primary defaults. newsType
    // becomes 1 instead of 0. group, recommendType, likeCount and readCount become "" instead of
    // "0". The Int getters below still read an empty count as 0.
    constructor() : this(
        "", "", "", "", "", "", 0, 1, "", "", "", "", "", "", "0", 0, 0,
        "", "", 0, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        mediaIcon = "", mixNewsArgument = ""
    )

    var id: Long = 0

    var showExpire: Int = 15

    // push title style
    var level: Int = 1
    var screenStatus: Int = 0

    var mNoticeId = 0  // 通知的标识符，即通知的唯一标示
    // Example: with mNoticeId 0, noticeType "3" and newsId "12345", the result is 12345. If newsId
    // were "abc", toLong fails and timestamp is used; non-news types go straight to timestamp. The
    // final toInt keeps only the low 32 bits, so a timestamp of 4294967297 gives 1.
    val noticeId: Int
        get() = mNoticeId.takeIf { it != 0 } ?: (if (isNews()) {
            newsId.takeIf { it.isNotEmpty() }?.runCatching { toLong() }?.getOrElse { timestamp }
                ?: timestamp
        } else {
            timestamp
        }).toInt()

    // An empty string maps to 0. Any other non-numeric text throws NumberFormatException, and
    // unlike the JSON getters nothing here catches it; the two count getters below behave the same
    // way.
    val objTypeToInt: Int
        get() = objType.takeIf { it.isNotEmpty() }?.toInt() ?: 0

    val likeCountToInt: Int
        get() = likeCount.takeIf { it.isNotEmpty() }?.toInt() ?: 0

    val readCountToInt: Int
        get() = readCount.takeIf { it.isNotEmpty() }?.toInt() ?: 0

    // Only level 2 counts as high level; the field starts at 1.
    val isHeightLevelNotice: Boolean
        get() = level == 2

    // Parses config again on every read, so read it once into a local when several of its fields
    // are needed.
    val pushConfigFromJson: PushConfig?
        get() = parsePushConfigFromJson(config, noticeType)

    // The element type is nullable, so the returned list may hold null entries when the JSON array
    // contains nulls.
    val commentorListFromJson: List<Commentator>?
        get() = try {
            if (TextUtils.isEmpty(commentatorList)) null
            else {
                HashUtil.getGson().fromJson(
                    commentatorList,
                    object : TypeToken<List<Commentator?>?>() {}.type
                )
            }
        } catch (e: Throwable) {
            null
        }

    // Same contract as the other JSON getters: an empty googleTrendList or a parse failure gives
    // null.
    val pushGoogleTrendListFromJson: List<PushGoogleTrend>?
        get() = try {
            if (TextUtils.isEmpty(googleTrendList)) null
            else {
                HashUtil.getGson().fromJson(
                    googleTrendList,
                    object : TypeToken<List<PushGoogleTrend?>?>() {}.type
                )
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }

    // Gives null for empty crimeMapReportJson or malformed JSON; no partial object is returned.
    val crimeMapReportFromJson: CirmeReportPush?
        get() = try {
            if (TextUtils.isEmpty(crimeMapReportJson)) null
            else {
                HashUtil.getGson().fromJson(
                    crimeMapReportJson,
                    object : TypeToken<CirmeReportPush?>() {}.type
                )
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }


    val lotteryListFromJson: List<LotteryItemMessage>?
        get() = try {
            if (TextUtils.isEmpty(lotteryList)) null
            else {
                HashUtil.getGson().fromJson(
                    lotteryList,
                    object : TypeToken<List<LotteryItemMessage?>?>() {}.type
                )
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }

    // Here mixNewsArgument is compared as a whole string, so mixType is only changed when the
    // field is exactly "2". In that case mixType becomes "3", which sets a different layout for
    // mixed display.
    val safetyWarningMsgFromJson: SafetyWarningMessage?
        get() = try {
            if (TextUtils.isEmpty(safetyWarningMsg)) null
            else {
                HashUtil.getGson().fromJson<SafetyWarningMessage>(
                    safetyWarningMsg,
                    object : TypeToken<SafetyWarningMessage?>() {}.type
                )?.apply {
                    if (mixNewsArgument == "$FCM_MIX_TYPE_SAFE_WARNING") {
                        // 作为混合推送显示时，排版不一样
                        mixType = "3"
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }

    val earthquakeMsgFromJson: PushEarthquakeMessage?
        @JvmName("earthquakeMsgFromJson") get() = getEarthquakeMsgFromJson()

    fun getEarthquakeMsgFromJson(): PushEarthquakeMessage? {
        return try {
            if (TextUtils.isEmpty(earthquakeInfo)) null
            else {
                HashUtil.getGson().fromJson<PushEarthquakeMessage>(
                    earthquakeInfo,
                    object : TypeToken<PushEarthquakeMessage?>() {}.type
                ).apply {
                    // mixType is set only when mixNewsArgument is exactly "3"; otherwise the
                    // parsed value is left unchanged.
                    if (mixNewsArgument == "$FCM_MIX_TYPE_EARTH_QUAKE") {
                        mixType = "$FCM_MIX_TYPE_EARTH_QUAKE"
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }
    }

    // True only when the config parses, sysFlag is 2, and the device runs API 29 or higher; a
    // missing or broken config counts as false.
    val isMessageStyle: Boolean
        get() {
            val pushConfig = pushConfigFromJson
            return (pushConfig != null && pushConfig.sysFlag == 2
                    && Build.VERSION.SDK_INT >= 29)
        }

    // true 会推送到消息tab，其他消息
    private fun isNews(): Boolean {
        // These noticeType codes pick the newsId-based noticeId. Type "41" qualifies only when
        // mixNewsArgument is exactly "1", so the news mix uses the news ID while other mixes fall
        // back to timestamp.
        return noticeType == "3"
                || noticeType == "9"
                || noticeType == "10"
                || noticeType == "12"
                || noticeType == "15"
                || noticeType == "16"
                || noticeType == "17"
                || (noticeType == "41" && mixNewsArgument == "$FCM_MIX_TYPE_NEWS")
    }

    // Walks a JSON array of objects and keeps each one's integer "type" with its payload, in array
    // order. Elements with no "type" or an unknown type are skipped. Any exception, such as a
    // non-array input, a non-object element or a non-numeric type, throws away the whole list and
    // gives null.
    fun getMixNewsListFromJson(): List<Pair<Int, Any>>? {
        val mixList = arrayListOf<Pair<Int, Any>>()
        return try {
            if (TextUtils.isEmpty(mixNewsArgument)) {
                return null
            }
            val mixArray = parseJsonString(mixNewsArgument).asJsonArray
            for (item in mixArray) {
                val jsonObject: JsonObject = item.asJsonObject
                if (jsonObject.has("type")) {
                    val type = jsonObject["type"].asInt
                    when (type) {
                        // Only news entries are turned into PushNews here.
                        FCM_MIX_TYPE_NEWS -> {
                            if (jsonObject.has("news_push_info")) {
                                val newsInfo = jsonObject["news_push_info"]
                                if (newsInfo != null) {
                                    val item = HashUtil.getGson().fromJson<PushNews>(
                                        newsInfo.toString(),
                                        object : TypeToken<PushNews?>() {}.type
                                    )
                                    mixList.add(
                                        Pair(type, item)
                                    )
                                }
                            }
                        }
                        // Warning payloads stay as raw JSON text, so the caller parses them later
                        // into the type it needs.
                        FCM_MIX_TYPE_SAFE_WARNING -> {
                            if (jsonObject.has("safety_warning_push_info")) {
                                val amberAlertInfo = jsonObject["safety_warning_push_info"]
                                if (amberAlertInfo != null) {
                                    mixList.add(
                                        Pair(
                                            type,
                                            amberAlertInfo.toString()
                                        )
                                    )
                                }
                            }
                        }
                        // Example: [{"type":3,"earthquake_info":{...}},{"type":9}] yields one
                        // pair, (3, "{...}"); the type-9 entry is dropped.
                        FCM_MIX_TYPE_EARTH_QUAKE -> {
                            if (jsonObject.has("earthquake_info")) {
                                val earthInfo = jsonObject["earthquake_info"]
                                if (earthInfo != null) {
                                    mixList.add(
                                        Pair(
                                            type,
                                            earthInfo.toString()
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            mixList
        } catch (e: Throwable) {
            e.toString()
            return null
        }
    }

    // Unlike the mix list, newsList is parsed directly as a typed list; an empty field or
    // malformed JSON gives null.
    fun getNewsListFromJson(): List<PushNews>? {
        return try {
            if (TextUtils.isEmpty(newsList)) null
            else {
                HashUtil.getGson().fromJson(
                    newsList,
                    object : TypeToken<List<PushNews?>?>() {}.type
                )
            }
        } catch (e: Throwable) {
            e.toString()
            null
        }
    }

    // Object.clone makes a field-by-field copy. Every field here is a primitive or a String, so
    // changing a field on the copy does not change the original.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): FcmPush {
        return super.clone() as FcmPush
    }
}
