/*
 * Hosts the election schedule list in a dialog-style activity and takes its setup from two
 * companion fields that callers set before launching it. createBinding inflates the layout and
 * checks that the fragment container is present. initViews reports a show event tagged by
 * sourceCode, sets the toolbar and places an ElectionScheduleFragment in the container at once.
 * initData installs a back handler that can reopen the election page. The fragment reads both
 * companion fields back, so they act as static state shared across every launch.
 */
package com.telrenia.android.localnews.ui.election

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commitNow
import app.util2.AnalyticsReporter
import app.ui.binding.RootLayoutBinding2
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.election.ElectionSchedule
import app.news.view.BaseDialogActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class ElectionScheduleDetailActivity : BaseDialogActivity<RootLayoutBinding2>() {

    companion object {
        /**
         * ElectionScheduleFragment reads specialId from this in detail mode; if it is null, that
         * mode loads nothing. The value is static, so it stays set after the activity finishes.
         */
        var selectedSchedule: ElectionSchedule? = null
        /**
         * Picks the analytics "From" tag and the back behaviour. For example, 3 reports
         * "Foryou_Calendar", and pressing back then reopens the election page.
         */
        var sourceCode: Int = 0
    }

    override fun createBinding(group: ViewGroup?): RootLayoutBinding2 {
        val view = layoutInflater.inflate(R.layout.activity_schedule_detail, group, false)
        val fragmentContainerView = R.id.fragment_container_view
        // Checked here so the fragment commit in initViews has a container with this id to go
        // into.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentContainerView) == null) {
            val resourceName = view.resources.getResourceName(fragmentContainerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return RootLayoutBinding2(view as ConstraintLayout)
    }

    override fun initViews() {
        // There is no else branch, so a code outside 0..7 reports no show event.
        when (sourceCode) {
            0 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "Top_Right_Corner")
            }

            1 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "Local_Top")
            }

            2 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "Fcm")
            }

            3 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "Foryou_Calendar")
            }
            4 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "Local_Calendar")
            }
            5 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "NewsDetail")
            }
            6 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "AlertPush")
            }
            7 -> {
                AnalyticsReporter.reportEventWithParams("Election_CalendarDetail_Show", "From", "AlertAC")
            }
        }

        setToolbarTitle(getString(R.string.App_Schedule))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        try {
            // commitNow runs the replace before initViews returns; any error is only printed,
            // which leaves the container empty.
            supportFragmentManager.commitNow {
                replace(
                    R.id.fragment_container_view, ElectionScheduleFragment().apply {
                        // The fragment receives this value as its "from" argument.
                        arguments = bundleOf("from" to "calender_NewsList")
                    })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Because the callback is enabled, it takes the place of the default back handling, so it
        // has to call finish itself.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // opened from a calendar entry: go back to the election page first
                if (sourceCode == 3 || sourceCode == 4) {
                    // Only the two calendar sources, 3 and 4, start ElectionActivity on tab 1
                    // before this activity closes.
                    ElectionActivity.start(this@ElectionScheduleDetailActivity, openTab = 1)
                }
                finish()
            }
        })
    }
}
