/*
 * Adds a per-page popup queue, locale wrapping, day/night handling, event subscriptions and insets
 * listeners to the binding activity. On NewsDetailActivity, WeatherDetailActivity and
 * HotNewsActivity, onCreate reads MMKV flags to decide which update, rate, review, ad-block and
 * language-hint dialogs to build. The built dialogs and createExtraDialogs() then go into a
 * PopupQueueManager in a fixed order. onPause marks that queue not ready, and onResume marks it
 * ready and calls processNext, so the queue follows the activity's resumed state.
 * onConfigurationChanged compares against the last seen orientation and uiMode, and recreates the
 * activity when the uiMode changes without an orientation change.
 */
package app.news.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.callbacks.ConfigurableListenerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.callbacks2.TaskType as DispatchFunction
import app.callbacks2.RepliesListModel as ViewActionHandler
import app.callbacks3.SwitchCallback
import app.callbacks4.DispatchingAction
import app.display.AppUtils
import app.holder.detail.NewsDetailWebViewHolder
import app.locale.LanguageManager
import app.newsclick.ToolbarInsetsListener
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.PopupQueueManager
import app.util2.applyDayNightMode
import app.util2.summaryBitmapWithIcon30x30
import app.util3.HashUtil
import ads3.AdManager
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.GoogleReviewEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockedAdEvent
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.HintSwitchLanguageDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.tencent.mmkv.MMKV
import insets.ContainerInsetsListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

abstract class BaseDialogActivity<T : ViewBinding> : BaseBindingActivity<T>() {

    /**
     * Items returned here are enqueued after the ad-block dialog and before the language hint.
     * They are read only on the three pages that build a queue, and a non-empty list alone is
     * enough to create the queue.
     */
    open fun createExtraDialogs(): java.util.ArrayList<Any> = arrayListOf()

    /**
     * Stays null unless onCreate found at least one dialog or extra item to queue.
     */
    var dialogQueue: PopupQueueManager? = null

    var rateDialog: RateDialogFragment? = null
    var googleReviewDialog: GoogleReviewDialogFragment? = null

    var updateDialog: UpdateDialogFragment? = null
    var hintSwitchLanguageDialog: HintSwitchLanguageDialogFragment? = null
    var blockAdsDialog: BlockAdsDialogFragment? = null

    /**
     * A constant true, so onResume calls processNext whenever a queue exists.
     */
    val shouldResumeQueue = true

    var needsRefresh = false

    /**
     * Refreshed in onResume and compared in onConfigurationChanged to tell a rotation apart from a
     * night-mode change.
     */
    var lastOrientation: Int = Configuration.ORIENTATION_PORTRAIT
    var lastUiMode: Int = Configuration.UI_MODE_NIGHT_NO

    companion object {
        /**
         * Adds immersive-sticky and layout-fullscreen to the existing systemUiVisibility bits and
         * makes the status bar transparent, so content can draw behind it.
         */
        fun <T : ViewBinding> setImmersiveMode(activity: BaseDialogActivity<T>) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity.window.statusBarColor = Color.TRANSPARENT
            activity.actionBar?.hide()
        }
    }

    /**
     * Starts MainActivity only when no MainActivity is in
     * LocalNewsActivityLifecycle.activityStack; this activity is not finished.
     */
    fun returnToMainActivity() {
        val isForeground = LocalNewsActivityLifecycle.isForeground
        val hasMainActivityInStack =
            LocalNewsActivityLifecycle.activityStack.any { any -> any is MainActivity }

        if (!hasMainActivityInStack) {
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * Final so every subclass gets the LanguageManager-wrapped context. An exception from wrapping
     * or from super is printed and swallowed.
     */
    final override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(LanguageManager.wrapContext(newBase))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the orientation differs, only lastOrientation is updated and the method returns before
     * any uiMode check, leaving lastUiMode as it was.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            val currentActivity = LocalNewsActivityLifecycle.currentActivity?.get()
            val newUiMode = resources.configuration.uiMode
            val newOrientation = newConfig.orientation
            if (lastOrientation != newOrientation) {
                lastOrientation = newOrientation
                return
            }
            // Day/night mode is applied only when the foreground activity has this activity's
            // class. For NewsDetailActivity, the MMKV flag change_daynight_news_detail_page is
            // also set.
            if (LocalNewsActivityLifecycle.currentActivity?.get()?.javaClass == javaClass) {
                if (lastUiMode != newConfig.uiMode) {
                    val activity = LocalNewsActivityLifecycle.currentActivity?.get()
                    applyDayNightMode()
                    if (this is NewsDetailActivity) {
                        try {
                            MMKV.defaultMMKV()
                                .encode("change_daynight_news_detail_page", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
            }
            // A uiMode change clears the cached summary bitmaps, the base64 background and the
            // analytics start timestamp, so the screen rebuilt by recreate() produces them again.
            if (lastUiMode != newConfig.uiMode) {
                summaryBitmapWithIcon30x30 = null
                AppUtils.summaryBitmapWithIconDarkMode = null
                AppUtils.summaryBitmapWithIconLightMode = null
                NewsDetailWebViewHolder.cachedBackgroundBase64 = ""
                AnalyticsReporter.START_TIMESTAMP = null
                recreate()
            }
            lastUiMode = newConfig.uiMode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // The queue is told it is not ready while the activity is paused.
        dialogQueue?.isReady = false
    }

    override fun onResume() {
        super.onResume()
        // The empty branch leaves AdManager.insertSkipCount untouched on these four pages; on
        // every other page a positive count is reset to 0 on resume.
        if (this is NewsDetailActivity || this is MainActivity || this is WeatherDetailActivity || this is HotNewsActivity) {
        } else {
            val from = "${javaClass.name} resume"
            if (AdManager.insertSkipCount > 0) {
                AdManager.insertSkipCount = 0
            }
        }

        // Reread on each resume, so changes made while paused don't trigger a second handling in
        // onConfigurationChanged.
        lastOrientation = resources.configuration.orientation
        lastUiMode = resources.configuration.uiMode

        if (dialogQueue != null) {
            dialogQueue?.isReady = true
            if (shouldResumeQueue) {
                dialogQueue?.processNext()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only these three pages run the dialog selection and build a queue; every page still gets
        // the event observers and insets listener below.
        if (this is NewsDetailActivity || this is WeatherDetailActivity || this is HotNewsActivity) {
            val currentDate = DateUtils.formatDate(System.currentTimeMillis())
            // A grade_done flag of true rules out the rate dialog. Otherwise the selection runs
            // only if the stored dismiss time does not format to today's date.
            if (MmkvHelper.getBooleanOrDefault("grade_done", false)) {
                rateDialog = null
            } else if (DateUtils.formatDate(
                    MmkvHelper.getLongOrDefault(
                        "grade_review_dismiss_time", 0L
                    )
                ) != currentDate
            ) {
                val ratingViewed = MmkvHelper.getBoolean("grade_view")
                val shouldShowGuide = MmkvHelper.getBoolean("show_guide_review")
                val dialogClosed =
                    MmkvHelper.getBooleanOrDefault("grade_review_closeD_action", false)
                // The first source whose key reads true (default true) and whose secondKey reads
                // true (default false) picks the rate dialog. Its from is "Add" when the close
                // flag is set, otherwise the source's defaultFrom.
                for (rule in RateDialogFragment.RateSource.sources) {
                    // Each MMKV read is wrapped so that a failure falls back to that read's
                    // default.
                    val promptFlag = try {
                        MMKV.defaultMMKV().decodeBool(rule.key, true)
                    } catch (e: Exception) {
                        e.toString()
                        true
                    }
                    if (promptFlag) {
                        val secondaryFlag = try {
                            MMKV.defaultMMKV().decodeBool(rule.secondKey, false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                        if (secondaryFlag) {
                            val source = if (dialogClosed) "Add" else rule.defaultFrom
                            rateDialog = RateDialogFragment().apply { from = source }
                            break
                        }
                    }
                }
                // The guide branch replaces the loop's choice; otherwise a dialog chosen in the
                // loop is kept and the review dialog is not considered.
                if (!ratingViewed && shouldShowGuide) {
                    // Example: grade_view false, show_guide_review true and
                    // grade_review_closeD_action false give from = "Second"; with the close flag
                    // true they give "Add".
                    val source = if (!dialogClosed) "Second" else "Add"
                    rateDialog = RateDialogFragment().apply { from = source }
                } else if (rateDialog == null) {
                    rateDialog = null

                    // Reads 0 when no dismiss time is stored, and 0 skips the review dialog.
                    val dismissTime = try {
                        MMKV.defaultMMKV().decodeLong("grade_review_dismiss_time")
                    } catch (e: Exception) {
                        e.toString()
                        0L
                    }
                    DateUtils.formatIsoDateTime(dismissTime)
                    if (dismissTime != 0L) {
                        // Example: getDaysSince returning 8 gives 7, which meets the threshold, so
                        // the review dialog is built if grade_review_has_show_google is false.
                        val daysSinceDismiss = DateUtils.getDaysSince(dismissTime) - 1
                        val hasShown = try {
                            MMKV.defaultMMKV().decodeBool("grade_review_has_show_google", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                        if (daysSinceDismiss >= 7 && !hasShown) {
                            googleReviewDialog = GoogleReviewDialogFragment()
                        }
                    }
                }
            } else {
                rateDialog = null
            }

            // The stored JSON is parsed here. A missing key leaves json empty, Gson returns null
            // for empty input, and parse errors also end in null, so no update dialog is built in
            // those cases.
            val newUpdateVersion = try {
                var json = ""
                try {
                    val saved = MMKV.defaultMMKV().decodeString("key_force_update_version")
                    if (saved != null) {
                        json = saved
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                HashUtil.getGson().fromJson(json, UpdateVersion::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            if (newUpdateVersion != null) {
                updateDialog = UpdateDialogFragment().apply { arguments = Bundle().apply { putParcelable("version_info", newUpdateVersion) } }
            }

            if (HintSwitchLanguageDialogFragment.LanguageHintPolicy.shouldShowHint()) {
                hintSwitchLanguageDialog = HintSwitchLanguageDialogFragment()
            }

            // The ad-block dialog is considered only when no rate or review dialog was built. It
            // also requires that first_open_app_time is not today, that shouldSkipAds() is false,
            // and that its guide flag is unset.
            if (rateDialog == null && googleReviewDialog == null) {
                val firstOpenTime = try {
                    MMKV.defaultMMKV().decodeLong("first_open_app_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }

                if (!DateUtils.isToday(firstOpenTime)) {
                    if (!AdManager.shouldSkipAds()) {
                        val hasGuideShown = try {
                            MMKV.defaultMMKV().decodeBool("mmkv_key_ad_block_guide_show", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        }
                        if (!hasGuideShown) {
                            blockAdsDialog = BlockAdsDialogFragment.Factory.create()
                        }
                    }
                }
            }

            val extraDialogs = createExtraDialogs()

            // Any one built dialog or a non-empty extras list is enough to create the queue.
            val hasAnyDialog =
                updateDialog != null || rateDialog != null || hintSwitchLanguageDialog != null ||
                        blockAdsDialog != null || googleReviewDialog != null || !extraDialogs.isEmpty()

            if (hasAnyDialog) {
                // Enqueue order is update, rate, Google review, ad-block, extras, then language
                // hint. The rate dialog also receives the queue itself.
                dialogQueue = PopupQueueManager().apply {
                    updateDialog?.let { enqueue(it) }
                    rateDialog?.let {
                        it.setDialogQueue(this)
                        enqueue(it)
                    }
                    googleReviewDialog?.let { enqueue(it) }
                    blockAdsDialog?.let { enqueue(it) }
                    for (extra in extraDialogs) {
                        enqueue(extra)
                    }
                    hintSwitchLanguageDialog?.let { enqueue(it) }

                    // binding.root is available here because super.onCreate has already assigned
                    // binding.
                    fragmentManager = supportFragmentManager
                    tag = this@BaseDialogActivity.javaClass.simpleName
                    anchorView = binding.root
                    shownCount = 0
                    val queue = this
                    // The notice-permission check runs on Dispatchers.IO in lifecycleScope, so it
                    // is cancelled when the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        NoticePermissionCoroutine(this@BaseDialogActivity, queue).checkNoticePermission()
                    }
                }
            }
        }

        (EventViewModelProvider.getViewModel() as EventViewModel?)?.observeEvent(
            this,
            FinishAcEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            SwitchCallback(this, 15)
        )
        (EventViewModelProvider.getViewModel() as EventViewModel?)?.observeEvent(
            this,
            BrowserModeChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            DispatchingAction(this, 20)
        )
        (EventViewModelProvider.getViewModel() as EventViewModel?)?.observeEvent(
            this,
            RewardBlockedAdEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            DispatchFunction(this, 13)
        )
        // Every page observes FinishAcEvent, BrowserModeChangeEvent and RewardBlockedAdEvent
        // above, from CREATED on the immediate main dispatcher. GoogleReviewEvent is observed on
        // every page except MainActivity.
        if (this !is MainActivity) {
            (EventViewModelProvider.getViewModel() as EventViewModel?)?.observeEvent(
                this,
                GoogleReviewEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                ViewActionHandler(this, 6)
            )
        }

        // The insets target is the toolbar if there is one, else the custom container, else
        // binding.root unless isCommentPage(). contentContainer is always null on toolbar pages.
        if (hasToolbar()) {
            ViewCompat.setOnApplyWindowInsetsListener(mToolbarBinding.toolbar, ToolbarInsetsListener(this, 11))
        } else if (contentContainer != null) {
            contentContainer?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it, ContainerInsetsListener(it, 5))
            }
        } else if (!isCommentPage()) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, ConfigurableListenerAdapter(binding, 11))
        }

    }
}
