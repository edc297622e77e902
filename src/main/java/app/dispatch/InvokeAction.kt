/*
 * Runs one of several no-argument actions chosen by kind and returns a result whose type depends
 * on that kind. Branches that open screens, report analytics events or dismiss a popup return
 * Unit. Kind 1 inflates and binds a screenshot layout and returns the binding, while kinds 2 and 5
 * read a value from the target's intent or arguments. Callers must therefore know which kind they
 * built to use the returned value.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.ActivityShareAppBinding
import app.ui.binding.ShareAppBinding
import app.util2.AnalyticsReporter
import app.userhome.report.ReportNameCoroutine
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeFragment
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import coroutine.CoroutineLauncher
import app.newsdetail.NewsDetailLauncher

/**
 * Runs a no-argument action picked by kind. Each branch casts target to its own type, so a
 * mismatched kind and target throws ClassCastException when invoked.
 * Left out of the merged class: kind 3 (Room's statement compile, library code no app code starts).
 */
class InvokeAction(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {

        // The value of the chosen branch is the function's result; kind 1 returns early from
        // inside its branch instead.
        return when (kind) {
            0 -> {

                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this only works while LocalFragment has an activity.
                val activity = (target as LocalFragment).requireActivity()
                LocalSettingActivity.LocationLauncher.start(activity, LocationSettingFragment.LocationSource.Located_City)
                Unit
            }
            1 -> {

                val activity = target as ShareAppActivity
                val layoutInflater = activity.layoutInflater
                val container: ViewGroup = (activity.binding as ActivityShareAppBinding).content
                // Inflating with attachToRoot false returns the inflated root itself, which is
                // added to the container on the next line; with true, inflate would return the
                // container and the root cast below would fail.
                val view = layoutInflater.inflate(LayoutRes.view_share_black_screenshot, container, false)
                container.addView(view)
                // Bind the screenshot layout; id holds the first child that could not be found
                var id = ResourceIds.iv_app_logo
                // Children are checked in a fixed order and the first missing one stops the chain.
                // For example, if iv_news_cover is absent, id still holds iv_news_cover and the
                // exception names that resource. The logo, app name and slogan are only checked,
                // not kept.
                if (ViewBindings.findChildViewById<ShapeableImageView>(view, id) != null) {
                    id = ResourceIds.iv_news_cover
                    val newsCover = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                    if (newsCover != null) {
                        id = ResourceIds.iv_news_source
                        val newsSourceIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                        if (newsSourceIcon != null) {
                            id = ResourceIds.tv_app_name
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                id = ResourceIds.tv_app_slogan
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    id = ResourceIds.tv_news_source
                                    val newsSource = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (newsSource != null) {
                                        id = ResourceIds.tv_news_title
                                        val newsTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (newsTitle != null) {
                                            id = ResourceIds.v_line
                                            val line = ViewBindings.findChildViewById<View>(view, id)
                                            if (line != null) {
                                                // The layout's root must be a ConstraintLayout or
                                                // this cast throws.
                                                return ShareAppBinding(view as ConstraintLayout, newsCover, newsSourceIcon, newsSource, newsTitle, line)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Only reached when some child was missing; id is the first one not found.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {

                (target as EventNewsListActivity).run {
                    // Yields the city name passed in the intent, or an empty string when there is
                    // no intent or no such extra.
                    intent?.getStringExtra("KEY_CITY_NAME").orEmpty()
                }
            }
            4 -> {

                val activity = target as UserHomePageActivity
                AnalyticsReporter.reportEvent("UserProfile_More_ReportName_Click")
                AnalyticsReporter.reportEventWithParams("ReportName_Click", "From", "UserProfile")
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed.
                CoroutineLauncher.launch(activity.lifecycleScope, null, null, ReportNameCoroutine(activity, null), 3)
                Unit
            }
            5 -> {

                (target as MediaHomeFragment).run {
                    // Yields 0 when the fragment has no arguments; Bundle.getInt also returns 0
                    // when the key is absent.
                    arguments?.getInt("ex_media_type") ?: 0
                }
            }
            else -> {

                // The click is reported before any check, so it is counted even when nothing
                // opens.
                AnalyticsReporter.reportEvent("TodayInHistory_DateClick")
                val fragment = target as NewsFragment
                val activity = fragment.activity
                // The detail screen opens only for a live activity and a non-null
                // NewsFragment.currentNews.
                if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                    val news = NewsFragment.currentNews
                    if (news != null) {
                        // (The reset of the view model's onceShowLocal flag done first here exists
                        // nowhere in this version's NewsFragment.)
                        NewsDetailLauncher.openHistoryToday(activity, news)
                    }
                }
                // The tip popup is dismissed whether or not the detail screen opened.
                val popup = fragment.tipPopup
                if (popup != null && popup.isShowing) {
                    fragment.tipPopup?.dismiss()
                }
                Unit
            }
        }
    }
}
