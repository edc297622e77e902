package app.platform

import analytics.AnalyticsObserver
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.news.view.BaseDialogActivity
import app.ui.binding.CommentInputBinding
import app.ui.binding.HomeActivityBinding
import app.ui.binding.LocationGuideBinding
import app.ui.binding.MaterialCardBinding
import app.ui.binding.WebPageBinding
import com.appsflyer.internal.AFe1ySDK
import com.appsflyer.internal.AFi1hSDK
import com.facebook.internal.v_2
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import app.comment.AddCommentCoroutine
import app.comment.AddReplyCoroutine
import app.fensatix.CrashGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.CityLocator
import app.popup.PostSuccessTipPop
import sensitivedata.SensitiveViewChecker
import suggestedevents.ClickListenerAttacher
import suggestedevents.ClickableViewObserver
import suggestedevents.ViewHierarchyScanner
import tasks.PendingJob
import textfield.DropdownIconDelegate
import viewutils.RootViewFinder

/**
 * Runnable that performs one of several small deferred actions on [target],
 * chosen by [caseId].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val caseId: Int,
) : Runnable {
    /**
     * Each branch casts target to the type for its caseId without a check, so a mismatched target
     * throws ClassCastException only when this runs.
     */
    override fun run() {
        when (caseId) {
            0 -> (target as DelayedRunner.Callback).owner.execute()
            1 -> (target as AFe1ySDK).AFInAppEventParameterName()
            2 -> AFi1hSDK.b(target as AFi1hSDK)
            3 -> target as v_2.b_2
            4 -> {
                val manager = target as AnalysisManager
                if (!AnalysisManager.initialized) {
                    manager.dispatchEvent(
                        if (!AnalysisManager.initialized) AnalyticsObserver() else null
                    )
                }
            }
            5 -> VungleThreadPoolExecutor.c(target as VungleThreadPoolExecutor)
            6 -> {
                val sink = target as DefaultAudioSink
                // The flag is set only once the counter reaches 300000, and the counter restarts
                // at zero so the next trigger needs another full count.
                if (sink.j0 >= 300000L) {
                    sink.s.`this$0`.j1 = true
                    sink.j0 = 0L
                }
            }
            7 -> {
                val tracker = target as ClickableViewObserver
                // When CrashGuard reports this class as ignored, the whole scan is skipped.
                if (!CrashGuard.isIgnored(ClickableViewObserver::class.java)) {
                    try {
                        // The inner catch swallows every Exception, so only Errors and other
                        // non-Exception throwables reach CrashGuard.
                        try {
                            val adHost = RootViewFinder.getRootView(tracker.activityReference.get())
                            val activity = tracker.activityReference.get()
                            // Either read of the weak reference can be null once the activity is
                            // gone, and then no listener is attached.
                            if (!(adHost == null || activity == null)) {
                                for (view in ViewHierarchyScanner.getClickableViews(adHost)) {
                                    // Views judged sensitive never get a listener, whatever their
                                    // text.
                                    if (SensitiveViewChecker.isSensitive(view)) continue
                                    val id = ViewHierarchyScanner.getTextOfView(view)
                                    // Only views whose text is 1 to 300 characters long are given
                                    // a listener; empty and longer texts are skipped.
                                    if (id.length > 0 && id.length <= 300) {
                                        ClickListenerAttacher.attach(view, adHost, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while scanning the views are ignored
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ClickableViewObserver::class.java, e)
                    }
                }
            }
            8 -> (target as WebPageBinding).nestedContainer.scrollTo(0, 0)
            9 -> (target as NewsLinkActivity).delayPassed = true
            10 -> {
                val actionClose = ((target as ProductionActivity).binding as MaterialCardBinding).actionClose
                actionClose.visibility = View.VISIBLE
            }
            11 -> {
                val menu = target as DropdownIconDelegate
                val showing = menu.autoCompleteView.isPopupShowing
                menu.endIconChecked = showing
                // Both the icon state and popupDirty follow the popup state read at run time, so
                // the two always agree.
                menu.popupDirty = showing
            }
            12 -> {
                val activity = target as NewsCommentActivity
                // When validation fails, neither the loading dialog nor a request is started.
                if (activity.validateInput(true)) {
                    val text = (activity.binding as CommentInputBinding).input.getText()
                        ?.toString().orEmpty().trim()
                    // A null input becomes an empty string, and surrounding whitespace is removed
                    // before sending.
                    activity.showLoadingDialog()
                    // A non-negative comment id means this is a reply to that comment
                    if (activity.commentId >= 0L) {
                        // The request runs on the IO dispatcher, and lifecycleScope cancels it
                        // when the activity is destroyed.
                        activity.lifecycleScope.launch(Dispatchers.IO, block = AddReplyCoroutine(activity, text, null))
                    } else {
                        activity.lifecycleScope.launch(Dispatchers.IO, block = AddCommentCoroutine(activity, text, null))
                    }
                }
            }
            13 -> {
                // When the dialog has no binding, the city text is left unchanged.
                val guideBinding = (target as LocationGuideDialog).binding as LocationGuideBinding?
                if (guideBinding != null) {
                    guideBinding.cityText.setText(
                        CityLocator.Companion.getCurrentCity().getCityName()
                    )
                }
            }
            14 -> {
                val view = (target as BaseDialogActivity<*>)
                PostSuccessTipPop.Companion.show(view, view.binding.getRoot())
            }
            15 -> {
                ((target as MeFragment).binding as HomeActivityBinding?)?.motionLayout?.F()
            }
            16 -> (target as PendingJob).start()
            else -> {
                (target as MotionLayout).setProgress(0f)
                target.F()
            }
        }
    }
}
