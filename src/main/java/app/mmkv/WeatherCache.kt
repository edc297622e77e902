/*
 * Caches per-city weather detail, hourly forecasts, weather alerts and background images in memory
 * and in MMKV, and asks ImmersiveReadRepository again when a cached value is missing or expired.
 * The weather getters all go through fetchWeatherDetail. It checks the single in-memory
 * weatherDetail first, then the city's MMKV JSON, and only then calls requestWeatherDetail; the
 * hourly getters filter the returned lists by time. Detail and alert requests first obtain a
 * WeatherReq from getOrCreateReq and, after a successful answer, store it back with saveReq; both
 * are serialized by requestMutex over the shared weatherReqs list. Alerts for all cities share one
 * in-memory list, backed by one MMKV JSON array, which getCachedAlerts deduplicates, sorts and
 * filters per city.
 */
package app.mmkv

import app.ads.support.AdHelper
import app.api.ImmersiveReadRepository
import app.api.UserManager
import android.text.TextUtils
import app.network.safeApiCall as requestRange
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.weather.data.WeatherAlert
import com.telrenia.android.localnews.weather.data.WeatherBackgroundRsp
import com.telrenia.android.localnews.weather.data.WeatherDetail
import com.telrenia.android.localnews.weather.data.WeatherDetailRsp
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.telrenia.android.localnews.weather.req.WeatherReq
import com.tencent.mmkv.MMKV
import app.location.CityLocator as CityManager
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import kotlinx.coroutines.sync.Mutex
import app.util3.HashUtil
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * 天气缓存管理器
 *
 * 提供当前天气、小时预报、天气预警和天气背景图
 * 数据缓存在内存和 MMKV 中，过期后重新发起网络请求
 */
class WeatherCache {

    /**
     * All state and methods live in the companion, so every caller in the process shares one
     * detail slot, one request list and one alert list.
     */
    companion object {

        val cacheMutex: Mutex = Mutex()
        /**
         * Serializes getOrCreateReq and saveReq over weatherReqs; a kotlinx Mutex is not
         * reentrant, so neither may call the other while holding it.
         */
        val requestMutex: Mutex = Mutex()

        /**
         * Holds only the most recently fetched city; a lookup for another city replaces it, so
         * alternating between cities reparses MMKV each time.
         */
        var weatherDetail: WeatherDetail? = null

        /**
         * Stays null until getOrCreateReq or saveReq first loads it from the "weather_cache_req"
         * key; the whole list is rewritten to that key on every change.
         */
        var weatherReqs: ArrayList<WeatherReq>? = null
        /**
         * Alerts of all cities together, told apart by each alert's cacheKey (the city's
         * serviceCityId); it may hold duplicates until getCachedAlerts runs.
         */
        val weatherAlerts = CopyOnWriteArrayList<WeatherAlert?>()

        // ========================== 当前天气 ==========================

        /**
         * 获取当前天气
         *
         * 从城市天气详情中提取 current 字段
         */
        suspend fun getCurrentWeather(city: City, source: String = "Local"): WeatherInfo? {
            // Null when there is no valid cache and the request fails.
            val detail = getWeatherDetail(city, source)
            return detail?.current
        }

        /** The current weather of a city from the "Local" source, getCurrentWeather's default. */
        suspend fun getLocalWeather(city: City): WeatherInfo? = getCurrentWeather(city)

        /**
         * Brings the city's weather detail for the source into the cache before a widget reads it
         * (MinWeatherLayoutCoroutine): getWeatherDetail, its value dropped.
         */
        suspend fun refreshWeather(city: City, source: String) {
            getWeatherDetail(city, source)
        }

        /**
         * 根据经纬度获取当前天气
         * @param lat 纬度
         * @param lng 经度
         */
        suspend fun getCurrentWeatherByCoords(
            cityId: String,
            cityName: String? = null,
            lat: Double? = null,
            lng: Double? = null,
            source: String = "Local"
        ): WeatherInfo? {
            // cityId is both the memory match key and the MMKV key prefix; name and coordinates
            // are used only if a network request is needed.
            val detail = fetchWeatherDetail(cityId, cityName, lat, lng, source)
            return detail?.current
        }

        // ========================== 小时预报 ==========================

        /**
         * 获取 nextList 中晚于当天 00:00（按天气所在时区）的预报
         */
        suspend fun getNextHours(city: City, source: String): List<WeatherInfo> {
            val cache = ArrayList<WeatherInfo>()
            val nowMillis = TimeUtils.currentTimeMillis()
            val detail = getWeatherDetail(city, source)
            // Midnight of the day in the weather's own zone, or the call time when detail or its
            // current entry is missing, in which case only future entries pass.
            val startMillis = startMillisOf(detail, nowMillis)
            // Strict >: an entry stamped exactly at midnight is dropped here, while
            // getHourlyFromNow keeps it with >=. dt is in seconds, hence the *1000.
            detail?.nextList?.let { all ->
                cache.addAll(all.filter { it.dt * 1000L > startMillis })
            }
            return cache
        }

        /**
         * 获取今日从当前小时起的天气预报，最多 7 个
         *
         * 例：当前 11:16 → 取 11:00(含当前小时)、12:00、13:00...
         */
        suspend fun getTodayHours(city: City): List<WeatherInfo> {
            val cacheList = ArrayList<WeatherInfo>()
            val detail = getWeatherDetail(city, "Local")
            if (detail != null) {
                // 保留一小时内开始的数据，使当前小时也包含在内
                val startMillis = TimeUtils.currentTimeMillis() - 3599999L

                // Example: at 11:16 the cutoff is 10:16:00.001, so an 11:00 entry passes and a
                // 10:00 entry does not; the order of todayList is kept.
                detail.todayList?.let { all ->
                    val filtered = all.filter {
                        it.dt * 1000L >= startMillis
                    }
                    // With 3 matching entries maxCount is 3, so subList never runs past the end;
                    // zero matches leave the result empty.
                    val maxCount = min(filtered.size, 7)
                    if (maxCount > 0) {
                        cacheList.addAll(filtered.subList(0, maxCount))
                    }
                }
            }
            return cacheList
        }

        /**
         * 获取今日预报中从当前小时起的全部数据
         */
        suspend fun getTodayHoursFromNow(city: City): List<WeatherInfo> {
            // Same one-hour-minus-1-ms cutoff as getTodayHours, but with no cap of seven entries.
            val startMillis = TimeUtils.currentTimeMillis() - 3599999L
            val cache = ArrayList<WeatherInfo>()
            cache.addAll(getWeatherDetail(city, "Local")?.todayList ?: ArrayList())
            return cache.filter { it.dt * 1000L >= startMillis }
        }

        /**
         * Like getNextHours, but keeps entries stamped exactly at the zone's midnight (>=);
         * without current weather the cutoff is the call time.
         */
        suspend fun getHourlyFromNow(city: City) : List<WeatherInfo>{
            val nowMillis = TimeUtils.currentTimeMillis()
            val detail = getWeatherDetail(city, "Local")
            val startMillis = startMillisOf(detail, nowMillis)
            val cache = ArrayList<WeatherInfo>()
            cache.addAll(detail?.nextList ?: ArrayList())
            return cache.filter { it.dt * 1000L >= startMillis }
        }
        /**
         * 根据经纬度获取今日预报中从当前小时起的数据
         */
        suspend fun getTodayHoursByCoords(
            cityId: String,
            cityName: String?,
            lat: Double?,
            lng: Double?
        ): List<WeatherInfo> {
            // Coordinate variant of getTodayHoursFromNow; cityId still selects the cached detail
            // before lat/lng are used for a request.
            val startMillis = TimeUtils.currentTimeMillis() - 3599999L
            val cache = ArrayList<WeatherInfo>()
            val detail = fetchWeatherDetail(cityId, cityName, lat, lng, "Local")
            cache.addAll(detail?.todayList ?: ArrayList())
            return cache.filter { it.dt * 1000L >= startMillis }
        }

        /**
         * 根据经纬度获取 nextList 中从当天 00:00 起的预报
         */
        suspend fun getHourlyFromNowByCoords(
            cityId: String,
            cityName: String?,
            lat: Double?,
            lng: Double?
        ): List<WeatherInfo> {
            // Same cutoff rule as getHourlyFromNow, calling fetchWeatherDetail directly.
            val nowMillis = TimeUtils.currentTimeMillis()
            val detail = fetchWeatherDetail(cityId, cityName, lat, lng, "Local")
            val startMillis = startMillisOf(detail, nowMillis)
            val cache = ArrayList<WeatherInfo>()
            cache.addAll(detail?.nextList ?: ArrayList())
            return cache.filter { it.dt * 1000L >= startMillis }
        }

        /** 指定时区（为空时使用默认时区）当天 00:00:00.000 对应的毫秒数 */
        fun getStartOfDayMillis(timeZone: TimeZone?): Long {
            // A null zone falls back to the device default zone. Example: in GMT+8 at 15:40:00
            // local time, the result is 00:00 of that local day, 15h40m earlier.
            val calendar = if (timeZone != null) Calendar.getInstance(timeZone) else Calendar.getInstance()
            val zoneMillis = TimeUtils.currentTimeMillis()
            calendar.timeInMillis = zoneMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        private fun startMillisOf(detail: WeatherDetail?, defaultMillis: Long): Long {
            // 取不到当前天气时使用传入的默认时间，否则取天气所在时区当天的 00:00
            var startMillis = defaultMillis
            val current = detail?.current
            if (current != null) {
                // timezoneOffset is divided as seconds, and integer division keeps whole hours. So
                // 19800 gives offsetH 5 and the ID "GMT+5:00", and -18000 gives "GMT-5:00".
                val offsetH = current.timezoneOffset / 3600
                // TimeZone.getTimeZone returns GMT for an ID it does not know instead of throwing;
                // a null zone would make getStartOfDayMillis use the default zone.
                val timeZone = try {
                    TimeZone.getTimeZone("GMT%s:00".format(if (offsetH >= 0) "+$offsetH" else "$offsetH"))
                } catch (ignored: Throwable) {
                    null
                }
                startMillis = getStartOfDayMillis(timeZone)
            }
            return startMillis
        }

        // ========================== 天气预警 ==========================

        /**
         * 获取天气预警列表
         *
         * 先读内存缓存，必要时从 MMKV 全量加载，仍为空且距上次请求超过 maxAge 时发起网络请求
         */
        suspend fun getWeatherAlerts(
            maxAge: Long = 3600000L,
            city: City = CityManager.getCurrentCity()
        ): List<WeatherAlert> {
            // The order is memory, then a full MMKV load, then a network request, each step taken
            // only when the previous one yields nothing for this city.
            return try {
                val cacheKey = city.serviceCityId
                // Also deduplicates and re-sorts the whole shared list as a side effect.
                var item = getCachedAlerts(cacheKey)
                // 内存为空或距上次全量加载超过 maxAge 时拉全量
                if (item.isEmpty() || System.currentTimeMillis() - loadAlertCache() >= maxAge) {
                    item = loadInMemoryCache(cacheKey, item)
                }
                if (item.isNotEmpty()) {
                    return item
                }
                // 如果没有数据就拉取
                val interval = System.currentTimeMillis() - readCurrentTime(city)
                if (interval >= maxAge) {
                    return requestWeatherAlerts(city)
                }
                item
            } catch (e: Throwable) {
                // Any failure, including exceptions that loadInMemoryCache does not catch, is
                // reported with the user and yields an empty list.
                logWithUser(e)
                emptyList()
            }
        }

        /**
         * 读取上次从 MMKV 全量加载预警的时间
         */
        private fun loadAlertCache(): Long {
            try {
                // Written by loadInMemoryCache after each full load; MMKV returns 0 for a missing
                // key.
                return MMKV.defaultMMKV().decodeLong("weather_alert_req_from_mmkv_time")
            } catch (ignore: Exception) {
                ignore.toString()
            }
            return 0
        }

        /**
         * Merges the MMKV alert array into memory, re-filters it for the city, writes the merged
         * list back and stamps the load time.
         */
        private fun loadInMemoryCache(cacheKey: String, alerts: List<WeatherAlert>): List<WeatherAlert> {
            var result = alerts
            try {
                val list = loadAlertCache(object : TypeToken<List<WeatherAlert>>() {}.type)
                // 全量加载到内存
                weatherAlerts.addAll(list)
                result = getCachedAlerts(cacheKey)

                // Written after getCachedAlerts, so the stored array is the deduplicated, sorted
                // memory list, including alerts of other cities and expired ones.
                MmkvHelper.putJsonArray("weather_list_cache_rsp", weatherAlerts)

                val curTime = System.currentTimeMillis()
                MmkvHelper.putLong(curTime, "weather_alert_req_from_mmkv_time")
            } catch (e: OutOfMemoryError) {
                logWithUser(e)
            }
            return result
        }

        /**
         * 读取该城市上次请求预警的时间
         */
        private fun readCurrentTime(city: City): Long {
            // The key is per city, so each city's request interval is tracked separately.
            val key = "weather_alert_req_time_" + city.serviceCityId
            return try {
                MMKV.defaultMMKV().decodeLong(key)
            } catch (ignore: Exception) {
                ignore.toString()
                0L
            }
        }

        /**
         * Reads the cached background list and refreshes it when it is missing, unparsable or
         * expired. It then picks a random URL for the weather code and the day/night flag.
         */
        suspend fun getBackgroundUrl(weatherCode: String, isNight: Boolean): String? {
            var backgroundJson = ""
            try {
                MMKV.defaultMMKV().decodeString("weather_cache_rsp_background")?.let {
                    backgroundJson = it
                }
            } catch (ignore: Exception) {
                ignore.toString()
            }
            var weatherBackgroundRsp: WeatherBackgroundRsp? = null
            try {
                // An empty string makes Gson return null, which forces the network request below.
                weatherBackgroundRsp = HashUtil.getGson().fromJson(backgroundJson, WeatherBackgroundRsp::class.java)
            } catch (ignore: Exception) {
                ignore.toString()
            }
            // A failed request leaves this null, and the method returns null.
            if (weatherBackgroundRsp == null || weatherBackgroundRsp.isExpired) {
                weatherBackgroundRsp = requestWeatherBackground()
            }
            return weatherBackgroundRsp?.list?.let { weatherBackgroundList ->
                var bgWeatherList = weatherBackgroundList.filter {
                    (it.weatherCodeList?.contains(weatherCode) ?: false) && (it.isNight == if (isNight) 1 else 0)
                }

                // Night falls back to day images for the same code; day has no fallback to night.
                if (bgWeatherList.isEmpty() && isNight) {
                    bgWeatherList = weatherBackgroundList.filter {
                        (it.weatherCodeList?.contains(weatherCode) ?: false) && (it.isNight == 0)
                    }
                }

                if (bgWeatherList.isEmpty()) {
                    null
                } else {
                    // Only the first matching entry is used; a null or empty urlList yields null
                    // even if later entries have URLs.
                    val bgList = bgWeatherList[0].urlList?.takeIf { it.isNotEmpty() } ?: return@let null
                    // The upper bound of nextInt is exclusive, so the index stays within 0 to size
                    // - 1.
                    val randomIndex = kotlin.random.Random.nextInt(0, bgList.size)
                    bgList[randomIndex]
                }
            }
        }

        // ========================== 实现 ==========================

        /**
         * 获取城市天气详情（带过期检测），从 City 中取出 id、名称和经纬度
         */
        suspend fun getWeatherDetail(city: City, source: String): WeatherDetail? {
            // cityNameAscii is the name that findOrCreateReq compares when matching stored
            // requests.
            return fetchWeatherDetail(
                cityId = city.serviceCityId,
                cityName = city.cityNameAscii,
                lat = city.lat,
                lng = city.lng,
                source = source
            )
        }

        /**
         * 核心方法：获取城市天气详情（带过期检测）
         *
         * 1. 内存中有同一城市且未过期的数据则直接返回
         * 2. 从 MMKV 缓存中读取 weatherDetail，过期则从内存和 MMKV 中清除
         * 3. 有效则直接返回；无效则发起网络请求
         */
        suspend fun fetchWeatherDetail(
            cityId: String,
            cityName: String?,
            lat: Double?,
            lng: Double?,
            source: String
        ): WeatherDetail? {
            // The memory slot is reused only for the same unexpired cityId; otherwise every branch
            // below overwrites it.
            weatherDetail?.let {
                if (it.cacheKey == cityId && !it.isExpired) {
                    return it
                }
            }

            // The key carries the city id, so a detail read from it is not checked against cityId
            // again.
            val cacheKey = cityId + "_weather_cache_rsp"
            var detailJson = ""
            try {
                MMKV.defaultMMKV().decodeString(cacheKey)?.let {
                    detailJson = it
                }
            } catch (ignore: Exception) {
                ignore.toString()
            }

            var detail: WeatherDetail? = null
            try {
                // An absent key leaves detailJson empty, for which Gson returns null, and a
                // malformed value is swallowed; both lead to a network request.
                detail = HashUtil.getGson().fromJson(detailJson, WeatherDetail::class.java)
            } catch (ignore: Exception) {
                ignore.toString()
            }

            if (detail != null) {
                if (detail.isExpired) {
                    // 过期，从内存和 MMKV 中清除
                    weatherDetail = null
                    try {
                        MMKV.defaultMMKV().removeValueForKey(cacheKey)
                    } catch (ignore: Exception) {
                        ignore.toString()
                    }
                } else {
                    weatherDetail = detail
                }
            } else {
                weatherDetail = null
            }

            if (weatherDetail != null) {
                return weatherDetail
            }

            // 无有效缓存，发起网络请求
            weatherDetail = requestWeatherDetail(cityId, cityName, lat, lng, source)
            return weatherDetail
        }

        /**
         * 发起天气预警网络请求
         *
         * 请求到数据后会写入 MMKV 缓存，同时返回预警列表
         * 预警信息填入对应 City 的 serviceCityId（作为 cacheKey）
         */
        suspend fun requestWeatherAlerts(city: City): List<WeatherAlert> {
            // Reuses a stored WeatherReq matched by id, name or distance, so its id and version go
            // with the request.
            val weatherReq = getOrCreateReq(city.serviceCityId, city.cityNameAscii, city.lat, city.lng)
            val repository = ImmersiveReadRepository
            val requestResult = repository.requestRange {
                getWeatherAlerts(weatherReq)
            }
            val response = requestResult.response
            val error = requestResult.exception
            // Errors and empty responses return an empty list without touching the memory alert
            // list or the MMKV alert array.
            return if (error != null || response == null) {
                error.toString()
                emptyList()
            } else {
                val data = response.data
                val key = "weather_alert_req_time_" + city.serviceCityId
                val currentTimeMillis = System.currentTimeMillis()

                try {
                    MMKV.defaultMMKV().p(currentTimeMillis, key)
                } catch (ignore: Exception) {
                    ignore.toString()
                }

                if (data != null) {
                    weatherReq.id = data.id
                    weatherReq.version = data.version
                    weatherReq.updateTime = System.currentTimeMillis()
                    val alerts = data.alerts
                    // saveReq runs only when the response carries an alerts list, even an empty
                    // one.
                    if (alerts != null) {
                        weatherReq.toString()
                        alerts.toString()
                        saveReq(weatherReq)

                        if (alerts.isNotEmpty()) {
                            val nonNullList = alerts.filterNotNull()
                            val dataList = ArrayList<WeatherAlert>()

                            // Alerts without a description are dropped before caching.
                            nonNullList.forEach {
                                if (!it.desc.isNullOrEmpty()) {
                                    dataList.add(it)
                                }
                            }
                            // cacheKey ties each alert to the city for getCachedAlerts; updateTime
                            // is set to now.
                            dataList.forEach {
                                it.cacheKey = city.serviceCityId
                                it.updateTime = System.currentTimeMillis()
                            }
                            try {
                                // Read, append, write on the MMKV array; duplicates are not
                                // removed here, only later in memory by md5.
                                val weatherAlertList = loadAlertCache(object : TypeToken<List<WeatherAlert>>() {}.type)

                                val list1 = weatherAlertList.toMutableList()

                                list1.addAll(dataList)

                                MmkvHelper.putJsonArray("weather_list_cache_rsp", list1)
                            } catch (e: OutOfMemoryError) {
                                try {
                                    FirebaseCrashlytics.getInstance()
                                        .setCustomKey("User", UserManager.user?.toString() ?: "")
                                    FirebaseCrashlytics.getInstance().log(alerts.joinToString("\n") { it.desc.toString() })
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                } catch (oe: Exception) {
                                    oe.printStackTrace()
                                }
                            }

                            // getCachedAlerts holds the same lock while it clears and refills the
                            // list, so this append cannot land between those steps and be lost.
                            synchronized(weatherAlerts) {
                                weatherAlerts.addAll(dataList)
                            }

                            // Returns this city's unexpired, deduplicated alerts, which may
                            // include alerts cached earlier.
                            return getCachedAlerts(city.serviceCityId)
                        }
                    }
                }
                // Reached when data or alerts is null, or when alerts is empty after weatherReq
                // was updated and saved.
                emptyList()
            }
        }

        /**
         * Fetches the background list, stamps updateTime and stores it under the key that
         * getBackgroundUrl reads; returns null on error or missing data.
         */
        suspend fun requestWeatherBackground(): WeatherBackgroundRsp? {
            val repository = ImmersiveReadRepository
            val requestResult = repository.requestRange {
                getWeatherBackgroundImages()
            }
            val response = requestResult.response
            val error = requestResult.exception
            return if (error != null || response == null) {
                error.toString()
                return null
            } else {
                val data = response.data
                data?.let {
                    it.updateTime = System.currentTimeMillis()
                    MmkvHelper.putObject(it, "weather_cache_rsp_background")
                    it.toString()
                    it
                }
            }
        }

        /**
         * 对内存中的预警去重、排序，并返回该城市未过期的预警
         */
        fun getCachedAlerts(cacheKey: String): List<WeatherAlert> {
            // Rebuilds the shared list in place on every call, so even read-only callers
            // deduplicate and reorder it.
            return try {
                val data = ArrayList<WeatherAlert>()
                synchronized(weatherAlerts) {
                    val idMap = HashSet<String?>()
                    val tmpList = ArrayList<WeatherAlert?>()
                    weatherAlerts.forEach {
                        // The first alert per md5 wins. Because a HashSet holds one null, only the
                        // first alert with a null md5, or the first null entry, is kept.
                        if (idMap.add(it?.md5)) {
                            tmpList.add(it)
                        }
                    }
                    weatherAlerts.clear()
                    weatherAlerts.addAll(tmpList)
                    // Newest start comes first. compareValues ranks null below any value, so with
                    // the arguments swapped, alerts without a start go last.
                    weatherAlerts.sortWith(Comparator { o1, o2 ->
                        compareValues(o2?.start, o1?.start)
                    })

                    weatherAlerts.forEach {
                        // Expired alerts are left out of the result but stay in the shared list.
                        if (it != null && it.cacheKey == cacheKey && !it.isExpired()) {
                            data.add(it)
                        }
                    }
                }
                data
            } catch (throwable: Throwable) {
                // 1 秒内多次上报时随机延迟上报
                if (System.currentTimeMillis() - CrashLogger.lastReportMillis > 1000L) {
                    CrashLogger.lastReportMillis = System.currentTimeMillis()
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                } else {
                    NewsCoroutines.runAfterDelay(Random().nextInt(50) * 10L) {
                        FirebaseCrashlytics.getInstance().recordException(throwable)
                    }
                }
                emptyList()
            }
        }

        /**
         * Returns an empty list for a missing or empty value, and for JSON that fails to parse,
         * after logging the raw string.
         */
        private fun loadAlertCache(typeToken: Type): ArrayList<WeatherAlert> {
            val beanListString = MMKV.defaultMMKV().decodeString("weather_list_cache_rsp")
            if (TextUtils.isEmpty(beanListString)) {
                return ArrayList()
            }
            return try {
                HashUtil.getGson().fromJson<ArrayList<WeatherAlert>>(beanListString, typeToken)
            } catch (ignore: Exception) {
                logParseError("weather_list_cache_rsp", beanListString, WeatherAlert::class, ignore)
                ArrayList<WeatherAlert>()
            }
        }

        /**
         * Returns the WeatherReq to send for a city, loading weatherReqs lazily; the whole step
         * runs under requestMutex.
         */
        suspend fun getOrCreateReq(cityId: String, cityName: String?, lat: Double?, lng: Double?): WeatherReq {
            requestMutex.lock()
            val item: WeatherReq
            try {
                if (weatherReqs == null) {
                    weatherReqs = loadReqCache(object : TypeToken<List<WeatherReq>>() {}.type)
                }

                // An empty list is replaced by a new one holding only the new request, which is
                // stored at once.
                item = weatherReqs?.let { result ->
                    if (result.isEmpty()) {
                        val req = WeatherReq(cityId, cityName, lat, lng)

                        req.updateTime = System.currentTimeMillis()

                        weatherReqs = arrayListOf(req)
                        req.toString()

                        weatherReqs?.let {
                            MmkvHelper.putJsonArray("weather_cache_req", it)
                        }

                        req
                    } else {
                        findOrCreateReq(cityId, cityName, lat, lng)
                    }
                } ?: run {
                    // Reached only if weatherReqs is still null after loading; handled like the
                    // empty case.
                    val req = WeatherReq(cityId, cityName, lat, lng)

                    req.updateTime = System.currentTimeMillis()

                    weatherReqs = arrayListOf(req)
                    req.toString()

                    weatherReqs?.let {
                        MmkvHelper.putJsonArray("weather_cache_req", it)
                    }

                    req
                }
            } finally {
                // finally releases the mutex even when loading or storing throws.
                requestMutex.unlock(null)
            }
            return item
        }

        /**
         * Takes no lock itself; in this file only getOrCreateReq calls it, while holding
         * requestMutex.
         */
        fun findOrCreateReq(cityId: String, cityName: String?, lat: Double?, lng: Double?): WeatherReq {
            try {
                weatherReqs?.let { list ->
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val req = iterator.next()
                        // Expired entries met before a match are removed; those after the match
                        // stay until a later scan.
                        if (req.isExpired) {
                            req.toString()
                            iterator.remove()
                            continue
                        }
                        // 匹配条件：cityId 相等 或 名称相同 或 经纬度距离匹配
                        if (req.cityId == cityId) {
                            return req
                        }
                        // Checks run in order for each entry. The first unexpired entry that
                        // matches by id, by equal non-null name or by matchDistance is returned,
                        // even if a later entry has the exact id.
                        if (req.name != null && cityName != null && req.name == cityName) {
                            return req
                        }
                        if (req.matchDistance(lat, lng)) {
                            req.toString()
                            return req
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure during the scan falls through to creating a new request.
                e.printStackTrace()
            }

            val item = WeatherReq(cityId, cityName, lat, lng).apply {
                updateTime = System.currentTimeMillis()
            }
            // The new request is appended, and the full list is stored.
            weatherReqs?.add(item)
            item.toString()
            MmkvHelper.putJsonArray("weather_cache_req", weatherReqs)
            return item
        }

        /**
         * Requests the detail, stores the updated WeatherReq, prepares the detail's time fields
         * and writes it to MMKV. On any failure it reports the reason and returns null.
         */
        suspend fun requestWeatherDetail(cityId: String, cityName: String?, lat: Double?, lng: Double?, source: String): WeatherDetail? {
            val weatherReq = getOrCreateReq(cityId, cityName, lat, lng)

            val repository = ImmersiveReadRepository
            val requestResult = repository.requestRange {
                getWeatherDetail(weatherReq)
            }
            val response = requestResult.response
            val retrofitResult = requestResult.exception

            if (retrofitResult != null) {
                retrofitResult.toString()

                // The Type parameter separates a failed request with network available (Exception)
                // from one without (NotNetwork).
                if (AdHelper.isNetworkAvailable(NewsApplication.getAppContext())) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_Weather_Request_Error",
                        "From",
                        source,
                        "Type",
                        "Exception"
                    )
                } else {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_Weather_Request_Error",
                        "From",
                        source,
                        "Type",
                        "NotNetwork"
                    )
                }
                return null
            }

            // A response without data is reported as RespNull; a body without detail is reported
            // as DetailNull below.
            val data: WeatherDetailRsp = response?.data ?: run {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_Weather_Request_Error",
                    "From",
                    source,
                    "Type",
                    "RespNull"
                )
                return null
            }

            val detail = data.detail
            if (detail == null) {
                if (data.detail == null) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_Weather_Request_Error",
                        "From",
                        source,
                        "Type",
                        "DetailNull"
                    )
                }
                return null
            }

            // The server's id and version are kept on the request object, so later calls pass them
            // to the repository.
            weatherReq.id = detail.id
            weatherReq.version = detail.version
            weatherReq.updateTime = System.currentTimeMillis()

            weatherReq.toString()
            saveReq(weatherReq)

            // cacheKey is what fetchWeatherDetail compares with cityId for the memory slot;
            // updateTime is set to now.
            detail.cacheKey = cityId
            detail.updateTime = System.currentTimeMillis()

            // Each entry gets the detail's timezone through setInfo before it is cached.
            detail.current?.setInfo(detail.timezone)
            detail.todayList?.forEach {
                it.setInfo(detail.timezone)
            }
            if (detail.nextList != null && detail.nextList.isNotEmpty()) {
                // 用同一天的第一条预报更新当前天气的最高/最低温度
                var firstItem = true
                detail.nextList.forEach {
                    it.setInfo(detail.timezone)

                    // firstItem turns false only on a same-day match, so the scan continues until
                    // the first nextList entry on the current entry's day, per
                    // DateUtils.isSameDay. Example: with current at 10:30 and entries at 11:00 and
                    // 12:00 the same day, the 11:00 entry's tempMax and tempMin are copied into
                    // current.
                    if (firstItem) {
                        val cItem = detail.current
                        if (cItem != null && DateUtils.isSameDay(cItem.dt * 1000L, it.dt * 1000L)) {
                            cItem.main?.let { dMain ->
                                it.main?.let { nMain ->
                                    dMain.tempMax = nMain.tempMax
                                    dMain.tempMin = nMain.tempMin
                                }
                            }

                            firstItem = false
                        }
                    }
                }
            }

            val cacheKey = cityId + "_weather_cache_rsp"
            // The old JSON is removed before the new detail is written under the key that
            // fetchWeatherDetail reads.
            MmkvHelper.remove(cacheKey)
            MmkvHelper.putObject(detail, cacheKey)
            detail.toString()
            // The caller, fetchWeatherDetail, puts the result in the memory slot.
            return detail
        }

        /**
         * Adds req to weatherReqs under requestMutex, first dropping expired entries and any entry
         * whose lat/lon req.matchDistance accepts, then writes the list to MMKV.
         */
        suspend fun saveReq(req: WeatherReq) {
            requestMutex.lock()
            try {
                if (weatherReqs == null) {
                    weatherReqs = loadReqCache(object : TypeToken<List<WeatherReq>>() {}.type)
                }

                val iterator = weatherReqs?.iterator()
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.isExpired) {
                            next.toString()
                            iterator.remove()
                        } else if (req.matchDistance(next.lat, next.lon)) {
                            iterator.remove()
                            next.toString()
                        }
                    }
                }
                weatherReqs?.add(req)
                req.toString()

                MmkvHelper.putJsonArray("weather_cache_req", weatherReqs)
            } finally {
                requestMutex.unlock(null)
            }
        }

        /**
         * Same parsing rules as loadAlertCache(Type), applied to the request list.
         */
        private fun loadReqCache(typeToken: Type): ArrayList<WeatherReq> {
            val beanListString = MMKV.defaultMMKV().decodeString("weather_cache_req")
            if (TextUtils.isEmpty(beanListString)) {
                return ArrayList()
            }
            return try {
                HashUtil.getGson().fromJson<ArrayList<WeatherReq>>(beanListString, typeToken)
            } catch (ignore: Exception) {
                logParseError("weather_cache_req", beanListString, WeatherReq::class, ignore)
                ArrayList<WeatherReq>()
            }
        }

        /**
         * Attaches the user and the key, raw string and class to the Crashlytics report;
         * exceptions from Crashlytics are swallowed.
         */
        private fun logParseError(key: String, beanListString: String?, clazz: KClass<*>, ignore: Exception) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArrayV2 key $key, beanListString $beanListString, class $clazz")
                FirebaseCrashlytics.getInstance().recordException(ignore)
            } catch (xException: Exception) {
                xException.toString()
            }
        }

        /**
         * Records e with the current user's string as a custom key; exceptions from Crashlytics
         * are swallowed.
         */
        private fun logWithUser(e: Throwable) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }
}
