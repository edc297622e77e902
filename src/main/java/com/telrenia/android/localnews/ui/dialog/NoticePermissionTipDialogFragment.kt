/*
 * Shows a notification-permission prompt whose emoji, title and description depend on a tip kind
 * read from the "arg_type" argument. showDialog decides whether the prompt appears at all. If the
 * system reports notifications enabled and the MMKV flag KEY_HAS_ACCEPT_PERMISSION is true, only
 * READING_ACTIVITY_HINT is shown. Otherwise the prompt is shown only if its last recorded show
 * time, kept in MMKV, is not on the same day as now. initView fills the views and builds the
 * NotificationPermissionManager, initData wires the taps, and onDismiss passes a refresh flag to
 * the owning activity.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.tencent.mmkv.MMKV
import app.zalvevan.AdShowCallback
import app.ui.callback2.NotificationPermissionManager
import app.ui.callback2.FragmentLauncherFactory
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.NewsCardBinding3
import app.dialog.NoticeTipEnum
import app.dialog.ViewActionHandler
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.setDebouncedClickListener

class NoticePermissionTipDialogFragment : BaseBindingDialogFragment<NewsCardBinding3> () {
    private var mapActivityRef: AdShowCallback? = null
    /**
     * Reset to false each time showDialog actually shows the prompt, and read in onDismiss, so
     * only a value set during the current showing has effect.
     */
    var mapNeedsRefresh = false

    /**
     * Assigned only in initView, and only when a context is available; otherwise it stays null.
     */
    var tipHelper: NotificationPermissionManager? = null

    /**
     * Resolved from the same argument in both showDialog and initView, so it is set even before
     * the view exists.
     */
    var tipType: NoticeTipEnum? = null

    /**
     * Shown in the header only for READING_ACTIVITY_HINT; callers must set it before initView runs
     * for their text to appear.
     */
    var claimText = ""

    /**
     * The root is cast to ConstraintLayout, so the layout's root must be one, and all six children
     * must exist or the method throws instead of returning a binding.
     */
    override fun createBinding(): NewsCardBinding3 {
        val view = LayoutInflater.from(this.context).inflate(LayoutRes.dialog_notice_permission_tip, null, false)
        // Every child view is required; the id of the first missing one is reported
        var id = ResourceIds.card
        val card = ViewFinder.findChildViewById(id, view) as MaterialCardView?
        if (card != null) {
            id = ResourceIds.iv_close
            val ivClose = ViewFinder.findChildViewById(id, view) as ShapeableImageView?
            if (ivClose != null) {
                id = ResourceIds.iv_emoji
                val ivEmoji = ViewFinder.findChildViewById(id, view) as AppCompatImageView?
                if (ivEmoji != null) {
                    id = ResourceIds.tv_desc
                    val tvDesc = ViewFinder.findChildViewById(id, view) as TextView?
                    if (tvDesc != null) {
                        id = ResourceIds.tv_name
                        val tvName = ViewFinder.findChildViewById(id, view) as AppCompatTextView?
                        if (tvName != null) {
                            id = ResourceIds.tv_title
                            val tvTitle = ViewFinder.findChildViewById(id, view) as TextView?
                            if (tvTitle != null) {
                                val dialogNoticePermissionTip = NewsCardBinding3(view as ConstraintLayout, card, ivClose, ivEmoji, tvDesc, tvName, tvTitle)
                                return dialogNoticePermissionTip
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed, because each successful lookup moves it to the
        // next view before checking.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // A missing bundle or key yields 0, the first enum entry; an int outside the entries'
        // index range throws ArrayIndexOutOfBoundsException.
        val value = NoticeTipEnum.entries.toTypedArray()[arguments?.getInt("arg_type") ?: 0]
        tipType = value

        // "EventEnd_Claim" for READING_ACTIVITY, "BottomPop" for every other kind; showDialog
        // derives the same suffix for its analytics location.
        val suffix = if (value == NoticeTipEnum.READING_ACTIVITY) {
            "EventEnd_Claim"
        } else {
            "BottomPop"
        }

        context?.let { thisContext ->
            childFragmentManager
            tipHelper = NotificationPermissionManager(thisContext, ViewActionHandler(this, 3), suffix, FragmentLauncherFactory(this@NoticePermissionTipDialogFragment))
        }

        binding?.let { dialogNoticePermissionTip ->
            checkNotificationPermission()
            // Default header; the READING_ACTIVITY_HINT branch below replaces it with claimText.
            dialogNoticePermissionTip.tvName.setText(StringRes.App_Home_Notice)
            // Each branch sets the emoji, the title and the description. Every title gets eight
            // leading spaces, which indent its first line.
            when (value) {
                NoticeTipEnum.STATE_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_finger)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip1))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip2))
                }

                NoticeTipEnum.COMMENT_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_chat)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip3))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip4))
                }

                NoticeTipEnum.OFFICIAL_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_trumpet)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip5))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip6))
                }

                NoticeTipEnum.FOLLOG_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_bell)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip7))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip8))
                }

                NoticeTipEnum.TOP_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_gft)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip9))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip10))
                }

                NoticeTipEnum.UPDATE_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_position)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip11))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip12))
                }

                NoticeTipEnum.MESSAGE_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_mail)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip13))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip14))
                }

                NoticeTipEnum.WARN_NEW -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_trumpet)
                    dialogNoticePermissionTip.tvTitle.setText("        " + getString(StringRes.App_Notification_NewTip15))
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_Notification_NewTip16))
                }

                NoticeTipEnum.READING_ACTIVITY -> {
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_trumpet)
                    dialogNoticePermissionTip.tvTitle.text = "        " + getString(StringRes.App_EventEnd_AwardTip8)
                    // AwardTip9 is formatted with content18, and that substring is then bolded and
                    // colored. Example: if content18 has length 5 and starts at index 12, the
                    // spans cover 12 to 17. The formatted text must contain content18 verbatim;
                    // otherwise indexOf returns -1 and setSpan throws.
                    val content18 = getString(StringRes.App_Permisson_Content18)
                    val awardTip = getString(StringRes.App_EventEnd_AwardTip9, content18)
                    val spannable = SpannableString(awardTip)
                    val start = awardTip.indexOf(content18)
                    val end = content18.length + start
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from
                    // picking up the style.
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF6D2F")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    dialogNoticePermissionTip.tvDesc.text = spannable
                }

                NoticeTipEnum.READING_ACTIVITY_HINT -> {
                    dialogNoticePermissionTip.tvName.text = claimText
                    dialogNoticePermissionTip.ivEmoji.setImageResource(DrawableIds.emoji_trumpet)
                    dialogNoticePermissionTip.tvTitle.text = "        " + getString(StringRes.App_EventEnd_AwardTip8)
                    dialogNoticePermissionTip.tvDesc.setText(getString(StringRes.App_EventEnd_AwardTip10))
                }
            }
        }
    }

    override fun initData() {
        // Taps on the close icon and on the background outside the card both dismiss; the
        // debounced listener drops rapid repeat taps.
        binding?.let { dialogNoticePermissionTip ->
            dialogNoticePermissionTip.ivClose.setDebouncedClickListener { dismiss() }
            dialogNoticePermissionTip.root.setDebouncedClickListener { dismiss() }
            // The card takes its own taps, so taps inside it do not reach root's dismiss: it asks
            // for the notification permission (LambdaDispatcher kind 19).
            dialogNoticePermissionTip.card.setDebouncedClickListener(app.share.LambdaDispatcher(this, 19))
        }
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        // Resolved here as well because this gate runs before initView has set tipType.
        tipType = NoticeTipEnum.entries.toTypedArray()[arguments?.getInt("arg_type") ?: 0]
        NewsApplication.getApplication().let { context ->
            var allEnabled = false
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.areNotificationsEnabled()) {
                allEnabled = try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
            // Any existing dialog is closed. Only READING_ACTIVITY_HINT is still shown, and it
            // skips the daily limit, the analytics event and the time record below.
            if (allEnabled) {
                dialog?.dismiss()
                if (tipType == NoticeTipEnum.READING_ACTIVITY_HINT) {
                    super.showDialog(fragmentManager)
                }
                return
            }
        }
        // A failed read leaves 0 as the last show time.
        var hasShow = 0L
        try {
            hasShow = MMKV.defaultMMKV().decodeLong("mmkv_key_show_notice_tip_dialog_time")
        } catch (e: Exception) {
            e.toString()
        }
        val current = System.currentTimeMillis()
        val showDay = DateUtils.formatIsoDateTime(hasShow)
        val nowDay = DateUtils.formatIsoDateTime(current)
        // Example: if the prompt was shown at 09:00 and is requested again at 18:00 the same day,
        // it is suppressed; on the next day it shows again.
        if (DateUtils.isSameDay(hasShow, current)) {
            dialog?.dismiss()
        } else {
            mapNeedsRefresh = false
            super.showDialog(fragmentManager)
            val suffix = if (tipType == NoticeTipEnum.READING_ACTIVITY) {
                "EventEnd_Claim"
            } else {
                "BottomPop"
            }
            // Its result is not used here.
            checkNotificationPermission()
            // Logged only when the prompt is actually shown, tagged with the same location suffix
            // as initView.
            AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Show", "location", suffix)
            val currentTime = System.currentTimeMillis()
            DateUtils.formatIsoDateTime(currentTime)
            try {
                // The show time is written after super.showDialog, and only on this path, so it
                // feeds the same-day check in later calls. A failed write is swallowed, and the
                // prompt may then show again the same day.
                MMKV.defaultMMKV().encode("mmkv_key_show_notice_tip_dialog_time", currentTime)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * The cast assumes the callback's owner is a ZalveVanActivity. Any other owner throws
     * ClassCastException when mapNeedsRefresh is true.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mapActivityRef?.let { callback ->
            if (mapNeedsRefresh) {
                (callback.owner as ZalveVanActivity).needsRefresh3 = true
            }
        }
    }

    /**
     * Returns true only when the system allows notifications and MMKV has
     * KEY_HAS_ACCEPT_PERMISSION set to true. The flag is not read when notifications are off, and
     * any exception while reading it gives false.
     */
    fun checkNotificationPermission(): Boolean {

        return NewsApplication.getApplication().let { context ->
            var allEnabled = false
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.areNotificationsEnabled()) {
                allEnabled = try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
            allEnabled
        }
    }
}
