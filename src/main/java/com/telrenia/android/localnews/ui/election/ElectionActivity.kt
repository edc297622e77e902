/*
 * Opens the election screen and logs where it was opened from. Callers go through open or start in
 * the companion, which put the source index and a tab number into the intent and log a click event
 * for that source before starting the activity. When the activity comes up, init reads the source
 * back into the shared fromSource field and logs a show event. initListeners then routes each back
 * press through BackActionManager before the screen finishes.
 */
package com.telrenia.android.localnews.ui.election

import activitybase.BaseActivity
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import backaction.BackActionListener
import backaction.BackActionManager
import bindings.ActivityElectionBinding
import callbacks.ResultCallback
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter as EventReporter
import enums.EnumSupport
import java.util.Objects

class ElectionActivity : BaseActivity<ActivityElectionBinding>() {
    /**
     * Read on first access only; when the extra is absent the tab is 0.
     */
    val item = lazy {
        intent.getIntExtra(
            "election_activity_open_tab",
            0
        )
    }

    companion object ElectionNavigator {

        /**
         * Where the screen is opened from; its index (EnumSupport.indexOf) is the stored
         * "election_activity_from" extra: 0 home, 1 local banner, 2 push.
         */
        enum class ElectionSource { Home, Local_Banner, Fcm, NewsDetail, Foryou_Banner }

        /**
         * Leaves start's default in place, so the screen always opens with openTab 0.
         */
        fun open(activity: Activity?, from: ElectionSource) {
            start(activity, from)
        }

        /**
         * Lives in the companion, so one value is shared by every instance and is overwritten by
         * each init.
         */
        var fromSource: Int = 0

        fun start(activity: Activity?, from: ElectionSource? = ElectionSource.Home,
                  openTab: Int = 0) {
            val intent = Intent(activity, ElectionActivity::class.java).apply {
                val intFrom = EnumSupport.indexOf(from)
                this.putExtra("election_activity_from", intFrom)
                this.putExtra("election_activity_open_tab", openTab)
                // Only indexes 0 to 2 log a click event; any other index starts the screen with no
                // click log.
                when (intFrom) {
                    0 -> {
                        EventReporter.logEvent("Home_Election_Click")
                    }
                    1 -> {
                        EventReporter.logEvent("Local_Election_Click")
                    }
                    2 -> {
                        EventReporter.logEvent("Fcm_Election_Click")
                    }
                }
            }
            activity?.startActivity(intent)
        }
    }

    override fun createBinding(group: ViewGroup?): ActivityElectionBinding {
        val view = layoutInflater.inflate(R.layout.activity_election, group, false)
        Objects.requireNonNull(view, "rootView")
        return ActivityElectionBinding(view as ConstraintLayout)
    }

    override fun isOptionEnabled(): Boolean {
        return false
    }

    override fun init() {
        // A missing extra reads as 0, so an intent built without start logs the show event with
        // from Top_Right_Corner.
        fromSource = intent.getIntExtra("election_activity_from", 0)
        when(fromSource) {
            0 -> EventReporter.logEventWithParam("Sum_Election_Show", "from", "Top_Right_Corner")
            1 -> EventReporter.logEventWithParam("Sum_Election_Show", "from", "Local_Top")
            2 -> EventReporter.logEventWithParam("Sum_Election_Show", "from", "Fcm")
        }
    }

    override fun initListeners() {
        // Enabled from creation, so this callback takes every back press while the activity is
        // started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val activity = this@ElectionActivity
                val finishCallback = object :
                    ResultCallback() {
                    // The status is ignored, so any result finishes the activity.
                    override fun onResult(status: Boolean) {
                        activity.finish()
                    }
                }
                // Finish right away unless the back action can be shown first
                if (!BackActionManager.isEnabled()) {
                    finishCallback.onResult(false)
                } else if (!BackActionManager.tryShow(activity, "Election_Back", BackActionListener(finishCallback, activity))) {
                    finishCallback.onResult(false)
                }
            }

        })
    }
}
