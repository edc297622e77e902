/*
 * Shows the ranking of one reading task on a full-screen page without the base toolbar.
 * createBinding builds the binding only when every required child exists, and initViews and
 * initData cast binding to that type, so both rely on it having been created first. initViews
 * sizes the status-bar spacer from window insets, paints the title with a gradient and attaches
 * the ranking adapter. initData wires the buttons and the scroll-driven toolbar fade, then starts
 * loadData. The companion holds the launch entry point, the two-event sequence behind the read
 * button, and the countdown text built from remainingMillis.
 */
package com.telrenia.android.localnews.ui.task.reading

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.MainForyouEvent
import com.telrenia.android.localnews.network.rsp.ActivityInfoResp
import com.telrenia.android.localnews.widget.AvatarView
import app.ui.binding.ActivityCurrentTaskRankingListBinding
import databinding.LayoutAmazonCardBinding
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import app.ranking.AddDecorationRunnable
import app.ranking.loadData
import app.ranking.RankingListAdapter
import app.share.HandlerSupplier
import app.dispatch.ActionDispatcher2
import app.callbacks3.ActionLambda
import app.callbacks2.ActionLambda2
import app.callbacks2.ActionHandler
import app.callbacks2.UiEventHandler
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.setDebouncedClickListener

class CurrentTaskRankingListActivity : BaseDialogActivity<ActivityCurrentTaskRankingListBinding>() {
    /**
     * Built on first use and bound to the main looper, so anything posted to it runs on the UI
     * thread.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /** The loading dialog shown while the ranking loads (HandlerSupplier's default kind). */
    val rankingPresenter = lazy { HandlerSupplier(1).invoke() as LoadingDialogFragment }
    /** The no-network view shown when the ranking fails to load (ActionDispatcher2 kind 4). */
    val shareHelper = lazy { ActionDispatcher2(this, 4).invoke() as NoNetworkView }
    /** The activity whose ranking is shown, from the "ex_key_activity_id" extra (ActionLambda kind 4). */
    val timeFormatter = lazy { ActionLambda(this, 4).invoke() as Long }
    val rankingAdapter by lazy { RankingListAdapter() }

    var activityInfo: ActivityInfoResp? = null
    /**
     * Milliseconds left, which updateCountdown splits into whole days, hours and minutes. At its
     * starting value of 0 the countdown shows 0, 0 and 0.
     */
    var remainingMillis: Long = 0L

    /** Set when the no-network view sends the user to the wireless settings. */
    var isRecreating = false
    var countdownJob: Job? = null

    /**
     * Always returns true, whatever the system theme.
     */
    fun isDarkMode() = true

    override fun createBinding(parent: ViewGroup?): ActivityCurrentTaskRankingListBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_current_task_ranking_list, parent, false)
        // Tracks the id currently being looked up. When a lookup fails, it still names the missing
        // view for the exception below.
        var id = ResourceIds.action_back
        // Each required child is looked up in turn; the first missing one is reported below.
        run {
            val actionBack = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.action_history
            val actionHistory = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.action_how
            val actionHow = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.action_share
            val actionShare = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.av_me
            val avMe = ViewBindings.findChildViewById<AvatarView>(view, id) ?: return@run
            id = ResourceIds.card_amazon
            val cardAmazonView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // This card is an included layout, so its root is wrapped in its own binding class
            // rather than passed as a plain view.
            val cardAmazon = LayoutAmazonCardBinding.bind(cardAmazonView)
            id = ResourceIds.card_read
            val cardRead = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = ResourceIds.iv_top_bg
            // This lookup only checks that the view is present; the result is not kept. The same
            // holds for ll_end_time, toolbar and tv_end_tip.
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = ResourceIds.list_view
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = ResourceIds.ll_end_time
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_me
            val llMe = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_title
            val llTitle = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.nsv
            val nsv = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = ResourceIds.toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = ResourceIds.tv_duration
            val tvDuration = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_end_day
            val tvEndDay = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_end_hrs
            val tvEndHrs = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_end_min
            val tvEndMin = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_end_tip
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_me_count
            val tvMeCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_me_location
            val tvMeLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_me_name
            val tvMeName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_me_rank
            val tvMeRank = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_me_tip
            val tvMeTip = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_read
            val tvRead = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.tv_title
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = ResourceIds.v_status_bar
            val vStatusBar = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = ResourceIds.v_toolbar_bg
            val vToolbarBg = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Reached only when every lookup succeeded. The root cast requires the layout's root
            // to be a ConstraintLayout.
            return ActivityCurrentTaskRankingListBinding(
                view as ConstraintLayout, actionBack,
                actionHistory, actionHow, actionShare, avMe, cardAmazon, cardRead,
                listView, llMe, llTitle, nsv, tvDuration,
                tvEndDay, tvEndHrs, tvEndMin, tvMeCount, tvMeLocation,
                tvMeName, tvMeRank, tvMeTip, tvRead, tvTitle,
                vStatusBar, vToolbarBg
            )
        }
        // Reached only after a return@run, with id left at the first view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun hasToolbar(): Boolean {
        // Returns false; the layout's own toolbar row holds the back, history, help and share
        // buttons.
        return false
    }

    override fun initViews() {
        BaseDialogActivity.setImmersiveMode(this)

        (binding as ActivityCurrentTaskRankingListBinding).run {
            // The spacer takes the top status-bar inset as its height, so content starts below the
            // status bar in immersive mode. Returning insets unconsumed still lets other views
            // receive them.
            ViewCompat.setOnApplyWindowInsetsListener(vStatusBar) { _, insets ->
                vStatusBar.updateLayoutParams {
                    height = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                }
                insets
            }
            // Starts fully transparent; the scroll listener in initData fades it in.
            vToolbarBg.alpha = 0f
            // The gradient runs horizontally from x 0 to the width of the title text measured at
            // this moment. CLAMP keeps the end colour past that width.
            tvTitle.paint.shader = LinearGradient(
                0f, 0f, tvTitle.paint.measureText(tvTitle.text.toString()), 0f,
                intArrayOf(
                    Color.parseColor("#F53A21"),
                    Color.parseColor("#FE9740")
                ), null, Shader.TileMode.CLAMP
            )
            val meLayout = (binding as ActivityCurrentTaskRankingListBinding).llMe
            // AddDecorationRunnable runs once, just before llMe is first drawn, when its size is
            // known. The listener then removes itself.
            OneShotPreDrawListener.add(
                meLayout,
                AddDecorationRunnable(meLayout, this, this@CurrentTaskRankingListActivity)
            )
            listView.adapter = rankingAdapter
        }
    }

    override fun initData() {
        (binding as ActivityCurrentTaskRankingListBinding).run {
            actionBack.setDebouncedClickListener(::onBackClicked)
            actionHistory.setDebouncedClickListener(::onHistoryClicked)
            actionHow.setDebouncedClickListener(::onHelpClicked)
            actionShare.setDebouncedClickListener(::onShareClicked)
            // Closes open pages, then asks the main screen to show the For You feed.
            tvRead.setDebouncedClickListener {
                // MainScope is not tied to this activity's lifecycle, so the coroutine keeps
                // running through the 500 ms delay even if the activity is destroyed meanwhile.
                MainScope().launch {
                    finishAndShowForyou()
                }
            }
            nsv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val alpha = 1 - scrollY / 130f
                vToolbarBg.alpha = 1 - alpha
                actionShare.alpha = alpha
                actionHow.alpha = alpha
            })
        }

        // Because it runs in lifecycleScope, loading is cancelled when the activity is destroyed.
        lifecycleScope.launch { loadData() }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onHistoryClicked(view: View) {
        ActionLambda2(this, 7).invoke(view)
    }

    // The rules dialog.
    private fun onHelpClicked(view: View) {
        ActionHandler(this, 7).invoke(view)
    }

    // Shares the activity through ShareAppActivity.
    private fun onShareClicked(view: View) {
        UiEventHandler(this, 4).invoke(view)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /** Read by the compiled Java FragmentFactory for class loading only. */
        const val INIT_MARKER = 0

        /**
         * Opens the ranking of one reading activity (RankingLinkSpan); the screen reads the id from
         * "ex_key_activity_id" (ActionLambda kind 4).
         */
        fun start(context: Context, activityId: Long) {
            // The id travels as a Long extra, so it must be read back as a Long under the same
            // key.
            context.startActivity(
                Intent(context, CurrentTaskRankingListActivity::class.java)
                    .putExtra("ex_key_activity_id", activityId)
            )
        }

        /** Closes the open pages, then (500 ms later) asks the main screen for the For You feed. */
        @JvmStatic
        suspend fun finishAndShowForyou() {
            val finishEvent = FinishAcEvent()
            // When getEventViewModel returns null, the safe call skips this post without error;
            // the second post behaves the same way.
            EventViewModelProvider.getEventViewModel()
                ?.postLifecycle(false, FinishAcEvent::class.java.name, finishEvent)
            // Suspends between the two posts without blocking the main thread.
            delay(500L)
            val foryouEvent = MainForyouEvent()
            EventViewModelProvider.getEventViewModel()
                ?.postEvent(false, MainForyouEvent::class.java.name, foryouEvent)
        }

        // Shows the remaining days, hours and minutes and returns the delay until the next full minute.
        @JvmStatic
        fun CurrentTaskRankingListActivity.updateCountdown(): Long {
            // Example: remainingMillis 90,061,000 gives days 90,061,000 / 86,400,000 = 1, hours
            // 3,661,000 / 3,600,000 = 1 and minutes 61,000 / 60,000 = 1.
            val days = remainingMillis / (24 * 60 * 60 * 1000)
            val hours = remainingMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
            val minutes = remainingMillis % (60 * 60 * 1000) / (60 * 1000)
            (binding as ActivityCurrentTaskRankingListBinding).run {
                tvEndDay.text = "$days"
                tvEndHrs.text = "$hours"
                tvEndMin.text = "$minutes"
            }
            // For 90,061,000 the remainder is 1,000, so this returns 59,000. Any exact multiple of
            // a minute, including 0, returns 60,000. A negative remainingMillis keeps its sign
            // under %, so it shows negative fields and returns more than 60,000.
            return 60 * 1000 - remainingMillis % (60 * 1000)
        }
    }
}
