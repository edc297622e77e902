/*
 * Holds one push configuration whose properties Gson maps from the snake_case JSON keys in the
 * annotations, with integer flags that the derived properties below turn into booleans.
 * pushPreload decides whether ads are preloaded and, when that depends on memory, measures total
 * device memory once and caches it in the shared DeviceModelHelper.memoryGb so later calls on any
 * instance reuse it. The hand-written equals, hashCode and toString replace the generated ones and
 * cover the constructor properties only, leaving id out.
 */
package com.telrenia.android.localnews.model

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.google.gson.annotations.SerializedName
import com.telrenia.android.localnews.NewsApplication

import app.util2.DeviceModelHelper


/**
 * The flags are read as specific values elsewhere in this class: allowClean 0, isSilent 1, sysFlag
 * 1 or 2, memType 1 and preLoadAds 1; any other value counts as off.
 */
data class PushConfig(
    @SerializedName("push_type")
    var pushType: String = "3",

    @SerializedName("pull_freq")
    var pullFrequency: Int = 1,

    @SerializedName("start_time")
    var startTime: Long = 0,

    @SerializedName("end_time")
    var endTime: Long = 0,

    @SerializedName("pre_load_ad")
    var preLoadAds: Int = 0, // Locations where push warehousing ads need to be preloaded  0 close   1 open

    @SerializedName("is_hang")
    var isHang: Int = 0,

    @SerializedName("screen_status")
    var screenStatus: Int = 0,

    @SerializedName("light_screen")
    var lightScreen: Int = 0,

    @SerializedName("need_sound")
    var needSound: Int = 0,

    @SerializedName("need_vibrate")
    var needVibrate: Int = 0,

    @SerializedName("mask_return_key")
    var maskReturnKey: Int = 0,

    @SerializedName("close_pop_window")
    var closePopWindow: Int = 0,

    @SerializedName("use_ac")
    var useAc: Int = 0,

    @SerializedName("first_day_effect")
    var firstDayShow: Int = 1,

    @SerializedName("show_detail")
    var showDetail: Int = 0,

    @SerializedName("show_expire")
    var showExpire: Int = 15,

    @SerializedName("update_time")
    var updateTime: Int = 1,

    @SerializedName("langscape_display")
    var langscapeDisplay: Int = 0,

    @SerializedName("reception_display")
    var receptionDisplay: Int = 0,

    @SerializedName("max_flag")
    var maxFlag: Int = 0,

    @SerializedName("allow_clean")
    var allowClean: Int = 1, // Push control clean; 0 keeps the push resident

    @SerializedName("close_pop_window_by_unlock")
    var closePopWindowByUnlock: Int = 1,

    @SerializedName("is_mute")
    var isSilent: Int = 0,//Whether to push silently; 0: no; 1: yes

    @SerializedName("notice_count")
    var noticeCount: Int = 0,

    @SerializedName("notice_expire")
    var noticeExpire: Int = 0,

    @SerializedName("sys_flag")
    var sysFlag: Int = 0,//0: in-app push; 1-system push; 2-system notice bar push (system push below Android Q)

    @SerializedName("mem_type")
    var memType: Int = 0,//Whether the preloaded ad depends on your device memory; 0: no; 1; yes

    ) {
    // Declared in the body, so id is left out of equals, hashCode and toString; two configs with
    // different ids but the same settings compare equal.
    var id: Long = 0

    // Only 0 makes the push resident; the default 1, or any other value, allows cleaning.
    val isResident: Boolean
        get() = allowClean == 0

    val isSilentPush: Boolean
        get() = isSilent == 1

    // sysFlag 2 depends on the API level: on API 28 it gives true here, while on API 29 (Q) and
    // above it gives false and isMessageStyle is true instead; sysFlag 0 makes both false.
    val isSystemStyle: Boolean
        get() = sysFlag == 1 || (sysFlag == 2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)

    // Pairs with isSystemStyle so that at most one of the two is true for a given sysFlag.
    val isMessageStyle: Boolean
        get() = sysFlag == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // With memType 1, true needs both preLoadAds 1 and at least 3 GB of total memory; otherwise
    // preLoadAds 1 alone decides.
    fun pushPreload(): Boolean {
        // A memoryGb of -1.0 or 0.0 counts as not yet measured; if the ActivityManager is null it
        // stays that way, fails the 3 GB test and is measured again on the next call.
        if (memType == 1) {
            //Depends on device memory
            if (DeviceModelHelper.memoryGb == -1.0 || DeviceModelHelper.memoryGb == 0.0) {
                // Total device memory in GB, measured once
                val activityManager = NewsApplication.getApplication()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (activityManager != null) {
                    // getMemoryInfo fills this object in place, so it must run before totalMem is
                    // read.
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    // totalMem is in bytes and 1.073741824E9 is 2^30, so 4294967296 bytes becomes
                    // 4.0.
                    DeviceModelHelper.memoryGb = memoryInfo.totalMem / 1.073741824E9
                }
            }
            // The bound is inclusive: 3.0 passes while 2.9 returns false even when preLoadAds is
            // 1.
            if (DeviceModelHelper.memoryGb >= 3 && preLoadAds == 1){
                return true
            }else {
                return false
            }
        }else {
            if (preLoadAds == 1){
                return true
            }else {
                return false
            }
        }
    }

    // Checks every constructor property in turn and returns on the first difference; id is not
    // compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushConfig) return false

        if (pushType != other.pushType) return false
        if (pullFrequency != other.pullFrequency) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (preLoadAds != other.preLoadAds) return false
        if (isHang != other.isHang) return false
        if (screenStatus != other.screenStatus) return false
        if (lightScreen != other.lightScreen) return false
        if (needSound != other.needSound) return false
        if (needVibrate != other.needVibrate) return false
        if (maskReturnKey != other.maskReturnKey) return false
        if (closePopWindow != other.closePopWindow) return false
        if (useAc != other.useAc) return false
        if (firstDayShow != other.firstDayShow) return false
        if (showDetail != other.showDetail) return false
        if (showExpire != other.showExpire) return false
        if (updateTime != other.updateTime) return false
        if (langscapeDisplay != other.langscapeDisplay) return false
        if (receptionDisplay != other.receptionDisplay) return false
        if (maxFlag != other.maxFlag) return false
        if (allowClean != other.allowClean) return false
        if (closePopWindowByUnlock != other.closePopWindowByUnlock) return false
        if (isSilent != other.isSilent) return false
        if (noticeCount != other.noticeCount) return false
        if (noticeExpire != other.noticeExpire) return false
        if (sysFlag != other.sysFlag) return false
        if (memType != other.memType) return false

        return true
    }

    // Folds the same properties that equals compares, multiplying by 31 at each step, so equal
    // configs always hash alike; Long fields go through hashCode, Int fields are added directly,
    // and Int overflow simply wraps.
    override fun hashCode(): Int {
        var result = pushType.hashCode()
        result = 31 * result + pullFrequency
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + preLoadAds
        result = 31 * result + isHang
        result = 31 * result + screenStatus
        result = 31 * result + lightScreen
        result = 31 * result + needSound
        result = 31 * result + needVibrate
        result = 31 * result + maskReturnKey
        result = 31 * result + closePopWindow
        result = 31 * result + useAc
        result = 31 * result + firstDayShow
        result = 31 * result + showDetail
        result = 31 * result + showExpire
        result = 31 * result + updateTime
        result = 31 * result + langscapeDisplay
        result = 31 * result + receptionDisplay
        result = 31 * result + maxFlag
        result = 31 * result + allowClean
        result = 31 * result + closePopWindowByUnlock
        result = 31 * result + isSilent
        result = 31 * result + noticeCount
        result = 31 * result + noticeExpire
        result = 31 * result + sysFlag
        result = 31 * result + memType
        return result
    }

    // Prints every constructor property in declaration order, without id.
    override fun toString(): String {
        return "PushConfig(pushType=$pushType, pullFrequency=$pullFrequency, startTime=$startTime, endTime=$endTime, preLoadAds=$preLoadAds, isHang=$isHang, screenStatus=$screenStatus, lightScreen=$lightScreen, needSound=$needSound, needVibrate=$needVibrate, maskReturnKey=$maskReturnKey, closePopWindow=$closePopWindow, useAc=$useAc, firstDayShow=$firstDayShow, showDetail=$showDetail, showExpire=$showExpire, updateTime=$updateTime, langscapeDisplay=$langscapeDisplay, receptionDisplay=$receptionDisplay, maxFlag=$maxFlag, allowClean=$allowClean, closePopWindowByUnlock=$closePopWindowByUnlock, isSilent=$isSilent, noticeCount=$noticeCount, noticeExpire=$noticeExpire, sysFlag=$sysFlag, memType=$memType)"
    }
}
