/*
 * Runs the app's settings screen, a menu of rows whose clicks each open a screen, dialog or
 * action. Several rows read their state from MMKV flags: the red badges, the day/night switch with
 * its icon and title, and whether stored third-party auth data lets the logout row show.
 * MeViewModel's login and sign-out results call refreshUserCoroutine, which posts a
 * RefreshUserEvent. This screen also listens for that event, so refreshLogoutVisibility runs
 * again. Update checks go through a lazily built CheckUpdateAppHelper, which also receives
 * activity results.
 */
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
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.meltevan.MelteVanGuidActivity
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.callbacks2.ActionLambda
import app.callbacks2.ClickAction
import app.news.home.NewsActionHandler
import app.news.home.UiCallbackDispatcher
import app.news.home.UiEventDispatcher
import app.news.home.ViewActionHandler
import app.news.home.ViewClickEventHandler
import app.popup.ActionHandler as AboutActionHandler
import app.popup.PopWindowClickListener
import app.push4.CardActionCallback
import app.result.ActionHandler as TopicsActionHandler
import app.selectpic.ActivityClickHandler

class AppSettingActivity : BaseDialogActivity<MenuScreenBinding>() {

    var contactDialog: ContactDialogFragment? = null
    var loadingDialog: LoadingDialogFragment? = null
    /**
     * Dismissed by dismissCleanCacheCoroutine after a login or sign-out refresh; a null value
     * makes that call do nothing.
     */
    var cleanCacheDialog: CleanCacheDialogFragment? = null

    /**
     * A Lazy rather than a delegate, so every use goes through value, and the helper is only built
     * on first access.
     */
    val activityResultHelper = lazy {
        // The form FactoryFunction0's kind for this screen builds: in the background, no dismiss action.
        CheckUpdateAppHelper(this, true, null)
    }

    /**
     * Activity-scoped, so the same MeViewModel and its viewModelScope work survive configuration
     * changes.
     */
    val viewModel by viewModels<MeViewModel>()

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes on only the request and result codes; the Intent data is not forwarded to the
        // helper.
        activityResultHelper.value.onActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume so badges cleared on screens opened from here are hidden on
        // return.
        refreshRedBadges()
        val dayNightMode = try {
            // A missing key or a read failure both fall back to false, meaning day mode.
            MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // The listener from initListener is already attached, so if the stored value differs from
        // the switch, this assignment fires DayNightSwitchListener.
        binding.menuDayNight.binding.switchCompat.isChecked = dayNightMode
    }

    override fun createBinding(parent: ViewGroup?): MenuScreenBinding {
        return MenuScreenBinding.inflate(layoutInflater, parent, false)
    }

    override fun initViews() {
        setToolbarTitle(getString(app.resource.StringRes.App_Menu_Offline_Setting))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        refreshRedBadges()
        // Shows the current city name; the LocationEvent observer below keeps it updated after
        // changes.
        binding.menuLocation.setRightText(CityLocator.displayName)
        binding.menuNotificationSettings.setRightIcon(DrawableIds.vip_not_opened2)
        // Loads the read list on the IO dispatcher with the shared exception handler
        val meViewModel = viewModel
        meViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            meViewModel.loadMeReadList()
        }
        refreshLogoutVisibility()
        // The init job starts only once the lifecycle is at least CREATED and suspends while it is
        // below that.
        lifecycleScope.launchWhenCreated {
            AppSettingInitJob(this@AppSettingActivity).run()
        }
    }

    override fun initListener() {
        binding.menuLocation.setDebouncedClickListener {
            // FROM_SETTING tells the location screen that it was opened from this settings menu.
            ModifyLocationActivity.open(this, ModifyLocationActivity.FROM_SETTING)
        }

        // The rows' clicks are the merged cases built for this screen: the preference row clears
        // its badge and opens PreferenceSettingsActivity (ClickAction 3).
        binding.menuPreference.setDebouncedClickListener(ClickAction(3, binding, this))

        binding.menuBlack.setDebouncedClickListener(NewsActionHandler(this, 5))

        binding.menuTopics.setDebouncedClickListener(TopicsActionHandler(this, 1))

        binding.menuFind.setDebouncedClickListener(CardActionCallback(this, 5))

        binding.menuWidget.setDebouncedClickListener {
            // AppWidgetActivity.open(this): this version's widget screens, opened as the task screen
            // opens them (ClickActionHandler 3): the quick-add where the launcher pins, else the guide.
            val screen = if (NewsMelteVanHelper.hasLauncherManagerAccess()) MelteVanQuickAddActivity::class.java else MelteVanGuidActivity::class.java
            // Carries the Me origin name so the widget screen knows where it was opened from.
            startActivity(Intent(this, screen).putExtra("EX_KEY_FROM", NewsMelteVanHelper.WidgetOrigin.Me.name))
        }

        binding.menuNotificationSettings.setDebouncedClickListener(ViewClickEventHandler(this, 5))

        // Clears the language badge and opens SelectLanguageActivity (ActionLambda 11).
        binding.menuLanguage.setDebouncedClickListener(ActionLambda(11, binding, this))

        binding.menuBrowser.setDebouncedClickListener(ViewActionHandler(this, 5))

        binding.menuPrivacySetting.setDebouncedClickListener(UiEventDispatcher(this, 6))

        // The same fallback as onResume: a missing or unreadable flag counts as day mode.
        val dayNightMode = try {
            MMKV.defaultMMKV().decodeBool("DAY_NIGHT_MODE", false)
        } catch (e: Exception) {
            e.toString()
            false
        }

        if (dayNightMode) {
            // Night mode (true) shows icon_sleep with the App_Menu_DayNight title; day mode
            // (false) shows icon_day with App_Menu_Day.
            binding.menuDayNight.binding.menuIcon.setImageResource(
                app.resource.DrawableIds.icon_sleep
            )
            // If the row has no context, the title is set to an empty string.
            binding.menuDayNight.binding.menuTitle.text = binding.menuDayNight.context?.getString(
                app.resource.StringRes.App_Menu_DayNight
            ) ?: ""
        } else {
            binding.menuDayNight.binding.menuIcon.setImageResource(
                app.resource.DrawableIds.icon_day
            )
            binding.menuDayNight.binding.menuTitle.text = binding.menuDayNight.context?.getString(
                app.resource.StringRes.App_Menu_Day
            ) ?: ""
        }

        // The switch is set before the listener is attached, so this initial state does not
        // trigger DayNightSwitchListener.
        binding.menuDayNight.binding.switchCompat.isChecked = dayNightMode
        binding.menuDayNight.binding.switchCompat.setOnCheckedChangeListener(
            DayNightSwitchListener(binding.menuDayNight)
        )

        // Checks for an update through activityResultHelper (UiCallbackDispatcher 7).
        binding.menuUpdate.setDebouncedClickListener(UiCallbackDispatcher(this, 7))

        // Shows the clean-cache dialog and cleans the caches (ActivityClickHandler's other kind).
        binding.menuClearCache.setDebouncedClickListener(ActivityClickHandler(this, 1))

        // Opens AboutActivity (popup.ActionHandler's last kind).
        binding.menuAbout.setDebouncedClickListener(AboutActionHandler(this, 4))

        // Shows the contact dialog, made once (PopWindowClickListener 9).
        binding.menuContact.setDebouncedClickListener(PopWindowClickListener(this, 9))

        binding.menuLogout.setDebouncedClickListener {
            // Only the positive button logs out; Cancel closes the dialog and does nothing else.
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

        // The emitted value is ignored: any login result refreshes the logout row and then runs
        // the suspending user refresh.
        viewModel.loginResult.observe(this) {
            // Needs a coroutine because refreshUserCoroutine suspends for a second; the work is
            // cancelled along with the activity's lifecycle.
            lifecycleScope.launch {
                refreshLogoutVisibility()
                refreshUserCoroutine()
            }
        }

        viewModel.signOutResult.observe(this) {
            lifecycleScope.launch {
                // Hides logout without checking stored auth, the same as the null-auth branch of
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
        ) { _: LocationEvent ->
            try {
                // Any exception from updating the label is caught, so a failed update leaves the
                // old city text in place.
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
        ) { _: Any? ->
            try {
                // Also reached after each login or sign-out, because refreshUserCoroutine posts
                // this same event.
                refreshLogoutVisibility()
            } catch (e: Exception) {
                e.stackTrace
            }
        }
    }

    /**
     * When no user is signed in, neither row is changed and both keep their last visibility.
     * Logout shows only if the stored auth JSON parses to a ThirdAuthModel. A missing key, a read
     * error or a parse error all give null, which hides it. The contact row's underline is always
     * the opposite of the logout row's visibility.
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
                HashUtil.gson!!.fromJson(authJson, ThirdAuthModel::class.java)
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

    /**
     * Each badge stays visible until its stored clicked flag is true. For example, when
     * "preference_red_brade_click" is absent it reads as false, so the preference badge shows. The
     * location badge shows while isOpenModifyFromMy() is false.
     */
    fun refreshRedBadges() {
        binding.menuLocation.setBadgeVisible(!CityLocator.isOpenModifyFromMy())
        val preferenceButtonStatus = try {
            MMKV.defaultMMKV().decodeBool("preference_red_brade_click", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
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

        /**
         * JvmStatic lets Java callers use it as a static method on AppSettingActivity without
         * going through Companion.
         */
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
