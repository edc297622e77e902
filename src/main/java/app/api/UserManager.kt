/*
 * Keeps the signed-in user's state in memory, filled lazily from the AuthModel JSON stored in MMKV
 * under "key_auth_model" and parsed with Gson. The user, visibleConfig and userPower caches are
 * each read from that one stored model on first access and rebuilt after being set to null. The
 * write paths, saveAuthModel and updateUser, store the model first and then clear the caches, so
 * the next read reparses the new data. Changes to location, country, notice switches or power are
 * sent out as event-bus posts, a server city update and FCM token refreshes.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import androidx.work.j_2
import androidx.work.saveElectionFlag
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.analysis.AnalysisConfig
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.ContextEventTask
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.UserCountryChangeEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.StateLocationEvent
import com.telrenia.android.localnews.network.req.UpdateCityReq
import com.telrenia.android.localnews.network.rsp.UpdateCityRsp
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.VisibleConfig
import com.telrenia.android.localnews.network.rsp.pay.UserPower
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.tencent.mmkv.MMKV
import app.locale.LanguageManager
import app.location.CityLocator
import app.location.applyWeatherUnit
import app.location.detectCountryCode
import app.location.saveCountryCode
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.network.safeApiCall as runApi
import app.text.StringFormatter
import app.util3.HashUtil
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.SystemUtils

object UserManager {

    /**
     * Brings the given user's language, country and city in line with the device language and the
     * located city, editing the argument in place. A null argument does nothing. When no user is
     * cached or stored yet, only the argument's app language is applied and nothing is compared or
     * reported.
     */
    fun syncUserLocation(user: User?) {
        if (user == null) {
            return
        }
        if (this.user == null) {
            LanguageManager.applyLanguage(NewsApplication.application, user.appLanguage)
            return
        }

        // Set whenever a field below is overwritten; it decides whether the server update runs.
        var newUser = false
        // The device language wins: the user's language is replaced by the local one, not the
        // other way round.
        if (LanguageManager.getUserLanguage() != user.appLanguage) {
            user.appLanguage = LanguageManager.getUserLanguage()
            newUser = true
        }

        val city = CityLocator.getCurrentCity()
        val iso = city.iso
        var lastCountryChanged = false
        // A null or empty located country never overwrites the stored one; lastCountryChanged also
        // triggers the state report at the end.
        if (!iso.isNullOrEmpty() && iso != user.lastCountry) {
            user.lastCountry = iso
            lastCountryChanged = true
            newUser = true
        }

        val serviceCityId = city.serviceCityId
        var cityChanged = false
        if (!serviceCityId.isNullOrEmpty() && serviceCityId != user.serviceCityId) {
            user.serviceCityId = serviceCityId
            cityChanged = true
            newUser = true
        }
        val cityAscii = StringFormatter.join(city.cityNameAscii, ",", city.stateNameAscii)
        // Whitespace after each comma in the stored value is dropped before comparing, so "Austin,
        // Texas" becomes "Austin,Texas" and spacing alone is not treated as a change.
        if (cityAscii != user.city.replace(Regex(",\\s+"), ",")) {
            user.city = cityAscii
            cityChanged = true
            newUser = true
        }
        // The display name is checked only when the service city id or the ASCII name changed.
        if (cityChanged) {
            val showCityName = StringFormatter.join(city.cityName, ",", city.stateName)
            if (showCityName != user.cityShow.replace(Regex(",\\s+"), ",")) {
                user.setUserCityShow(showCityName)
                newUser = true
            }
        }

        // Latitude and longitude are copied only when another field changed, so a move within the
        // same city sends nothing.
        if (newUser) {
            user.lat = city.lat.toString()
            user.lon = city.lng.toString()
            val cityStateNameAscii = CityLocator.getCityStateNameAscii()
            val cityStateName = CityLocator.getCityStateName().replace(Regex(",\\s+"), ",")
            // The request runs on a new IO scope, so this method returns before it finishes. The
            // FCM token is refreshed after the request returns, whether or not it failed, and
            // directly when nothing changed.
            CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                val result = ImmersiveReadRepository.runApi {
                    updateCity(
                        UpdateCityReq(
                            iso,
                            cityStateNameAscii,
                            cityStateName,
                            city.lat.toString(),
                            city.lng.toString(),
                            serviceCityId
                        )
                    )
                }
                val updateCityRsp: UpdateCityRsp? = result.value?.data
                // The election flag is saved only when the call reported no error and carried a
                // data body.
                if (result.error == null && updateCityRsp != null) {
                    j_2.saveElectionFlag(updateCityRsp.electionFlag)
                }
                FCMService.updateFcmToken()
            }
        } else {
            FCMService.updateFcmToken()
        }

        //上报地理位置
        var isReport = false
        // A missing flag or a failing MMKV read counts as not yet reported.
        try {
            isReport = MMKV.defaultMMKV().decodeBool("key_report_user_state_event", false)
        } catch (e: Exception) {
            e.toString()
        }
        // The first call on a device always reports the state. Later calls report only when the
        // country or city changed above. The flag is written before reporting, so if the write
        // fails the next call reports again.
        if (!isReport) {
            try {
                MMKV.defaultMMKV().encode("key_report_user_state_event", true)
            } catch (e: Exception) {
                e.toString()
            }
            StateLocationEvent.onEvent(city.adminCode, city.stateName)
        } else if (cityChanged || lastCountryChanged) {
            StateLocationEvent.onEvent(city.adminCode, city.stateName)
        }
    }

    /**
     * Cached user, writable only inside this object; filled by the user getter and emptied by
     * clearUser.
     */
    var currentUser: User? = null
        private set

    /**
     * Public and settable from outside; setting it to null makes the next getVisibleConfig reread
     * storage.
     */
    var visibleConfig: VisibleConfig? = null
    private var userPower: UserPower? = null

    /**
     * A loaded config stays cached until visibleConfig is reset. A null result is not cached, so
     * each call reads storage again. A parse failure returns null.
     */
    // Its own JVM name: the public visibleConfig property's getter already takes getVisibleConfig.
    @JvmName("loadVisibleConfig")
    fun getVisibleConfig(): VisibleConfig? {
        if (visibleConfig != null) {
            visibleConfig.toString()
            return visibleConfig
        }
        val loginModel: AuthModel?
        try {
            // A missing key or a failing MMKV read becomes empty text, which Gson parses to null
            // rather than throwing, so null is returned and nothing is cached.
            loginModel = HashUtil.getGson().fromJson(
                try {
                    MMKV.defaultMMKV().decodeString("key_auth_model")
                        ?: ""
                } catch (e: Exception) {
                    e.toString(); ""
                },
                AuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
            return null
        }
        visibleConfig = loginModel?.config
        visibleConfig.toString()
        return visibleConfig
    }

    /**
     * Follows the same read-through path as getVisibleConfig. It returns the cached value, or
     * parses the stored model and caches its userPower. A parse failure or a null userPower leaves
     * the cache empty, so the next call reads storage again.
     */
    fun getUserPower(): UserPower? {
        if (userPower != null) {
            userPower.toString()
            return userPower
        }
        val loginModel: AuthModel?
        try {
            loginModel = HashUtil.getGson().fromJson(
                try {
                    MMKV.defaultMMKV().decodeString("key_auth_model")
                        ?: ""
                } catch (e: Exception) {
                    e.toString(); ""
                },
                AuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
            return null
        }
        userPower = loginModel?.userPower
        userPower.toString()
        return userPower
    }

    /**
     * Empty list when no user loads or it has no categories. The null check goes through the user
     * getter, which may load from storage and fill currentUser, and the list is then read from
     * currentUser.
     */
    val preferenceCategoryList: ArrayList<*>
        get() = (if (user == null || user?.preferenceCategories.isNullOrEmpty()
        ) ArrayList<Any>() else currentUser?.preferenceCategories) as ArrayList<*>

    @JvmName("preferenceCategories")
    fun getPreferenceCategoryList(): ArrayList<*> = preferenceCategoryList

    /**
     * On a cache miss the getter parses the stored model, caches its user and reconciles the
     * notice switches before returning it.
     */
    val user: User?
        @JvmName("user") get() {
            if (currentUser != null) {
                currentUser.toString()
                return currentUser
            }
            val loginModel: AuthModel?
            try {
                loginModel = HashUtil.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("key_auth_model")
                            ?: ""
                    } catch (e: Exception) {
                        e.toString(); ""
                    },
                    AuthModel::class.java
                )
            } catch (e: Exception) {
                e.toString()
                return null
            }
            currentUser = loginModel?.user
            currentUser.toString()
            val user = currentUser
            if (user != null) {
                var update = false
                // Example: morning 0, evening 1 and daily 1 matches, so setDailyPaperCompact(0) is
                // called.
                if ((user.morningPaperNotice == 0 || user.eveningPaperNotice == 0) &&
                    user.dailyPaperNotice == 1
                ) {
                    user.setDailyPaperCompact(0)
                    update = true
                }
                // Matches when exactly one of the hot-news and daily-paper switches is 1, e.g. hot
                // 1 with daily 0.
                if (user.hotNewsNotice == 1 && user.dailyPaperNotice == 0 ||
                    user.hotNewsNotice == 0 && user.dailyPaperNotice == 1
                ) {
                    user.setHotNewsDailyPaperCompact(1)
                    update = true
                }
                // Matches when exactly one of the weather and bad-weather switches is 1.
                if (user.weatherNotice == 1 && user.badWeatherNotice == 0 ||
                    user.weatherNotice == 0 && user.badWeatherNotice == 1
                ) {
                    user.setWeatherCompact(1)
                    update = true
                }
                // Hot news is forced on. This runs after the check above, so that check sees the
                // value before it is forced.
                if (user.hotNewsNotice == 0) {
                    user.hotNewsNotice = 1
                    update = true
                }

                // Corrections are pushed only on a cache miss, that is, on the first read after a
                // clear.
                if (update) {
                    NewsNotificationSettingsActivity.updateNoticeSettings(user)
                }
            }
            return currentUser
        }

    /**
     * False when no userPower can be loaded.
     */
    val isVip: Boolean
        @JvmName("isVipValue") get() {
            val userPower = getUserPower()
            return userPower?.isVip() ?: false
        }

    // user and isVip under the function names most callers use.
    @JvmStatic
    fun getUser(): User? = user

    // Its own JVM name: the currentUser property's getter already takes getCurrentUser.
    @JvmName("loadCurrentUser")
    fun getCurrentUser(): User? = user

    @JvmStatic
    fun isVip(): Boolean = isVip

    /**
     * Reading the getter straight away reparses storage, so the notice reconciliation runs again
     * after every save.
     */
    fun clearUser() {
        currentUser = null
        user
    }

    /**
     * Reloads userPower from storage and posts RefreshPowerEvent only if a value was cached before
     * and monthType or vip differs afterwards. A first load from null posts nothing.
     */
    fun clearUserPower() {
        val monthType = userPower?.monthType
        val vip = userPower?.vip
        val empty = userPower == null
        userPower = null
        getUserPower()
        val monthType1 = userPower?.monthType
        val vip1 = userPower?.vip
        if (!empty && (monthType1 != monthType || vip1 != vip)) {
            EventViewModelProvider.getEventViewModel()
                ?.postLifecycle(false, RefreshPowerEvent::class.java.name, RefreshPowerEvent())
        }
    }

    /**
     * Stores a new auth model and rebuilds every cache from it. A null model stores nothing and
     * returns true.
     */
    fun saveAuthModel(model: AuthModel?, refreshUserCache: Boolean): Boolean {
        var isFirstLogin = true
        if (model != null) {
            val accountId = model.user.accountThirdId
            try {
                MMKV.defaultMMKV().encode("third_auth_account_id", accountId)
            } catch (e: Exception) {
                e.toString()
            }
            //判断本地是否存在上次登录的账号
            val oldModel = try {
                HashUtil.getGson().fromJson(
                    try {
                        MMKV.defaultMMKV().decodeString("key_auth_model")
                            ?: ""
                    } catch (e: Exception) {
                        e.toString(); ""
                    },
                    AuthModel::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }
            isFirstLogin =
                oldModel == null || oldModel.user.id == model.user.id

            //存储数据埋点相关数据
            val userId = model.user.id.toString()
            val context = AnalysisManager.context
            val oldUserId = AnalysisConfig.INSTANCE.getUserId()
            var changed = false

            // The analytics user id is replaced only when the new id is non-empty and differs.
            // ContextEventTask runs only if analytics is not initialized yet, which is checked
            // before the initialize call below.
            if (!userId.isNullOrEmpty()) {
                if (userId != oldUserId) {
                    AnalysisConfig.INSTANCE.userId = userId
                    changed = true
                    if (!userId.isNullOrEmpty()) MMKV.defaultMMKV().encode("ana.userId", userId)
                    if (!AnalysisManager.isInitialized) {
                        SystemUtils.runSafely(
                            ContextEventTask(
                                AnalysisManager, context, userId, changed
                            )
                        )
                    }
                }
            }
            // Writing the model must come before clearUser and getVisibleConfig, which both
            // reparse this key.
            MmkvHelper.putObject(model, "key_auth_model")
            AnalysisManager.initialize(
                NewsApplication.application,
                LanguageManager.getUserLanguage()
            )
            if (model.user.isNew() && !model.followList.isNullOrEmpty()) {
                MmkvHelper.putArray("key_cache_new_user_follow_list", model.followList)
            }
            clearUser()

            // Resetting to null forces getVisibleConfig to reread the model just written.
            visibleConfig = null
            getVisibleConfig()

            // Power is reloaded, and a change event may be posted, only when the caller asks for
            // it.
            if (refreshUserCache) {
                clearUserPower()
            }

            //更新经纬度
            val user = this.user
            if (user != null) {
                try {
                    saveCountryCode(user.lastCountry)
                    val city = City(
                        user.lastCountry,
                        user.lastCountry,
                        user.lat.toDouble(),
                        user.lon.toDouble(),
                        user.getCityName(),
                        user.getStateName(),
                        user.getCityNameAscii(),
                        user.getStateNameAscii(),
                        user.adminCode,
                        user.postalCode,
                        user.serviceCityId
                    )
                    CityLocator.storeCurrentCity(city, true, false)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            val user2 = this.user
            if (user2 != null) {
                FirebaseCrashlytics.getInstance().setUserId(
                    user2.id.toString()
                )
            }
        }
        return isFirstLogin
    }

    /**
     * Replaces the user inside the stored auth model, then clears the cache so the next read
     * reparses it. countryCodeChange compares against the stored model's user, not the cached one,
     * so passing the cached object still detects a change. With no stored model it stays false.
     */
    fun updateUser(user: User) {
        //更新当前缓存
        currentUser.toString()

        //如果user中国家与本地不一致，先更新缓存
        if (detectCountryCode() != user.lastCountry) {
            saveCountryCode(user.lastCountry)
        }

        val model = try {
            HashUtil.getGson().fromJson(
                try {
                    MMKV.defaultMMKV().decodeString("key_auth_model")
                        ?: ""
                } catch (e: Exception) {
                    e.toString(); ""
                },
                AuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }

        val countryCodeChange: Boolean
        if (model != null) {
            countryCodeChange = model.user.lastCountry != user.lastCountry
            model.user = user
        } else {
            countryCodeChange = false
        }

        MmkvHelper.putObject(model, "key_auth_model")
        clearUser()

        if (countryCodeChange) {
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                UserCountryChangeEvent::class.java.name,
                UserCountryChangeEvent()
            )
            applyWeatherUnit()
        }
    }

    /**
     * Edits the cached user in place, then persists it. Nothing happens when no user loads.
     */
    fun updateFavorCount(favorCount: Int) {
        val user = this.user
        if (user != null) {
            user.favorCount = favorCount
            updateUser(user)
        }
    }

    /**
     * syncUserLocation runs first and edits model.user in place, so saveAuthModel stores the
     * corrected fields. It compares against the user cached before this login, so with nothing
     * cached only the language is applied.
     */
    fun onLogin(model: AuthModel?) {
        val user = model?.user
        syncUserLocation(user)

        saveAuthModel(model, true)
        //登录成功刷新偏好成功
        EventViewModelProvider.getEventViewModel()
            ?.postLifecycle(true, PreferenceEvent::class.java.name, PreferenceEvent(true))
    }
}
