/*
 * Holds one user's profile as read by Gson, with each JSON key mapped through SerializedName. Most
 * notice settings are Int switches, where 1 turns a notice on and 0 turns it off. The group
 * setters and the VIP reset change several of these switches together, so related notices stay in
 * step. City and state text is taken from the comma-separated city and cityShow strings. The
 * JvmName properties expose those getters to callers under property names.
 */
package com.telrenia.android.localnews.network.rsp

import app.location.CityLocator
import app.resource.DrawableIds
import app.resource.StringRes
import com.google.gson.annotations.SerializedName

/**
 * Data-class equals, hashCode, copy and componentN cover only these constructor parameters.
 */
data class User(
    val id: Long,
    @SerializedName("account_type") val accountType: Int,
    var city: String = "",
    @SerializedName("city_show") var cityShow: String = "",
    var lat: String = "0",
    @SerializedName("city_id") var serviceCityId: String = "",
    var lon: String = "0",
    @SerializedName("preference_list") var preferenceCategories: ArrayList<Int>?,
    @SerializedName("follow_count") var followCount: Int,
    @SerializedName("join_time") val joinTime: Long,
    @SerializedName("last_time")
    val lastTime: Long,
    @SerializedName("is_new_user")
    val isNewUser: Int,
    @SerializedName("collection_count") var favorCount: Int,
    @SerializedName("join_country") var joinCountry: String = "",
    @SerializedName("photo") var photo: String = "",
    @SerializedName("last_country") var lastCountry: String = "",
    @SerializedName("update_token") var updateToken: Int = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("app_lang") var appLanguage: String = "",
    @SerializedName("user_type") var userType: Int,
    @SerializedName("account_id") val accountThirdId: String,
    @SerializedName("reply_notice") var replyNotice: Int,
    @SerializedName("refer_notice") var referNotice: Int,
    @SerializedName("like_notice") var likeNotice: Int,
    @SerializedName("comment_notice") var commentNotice: Int,
    @SerializedName("like_content_notice") var likeContentNotice: Int,
    @SerializedName("admin_code") var adminCode: String = "",
    @SerializedName("postal_code") var postalCode: String = "",
    @SerializedName("notice_freq") var noticeFreq: Int,
    @SerializedName("sound_vibration") var soundVibration: Int = 1,
    @SerializedName("dnd_mode") var dndMode: Int,
    @SerializedName("hot_news_notice") var hotNewsNotice: Int,
    @SerializedName("history_news_notice") var historyNewsNotice: Int,
    @SerializedName("weather_notice") var weatherNotice: Int,
    @SerializedName("bad_weather_notice") var badWeatherNotice: Int,
    @SerializedName("daily_paper_notice") var dailyPaperNotice: Int,
    @SerializedName("interact_info_for_self") var interactInfoForSelf: Int,
    @SerializedName("safe_map_notice") var safeMapNotice: Int,
    @SerializedName("simple_news_notice") var simpleNewsNotice: Int,
    @SerializedName("google_trend_notice") var googleTrendNotice: Int,
    @SerializedName("sign_in_notice") var signInNotice: Int,
    @SerializedName("push_category_close") var pushCategoryClose: List<Int>,
    @SerializedName("program_news_notice") var programNewsNotice: Int,
    @SerializedName("edit_news_notice") var editNewsNotice: Int,
    @SerializedName("country_news_notice") var countryNewsNotice: Int,
) {
    // Declared in the body, so data-class equals, hashCode and copy ignore this field and its
    // evening twin, and copy() sets both back to 1.
    @SerializedName("morning_paper_notice")
    var morningPaperNotice: Int = 1 // 1:open, 0:close
    @SerializedName("evening_paper_notice")
    var eveningPaperNotice: Int = 1 // 1:open, 0:close
    // Arguments are positional and follow the primary constructor's order. Reordering parameters
    // of the same type would silently shift values. These defaults give noticeFreq 3,
    // soundVibration 1, dndMode 0 and interactInfoForSelf 0, with the other notice switches at 1,
    // so a fresh User makes isVipNoticeNeedToReset return false.
    constructor() : this(
        0,
        0,
        "",
        "",
        "0",
        "",
        "0",
        null,
        0,
        0,
        0,
        0,
        0,
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        1,
        1,
        1,
        1,
        1,
        "",
        "",
        3,
        1,
        0,
        1,
        1,
        1,
        1,
        1,
        0,
        1,
        1,
        1,
        1,
        emptyList(),
        1,
        1,
        1
    )

    // True when the frequency is not 3 or any of nine switches is 0. Bad weather, daily, morning,
    // evening and Google trend are not checked, so a user with only googleTrendNotice at 0 gets
    // false.
    fun isVipNoticeNeedToReset(): Boolean {
        return noticeFreq != 3 || hotNewsNotice == 0 || historyNewsNotice == 0 ||
                weatherNotice == 0 || safeMapNotice == 0 || simpleNewsNotice == 0 || signInNotice == 0 ||
                programNewsNotice == 0 || editNewsNotice == 0 || countryNewsNotice == 0
    }

    // Brings every switch checked above back to on, and also turns on bad weather, the three paper
    // switches and Google trend. The interaction notices, interactInfoForSelf, soundVibration and
    // dndMode are left unchanged.
    fun resetVipNoticeSwitch() {
        noticeFreq = 3
        hotNewsNotice = 1
        historyNewsNotice = 1
        weatherNotice = 1
        badWeatherNotice = 1
        dailyPaperNotice = 1
        morningPaperNotice = 1
        eveningPaperNotice = 1
        safeMapNotice = 1
        simpleNewsNotice = 1
        googleTrendNotice = 1
        signInNotice = 1
        programNewsNotice = 1
        editNewsNotice = 1
        countryNewsNotice = 1
    }

    // Writes one value to all three paper switches so they cannot disagree. The value is not
    // range-checked.
    fun setDailyPaperCompact(compact: Int) {
        dailyPaperNotice = compact
        morningPaperNotice = compact
        eveningPaperNotice = compact
    }

    // Turns hot news and all three paper switches on or off together.
    fun setHotNewsDailyPaperCompact(compact: Int) {
        hotNewsNotice = compact
        setDailyPaperCompact(compact)
    }

    // Keeps the weather and bad weather switches equal.
    fun setWeatherCompact(compact: Int) {
        weatherNotice = compact
        badWeatherNotice = compact
    }

    fun getCityName(): String {
        // Returns the first comma part untrimmed, so "Austin, TX" gives "Austin" and ",TX" gives
        // "". Without a comma, cityShow comes back whole.
        return if(cityShow.isNotEmpty() && cityShow.contains(",")) {
            cityShow.split(",").run {
                if(isNotEmpty()) this[0] else cityShow
            }
        } else {
            cityShow
        }
    }

    fun getCityId(): String {
        // Reads the current service city from CityLocator rather than the serviceCityId field.
        return CityLocator.getCurrentServiceCityId()
    }

    fun getCityNameAscii(): String {
        // Same rule as getCityName, applied to the ASCII city string.
        return if(city.isNotEmpty() && city.contains(",")) {
            city.split(",").run {
                if(isNotEmpty()) this[0] else city
            }
        } else {
            city
        }
    }
    fun isUserMexico(): Boolean {
        return lastCountry == "MX"
    }

    fun getStateName(): String {
        // Returns the second comma part trimmed, so "Austin, TX, US" gives "TX". Without a comma
        // it returns "".
        return if(cityShow.isNotEmpty() && cityShow.contains(",")) {
            cityShow.split(",").run {
                if(size > 1 ) this[1].trim() else ""
            }
        } else ""
    }

    fun getStateNameAscii():String {
        // Unlike getStateName, this does not trim, so "Austin, TX" gives " TX".
        return if(city.isNotEmpty() && city.contains(",")) {
            city.split(",").run{
                if(size > 1 ) this[1] else ""
            }
        } else ""
    }
    // Keeps only the first two parts with one ", " between them: "Austin ,TX, US" gives "Austin,
    // TX".
    // The getters above under the property names their callers use.
    val cityName: String
        // The explicit JVM name keeps this getter from clashing with the getCityName() function,
        // which already has the default getter signature.
        @JvmName("cityName") get() = getCityName()

    val cityNameAscii: String
        @JvmName("cityNameAscii") get() = getCityNameAscii()

    val stateName: String
        @JvmName("stateName") get() = getStateName()

    val stateNameAscii: String
        @JvmName("stateNameAscii") get() = getStateNameAscii()

    val isDNDMode: Boolean
        // Named isDNDModeValue because the isDNDMode() function already owns the name isDNDMode on
        // the JVM.
        @JvmName("isDNDModeValue") get() = isDNDMode()

    val userCityShow: String
        @JvmName("userCityShow") get() = getUserCityShow()

    fun getUserCityShow(): String {
        // A string with a comma always splits into at least two parts, so the else branch inside
        // run only returns cityShow unchanged.
        return if(cityShow.isNotEmpty() && cityShow.contains(",")) {
            cityShow.split(",").run {
                if(size > 1 ) "${this[0].trim()}, ${this[1].trim()}" else cityShow
            }
        } else {
            cityShow
        }
    }

    fun setUserCityShow(str: String) {
        // Writes cityShow directly, which changes what getCityName, getStateName and
        // getUserCityShow return.
        this.cityShow = str
    }

    fun getCountryLanguageRes(): ArrayList<Int> {
        // Builds a new list on each call. An empty or unlisted country falls back to US English
        // only.
        return when(lastCountry){
            "US" -> arrayListOf(StringRes.App_English_US, StringRes.App_Spanish_US)
            "MX" -> arrayListOf(StringRes.App_Spanish_US)
            "CA" -> arrayListOf(StringRes.App_English_Canada, StringRes.App_French_Canada)
            else -> arrayListOf(StringRes.App_English_US)
        }
    }

    fun getCountryDrawableRes(): Int {
        // Any country not listed here, including an empty one, gets the United States flag.
        return when(lastCountry){
            "NZ" -> DrawableIds.new_zealand
            "AU" -> DrawableIds.australia
            "CA" -> DrawableIds.canada
            "MX" -> DrawableIds.mexico
            "SG" -> DrawableIds.singapore
            else -> DrawableIds.united_states
        }

    }

    fun isNew(): Boolean {
        // Only exactly 1 counts as new; any other value is treated as not new.
        return isNewUser == 1
    }

    // Muted only when soundVibration is 0; any other value means not muted.
    val isMute get() = soundVibration == 0

    // Only exactly 1 counts as do-not-disturb.
    fun isDNDMode() = dndMode == 1

    // Replaces the generated data-class text. It leaves out lat, lon, updateToken, name and
    // appLanguage, and it includes the two body fields.
    override fun toString(): String {
        return "User(id=$id, accountType=$accountType, city='$city', cityShow='$cityShow', \n" +
                "serviceCityId='$serviceCityId', preferenceCategories=$preferenceCategories, \n" +
                "followCount=$followCount, joinTime=$joinTime, lastTime=$lastTime, isNewUser=$isNewUser, " +
                "favorCount=$favorCount, \n" +
                "joinCountry='$joinCountry', photo='$photo', lastCountry='$lastCountry', userType=$userType, " +
                "accountThirdId='$accountThirdId'\n" +
                "hotNewsNotice=$hotNewsNotice, historyNewsNotice=$historyNewsNotice, weatherNotice=$weatherNotice, " +
                "badWeatherNotice=$badWeatherNotice, \n" +
                "dailyPaperNotice=$dailyPaperNotice, interactInfoForSelf=$interactInfoForSelf, " +
                "safeMapNotice=$safeMapNotice, simpleNewsNotice=$simpleNewsNotice, " +
                "googleTrendNotice=$googleTrendNotice, \n" +
                "signInNotice=$signInNotice, replyNotice=$replyNotice, referNotice=$referNotice, " +
                "likeNotice=$likeNotice, commentNotice=$commentNotice, \n" +
                "likeContentNotice=$likeContentNotice, adminCode='$adminCode', postalCode='$postalCode', " +
                "noticeFreq=$noticeFreq, \n" +
                "soundVibration=$soundVibration, dndMode=$dndMode, pushCategoryClose=$pushCategoryClose, \n" +
                "eveningPaperNotice=$eveningPaperNotice, morningPaperNotice=$morningPaperNotice), " +
                "programNewsNotice=$programNewsNotice, editNewsNotice=$editNewsNotice, " +
                "countryNewsNotice=$countryNewsNotice)"
    }
}
