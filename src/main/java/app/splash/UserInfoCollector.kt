/*
 * Takes a pair of user-info and user-power responses and merges them into the auth model cached in
 * MMKV, then saves that model through UserManager. When the server sends no preference categories,
 * ids cached one per MMKV key are restored into the user. A cached old power triggers a pass that
 * may set the user's notice frequency and do-not-disturb mode and push the new settings. A
 * separate one-time step turns on do-not-disturb, guarded by a flag. Every emit ends by posting
 * true to splashReady.
 */
package app.splash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.core.eventbus.PowerChangeEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.telrenia.android.localnews.network.rsp.UserPowerResp
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.FlowCollector
import app.api.UserManager
import app.util2.Analytics as AnalyticsReporter
import app.util2.MmkvHelper
import app.util3.HashUtil
import viewmodel.events.EventViewModelProvider

/**
 * T is not checked: emit casts each value to Pair<UserInfoRsp?, UserPowerResp?>, and any other
 * type fails the cast.
 */
internal class UserInfoCollector<T>(
    private val viewModel: SplashViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val pair = value as Pair<UserInfoRsp?, UserPowerResp?>

        // Holds the UserInfoRsp half of the pair; its user, config, electionFlag and cpi are read
        // below.
        val userPowerL = pair.first

        var authModel: AuthModel? = null
        // An empty stored string, a read error or a parse error all leave authModel null. Then
        // every authModel?. write below is skipped, and saveAuthModel receives null.
        try {
            val authModelString = try {
                MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            authModel = HashUtil.getGson().fromJson(
                authModelString,
                AuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
        }


        pair.first.toString()
        if (userPowerL != null) {
            val user = userPowerL.user
            user.isNew()

            UserManager.syncUserLocation(user)

            // mmkv cached preferences
            // 这里进行一次辅助, 将其设置到内存
            if (user.preferenceCategories.isNullOrEmpty()) {
                // Each cached id has its own key. With an index value of 2, keys
                // local_preference_ids_cache0 and local_preference_ids_cache1 are read, and each
                // non-empty value is parsed as an Int.
                val cachedIds = ArrayList<Int>()
                var tempValue: String? = ""
                var throwError: Throwable? = null
                // code becomes true only if the whole loop finishes. tempValue keeps the last
                // string read so that a failure report can show it.
                var code = false
                try {
                    val max = MmkvHelper.getInt("local_preference_ids_cache_array_index")

                    for (i in 0 until max) {
                        tempValue = MmkvHelper.getString("local_preference_ids_cache$i")

                        if (!tempValue.isNullOrEmpty()) {
                            cachedIds.add(
                                HashUtil.getGson().fromJson(
                                    tempValue,
                                    object : TypeToken<Int>() {}.type
                                )
                            )
                        }
                    }
                    code = true
                } catch (e: Throwable) {
                    throwError = e
                }

                try {
                    // On a failed read, the user and the last value are set as Crashlytics keys
                    // and the error is recorded. Every indexed key and the index key are then
                    // removed. Ids parsed before the failure stay in cachedIds and are still added
                    // below.
                    if (!code) {
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "User",
                            UserManager.getUser()?.toString() ?: ""
                        )
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArray key local_preference_ids_cache, tempValue $tempValue, class ${Int::class}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(throwError!!)

                        val mmkv = MMKV.defaultMMKV()
                        val max = MmkvHelper.getInt("local_preference_ids_cache_array_index")

                        for (ix in 0 until max) {
                            mmkv.removeValueForKey("local_preference_ids_cache$ix")
                        }

                        mmkv.removeValueForKey("local_preference_ids_cache_array_index")
                    }
                } catch (e: Exception) {
                    e.toString()
                }

                cachedIds.toString()

                // Restored ids are appended to the user's list, which is created first if it is
                // null.
                if (cachedIds.isNotEmpty()) {
                    if ((user.preferenceCategories == null))
                        user.preferenceCategories = ArrayList()
                    user.preferenceCategories.toString()
                    user.preferenceCategories?.addAll(cachedIds)

                    try {
                        MMKV.defaultMMKV().removeValueForKey("local_preference_ids_cache")
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
            }


            authModel?.config.toString()
            userPowerL.config.toString()
            // These writes take effect only when a cached auth model was parsed; user, config and
            // electionFlag all come from the info response.
            authModel?.user = user
            authModel?.config = userPowerL.config
            authModel?.electionFlag = userPowerL.electionFlag
            // The cpi value is saved only when the response carries one.
            userPowerL.cpi?.let {
                AnalyticsReporter.saveCpiValue(it)
            }
        }

        val needInsertVipReminderRecords: Boolean
        val userPowerObj = pair.second
        val userPowerChanged: Boolean
        // PowerChangeEvent is posted only when a cached model holds an old power and its monthType
        // differs from the new one. userPowerChanged is true whenever such an old power exists,
        // even when monthType is the same.
        if (userPowerObj != null) {
            val newUserPower = userPowerObj.userPower
            val oldUserPower = authModel?.userPower

            if (authModel != null && oldUserPower != null) {
                needInsertVipReminderRecords = oldUserPower.monthType != newUserPower.monthType
                if (needInsertVipReminderRecords) {

                    val event = PowerChangeEvent()
                    EventViewModelProvider.getEventViewModel()?.postLifecycle(
                        false,
                        PowerChangeEvent::class.java.name,
                        event
                    )
                }

                userPowerChanged = true
            } else {
                userPowerChanged = false
            }

            authModel?.userPower = newUserPower
        } else {
            userPowerChanged = false
        }

        authModel?.config.toString()
        UserManager.saveAuthModel(authModel, true)

        val VIP = UserManager.isVip()
        // While this flag is unset, the dndMode defaults below may apply. The last block sets it,
        // so they run during one emit at most.
        val hasUsedDndModeOpenSwitch =
            MmkvHelper.getBooleanOrDefault("mmkv_key_dnd_mode_set_switch_open_start_2210", false)


        var hasSetUserNoticeFreqThisTime = false
        var userBean: User?
        if (userPowerChanged) {
            userBean = UserManager.getUser()
            if (userBean != null) {
                if (VIP) {
                    val hasSuccessful =
                        MmkvHelper.getBooleanOrDefault("key_has_check_up_user_notice_freq", false)
                    userBean.noticeFreq
                    if (!hasSuccessful && userBean.noticeFreq != 1) {
                        userBean.noticeFreq = 1
                        if (!hasUsedDndModeOpenSwitch)
                            userBean.dndMode = 1
                        UserManager.updateUser(userBean)
                        UserManager.getUser()?.let {
                            NewsNotificationSettingsActivity.NoticeSettingsUpdater.updateNoticeSettings(
                                it
                            )
                        }
                        hasSetUserNoticeFreqThisTime = true
                    }
                } else if (userBean.isVipNoticeNeedToReset()) {
                    userBean.resetVipNoticeSwitch()
                    if (!hasUsedDndModeOpenSwitch)
                        userBean.dndMode = 1
                    UserManager.updateUser(userBean)
                    UserManager.getUser()?.let {
                        NewsNotificationSettingsActivity.NoticeSettingsUpdater.updateNoticeSettings(
                            it
                        )
                    }
                    hasSetUserNoticeFreqThisTime = true
                }

                // The check flag is stored whenever a user exists here, even if nothing changed,
                // so the VIP frequency change happens at most once.
                MmkvHelper.putBoolean(
                    "key_has_check_up_user_notice_freq",
                    true
                )
            }
        }

        // Fallback when neither branch above changed the user: a dndMode of 0 becomes 1, and only
        // while the DND flag is unset.
        if (!hasSetUserNoticeFreqThisTime && !hasUsedDndModeOpenSwitch) {
            userBean = UserManager.getUser()
            if (userBean != null && userBean.dndMode == 0) {
                userBean.dndMode = 1
                UserManager.updateUser(userBean)
                NewsNotificationSettingsActivity.NoticeSettingsUpdater.updateNoticeSettings(
                    userBean
                )
            }
        }

        if (!hasUsedDndModeOpenSwitch) {
            MmkvHelper.putBoolean(
                "mmkv_key_dnd_mode_set_switch_open_start_2210",
                true
            )
        }

        // Posted on every emit, after all reads and writes, whatever the responses held.
        viewModel.splashReady.postValue(true)
    }
}
