/*
 * Keeps the user's current city in MMKV as JSON under key_current_city_bean, reads it back with a
 * fallback to the default city, and formats its names for display. Location requests go through
 * startPositionUpdates, which hands a geocoded city to storeCurrentCity and, after five seconds
 * without a result, falls back to the city on the user's profile. storeCurrentCity overwrites the
 * stored city and can upload the old and new city on an IO coroutine. sendLocationEvent clears the
 * desktop widget cache and posts a LocationEvent to the event bus. The companion methods share
 * MMKV flags for manual choice, the open-modify source and the first boot time.
 */
package app.location

import android.app.Activity
import app.api.UserManager
import app.syvonex.checkForUpMelteVan as checkUpMelteVan
import app.geo.LocationManager
import app.locale.LanguageManager
import app.task.PermissionType
import app.task.TaskHelper
import json.JsonHelper as GsonUtils
import app.util2.Analytics
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import com.baseflow.geolocator.errors.PermissionUndefinedException
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import viewmodel.events.EventViewModelProvider

/**
 * 城市定位工具
 */
class CityLocator {
    /**
     * startPositionUpdates starts a request on this instance, and its five-second timeout stops
     * the same instance.
     */
    internal val locationManager = LocationManager()


    companion object {
        // A missing key is parsed as an empty string. Both a null parse result and any exception
        // fall back to getDefaultCity, so callers always get a City.
        fun getCurrentCity(): City {
            val savedCity = try {
                var json = ""
                try {
                    val value = MMKV.defaultMMKV().decodeString("key_current_city_bean")
                    if (value != null) {
                        json = value
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonUtils.getGson().fromJson(json, City::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val city = savedCity ?: getDefaultCity()
            city.toString()
            return city
        }

        fun getDisplayName(): String {
            return getCurrentCity().displayCityName
        }

        // getCurrentCity and getDisplayName under the forms other callers write
        // (CityLocator.currentCity, CityLocator.currentCity(), CityLocator.displayName).
        val currentCity: City
            // The JvmName keeps this getter's JVM signature apart from getCurrentCity(), which
            // would otherwise clash with it.
            @JvmName("currentCityValue") get() = getCurrentCity()

        fun currentCity(): City = getCurrentCity()

        /**
         * Whether a city stands stored (located or chosen), rather than the default city that
         * getCurrentCity falls back to (MainActivity's local-tab badge asks). GUESS: no body in the tree.
         */
        fun hasLocatedCity(): Boolean = try {
            // Any non-empty stored JSON counts as located, even if it would not parse. A read
            // failure counts as no city.
            !MMKV.defaultMMKV().decodeString("key_current_city_bean").isNullOrEmpty()
        } catch (e: Exception) {
            e.toString()
            false
        }

        val displayName: String
            // Renamed on the JVM for the same reason as currentCity, so it does not clash with
            // getDisplayName().
            @JvmName("displayNameValue") get() = getDisplayName()

        fun getCurrentServiceCityId(): String {
            return getCurrentCity().serviceCityId
        }

        // The current city's id and name under the names home.NewsViewModel calls.
        fun currentCityId(): String = getCurrentServiceCityId()

        fun currentCityName(): String = getCurrentCity().cityName

        // The body of the local top-news request (home.NewsViewModel): the current city's service
        // id, as the other city-scoped requests send it.
        fun currentRegion(): HashMap<String, Any> = hashMapOf("city_id" to getCurrentServiceCityId())

        // Joins the names with a comma and a space, for example "Austin, Texas". storeCurrentCity
        // collapses that whitespace to build the server form.
        fun getCityStateName() = getCurrentCity().run {
            "$cityName, $stateName"
        }

        // Unlike getCityStateName, there is no space after the comma.
        fun getCityStateNameAscii() = getCurrentCity().run {
            "$cityNameAscii,$stateNameAscii"
        }

        // Chooses the format by user language. For "jp" the admin code comes before the name; for
        // "kr" it follows after a comma; otherwise the admin code and postal code follow together.
        fun getCityLabel(): String = getCurrentCity().run {
            when (LanguageManager.getUserLanguage()) {
                "jp" -> {
                    val cityCode = adminCode.trim()
                    if (cityCode.isEmpty()) {
                        cityName
                    } else {
                        "$adminCode $cityName"
                    }
                }

                "kr" -> {
                    val cityCode = adminCode.trim()
                    cityName + (if (cityCode.isNotEmpty()) ", $adminCode" else "")
                }

                else -> {
                    // Example: adminCode "TX" and postalCode "78701" give "Austin, TX 78701". If
                    // both are empty, this is a single space, which trims to empty, so the label
                    // is just "Austin".
                    val cityCode = "$adminCode $postalCode"
                    cityName + (if (cityCode.trim().isNotEmpty()) ", $cityCode" else "")
                }
            }
        }
        // Passes hasInLocating = false, so request errors reach onError while the activity is
        // alive. A located city is saved as the GPS city and announced with a LocationChooseEvent.
        // An updated city resets that GPS record and sends a success event. Errors become location
        // events. Each case then forwards to the caller's callback, if one is given.
        fun locate(activity: Activity, callback: LocationCallback?) {
            CityLocator().startPositionUpdates(activity, false, object : LocationCallback {
                override fun onLocated(oldCity: City, newCity: City) {
                    MmkvHelper.putObject(newCity, "key_gps_location_city")
                    val event = LocationChooseEvent(oldCity, newCity)
                    EventViewModelProvider.getEventBus()
                        ?.postEvent(false, LocationChooseEvent::class.java.name, event)
                    callback?.onLocated(oldCity, newCity)
                }

                override fun onCityUpdated(isChange: Boolean, city: City) {
                    MmkvHelper.putObject(null, "key_gps_location_city")
                    sendLocationEvent(0, "")
                    callback?.onCityUpdated(isChange, city)
                }

                override fun onError(code: Int, msg: String) {
                    sendLocationEvent(code, msg)
                    callback?.onError(code, msg)
                }
            })
        }

        // A read failure counts as false.
        fun isOpenModifyFromMy(): Boolean {
            var openModify = false
            try {
                openModify = MMKV.defaultMMKV().decodeBool("key_location_open_modify_from_my", false)
            } catch (e: Exception) {
                e.toString()
            }
            return openModify
        }

        // Returns true when modify was opened from the local tab. Otherwise it returns true only
        // once more than one day has passed since the first boot, which is stored in seconds. A
        // read failure gives a timestamp of 0, which makes the result true.
        fun shouldRefreshLocation(): Boolean {
            val modifyFromLocal = try {
                MMKV.defaultMMKV().decodeBool("key_location_open_modify_from_local", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            val bootFirstTimestamp = try {
                MMKV.defaultMMKV().decodeInt("key_boot_first_timestamp")
            } catch (e: Exception) {
                e.toString()
                0
            }
            if (modifyFromLocal) {
                return true
            }
            // Example: first boot at 1,000,000 s and now at 1,090,000 s gives 90,000 > 86,400, so
            // true.
            return System.currentTimeMillis() / 1000 - bootFirstTimestamp > 1 * 86400
        }

        // Compares only the city and state display names, not the ascii names or the service id.
        fun isCityChanged(dbCityName: String, dbStateName: String): Boolean {
            val currentCity = getCurrentCity()
            return currentCity.cityName != dbCityName || currentCity.stateName != dbStateName
        }

        // Writes true under the local key when fromLocal, and under the _from_my key otherwise.
        fun setOpenModifyFlag(fromLocal: Boolean) {
            var key = "key_location_open_modify_from_my"
            if (fromLocal) {
                key = "key_location_open_modify_from_local"
            }

            try {
                MMKV.defaultMMKV().encode(key, true)
            } catch (e: Exception) {
                e.toString()
            }
        }

        // Handles a city picked by hand. The change check and saveHistoryCity must read the old
        // stored city before storeCurrentCity overwrites it. The city is stored with manual = true
        // and always uploaded. The location event goes out only on a name change, while
        // CityLocationEvent is reported every time.
        fun updateCurrentCity(currentCity: City) {
            val changed =
                isCityChanged(currentCity.cityName, currentCity.stateName)
            saveHistoryCity(
                currentCity.cityNameAscii,
                currentCity.stateNameAscii
            )
            // The country code is rewritten only when it differs from the saved one.
            val savedIso = detectCountryCode()
            if (savedIso != currentCity.iso) {
                saveCountryCode(currentCity.iso)
            }
            storeCurrentCity(currentCity, manual = true, loadServerCity = true)
            if (changed) {
                sendLocationEvent(0, "")
            }
            CityLocationEvent.onEvent(
                currentCity.lng, currentCity.lat,
                currentCity.cityName,
                currentCity.adminCode,
                currentCity.stateName
            )

        }

        // Like locate, but with hasInLocating = true, so failed requests send no event. Only the
        // timeout path reaches onError here, and there is no outer callback.
        fun locateAndNotify(activity: Activity) {// 发起定位，并通知桌面组件更新定位标签
            CityLocator().startPositionUpdates(activity, true, object : LocationCallback {
                override fun onLocated(oldCity: City, newCity: City) {
                    MmkvHelper.putObject(newCity, "key_gps_location_city")
                    val event = LocationChooseEvent(oldCity, newCity)
                    EventViewModelProvider.getEventBus()
                        ?.postEvent(false, LocationChooseEvent::class.java.name, event)
                }

                override fun onCityUpdated(isChange: Boolean, city: City) {
                    MmkvHelper.putObject(null, "key_gps_location_city")
                    sendLocationEvent(0, "")
                }

                override fun onError(code: Int, msg: String) {
                    sendLocationEvent(code, msg)
                }
            })
        }

        // Saves the city being replaced as history_select_city. This happens only when the stored
        // city has non-empty ascii names and differs from the incoming names, so it must run
        // before the new city is stored.
        fun saveHistoryCity(cityNameAscii: String, stateNameAscii: String) {
            val currentCity = getCurrentCity()
            if (currentCity.cityNameAscii.length > 0 && currentCity.stateNameAscii.length > 0) {
                if (currentCity.cityNameAscii != cityNameAscii
                    || currentCity.stateNameAscii != stateNameAscii
                ) {
                    MmkvHelper.putObject(currentCity, "history_select_city")
                }
            }
        }

        // Saves the manual flag and the new city. When loadServerCity is set, it uploads through
        // UploadCityTask with the previous city (or the default city) and the new one.
        fun storeCurrentCity(
            city: City,
            manual: Boolean,
            loadServerCity: Boolean
        ) {// 覆盖定位城市
            try {
                MMKV.defaultMMKV().encode("key_location_use_manual", manual)
            } catch (e: Exception) {
                e.toString()
            }
            // Read before the new city is written below, so UploadCityTask receives the city being
            // replaced.
            val savedCity = try {
                var json = ""
                try {
                    val value = MMKV.defaultMMKV().decodeString("key_current_city_bean")
                    if (value != null) {
                        json = value
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonUtils.getGson().fromJson(json, City::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val defaultCity = savedCity ?: getDefaultCity()

            MmkvHelper.putObject(city, "key_current_city_bean")//把当前定位城市保存到MMKV
            city.toString()
            if (loadServerCity) {
                // These are built after the new city has been stored, so they describe the new
                // city. The regex turns "Austin, Texas" into "Austin,Texas".
                val lastSelectedCityName =
                    getCityStateNameAscii()
                var lastSelectedCityNameForServer =
                    getCityStateName().replace(Regex(",\\s+"), ",")

                val lastCountry: String? = detectCountryCode()
                city.toString()
                // A new scope is created for each call. Upload failures go to
                // NewsCoroutines.exceptionHandler.
                CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                    UploadCityTask(
                        defaultCity,
                        city,
                        lastSelectedCityName,
                        lastSelectedCityNameForServer
                    ).run()
                }
            }
        }

        // Both branches pass loadServerCity = true. A changed city is always stored and uploaded;
        // an unchanged city is stored and uploaded only when loadServerCity is set. The success
        // event is sent in every case.
        fun applyCity(city: City, manual: Boolean, loadServerCity: Boolean) {
            val changed = isCityChanged(city.cityName, city.stateName)
            city.cityName
            city.lng
            city.lat
            if (changed) {
                storeCurrentCity(city, manual, loadServerCity = true)
            } else if (loadServerCity) {
                storeCurrentCity(city, manual, loadServerCity = true)
            }
            sendLocationEvent(0, "")
        }

        // Code 0 means success. Only then is the widget cache removed and checkUpMelteVan(true)
        // run on NewsCoroutines.scope. The LocationEvent is posted for every code, through
        // postLifecycle.
        fun sendLocationEvent(code: Int, msg: String) {
            if (code == 0) {
                NewsCoroutines.scope.launch {
                    // 清除桌面组件缓存并刷新
                    try {
                        MMKV.defaultMMKV().removeValueForKey("key_news_desk_widget_cache_info")
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // runBlocking holds the coroutine's thread until checkUpMelteVan(true)
                    // returns.
                    runBlocking { checkUpMelteVan(true) }
                }
            }
            val event =
                LocationEvent(code, msg)
            EventViewModelProvider.getEventBus()
                ?.postLifecycle(false, LocationEvent::class.java.name, event)
        }

        // Starts automatic location only when the user has not picked a city by hand, or when that
        // flag cannot be read. Both analytics reports fire either way.
        fun checkPermissionAndLocate(activity: Activity) {
            Analytics.reportLocationUpEvent()
            var locationUseCustom = false
            try {
                locationUseCustom = MMKV.defaultMMKV().decodeBool("key_location_use_manual", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!locationUseCustom) {
                locate(activity, null)
            }
            Analytics.reportLocalComplete()
            val taskType = PermissionType.LOCATION_PERMISSION
            TaskHelper.cachedTasks
            taskType.toString()
        }
    }

    /**
     * Used for geocoded results. It stores and uploads only on a name change and sends no event
     * itself.
     */
    private fun applyLocatedCity(manual: Boolean, city: City) {
        val changed = isCityChanged(city.cityName, city.stateName)
        city.cityName
        if (changed) {
            storeCurrentCity(city, manual, true)
        }
    }

    /**
     * The geocoded position's city (not picked by hand): stored when it differs from the current
     * city, and the location event sent then, or always when forceNotify.
     */
    fun saveCityIfChanged(forceNotify: Boolean, city: City) {
        // Checked before storing, because storeCurrentCity overwrites the city this compares
        // against.
        val changed = isCityChanged(city.cityName, city.stateName)
        if (changed) {
            storeCurrentCity(city, manual = false, loadServerCity = true)
        }
        if (changed || forceNotify) {
            sendLocationEvent(0, "")
        }
    }

    internal fun notifyError(callback: LocationCallback?, errorCode: Int, msg: String) {
        callback?.onError(errorCode, msg)
    }

    /**
     * Checks the permission value, then requests one location. The first result, success or error,
     * sets startLocate. Five seconds later a coroutine stops the request if neither has arrived.
     * It then builds a fallback from the user's profile city, or reports error -2.
     */
    fun startPositionUpdates(
        activity: Activity,
        hasInLocating: Boolean,
        callback: LocationCallback?
    ) {
        // Held weakly, so the error lambda can check whether the activity still exists without
        // keeping it alive.
        val weakActivity = WeakReference(activity)
        val permissionSelf = try {
            v6.b_2.a(activity.applicationContext)
        } catch (e: PermissionUndefinedException) {
            e.printStackTrace()
            v6.a_2.denied
        }

        // Below whileInUse, the callback gets error -1 with an empty message and no request
        // starts. A PermissionUndefinedException counts as denied.
        if (permissionSelf < v6.a_2.whileInUse) {
            notifyError(callback, -1, "")
            return
        }
        // A Ref lets both request lambdas and the timeout coroutine share one mutable flag.
        val startLocate = Ref.BooleanRef()
        locationManager.requestLocation(
            activity, false,
            { city: City ->
                startLocate.element = true
                // The located city is stored as not chosen by hand; the callback sends the
                // location event.
                applyLocatedCity(false, city)
                callback?.onCityUpdated(false, city)
            },
            { errorMsg: String ->
                startLocate.element = true
                // Skipped when the activity is gone or when hasInLocating is set. The open-modify
                // flag is set either way.
                if (weakActivity.get() != null && !hasInLocating) {
                    notifyError(callback, -1, errorMsg)
                }
                setOpenModifyFlag(false)
            }
        )

        NewsCoroutines.scope.launch {
            // A result does not cancel this wait; afterwards the coroutine only checks the flag.
            delay(5000)
            if (!startLocate.element) {
                locationManager.stop()
                val userInfo = UserManager.user

                // isNullOrEmpty covers both a missing user and a user without a city.
                if (userInfo?.city.isNullOrEmpty()) {
                    notifyError(callback, -2, "定位超时")
                } else {
                    //定位超时，使用用户资料中的城市兜底
                    AnalyticsReporter.logEvent("Sum_Location_Number", "Style", "IP")
                    userInfo?.city

                    userInfo?.let {
                        kotlin.runCatching {
                            val city =
                                City(
                                    it.lastCountry,
                                    it.lastCountry,
                                    it.lat.toDouble(),
                                    it.lon.toDouble(),
                                    it.cityName,
                                    it.stateName,
                                    it.cityNameAscii,
                                    it.stateNameAscii,
                                    it.adminCode,
                                    it.postalCode,
                                    it.serviceCityId
                                )

                            storeCurrentCity(city, loadServerCity = true, manual = false)
                            callback!!.onCityUpdated(false, city)
                        }.onFailure {
                            it.printStackTrace()
                        }
                        // Runs whatever the runCatching outcome, so an empty ascii city name
                        // reports -2 even when the fallback city was stored.
                        if (it.cityNameAscii.isEmpty()) {
                            notifyError(callback, -2, "定位超时")
                        }
                    }
                }
            }
        }
    }

    /**
     * startPositionUpdates calls only onCityUpdated, always with false, and onError. Code -1 means
     * no permission or a failed request; -2 means a timeout with no usable profile city.
     */
    interface LocationCallback {
        fun onLocated(oldCity: City, newCity: City)
        fun onCityUpdated(isCityChanged: Boolean, city: City)
        fun onError(errorCode: Int, msg: String)
    }
}
