/*
 * Shows a full-screen dialog asking the user to turn on notifications, and sends an accept tap to
 * one of three places: straight to completion, to the platform runtime permission prompt, or to a
 * guide object. initView builds the NotificationPermissionManager guide and posts an animation
 * that fades in a tip row. initData wires the four buttons to onAcceptClick, a second-check panel
 * and finishWithCallback. getShowType builds a label from isSkipPop, isNewUser and isFirstDay plus
 * stored MMKV state, and showDialog, initView and the grant handler all read it, so those flags
 * must be set before showDialog is called. The companion holds per-country currency configs and
 * canShow, which decides whether the dialog should appear.
 */
package com.telrenia.android.localnews.ui.dialog

import android.Manifest
import android.app.Dialog
import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.analysis.AnalysisManager as Analysis
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import compat.PermissionCompat
import app.ui.binding.DialogNoticePermissionBinding
import app.ui.callback2.FragmentLauncherFactory as GuideFragmentHost
import app.ui.callback2.NotificationPermissionManager as NotificationGuide
import java.util.Objects
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.task.PermissionType
import app.push.NotificationHelper as PushManager
import app.permission.PermissionRequest as PermissionRequester
import com.hjq.permissions.OnPermissionCallback as RequestCallback
import resource.ResourceIds as Ids
import app.resource.LayoutRes as Layouts
import app.event.DialogThemes as Styles
import app.util2.Analytics as EventTracker
import app.util2.DateUtils as TimeUtil
import app.util2.setDebouncedClickListener as setOnSingleClick

/**
 * The binding is typed as ViewBinding and cast to DialogNoticePermissionBinding wherever it is
 * used; createBinding is what supplies that subtype.
 */
class NoticePermissionDialog : BaseBindingDialogFragment<ViewBinding>() {

    /**
     * Equality compares both currency and pointsRatio. hashCode mixes the same constant in between
     * them, so equal configs still get equal hashes.
     */
    class CountryConfig(val currency: String, val pointsRatio: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CountryConfig) return false
            if (currency != other.currency) return false
            return pointsRatio == other.pointsRatio
        }

        // openingPoints is the same (500) for every country
        override fun hashCode(): Int {
            return (currency.hashCode() * 31 + 500.hashCode()) * 31 + pointsRatio.hashCode()
        }

        override fun toString(): String {
            return "CountryConfig(currency=$currency, openingPoints=500, pointsRatio=$pointsRatio)"
        }
    }

    /**
     * The handler runs on the main looper; showAnimationTask is posted to it in initView and
     * removed in onDestroyView.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var isFirstDay: Boolean = false
    /**
     * getShowType checks this ahead of isFirstDay, so a new user never gets the first-day label.
     */
    var isNewUser: Boolean = false
    @JvmField
    var dismissCallback: (() -> Unit)? = null
    var isSkipPop: Boolean = false
    @JvmField
    var isCompleted: Boolean = false
    var coroutineJob: Job? = null
    /** Where the dialog was opened from (1: the news detail screen). */
    var from: Int = 0
    private var notificationGuide: NotificationGuide? = null

    val showAnimationTask = ShowAnimationRunnable()

    /**
     * Without a callback the dialog dismisses itself allowing state loss, so this also works after
     * the state has been saved. With a callback it marks completion and leaves dismissal to the
     * callback's owner.
     */
    fun finishWithCallback() {
        val callback = dismissCallback
        if (callback == null) {
            dismissAllowingStateLoss()
        } else {
            isCompleted = true
            callback.invoke()
        }
    }

    override fun createBinding(): ViewBinding {
        // Inflated without a parent; the root is attached later by the dialog.
        val view = LayoutInflater.from(context).inflate(Layouts.dialog_notice_permission, null, false)
        // Every required child is looked up in turn; the first one missing is reported below
        var id = Ids.action_close
        run {
            val actionClose = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.action_open
            val actionOpen = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.btn_cancel
            val btnCancel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = Ids.btn_ok
            val btnOk = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = Ids.cl_notification_title_1
            // The result is discarded because this view only has to exist; the binding constructor
            // takes just ten of the children looked up here.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Ids.cl_notification_title_2
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Ids.cl_second_check
            val clSecondCheck = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = Ids.cv_notice_1
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = Ids.cv_notice_2
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = Ids.iv_notice_title_1
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = Ids.iv_notice_title_2
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: return@run
            id = Ids.iv_top_bg
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = Ids.ll_bottom
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Ids.ll_notification_title_1
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Ids.ll_tip_3
            val llTip3 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = Ids.lottie
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = Ids.tv_count_down
            val tvCountDown = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_new_notification_close
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_new_notification_tips2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_notice_content_1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_notice_content_2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_notice_title_1
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_notice_title_2
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_notification_title
            val tvNotificationTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_tip
            val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = Ids.tv_tip_3
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            // Returning here leaves createBinding with the full binding. Any earlier return@run
            // falls through to the throw below instead.
            return DialogNoticePermissionBinding(
                view as ConstraintLayout,
                actionClose,
                actionOpen,
                btnCancel,
                btnOk,
                clSecondCheck,
                llTip3,
                tvCountDown,
                tvNotificationTitle,
                tvTip
            )
        }
        // id still holds the ID whose lookup failed. For example, if btn_ok is absent, id was set
        // to Ids.btn_ok just before that lookup returned null, so the message names btn_ok.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        val ctx = requireContext()
        childFragmentManager
        // The guide gets finishWithCallback as its completion action and the show type as computed
        // at this moment. Its eventName matches the event logged on a grant.
        notificationGuide = NotificationGuide(
            ctx,
            { finishWithCallback() },
            getShowType(),
            GuideFragmentHost(this)
        ).also { guide ->
            guide.eventName = "Notification_ABtest_Old_Opened"
        }
        // Posting queues the runnable behind the current main-thread work, so the fade starts
        // after initView has returned.
        lifecycleScope.launch {
            mainHandler.post(showAnimationTask)
        }
    }

    inner class ShowAnimationRunnable : Runnable {
        override final fun run() {
            // Returns quietly if the binding has already been cleared.
            val viewBinding = this@NoticePermissionDialog.binding as DialogNoticePermissionBinding? ?: return
            // The tip row is made transparent before it becomes visible, then fades to full
            // opacity over 500 ms, so it never flashes in fully drawn.
            viewBinding.llTip3.apply { alpha = 0f }.apply { visibility = View.VISIBLE }.animate().alpha(1f).setDuration(500L).start()
        }
    }

    /**
     * The order of checks sets the priority: skip-pop first, then new user, then first day.
     * Example: all three flags false, notifications enabled and KEY_HAS_ACCEPT_PERMISSION false
     * gives "Auto_Fullscreen". If the key is true or notifications are off, the result is
     * "FullscreenPage".
     */
    fun getShowType(): String {
        if (isSkipPop) {
            return if (isNewUser) "SkipPop_First" else "SkipPop"
        }
        if (isNewUser) return "NewUser_First_Fullscreen"
        if (isFirstDay) return "Firstday_FullscreenPage"

        val ctx = NewsApplication.getApp()
        val notificationManager = ctx.getSystemService("notification") as NotificationManager
        // If the MMKV read fails, the catch treats it as not accepted.
        return if (notificationManager.areNotificationsEnabled() && !try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (t: Exception) {
                t.toString()
                false
            }
        ) {
            "Auto_Fullscreen"
        } else {
            "FullscreenPage"
        }
    }

    /**
     * Acceptance is stored before the system state is checked, so canShow and getShowType see it
     * next time even if the request goes nowhere. A failure while requesting is only printed, and
     * the dialog stays open.
     */
    fun onAcceptClick() {
        if (isCompleted) return
        try {
            MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
        } catch (e: Exception) {
            e.toString()
        }
        val notificationManager = requireContext().getSystemService("notification") as NotificationManager
        if (notificationManager.areNotificationsEnabled()) {
            finishWithCallback()
        } else {
            runCatching {
                requestNotificationPermission()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * On API 33 and up, where POST_NOTIFICATIONS is a runtime permission, the system prompt is
     * used when it can still be requested. On older versions, when it cannot be requested, or when
     * that check throws, the guide handles it.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            val canRequest = try {
                PermissionCompat.canRequest(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
            } catch (e: Throwable) {
                false
            }
            if (canRequest) {
                PermissionRequester(activity).apply {
                    permission(Manifest.permission.POST_NOTIFICATIONS)
                }.request(object : RequestCallback {
                    // A permanent denial is passed to the guide; an ordinary denial just closes
                    // the dialog.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) {
                            notificationGuide?.requestNotificationPermission()
                        } else {
                            finishWithCallback()
                        }
                    }

                    // Channel creation, the status check, logging and finishing run only when all
                    // permissions were granted. The FCM token update and user-property reporting
                    // below run on every grant callback, even a partial one.
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            val application = NewsApplication.getApp()
                            PushManager.createNotificationChannels(application)
                            Objects.toString(PermissionType.NOTICE_PERMISSION)
                            PermissionStatusEvent.checkNoticePermissionStatus()
                            EventTracker.logEvent("Notification_ABtest_Old_Opened", "location", getShowType())
                            finishWithCallback()
                        }
                        FCMService.updateFcmToken()
                        // User properties can only be sent once the analysis SDK is ready
                        if (Analysis.initialized) {
                            EventTracker.reportNotificationUpEvents()
                        } else {
                            // The flag is left for the application to pick up and report the
                            // properties later.
                            NewsApplication.needUpdateUserProperties = true
                        }
                    }
                })
            } else {
                notificationGuide?.requestNotificationPermission()
            }
        } else {
            notificationGuide?.requestNotificationPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, with the look coming from the given theme.
        setStyle(0, Styles.DialogThemeStatus)
    }

    /**
     * All clicks go through the debounced listener. actionClose does not close anything; it
     * reveals the second-check panel, where btnCancel finishes and btnOk hides the panel and then
     * accepts.
     */
    override fun initData() {
        val viewBinding = binding as DialogNoticePermissionBinding? ?: return
        viewBinding.actionOpen.setOnSingleClick {
            onAcceptClick()
        }
        viewBinding.actionClose.setOnSingleClick {
            viewBinding.clSecondCheck.visibility = View.VISIBLE
        }
        viewBinding.btnCancel.setOnSingleClick {
            finishWithCallback()
        }
        viewBinding.btnOk.setOnSingleClick {
            viewBinding.clSecondCheck.visibility = View.GONE
            onAcceptClick()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Returning true for the back key consumes both its down and up events, so back
            // neither dismisses nor cancels the dialog; only the buttons can end it.
            setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    /**
     * Stores today's formatted date and logs the show event with the current show type before
     * delegating. A failed MMKV write is swallowed, so showing still goes ahead.
     */
    override fun showDialog(fragmentManager: FragmentManager) {
        val today = TimeUtil.formatDate(System.currentTimeMillis())
        try {
            MMKV.defaultMMKV().encode("full_srreen_permission_guide_notice_show", today)
        } catch (e: Exception) {
            e.toString()
        }
        EventTracker.logEvent("Notification_ABtest_Old_Show", "location", getShowType())
        super.showDialog(fragmentManager)
    }

    override fun onDestroyView() {
        // Drops a queued animation runnable so it cannot run against a destroyed view. Runs before
        // super, which clears the binding.
        mainHandler.removeCallbacks(showAnimationTask)
        (this.binding as DialogNoticePermissionBinding?)?.llTip3?.animate()?.cancel()
        coroutineJob?.cancel()
        super.onDestroyView()
    }

    companion object {
        /**
         * Holds the same values as the "US" entry, so equals holds between the two.
         */
        @JvmField
        val usdConfig = CountryConfig("$", 5025)

        /**
         * Keyed by two-letter country code; looking up a code that is not listed gives null.
         */
        @JvmField
        val countryConfigs: Map<String, CountryConfig> = mapOf(
            "BR" to CountryConfig("R$", 5263),
            "JP" to CountryConfig("¥", 51),
            "KR" to CountryConfig("₩", 7),
            "MX" to CountryConfig("Mex$", 2004),
            "US" to CountryConfig("$", 5025),
            "CA" to CountryConfig("C$", 3344),
            "AU" to CountryConfig("A$", 3344),
            "AR" to CountryConfig("₳", 56),
            "CL" to CountryConfig("$", 32),
            "CO" to CountryConfig("Col$", 17),
            "VE" to CountryConfig("Bs", 1927),
            "PE" to CountryConfig("S/.", 16667),
            "ID" to CountryConfig("Rp", 3),
            "NZ" to CountryConfig("NZ$", 2506),
            "SG" to CountryConfig("S$", 3344),
            "IN" to CountryConfig("₹", 1669),
            "BD" to CountryConfig("৳", 1250),
        )

        // False once the user chose "don't remind", or notifications are on and were accepted
        fun canShow(): Boolean {
            // A failed read counts as false, so a storage error does not hide the dialog.
            val hasClickedNoTip = try {
                MMKV.defaultMMKV().decodeBool("key_has_click_notice_permission_dialog_no_tip", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (hasClickedNoTip) {
                return false
            }
            // Acceptance only counts while notifications are enabled. Example: notifications off
            // with KEY_HAS_ACCEPT_PERMISSION true still returns true, so the dialog can show
            // again.
            var accepted = false
            val notificationManager = NewsApplication.getApp().getSystemService("notification") as NotificationManager
            if (notificationManager.areNotificationsEnabled()) {
                val hasAccepted = try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (hasAccepted) {
                    accepted = true
                }
            }
            return !accepted
        }
    }
}
