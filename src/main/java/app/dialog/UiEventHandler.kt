/*
 * Routes each call of the single-argument callback to logic for one screen. Clicks open a
 * subscription page, the post editor, system app settings, app settings or a contact dialog. An
 * error resets a notice view model, and a weather-unit event reloads the city list. A nullable
 * Boolean either closes the follow-city settings screen or shows a failure toast. Nothing is kept
 * between calls except the owner and case fixed at construction, so that pair has to be built to
 * match.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.news.home.NoticeViewModel
import app.resource.StringRes
import app.ui.binding.LoadingAnimationBinding
import app.util2.AnalyticsReporter
import app.util2.showToast
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshWeatherUnitEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionCandidateMoreActivity
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Shared one-argument callback; [caseId] selects which owner's handler runs.
 * Left out: cases 1, 2, 7 and 10, another version's repeats of bodies that stand inline in their
 * screens (ElectionCandidateMoreActivity's candidate load, PostActivity's subject picker,
 * NewsFragment's RefreshPowerEvent observer, AppSettingActivity's clean-cache result), over members
 * those screens don't hold; nothing builds these cases.
 */
class UiEventHandler(
    private val owner: Any?,
    private val caseId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Each case casts owner and p1 to its own types, so a caseId paired with the wrong owner
        // throws ClassCastException. Every caseId not matched below falls into the else branch.
        when (caseId) {
            0 -> {
                // The View is only cast, never used; a non-View argument throws here before any
                // side effect.
                p1 as View
                val dialog = owner as VideoSubscriptionGuideDialogFragment
                val activity = dialog.activity
                // A dialog no longer attached to an activity ignores the click and stays shown.
                if (activity != null) {
                    AnalyticsReporter.reportEvent("SubscribePage_Short_Sub_Click")
                    ProductionActivity.Navigator.start(activity, "Short_Fullscreen")
                    dialog.dismissAllowingStateLoss()
                }
            }

            3 -> {
                p1 as View
                val owner = owner as PostFeedFragment
                val activity = owner.activity
                if (activity != null) {
                    // Reporting, launching and the red-dot update are all skipped while the
                    // activity is finishing or destroyed.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        AnalyticsReporter.reportEventWithParams(
                            "Home_Post_Click",
                            "From",
                            "Posts"
                        )
                        PostActivity.launch(activity)
                        owner.updateRedDot()
                    }
                    if (activity is MainActivity) {
                        val mainActivity = activity
                    }
                }
            }

            4 -> {
                val b = p1 as View
                val activity = owner as LocationGuideActivity
                // If the launcher is null, the safe call skips the launch with no feedback. The
                // intent targets this app's own details page in system settings through a
                // "package:" URI built from its package name.
                activity.autoLocationPermissionLauncher?.launch(
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                )
            }

            5 -> {
                val event = p1 as RefreshWeatherUnitEvent
                (owner as MainLocalFragment).observeCityList()
            }

            6 -> {
                p1 as View
                val fragment = owner as MeFragment
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so a click after detach crashes rather than being ignored.
                val context: Context = fragment.requireActivity()
                context.startActivity(Intent(context, AppSettingActivity::class.java).apply {
                    if (!(context is Activity)) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                })
            }

            8 -> {
                val throwable = p1 as Throwable
                val viewModel = owner as NoticeViewModel
                // postValue lets this reset run from a background thread. Loading is switched off
                // and the selected news cleared, while the throwable itself is not inspected.
                viewModel.loadingLiveData.postValue(false)
                viewModel.selectedNewsLiveData.postValue(null)
            }

            9 -> {
                p1 as View
                val activity = owner as AboutActivity
                AnalyticsReporter.reportEventWithParams("ContactUs_Click", "From", "Me_About")
                // The contact dialog is created on the first click and the same instance is reused
                // on later clicks.
                if (activity.contactDialog == null) {
                    activity.contactDialog = ContactDialogFragment()
                }
                val dialog = activity.contactDialog
                if (dialog == null) {
                    throw UninitializedPropertyAccessException("lateinit property contactDialog has not been initialized")
                }
                dialog.showDialog(activity.supportFragmentManager)
            }

            else -> {
                // A null result leaves the screen open and shows nothing. true finishes the
                // activity, and false shows the preference-failure string as a toast.
                val result = p1 as Boolean?
                val activity = owner as LocalFollowCitySettingsActivity
                if (result != null) {
                    if (result) {
                        activity.finish()
                    } else {
                        activity.getString(StringRes.App_Preference_Failed_Content)
                            .showToast()
                    }
                }
            }
        }
    }
}
