/*
 * Shows the notification settings screen and saves its choices to the server. initViews loads the
 * stored user, or a blank User if none is stored, and sets each switch from one of that user's 0/1
 * flags. Every listener is given the same User instance, which onStop later sends. onResume shows
 * or hides a permission card. The companion's updateNoticeSettings turns the flags into a
 * key/value map and sends it on an IO coroutine; its trailing block writes the user back to
 * UserManager.
 */
package com.telrenia.android.localnews.ui.settings

import android.view.View
import android.view.ViewGroup
import app.api.UserManager
import app.api.ImmersiveReadRepository as UserRepository
import app.api.request as updateUser
import app.api.NewsApi
import app.news.view.BaseDialogActivity
import app.ui.callback2.HostLauncherFactory
import app.ui.callback2.NotificationPermissionManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import app.ui.binding.SettingsNoticeBinding
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.network.rsp.BaseResponse
import app.dialog.ActionInvoker
import app.news.home.ViewClickEventHandler
import androidx.core.view.OneShotPreDrawListener as PreDrawTrigger
import app.settings2.BreakingNewsSwitchListener
import app.settings2.CrimeMapSwitchListener
import app.settings2.EditNewsSwitchListener
import app.settings2.HeadlineNoticeSwitchListener
import app.settings2.HistoryTodaySwitchListener
import app.settings2.NoDisturbSwitchListener
import app.settings2.NoticeFrequencyTask
import app.settings2.SoundVibrationSwitchListener
import app.settings2.WeatherSwitchListener
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.post.PageActionHandler
import app.result.ActionHandler
import app.network.requestFlow as createRequestFlow
import app.share.ClickActionLambda
import app.util2.AnalyticsReporter
import app.util2.PermissionUtils
import util.ResultProcessor
import app.util2.setDebouncedClickListener
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//通知设置主页面 包括分类通知、免打扰模式、声音等的设置
open class NewsNotificationSettingsActivity : BaseDialogActivity<SettingsNoticeBinding>() {

    /**
     * The settings being edited; set in initViews and read in onStop, so it is null only before
     * initViews has run.
     */
    var user: User? = null

    /**
     * Makes the permission-tip show event fire at most once per activity instance, even though
     * refreshPermissionTip runs on every resume.
     */
    var notificationPermissionTipShown = false

    /**
     * Same once-per-instance guard for the full-screen tip event.
     */
    var fullScreenPermissionTipShown = false

    /**
     * Stays null until initViews runs, so before that requestNotificationPermission does nothing
     * through its safe call.
     */
    var permissionHelper: NotificationPermissionManager? = null

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_NotificaionSetting))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        supportFragmentManager
        // The result lambda builds a new ActionHandler(this, 5) for each result and passes the
        // result to it.
        permissionHelper = NotificationPermissionManager(
            this,
            { ActionHandler(this, 5)(it) },
            "PageSwitch",
            HostLauncherFactory(this)
        )
        // A missing intent or extra is reported as an empty "From" value.
        val from = intent?.getStringExtra("from") ?: ""
        AnalyticsReporter.reportEventWithParams("NotificaionSetting_Show", "From", from)
        user = UserManager.getUser()

        // A fresh User keeps the screen usable without a stored user; its flags start at User's
        // defaults, and onStop still sends them.
        if (user == null) {
            user = User()
        }

        // Each switch shows on only for a flag equal to 1; any other value, such as 0 or 2, shows
        // off.
        user?.let { user ->

            PreDrawTrigger.add(
                binding.fontView,
                NoticeFrequencyTask(binding.fontView, this, user)
            )

            // isChecked is set before the listener is attached, so loading the initial state does
            // not trigger the listener.
            binding.switchThree.isChecked = user.soundVibration == 1
            binding.switchThree.setOnCheckedChangeListener(
                SoundVibrationSwitchListener(
                    this,
                    user
                )
            )

            binding.switchOne.isChecked =
                user.dndMode == 1
            binding.switchOne.setOnCheckedChangeListener(NoDisturbSwitchListener(this, user))

            // The numbered items are included layouts; their listeners also receive the switch
            // itself as well as the user.
            val settingItemTwo = binding.settingItemTwo.switch
            settingItemTwo.isChecked = user.historyNewsNotice == 1
            settingItemTwo.setOnCheckedChangeListener(HistoryTodaySwitchListener(this, settingItemTwo, user))

            val settingItemThree = binding.settingItemThree.switch
            settingItemThree.isChecked = user.weatherNotice == 1
            settingItemThree.setOnCheckedChangeListener(WeatherSwitchListener(this, settingItemThree, user))

            val settingItemFour = binding.settingItemFour.switch
            settingItemFour.isChecked = user.programNewsNotice == 1
            settingItemFour.setOnCheckedChangeListener(HeadlineNoticeSwitchListener(this, settingItemFour, user))

            val settingItemOne = binding.settingItemOne.switch
            settingItemOne.isChecked =
                user.editNewsNotice == 1
            settingItemOne.setOnCheckedChangeListener(EditNewsSwitchListener(this, settingItemOne, user))

            val settingItemFive = binding.settingItemFive.switch
            settingItemFive.isChecked =
                user.countryNewsNotice == 1
            settingItemFive.setOnCheckedChangeListener(
                BreakingNewsSwitchListener(
                    this,
                    settingItemFive,
                    user
                )
            )
            // The sixth item holds the safe-map flag, not a sixth numbered category.
            val settingItemSafeMap = binding.settingItemSix.switch
            settingItemSafeMap.isChecked =
                user.safeMapNotice == 1
            settingItemSafeMap.setOnCheckedChangeListener(
                CrimeMapSwitchListener(this, settingItemSafeMap, user)
            )

        }
    }

    /**
     * When notification permission is granted, the card is hidden; otherwise it is shown with the
     * notification tip texts, and the show event is reported the first time.
     */
    fun refreshPermissionTip() {
        if (PermissionUtils.isNotificationPermissionGranted(this)) {
            binding.card.visibility = View.GONE
        } else {
            binding.card.visibility = View.VISIBLE
            if (!PermissionUtils.isNotificationPermissionGranted(this)) {

                if (!notificationPermissionTipShown) {
                    notificationPermissionTipShown = true
                    AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Show", "location", "PageSwitch",)
                }
                binding.header.setText(R.string.App_Notification_NewTip17)
                binding.footer.setText(R.string.App_Notification_NewTip18)
            } else {
                if (!fullScreenPermissionTipShown) {
                    fullScreenPermissionTipShown = true
                    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Show", "location", "PageSwitch",)
                }
                binding.header.setText(R.string.App_FSI_Turnonpop)
                binding.footer.setText(R.string.App_FSI_Fullscreen_PopTips)
            }
        }
    }

    /**
     * Checks with the application context, then reports the click and delegates the request to
     * permissionHelper only when permission is missing; when permission is already granted,
     * nothing happens.
     */
    fun requestNotificationPermission() {
        if (!PermissionUtils.isNotificationPermissionGranted(NewsApplication.getApplication())) {
            AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Click", "location", "PageSwitch")
            permissionHelper?.requestNotificationPermission()
        } else if (PermissionUtils.isNotificationPermissionGranted(NewsApplication.getApplication())) {
            // 已有通知权限时无需处理
        }
    }

    /**
     * Rechecking on every resume keeps the card in step with permission changes made while the
     * screen was paused.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionTip()
    }

    /**
     * Sends the settings on every stop, whether or not anything changed.
     */
    override fun onStop() {
        super.onStop()
        user?.let {
            updateNoticeSettings(it)
        }

    }

    /**
     * switchTwo gets a debounced click handler, not a checked-change listener, and initViews never
     * sets its checked state.
     */
    override fun initData() {
        binding.container.setDebouncedClickListener(ViewClickEventHandler(this, 6))
        binding.card.setDebouncedClickListener(PageActionHandler(this, 9))
        binding.switchTwo.setDebouncedClickListener(ClickActionLambda(10, binding, this))
    }

    /**
     * Because this is a companion object, updateNoticeSettings can be called without an activity
     * instance.
     */
    companion object NoticeSettingsUpdater {
        const val NO_VALUE = 0

        /**
         * Builds 18 snake_case keys from the user's flags. The map is filled on the calling thread
         * before the coroutine starts.
         */
        fun updateNoticeSettings(updatedUser: User) {
            val updateMap = HashMap<String, Any>()

            updateMap["notice_freq"] = updatedUser.noticeFreq
            updateMap["sound_vibration"] = updatedUser.soundVibration
            updateMap["dnd_mode"] = updatedUser.dndMode
            updateMap["hot_news_notice"] = updatedUser.hotNewsNotice
            updateMap["history_news_notice"] = updatedUser.historyNewsNotice
            updateMap["weather_notice"] = updatedUser.weatherNotice
            updateMap["bad_weather_notice"] = updatedUser.badWeatherNotice
            updateMap["daily_paper_notice"] = updatedUser.dailyPaperNotice
            updateMap["safe_map_notice"] = updatedUser.safeMapNotice
            updateMap["simple_news_notice"] = updatedUser.simpleNewsNotice
            updateMap["google_trend_notice"] = updatedUser.googleTrendNotice
            updateMap["sign_in_notice"] = updatedUser.signInNotice
            updateMap["morning_paper_notice"] = updatedUser.morningPaperNotice
            updateMap["evening_paper_notice"] = updatedUser.eveningPaperNotice
            updateMap["interact_info_for_self"] = updatedUser.interactInfoForSelf
            updateMap["program_news_notice"] = updatedUser.programNewsNotice
            updateMap["edit_news_notice"] = updatedUser.editNewsNotice
            updateMap["country_news_notice"] = updatedUser.countryNewsNotice

            // The scope is created here and tied to no lifecycle, so the request keeps running
            // after the activity stops or is destroyed. The Job is not kept, so nothing here can
            // cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                // The request flow wraps the map in ActionInvoker(updateMap, 11). The retry policy
                // is given a filter that matches cancellation, and the trailing block stores
                // updatedUser in UserManager.
                UserRepository.updateUser(
                    createRequestFlow<NewsApi, BaseResponse<User>>(UserRepository, ActionInvoker(updateMap, 11)),
                    RetryPolicy(true, CancellationFilter()),
                    ResultProcessor(4)
                ) {
                    UserManager.updateUser(updatedUser)
                }
            }
        }

        /**
         * Matches only java.util.concurrent.CancellationException and its subclasses; on the JVM,
         * coroutine cancellation exceptions are among them.
         */
        private class CancellationFilter : ExceptionFilter {
            override fun filter(e: Throwable): Boolean = (e is CancellationException)
        }
    }

    /**
     * Passes attachToRoot = false, so the parent is used only for layout parameters and the view
     * is not attached here.
     */
    override fun createBinding(parent: ViewGroup?): SettingsNoticeBinding {
        return SettingsNoticeBinding.inflate(this.layoutInflater, parent, false)
    }
}
