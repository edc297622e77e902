package com.telrenia.android.localnews.ui.settings

import com.telrenia.android.localnews.ui.settings.LocationActivity as ModifyLocationActivity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.api.UserManager
import app.localnews.widget.DayNightSwitchListener
import app.location.CityLocator
import app.news.home.MeViewModel
import app.news.view.BaseDialogActivity
import app.resource.DrawableIds
import app.settings2.AppSettingInitJob
import app.ui.binding.MenuScreenBinding
import app.util2.CheckUpdateAppHelper
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import app.util3.HashUtil
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.MeFragmentRefreshTabBadge
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.dialog.CleanCacheDialogFragment
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Settings menu screen. Each row opens another screen, and the red badges stay hidden once their
 * MMKV click flag is stored as true.
 */
class AppSettingActivity : BaseDialogActivity<MenuScreenBinding>() {

    var contactDialog: ContactDialogFragment? = null
    var loadingDialog: LoadingDialogFragment? = null
    var cleanCacheDialog: CleanCacheDialogFragment? = null

    /**
     * Lazy, so the update helper is only built once an activity result actually arrives.
     */
    val activityResultHelper = lazy {
        CheckUpdateAppHelper(this, null, lifecycleScope)
    }

    val viewModel by viewModels<MeViewModel>()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHelper.value.onActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        refreshRedBadges()
        // Re-read on every resume so the switch matches a mode changed elsewhere. A failed read
        // falls back to false, the day mode.
        val dayNightMode = try {
            MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        binding.menuDayNight.binding.dayNightButton.isChecked = dayNightMode
    }

    override fun createBinding(parent: ViewGroup?): MenuScreenBinding {
        return MenuScreenBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        setToolbarTitle(getString(app.resource.StringRes.App_Menu_Offline_Setting))
        titleBinding.actionRightMainMenu.visibility = View.GONE
        refreshRedBadges()
        binding.menuLocation.setRightText(CityLocator.displayName)
        binding.menuNotificationSettings.setRightIcon(DrawableIds.vip_not_opened2)
        // Loads the read list on the IO dispatcher with the shared exception handler
        val meViewModel = viewModel
        meViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            meViewModel.loadMeReadList()
        }
        refreshLogoutVisibility()
        // The init job runs only once the activity is at least CREATED, and it is cancelled with
        // the lifecycle.
        lifecycleScope.launchWhenCreated {
            AppSettingInitJob(this@AppSettingActivity).run()
        }
    }

    override fun initListener() {
        binding.menuLocation.setDebouncedClickListener {
            ModifyLocationActivity.open(this, ModifyLocationActivity.FROM_SETTING)
        }

        binding.menuPreference.setDebouncedClickListener {
            PreferenceActivity.open(this)
            try {
                // This key must match the one read in refreshRedBadges, or the badge returns on
                // the next resume.
                MMKV.defaultMMKV().encode("preference_red_brade_click", true)
            } catch (e: Exception) {
                e.toString()
            }
            binding.menuPreference.setBadgeVisible(false)
        }

        binding.menuBlack.setDebouncedClickListener {
            BlackListActivity.open(this)
        }

        binding.menuTopics.setDebouncedClickListener {
            MyTopicActivity.open(this)
        }

        binding.menuFind.setDebouncedClickListener {
            FindActivity.open(this)
        }

        binding.menuWidget.setDebouncedClickListener {
            AppWidgetActivity.open(this)
        }

        binding.menuNotificationSettings.setDebouncedClickListener {
            SubscribeActivity.open(this, android.R.anim.fade_in)
        }

        binding.menuLanguage.setDebouncedClickListener {
            LanguageActivity.open(this)
            try {
                // This key must match the one read in refreshRedBadges, or the badge returns on
                // the next resume.
                MMKV.defaultMMKV().encode("languag_red_brade_click", true)
            } catch (e: Exception) {
                e.toString()
            }
            binding.menuLanguage.setBadgeVisible(false)
        }

        binding.menuBrowser.setDebouncedClickListener {
            BrowserSettingsActivity.open(this)
        }

        binding.menuPrivacySetting.setDebouncedClickListener {
            PrivacySettingActivity.open(this)
        }

        // The icon and title are set only here, from the stored mode, and are not refreshed on
        // resume.
        val dayNightMode = try {
            MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
        } catch (e: Exception) {
            e.toString()
            false
        }

        if (dayNightMode) {
            binding.menuDayNight.binding.ivIcon.setImageResource(
                app.resource.DrawableIds.icon_sleep
            )
            binding.menuDayNight.binding.tvTitle.text = binding.menuDayNight.context?.getString(
                app.resource.StringRes.App_Menu_DayNight
            ) ?: ""
        } else {
            binding.menuDayNight.binding.ivIcon.setImageResource(
                app.resource.DrawableIds.icon_day
            )
            binding.menuDayNight.binding.tvTitle.text = binding.menuDayNight.context?.getString(
                app.resource.StringRes.App_Menu_Day
            ) ?: ""
        }

        // The checked state is set before the listener is attached, so this initial value does not
        // fire DayNightSwitchListener.
        binding.menuDayNight.binding.dayNightButton.isChecked = dayNightMode
        binding.menuDayNight.binding.dayNightButton.setOnCheckedChangeListener(
            DayNightSwitchListener(binding.menuDayNight)
        )

        binding.menuUpdate.setDebouncedClickListener {
            // A fresh helper is made per click. Results from onActivityResult go to the lazy
            // instance instead.
            CheckUpdateAppHelper(
                this,
                null,
                lifecycleScope
            ).checkUpdate(true)
        }

        binding.menuClearCache.setDebouncedClickListener {
            // The reference is kept so dismissCleanCacheCoroutine can close this dialog after a
            // user refresh.
            cleanCacheDialog = CleanCacheDialogFragment()
            cleanCacheDialog?.show(supportFragmentManager, null)
        }

        binding.menuAbout.setDebouncedClickListener {
            AboutActivity.open(this)
        }

        binding.menuContact.setDebouncedClickListener {
            ContactActivity.open(this)
        }

        binding.menuLogout.setDebouncedClickListener {
            AlertDialog.Builder(
                this
            ).setMessage(
                app.resource.StringRes.App_Menu_Logout_Confirm_Content
            ).setPositiveButton(
                app.resource.StringRes.App_Menu_Logout_Confirm_OK
            ) { _, _ ->
                viewModel.logOut()
            }.setNegativeButton(
                app.resource.StringRes.App_Menu_Logout_Confirm_Cancel
            ) { _, _ -> }.create().show()
        }

        // Logout visibility is recomputed from the stored auth before the refresh event is posted.
        viewModel.loginResult.observe(this) {
            lifecycleScope.launch {
                refreshLogoutVisibility()
                refreshUserCoroutine()
            }
        }

        viewModel.signOutResult.observe(this) {
            lifecycleScope.launch {
                // The contact underline is shown exactly when the logout row is hidden, matching
                // refreshLogoutVisibility.
                binding.menuLogout.visibility = View.GONE
                binding.menuContact.setUnderLineVisible(true)
                refreshUserCoroutine()
            }
        }

        // Event bus subscriptions are keyed by the event class name
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) {
            try {
                // Keeps the location label in sync after the city changes on another screen.
                binding.menuLocation.setRightText(CityLocator.displayName)
            } catch (e: Exception) {
                e.stackTrace
            }
        }

        (EventViewModelProvider.get() as EventViewModel?)?.observe(
            this,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            try {
                // Delivered once the activity is at least CREATED, so the row can update while it
                // is in the background.
                refreshLogoutVisibility()
            } catch (e: Exception) {
                e.stackTrace
            }
        }
    }

    /**
     * This does nothing while no user is logged in, so the row keeps its current visibility. The
     * logout row is shown only when "third_auth_key" holds JSON that Gson parses to a
     * ThirdAuthModel. A missing key or bad JSON gives null and hides it.
     */
    fun refreshLogoutVisibility() {
        if (UserManager.getUser() != null) {
            val authModel = try {
                val authJson = try {
                    MMKV.defaultMMKV().decodeString("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                HashUtil.gson.fromJson(authJson, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            if (authModel == null) {
                binding.menuLogout.visibility = View.GONE
                binding.menuContact.setUnderLineVisible(true)
            } else {
                binding.menuLogout.visibility = View.VISIBLE
                binding.menuContact.setUnderLineVisible(false)
            }
        }
    }

    fun refreshRedBadges() {
        // The location badge stays until CityLocator.isOpenModifyFromMy is set.
        binding.menuLocation.setBadgeVisible(!CityLocator.isOpenModifyFromMy)
        val preferenceButtonStatus = try {
            MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // The badge is shown until the preference row's click flag is true. A read failure counts
        // as not clicked.
        binding.menuPreference.setBadgeVisible(!preferenceButtonStatus)
        val languageButtonStatus = try {
            MMKV.defaultMMKV().decodeBool("languag_red_brade_click", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        binding.menuLanguage.setBadgeVisible(!languageButtonStatus)
    }

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun postRefreshTabBadge() {
            val badge = MeFragmentRefreshTabBadge()
            (EventViewModelProvider.get() as EventViewModel?)?.postEvent(
                false,
                MeFragmentRefreshTabBadge::class.java.name,
                badge
            )
        }
    }
}
