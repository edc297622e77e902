/*
 * Shows a full-screen page with the remaining ad-free time and this month's accumulated total, and
 * offers a rewarded ad to extend it. initViews logs the entry source and lets the content draw
 * under a transparent status bar. It then adds a fragment, starts a countdown from a stored end
 * time, and fills two texts from stored values. createBinding builds the binding by hand and fails
 * fast on any missing view. The activity owns the timer and cancels it in onDestroy, and the
 * extend button finishes the page right after requesting the ad.
 */
package com.telrenia.android.localnews.ui.ad

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseBindingActivity
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityNoAdCountDownBinding
import app.util2.showToastResource
import fragment.NoAdFragment
import freead.FreeAdHelper
import java.util.Calendar
import kotlin.jvm.internal.Ref
import timer.FreeAdCountDownTimer
import app.util2.AnalyticsReporter as EventTracker
import app.util2.setDebouncedClickListener as setOnSingleClickListener

/**
 * 免广告倒计时界面
 */
class NoAdCountDownActivity : BaseBindingActivity<ActivityNoAdCountDownBinding>() {
    companion object Launcher {
        /**
         * A null context returns silently. The from tag travels as an extra and is logged in
         * initViews.
         */
        fun start(context: Context?, from: String) {
            context ?: return
            val starter = Intent(context, NoAdCountDownActivity::class.java)
            starter.putExtra("ex_key_from", from)
            context?.startActivity(starter)
        }
    }

    /**
     * Created in initViews and cancelled in onDestroy. It is nullable, so onDestroy does nothing
     * if initViews never set it.
     */
    private var countDownTimer: FreeAdCountDownTimer? = null

    override fun initViews() {
        EventTracker.logEventWithParam("NoAD_MoreTime_Show", "From", intent.getStringExtra("ex_key_from"))

        //设置 跟页面一样背景色
        this.window.decorView.systemUiVisibility =
            this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        this.window.statusBarColor = Color.TRANSPARENT
        this.actionBar?.hide()
        // Looks up the platform status-bar height by name. An id of 0 means it was not found, so
        // the back button keeps its margin.
        val resourceID = this.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceID > 0) {
            this.resources.getDimensionPixelSize(resourceID)
                .let {
                    val layoutParams = requireBinding().actionBack.layoutParams
                    // A top margin equal to the status-bar height keeps the back button below the
                    // bar, which is now transparent and drawn over.
                    if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.setMargins(
                        0,
                        it,
                        0,
                        0
                    )
                }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.fragment_content,
            NoAdFragment.newInstance("NoAD_MoreTime", false),
            NoAdFragment::class.java.name
        )
        // Allowing state loss avoids an exception if the state was already saved. The fragment is
        // tagged with its class name.
        transaction.commitAllowingStateLoss()

        // Remaining time is the stored end millis minus now: an end of 1,000,000 with now at
        // 940,000 gives 60,000 ms. A read failure falls back to now, giving about 0. A past end
        // time gives a negative value, which is passed to the timer unchanged.
        val remainTime = (try {
            MMKV.defaultMMKV().decodeLong("mmkv_key_reward_block_ads_benefit_end_time")
        } catch (e: Exception) {
            e.toString()
            System.currentTimeMillis()
        }) - System.currentTimeMillis()
        countDownTimer =
            countDownTimer ?: FreeAdCountDownTimer(remainTime, this)
        countDownTimer?.start()

        // Parses a stored "recordMillis_total" string and keeps the total only when the record
        // falls in the current year and month. Otherwise the total is 0. An empty value becomes
        // "now_0". Any parse failure, such as a missing underscore or a non-numeric part, is
        // printed and yields 0.
        val totalFreeTimeMinutes = kotlin.runCatching {
            val temp = try {
                MMKV.defaultMMKV().decodeString("MMKV_KEY_MONTH_COUNT_MINUTES") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // 格式为 "记录时间_累计时长"
            val split = (if (temp.isEmpty()) {
                "${System.currentTimeMillis()}_0"
            } else {
                temp
            }).split("_")
            val countMillis = split[0].toLong()
            // For display, this total is divided by 1000 and then by 60 with integer division. So
            // 180000 shows as 3, and 119999 shows as 1.
            val countMinutes = split[1].toLong()

            val countCal = Calendar.getInstance()
            val nowCal = Calendar.getInstance()
            countCal.timeInMillis = countMillis

            // Both fields must match. March of last year compared with March now differs in YEAR,
            // so the total resets to 0.
            val isSameMonth =
                nowCal[Calendar.YEAR] == countCal[Calendar.YEAR] && nowCal[Calendar.MONTH] == countCal[Calendar.MONTH]
            if (isSameMonth) countMinutes else 0L
        }.onFailure {
            it.printStackTrace()
        }.getOrDefault(0L)
        (requireBinding().tvMonthCountMin as TextView).text = getString(
            R.string.App_NoAdSumTime,
            (totalFreeTimeMinutes / 1000 / 60).toString()
        )
        (requireBinding().tvShowAd as TextView).text =
            getString(R.string.App_NoAdAddTime, FreeAdHelper.getRewardMinutes().toString())
    }

    /**
     * Stops the timer, which was given this activity, before the superclass teardown.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Inflates without attaching to the parent, then finds each child by id. The first missing
     * child throws through missing. The root is cast to NestedScrollView, so any other root type
     * fails with a cast exception.
     */
    override fun createBinding(parent: ViewGroup?): ActivityNoAdCountDownBinding {
        val view = layoutInflater.inflate(R.layout.activity_no_ad_count_down, parent, false)
        val actionBack = ViewBindings.findChildViewById<View>(view, R.id.action_back) as AppCompatImageView?
            ?: missing(view, R.id.action_back)

        val fragmentContent = ViewBindings.findChildViewById<View>(view, R.id.fragment_content) as FrameLayout?
            ?: missing(view, R.id.fragment_content)

        val guideline = ViewBindings.findChildViewById<View>(view, R.id.guideline) as Guideline?
            ?: missing(view, R.id.guideline)

        val tvMonthCountMin = ViewBindings.findChildViewById<View>(view, R.id.tv_month_count_min) as AppCompatTextView?
            ?: missing(view, R.id.tv_month_count_min)

        val tvShowAd = ViewBindings.findChildViewById<View>(view, R.id.tv_show_ad) as AppCompatTextView?
            ?: missing(view, R.id.tv_show_ad)

        val tvTimeMinOnes = ViewBindings.findChildViewById<View>(view, R.id.tv_time_min_ones) as AppCompatTextView?
            ?: missing(view, R.id.tv_time_min_ones)

        val tvTimeMinTens = ViewBindings.findChildViewById<View>(view, R.id.tv_time_min_tens) as AppCompatTextView?
            ?: missing(view, R.id.tv_time_min_tens)

        val tvTimeSecondOnes = ViewBindings.findChildViewById<View>(view, R.id.tv_time_second_ones) as AppCompatTextView?
            ?: missing(view, R.id.tv_time_second_ones)

        val tvTimeSecondTens = ViewBindings.findChildViewById<View>(view, R.id.tv_time_second_tens) as AppCompatTextView?
            ?: missing(view, R.id.tv_time_second_tens)

        val tvTimeUnit = ViewBindings.findChildViewById<View>(view, R.id.tv_time_unit) as AppCompatTextView?
            ?: missing(view, R.id.tv_time_unit)

        val tvTopTip = ViewBindings.findChildViewById<View>(view, R.id.tv_top_tip) as AppCompatTextView?
            ?: missing(view, R.id.tv_top_tip)

        return ActivityNoAdCountDownBinding(
            view as NestedScrollView,
            actionBack,
            fragmentContent,
            guideline,
            tvMonthCountMin,
            tvShowAd,
            tvTimeMinOnes,
            tvTimeMinTens,
            tvTimeSecondOnes,
            tvTimeSecondTens,
            tvTimeUnit,
            tvTopTip
        )
    }

    /**
     * Returns Nothing, so it can end each elvis chain. The message names the resource of the
     * missing id.
     */
    private fun missing(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initListener() {
        // The back arrow uses the normal back handling.
        requireBinding().actionBack.setOnSingleClickListener {
            onBackPressed()
        }
        requireBinding().tvShowAd.setOnSingleClickListener {
            EventTracker.logEvent("NoAD_MoreTime_Click")
            // 免广告再次触发
            val r = Ref.BooleanRef()
            // enable is read before the ad shows and is true only when the reward minutes are
            // positive. r is shared by the reward and close callbacks, and r1 goes only to the
            // reward callback.
            val enable = FreeAdHelper.getRewardMinutes() > 0
            val r1 = Ref.BooleanRef()
            // A false return shows a toast. Either way, finish() runs right after the request, so
            // this page does not wait for the ad's outcome.
            val hasOnNextReturn = FreeAdHelper.showRewardedAd(
                this,
                "NoAdDetail",
                NoAdRewardCallback(r1, enable, r),
                NoAdCloseCallback(r)
            )
            // 返回 false 时弹出提示
            if (!hasOnNextReturn) {
                showToastResource(R.string.App_NoAdToast)
            }
            finish()
        }
    }

    /**
     * Always returns false. The status bar colour and the back button margin are set by hand in
     * initViews.
     */
    fun useDefaultStatusBar() = false
}
