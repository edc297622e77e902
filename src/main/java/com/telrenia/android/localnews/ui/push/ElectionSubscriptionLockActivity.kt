/*
 * Shows a full-screen election schedule alert, usually over the lock screen. handleIntent reads
 * the show-on-screen flag from the intent and loads the schedule JSON from MMKV. init then logs
 * whether the screen is locked, sets AppState.pushShowing, fills the card from that schedule and
 * calls shown. If the schedule is null, the card shows only its title. Tapping the notice sends
 * the click confirmation and closes; back and, when showOnScreen is false, any pause also close.
 */
package com.telrenia.android.localnews.ui.push

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.widget.CustomCardView
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import keyguard.KeyguardUtils
import util.ScreenUtils
import json.JsonHelper
import app.push4.BasePushActivity as BaseActivity
import app.util2.AnalyticsReporter as AppConfig
import app.util2.DateUtils
import util.dp

class ElectionSubscriptionLockActivity : BaseActivity() {

    var showOnScreen = true
    var schedule: ElectionSchedule? = null

    override fun getLayoutId(): Int = R.layout.layout_election_subscription_ac_notification

    fun initShowOnScreen(): Boolean {
        // If the extra is missing, the value is true, so the alert survives onPause.
        showOnScreen = intent.getBooleanExtra("key_show_on_screen", true)
        return showOnScreen
    }

    override fun handleIntent(intent: Intent?) {
        intent ?: return
        initShowOnScreen()
        // A failed MMKV read becomes an empty string. Any exception while parsing leaves schedule
        // null.
        schedule = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("election_subscription_info") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            JsonHelper.get().fromJson(json, ElectionSchedule::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
    }

    override fun init(shown: () -> Unit) {
        val keyguardManager: KeyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // The same event is logged with a State of LockScreen or Home, depending on the keyguard.
        if (KeyguardUtils.isScreenLocked(keyguardManager)) {
            AppConfig.logEventWithParam("Election_Calerdar_AlertAC_Show", "State", "LockScreen")
        } else {
            AppConfig.logEventWithParam("Election_Calerdar_AlertAC_Show", "State", "Home")
        }
        AppState.pushShowing = true
        val rootLayout: FrameLayout =
            findViewById(
                R.id.notification_root
            )
        rootLayout.layoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
        findViewById<ImageView>(R.id.iv_icon).apply {
            val authModel = try {
                val json = try {
                    MMKV.defaultMMKV().decodeString("key_auth_model") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                JsonHelper.get().fromJson(json, AuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val authCountry = authModel?.electionFlag ?: ""
            // Only electionFlag "US" gets vote_notify. Any other value, or a missing or unparsable
            // auth model, passes 0, which leaves the icon with no image.
            setImageResource(
                if (authCountry == "US") {
                    R.drawable.vote_notify
                } else {
                    0
                }
            )
        }
        findViewById<LinearLayout>(R.id.notice_root)?.setOnClickListener {
            CustomMsgNotificationFactory.sendClickConfirmReceiver()
            finish()
        }
        cardView = findViewById<CustomCardView>(R.id.lly_body)?.also { container ->
            try {
                container.setLayoutParams(
                    container.getLayoutParams().also {
                        // The card is 18 dp narrower than the screen. For example, 1080 px at
                        // density 3 gives 1080 - 54 = 1026 px.
                        it.width = ScreenUtils.getScreenWidth() - 18.0f.dp.toInt()
                    }
                )

                findViewById<TextView>(R.id.tv_push_title)?.setText(R.string.App_Election_Alert_Title)

                // startTime is multiplied by 1000, turning seconds into milliseconds, to pick the
                // month name, and scheduleDay is appended after a space.
                schedule?.let { schedule ->
                    val time =
                        getString(DateUtils.getMonthResId(schedule.startTime * 1000L, null)) + " " + schedule.scheduleDay
                    findViewById<TextView>(R.id.tv_time)?.text = time
                    findViewById<TextView>(R.id.tv_news_title)?.text = schedule.title
                    // An empty description hides the content view rather than showing blank text.
                    if (schedule.desc.isEmpty()) {
                        findViewById<TextView>(R.id.tv_content)?.isGone = true
                    } else {
                        findViewById<TextView>(R.id.tv_content)?.apply {
                            isVisible = true
                            text = schedule.desc
                        }
                    }
                }

            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        shown()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // With showOnScreen false, leaving the screen or turning it off closes the alert instead
        // of keeping it in the back stack.
        if (!showOnScreen) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
