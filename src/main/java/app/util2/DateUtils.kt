/*
 * Turns epoch-millisecond timestamps into display strings and day counts. Date parts go through
 * Android's DateFormat, with a locale chosen from the detected country. Month and weekday names
 * come from string resources indexed by calendar fields. Day counts run from an anchor to the end
 * of today. Two anchors are kept in MMKV: the first permission-guide day and the first install
 * time, and the install time is also cached in memory. Methods without a zone parameter use the
 * device's default zone.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import app.location.detectCountryCode
import app.resource.StringRes
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * In-memory result of getAppFirstInstallTime; null or 0 means unresolved, so the next call
     * reads storage again.
     */
    private var cachedFirstInstallTime: Long? = null

    /**
     * Sunday first, so Calendar.DAY_OF_WEEK minus one (Sunday 1 to Saturday 7) indexes it
     * directly.
     */
    val WEEKDAY_RES_IDS = arrayOf(
        StringRes.App_Sun,
        StringRes.App_Mon,
        StringRes.App_Tues,
        StringRes.App_Wed,
        StringRes.App_Thur,
        StringRes.App_Fri,
        StringRes.App_Sat
    )

    /**
     * January first; getMonthResId indexes it with the month number minus one.
     */
    val MONTH_RES_IDS = arrayOf(
        StringRes.App_Jan,
        StringRes.App_Feb,
        StringRes.App_Mar,
        StringRes.App_Apr,
        StringRes.App_May,
        StringRes.App_Jun,
        StringRes.App_Jul,
        StringRes.App_Aug,
        StringRes.App_Sept,
        StringRes.App_Oct,
        StringRes.App_Nov,
        StringRes.App_Dec,
    )

    /**
     * Builds "<month name> <day>" in the given zone, or the default zone when null. For country
     * code JP or KR a resource string is appended to the day, so the 5th gives "5" followed by
     * that string.
     */
    fun formatWeekdayDate(context: Context, time: Long, timeZone: TimeZone?): String {
        val month = context.resources.getString(getMonthResId(time, timeZone))

        val date = formatDayOfMonth(time, timeZone).let {
            when (detectCountryCode()) {
                "JP" -> "$it${context.getString(StringRes.App_Sun)}"
                "KR" -> "$it${context.getString(StringRes.App_Date_Sunday)}"
                else -> it
            }
        }.let { "$month $it" }

        return date
    }

    fun formatTodayWithWeekday(context: Context): String {
        val month = context.resources.getString(getMonthResId(System.currentTimeMillis(), null))

        val date = formatDayOfMonth(System.currentTimeMillis(), null).let {
            when (detectCountryCode()) {
                "JP" -> "$it${context.getString(StringRes.App_Sun)}"
                "KR" -> "$it${context.getString(StringRes.App_Date_Sunday)}"
                else -> it
            }
        }

        val calendar = Calendar.getInstance()
        calendar.time = Date()

        // The weekday index is 0 to 6 for WEEKDAY_RES_IDS, and the clamp keeps it from going
        // negative. The result reads "<weekday> <month> <day>" for the current time.
        var dayIdx = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (dayIdx < 0) dayIdx = 0
        return "${context.getString(WEEKDAY_RES_IDS[dayIdx])} $month $date"
    }

    fun getDateLocale(): Locale {
        return when (detectCountryCode()) {
            "JP" -> Locale.JAPANESE
            else -> Locale.ENGLISH
        }
    }

    /** The zone days are counted in: the device's. */
    fun getTimeZone(): TimeZone = TimeZone.getDefault()

    /** The listen-news day as its detail's title shows it, in the user's date format. */
    fun formatListenDate(context: android.content.Context, time: Long): String =
        DateFormat.getMediumDateFormat(context).format(java.util.Date(time))

    /**
     * Day and month are zero-padded to two digits and the year has four, in the default zone.
     */
    fun formatDate(time: Long): String {
        return Calendar.getInstance(getDateLocale()).apply {
            timeInMillis = time
        }.let { DateFormat.format("dd-MM-yyyy", it).toString() }
    }

    fun formatDayOfMonth(time: Long, timeZone: TimeZone?): String {
        return Calendar.getInstance(getDateLocale()).apply {
            timeZone?.let { this.timeZone = it }
            timeInMillis = time
        }.let {
            DateFormat.format("dd", it).toString()
        }.let {
            // Only 01 to 09 start with zero, and their second digit is non-zero, so "07" becomes
            // "7" while "10" is left untouched.
            if (it.startsWith("0")) it.replace("0", "") else it
        }
    }

    /** formatDateTime under the name the push loader's time logs call (FcmPushWorkCoroutine). */
    fun toDate(time: Long): String = formatDateTime(time)

    fun formatDateTime(time: Long): String {
        return Calendar.getInstance(getDateLocale()).apply {
            timeInMillis = time
        }.let { DateFormat.format("yyyy-MM-dd HH:mm:ss", it).toString() }
    }

    fun getMonthResId(time: Long, timeZone: TimeZone?): Int {
        val calendar = Calendar.getInstance(getDateLocale()).apply {
            timeZone?.let {
                this.timeZone = it
            }
            timeInMillis = time
        }
        // "MM" yields 01 to 12, which toInt makes 1 to 12; a time in March selects App_Mar.
        return DateFormat.format("MM", calendar).toString().toInt().let {
            MONTH_RES_IDS[it - 1]
        }
    }

    /**
     * Counts days with both ends included. It takes the end of today (23:59:59, current
     * millisecond kept), subtracts the timestamp, integer-divides by 86,400,000 ms and adds one.
     * Earlier today gives 0 + 1 = 1; yesterday at 10:00 is about 38 hours away, so 1 + 1 = 2.
     */
    fun getDaysSince(today: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)

        val diff = calendar.timeInMillis - today
        return (diff / (24 * 3600 * 1000)).toInt() + 1
    }

    /**
     * 获取权限引导弹窗展示的天数
     */
    fun getPermissionGuideDays(): Int {
        // A missing key decodes as 0, and a read failure also leaves 0, so both reach the
        // initialisation below.
        var firstDayTimestampInMillis: Long
        try {
            firstDayTimestampInMillis =
                MMKV.defaultMMKV().decodeLong("permission_guide_first_day")
        } catch (ex: Exception) {
            firstDayTimestampInMillis = 0L
            ex.toString()
        }
        // First call: now becomes the first day and is persisted. If the write fails, the next
        // call starts again from its own current time.
        if (firstDayTimestampInMillis == 0L) {
            firstDayTimestampInMillis = System.currentTimeMillis()
            try {

                MMKV.defaultMMKV().encode(
                    "permission_guide_first_day",
                    firstDayTimestampInMillis
                )
            } catch (ex: Exception) {
                ex.toString()
            }
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)

        // 计算第一天与今天最后时刻(23:59:59)的时间差(毫秒数)
        val diff = calendar.timeInMillis - firstDayTimestampInMillis
        //第一天计为1天
        return (diff / (24 * 3600 * 1000)).toInt() + 1
    }

    /**
     * 返回自0:0:0 到现在时间的间隔（秒 单位）
     */
    fun getMillisSinceMidnight(): Long {
        // Returns seconds. Formatting now as yyyy-MM-dd and parsing it back gives local midnight;
        // the difference is divided by 1000 and taken modulo 86,400, so 01:00:30 gives 3630.
        val date = System.currentTimeMillis()
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return ((date - formatter.parse(formatter.format(date))!!.time) / 1000 % (24 * 3600))
    }

    /**
     * Compares year and day-of-year in the default zone, so times on the same calendar date match
     * however many hours apart.
     */
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1

        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    fun isToday(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time

        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }


    /**
     * 将时间戳格式化为 yyyy-MM-dd 格式
     */
    fun formatIsoDate(timestamp: Long): String {
        // Any failure is printed and turned into an empty string; formatIsoDateTime does the same.
        return try {
            val date = Date(timestamp)
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            format.format(date)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 将时间戳格式化为 yyyy-MM-dd HH:mm:ss 格式
     */
    fun formatIsoDateTime(timestamp: Long): String {
        return try {
            val date = Date(timestamp)
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            format.format(date)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取应用安装天数
     */
    fun getDaysSinceInstall(): Int {
        // Counted like getDaysSince from the install timestamp, so the install day is day 1.
        val firstInstallTimestamp = getAppFirstInstallTime()
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)

        val diff = calendar.timeInMillis - firstInstallTimestamp
        return (diff / (24 * 3600 * 1000)).toInt() + 1
    }

    /**
     * Resolves once per process, from the memory cache, then MMKV, then PackageManager. A failed
     * PackageManager lookup leaves -1, which is cached and persisted; being non-zero, it is
     * returned later without asking PackageManager again.
     */
    fun getAppFirstInstallTime(): Long {
        if (null == cachedFirstInstallTime || 0L == cachedFirstInstallTime) {
            val context = NewsApplication.getApplication()
            var firstInstallTime: Long
            try {
                firstInstallTime =
                    MMKV.defaultMMKV().decodeLong("appfirstinstalltime")
            } catch (ex: Exception) {
                firstInstallTime = 0L
                ex.toString()
            }
            if (0L == firstInstallTime) {
                firstInstallTime = -1
                try {
                    val firstInstallTimestamp: Long =
                        context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                    firstInstallTime = firstInstallTimestamp
                } catch (ex: PackageManager.NameNotFoundException) {
                    ex.printStackTrace()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
                // The cache is set before the MMKV write, so a failed write still serves this
                // process, and the next process will look the value up again.
                cachedFirstInstallTime = firstInstallTime
                try {
                    MMKV.defaultMMKV().encode(
                        "appfirstinstalltime", firstInstallTime
                    )
                } catch (ex: Exception) {
                    ex.toString()
                }
            } else {
                cachedFirstInstallTime = firstInstallTime
            }
        }
        return cachedFirstInstallTime!!
    }


}
