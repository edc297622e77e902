/*
 * Drives the task-center screen: the user's points and their money value, a seven-day sign-in row,
 * one-time and daily task lists, and goods that can be redeemed for points. initViews registers
 * the result launchers and sets up the points ticker, the redeem list and the task adapters.
 * initData registers the dialog-result and event observers, wires the click handlers and calls
 * loadTaskDataAsync. loadTaskDataAsync runs the section loads one after another behind a loading
 * dialog; each load fetches on Dispatchers.IO, then binds views and returns false when it fails.
 * Points state lives in userPoints and hasAnimatedPoints and is bound again on every resume after
 * the first, while onResume and onPause start and stop the five-second auto-slide of the reading
 * pager.
 */
package com.telrenia.android.localnews.ui.task

import app.callbacks2.ActionCallback
import app.callbacks2.ViewEventHandler as ActivityEventHandler
import app.callbacks2.ActionCallback2 as PermissionResultAction
import app.callbacks2.ActionDispatcher as StepOverEventHandler
import adapter.TaskListAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.news.view.BaseDialogActivity
import app.dispatch.ActionDispatcher
import app.dispatch.CallbackDispatcher
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.core.eventbus.TaskOneTimeCompleteStepOverEvent
import com.telrenia.android.localnews.model.NewsSession
import com.telrenia.android.localnews.network.event.ActivityEndEvent
import com.telrenia.android.localnews.network.rsp.CurrencyInfo
import com.telrenia.android.localnews.network.rsp.TaskItem
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.network.rsp.UserPoints
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.robinhood.ticker.TickerView
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.R as CommonR
import app.ui.binding.ActivityTaskBinding
import app.ui.binding.ItemTaskRedeemInfoBinding
import app.decor.EdgeItemDecoration
import viewmodel.events.EventViewModelProvider
import app.share.LambdaDispatcher as RefreshUserHandler
import app.display.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationHelper
import location.onLocationEnabled
import manager.TaskCenterManager
import app.ui.callback2.HostLauncherFactory as NotificationPermissionChecker
import app.ui.callback2.NotificationPermissionManager
import com.telrenia.android.localnews.R
import app.notice.ActivityResultDispatcher
import app.task.TranslationAnimRunnable as AnimationListener
import app.task.LocationPermissionRequester as LocationPermissionRequesterCallback
import app.task.LocationPermissionResultCallback
import app.task.TaskActivityListener as NetworkChangeHandler
import app.task.NewsQuery as PendingSignInClickListener
import tasks.PointsAnimListener
import app.task.CheckInClickListener as SignInClickListener
import app.task.CheckInClickListener2 as SignInClickListener2
import app.task.TaskBackPressCallback
import app.task.TaskLazyFactory as TaskHelperInitializer
import tasks.TaskRepository
import app.util2.Analytics
import app.util2.CoroutineErrorHandler
import app.util2.getAppLocale as currentLocale
import app.util2.dpToPx
import app.util2.formatNumberWithComma
import util.formatPrice
import app.util2.setDebouncedClickListener
import app.util2.showToast
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * 活动中心
 */
class TaskActivity : BaseDialogActivity<ActivityTaskBinding>() {

    /**
     * onDestroy checks isInitialized before cancelling, because this field may never be assigned.
     */
    lateinit var animator: ObjectAnimator
    /**
     * Created once in initViews and then reused. loadTasks reaches them through safe calls, so
     * binding data before initViews has run does nothing.
     */
    var oneTimeTaskAdapter: TaskListAdapter? = null
    var dailyTaskAdapter: TaskListAdapter? = null

    /**
     * One dialog instance is shared by showLoading and dismissLoading. Their isShowing checks keep
     * it from being shown twice or dismissed when it is not showing.
     */
    val loadingDialog by lazy { LoadingDialogFragment() }

    val redeemAdapter by lazy { RedeemAdapter() }

    /**
     * The last points bound by updatePoints. onRedeemClick checks the balance against it, and
     * later resumes bind it again. While it is null the balance counts as 0.
     */
    var userPoints: UserPoints? = null
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    lateinit var taskStatusHelper: NotificationPermissionManager
    lateinit var locationSettingsLauncher: ActivityResultLauncher<Intent>
    lateinit var loginLauncher: ActivityResultLauncher<Intent>
    /** The coarse-location request (registered with LocationPermissionRequesterCallback). */
    val locationPermissionLauncher get() = permissionLauncher
    /** The widget screens' result (ActivityResultDispatcher kind 1 checks the desk widget task). */
    val widgetLauncher get() = locationSettingsLauncher
    var autoSlideJob: Job? = null

    val taskHelper by lazy(TaskHelperInitializer(this, 0))

    /**
     * The goods the user picked in onRedeemClick with enough points, stored just before the
     * confirmation dialog is shown.
     */
    var selectedRedeemGoods: TaskPointsGoodsListRsp? = null
    /**
     * Set to true by loadTaskDataAsync when any section load returns false.
     */
    var waitingForNetwork = false
    /**
     * Lets onResume tell the first resume, whose load initData has already started, apart from
     * later ones.
     */
    var firstResume: Boolean = true
    /**
     * False until the first updatePoints call whose points count as updated. That call animates
     * the ticker once through a pre-draw listener; later calls animate through setText.
     */
    var hasAnimatedPoints: Boolean = false
    /**
     * Card width in pixels for the multi-item redeem row. loadRedeemGoods computes it and
     * RedeemAdapter.onBindViewHolder applies it.
     */
    var singleRedeemWidth = 0
    /**
     * The largest wrapped line counts of any goods name and description. Every card uses them as
     * minLines so the cards in the row line up. loadRedeemGoods only ever raises them.
     */
    var redeemNameMinLines = 0
    var redeemDescMinLines = 0

    fun dismissLoading() {
        if (loadingDialog.isShowing()) {
            // dismissAllowingStateLoss still dismisses when the activity's state has already been
            // saved, for example when a load finishes while the screen is in the background.
            loadingDialog.dismissAllowingStateLoss()
        }
    }

    fun showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog(supportFragmentManager)
        }
    }

    /**
     * Returns false only when the repository gives null, which loadTaskDataAsync treats as a
     * failure. An empty list hides both redeem views but still returns true. One goods item fills
     * the standalone card; two or more go to the horizontal list.
     */
    suspend fun loadRedeemGoods(): Boolean {
        val goodsList = withContext(Dispatchers.IO) {
            TaskRepository.getPointsGoodsList()
        }
        if (goodsList == null) {
            requireBinding().cardSingleRedeem.isVisible = false
            requireBinding().rvRedeem.isVisible = false
            return false
        }

        val binding = requireBinding()
        if (goodsList.isEmpty()) {
            binding.cardSingleRedeem.isVisible = false
            binding.rvRedeem.isVisible = false
        } else if (goodsList.size == 1) {
            binding.cardSingleRedeem.isVisible = true
            binding.rvRedeem.isVisible = false
            val item = goodsList[0]
            val singleBinding = requireBinding()
            val priceView = singleBinding.tvSingleRedeemPrice
            // OR-ing the flag adds strike-through and keeps the view's other paint flags.
            priceView.paintFlags = priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            singleBinding.tvSingleRedeemName.text = item.name ?: ""
            singleBinding.tvSingleRedeemDesc.text = item.description ?: ""
            // Without a priceValue the price is left blank, so the unit is never shown on its own.
            priceView.text =
                if (item.priceValue == null) ""
                else "${item.priceUnit}${item.priceValue!!.formatPrice()}"
            singleBinding.tvSingleRedeemPoints.text =
                if (item.points != null) item.points!!.formatNumberWithComma() else ""
            singleBinding.tvSingleRedeemExchange.setDebouncedClickListener {
                onRedeemClick(item)
            }
        } else {
            binding.cardSingleRedeem.isVisible = false
            binding.rvRedeem.isVisible = true
            // 两个时平分两份；其余按三份计算宽度
            singleRedeemWidth = when (goodsList.size) {
                2 -> (AppUtils.getSystemDisplayMetrics().widthPixels - 32.dpToPx()) / 2
                3 -> (AppUtils.getSystemDisplayMetrics().widthPixels - 40.dpToPx()) / 3
                else -> (AppUtils.getSystemDisplayMetrics().widthPixels - 53.dpToPx()) / 3
            }.toInt()
            // Line counts are measured at the card width less 12dp.
            val textWidth = singleRedeemWidth - 12.dpToPx()
            for (item in goodsList) {
                val width = textWidth.toInt()
                // Measured with an 18sp bold paint. If one name wraps to 2 lines and the others
                // take 1, redeemNameMinLines becomes 2 for every card.
                val nameLines = countLines(
                    width,
                    item.name ?: "",
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        18f,
                        Resources.getSystem().displayMetrics
                    ),
                    Typeface.DEFAULT_BOLD
                )
                if (nameLines > redeemNameMinLines) {
                    redeemNameMinLines = nameLines
                }
                // Descriptions are measured the same way, with an 11sp regular paint.
                val descLines = countLines(
                    width,
                    item.description ?: "",
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        11f,
                        Resources.getSystem().displayMetrics
                    ),
                    Typeface.DEFAULT
                )
                if (descLines > redeemDescMinLines) {
                    redeemDescMinLines = descLines
                }
            }
            // The list is set only after the width and min-line values are computed, because
            // onBindViewHolder reads them once the adapter is notified.
            redeemAdapter.setList(goodsList)
        }
        return true
    }

    /**
     * An error response hides the sign-in card and returns false. Missing status counts as day 0
     * and not done; missing config gives 0 points for each day.
     */
    suspend fun loadSignInConfig(): Boolean {
        val resp = withContext(Dispatchers.IO) {
            TaskRepository.getSignInConfig()
        }
        if (resp.isError()) {
            requireBinding().cardSignIn.isVisible = false
            return false
        }
        val signInConfig = resp.signInConfig
        val userStatus = resp.userStatus
        val signInDay = userStatus?.signInDay ?: 0
        val todayDone = (userStatus?.isTodayDone ?: 0) == 1

        val binding = requireBinding()
        binding.cardSignIn.isVisible = true
        binding.tvSignInTitle.text = getString(R.string.App_Tasks10, signInDay.toString())
        // Day n (index n - 1) is completed when signInDay is past it, or when it is the current
        // day and today is done. Example: signInDay = 3 with today not done gives days 1-2
        // completed, day 3 as today and days 4-7 pending. With today done, day 3 is completed as
        // well, because bindDayItem checks isCompleted before isToday.
        bindDayItem(
            0, binding.llDay1, binding.tvDay1, binding.ivDay1Confirm, binding.ivDay1Coins,
            binding.tvDay1Points, binding.ivLight1, signInConfig?.day1Points ?: 0,
            signInDay > 1 || todayDone && signInDay == 1, signInDay == 1
        )
        bindDayItem(
            1, binding.llDay2, binding.tvDay2, binding.ivDay2Confirm, binding.ivDay2Coins,
            binding.tvDay2Points, binding.ivLight2, signInConfig?.day2Points ?: 0,
            signInDay > 2 || todayDone && signInDay == 2, signInDay == 2
        )
        bindDayItem(
            2, binding.llDay3, binding.tvDay3, binding.ivDay3Confirm, binding.ivDay3Coins,
            binding.tvDay3Points, binding.ivLight3, signInConfig?.day3Points ?: 0,
            signInDay > 3 || todayDone && signInDay == 3, signInDay == 3
        )
        bindDayItem(
            3, binding.llDay4, binding.tvDay4, binding.ivDay4Confirm, binding.ivDay4Coins,
            binding.tvDay4Points, binding.ivLight4, signInConfig?.day4Points ?: 0,
            signInDay > 4 || todayDone && signInDay == 4, signInDay == 4
        )
        bindDayItem(
            4, binding.llDay5, binding.tvDay5, binding.ivDay5Confirm, binding.ivDay5Coins,
            binding.tvDay5Points, binding.ivLight5, signInConfig?.day5Points ?: 0,
            signInDay > 5 || todayDone && signInDay == 5, signInDay == 5
        )
        bindDayItem(
            5, binding.llDay6, binding.tvDay6, binding.ivDay6Confirm, binding.ivDay6Coins,
            binding.tvDay6Points, binding.ivLight6, signInConfig?.day6Points ?: 0,
            signInDay > 6 || todayDone && signInDay == 6, signInDay == 6
        )
        bindDayItem(
            6, binding.llDay7, binding.tvDay7, binding.ivDay7Confirm, binding.ivDay7Coins,
            binding.tvDay7Points, binding.ivLight7, signInConfig?.day7Points ?: 0,
            signInDay > 7 || todayDone && signInDay == 7, signInDay == 7
        )
        return true
    }

    /**
     * TaskRepository fills the three lists in place on the IO dispatcher, and binding then runs on
     * Main. Returns true only when both the full list and the daily list are non-empty, so an
     * empty daily list counts as a failure even when one-time tasks exist.
     */
    suspend fun loadTasks(): Boolean {
        val allTasks = ArrayList<TaskItem>()
        val oneTimeTasks = ArrayList<TaskItem>()
        val dailyTasks = ArrayList<TaskItem>()
        withContext(Dispatchers.IO) {
            TaskRepository.loadTasks(allTasks, oneTimeTasks, dailyTasks)
        }
        withContext(Dispatchers.Main) {
            val binding = requireBinding()
            // Each section hides itself when its list is empty.
            binding.llNewbieTask.isVisible = oneTimeTasks.isNotEmpty()
            binding.llDailyTask.isVisible = dailyTasks.isNotEmpty()
            oneTimeTaskAdapter?.setData(oneTimeTasks)
            dailyTaskAdapter?.setData(dailyTasks)
        }
        return allTasks.isNotEmpty() && dailyTasks.isNotEmpty()
    }

    /**
     * Cancels any pending tick before launching, so repeated calls from onResume never run two
     * chains. Each tick waits, moves the pager on by one and calls this method again. autoSlideJob
     * therefore always holds the latest tick, and onPause's cancel ends the chain.
     */
    fun startAutoSlide() {
        autoSlideJob?.cancel()
        autoSlideJob = lifecycleScope.launch(CoroutineErrorHandler) {
            // 轮播间隔 5s
            delay(5000L)
            withContext(Dispatchers.Main) {
                val pager = requireBinding().viewpagerReadingMaster
                // The index only grows; nothing here wraps it back to 0.
                pager.currentItem = pager.currentItem + 1
            }
            startAutoSlide()
        }
    }

    fun loadTaskDataAsync() {
        lifecycleScope.launch {
            // The loads run one after another. A failing section does not stop the others,
            // it only marks the screen as waiting. Points are reset first so the masked state shows
            // while loading; the tasks' load then shows the user's cached points.
            showLoading()
            updatePoints(null)
            // GUESS: a section that fails leaves the screen waiting for the network;
            // TaskActivityListener kind 0 reloads it when a NetworkChangeEvent reports one.
            if (!loadRedeemGoods()) waitingForNetwork = true
            if (!loadSignInConfig()) waitingForNetwork = true
            if (!userPointsCoroutine()) waitingForNetwork = true
            // Reached after all three loads whether or not they failed, so the dialog is dismissed
            // unless a load throws.
            dismissLoading()
        }
    }

    /** The list refresh that a RefreshUserEvent asks for (LambdaDispatcher kind 1): the tasks, then the cached points. */
    suspend fun refreshList() = userPointsCoroutine()

    /**
     * Tasks are reloaded only if the task with id 2 now reports completion through checkRealDone.
     * The analytics event and the LocationHelper call run at once and do not wait for that
     * coroutine.
     */
    fun onLocationOpened() {
        lifecycleScope.launch {
            val tasks = TaskRepository.getTasks()
            val locationTasks = tasks.filter { it.id == 2 }
            if (locationTasks.isNotEmpty() && locationTasks[0].checkRealDone()) {
                withContext(Dispatchers.Main) {
                    loadTasks()
                }
            }
        }
        Analytics.reportEventWithArgs("Location_Permission_Opened", "location", "Task")
        LocationHelper.onLocationEnabled(this)
    }

    /**
     * Checks the cached balance first. With 500 points and goods costing 800, a toast is shown and
     * Redeem_Failed is logged with code -6101. With enough points, the goods is kept in
     * selectedRedeemGoods and a CommonDialog asks for confirmation; initData registers a
     * fragment-result listener under the "CommonDialog" key.
     */
    fun onRedeemClick(nd: TaskPointsGoodsListRsp) {
        Analytics.reportEventWithArgs("TaskCenter_RedeemVIP_Click", "day_type", (nd.dayType ?: 0).toString())
        // A null value on either side counts as 0, so goods without a points value pass whenever
        // the balance is not negative.
        val curPoints = userPoints?.points ?: 0L
        val requiredPoints = nd.points ?: 0L
        if (curPoints < requiredPoints) {
            getString(R.string.App_Tasks42).showToast()
            Analytics.reportEventWithVarArgs(
                "Redeem_Failed",
                "day_type",
                (nd.dayType ?: 0).toString(),
                "Code",
                "-6101"
            )
            return
        }
        selectedRedeemGoods = nd
        val content = getString(
            R.string.App_Tasks43,
            (nd.points ?: 0L).toString(),
            nd.name ?: ""
        )
        CommonDialog.newInstance(content, null).showDialog(supportFragmentManager)
        Analytics.reportEvent("TaskCenter_ConfirmRedeemPop_Show")
    }

    /**
     * Binds one day cell in one of three states. Completed is dimmed and shows the check mark with
     * no light; today has the gradient background, the light image with its pre-draw animation and
     * the check-in click listener; pending is the plain style. isCompleted is checked first, so a
     * day that is both today and completed shows as completed.
     */
    fun bindDayItem(
        index: Int,
        dayLayout: ConstraintLayout,
        dayText: AppCompatTextView,
        checkCircle: AppCompatImageView,
        coins: View,
        pointsText: AppCompatTextView,
        lightImage: ShapeableImageView,
        points: Int,
        isCompleted: Boolean,
        isToday: Boolean
    ) {
        // index is 0-based; the label shows index + 1.
        dayText.text = getString(R.string.App_Tasks18, (index + 1).toString())
        pointsText.text = "+${points.toLong().formatNumberWithComma()}"

        if (isCompleted) {
            dayLayout.alpha = 0.5f
            dayLayout.setBackgroundColor(Color.parseColor("#33FF9400"))
            dayText.setTextColor(ContextCompat.getColor(this, CommonR.color.t1))
            coins.isVisible = false
            checkCircle.isVisible = true
            pointsText.setTextColor(Color.parseColor("#F67600"))
            lightImage.isVisible = false
            dayLayout.setDebouncedClickListener(SignInClickListener(index))
        } else {
            dayLayout.alpha = 1.0f
            coins.isVisible = true
            checkCircle.isVisible = false
            if (isToday) {
                dayLayout.setBackgroundResource(R.drawable.bg_gradient_remove_ad_no_radius)
                dayText.setTextColor(Color.parseColor("#FEE0B3"))
                pointsText.setTextColor(Color.parseColor("#FEE0B3"))
                dayLayout.isClickable = true
                dayLayout.setDebouncedClickListener(
                    SignInClickListener2(index, this, dayLayout, dayText, checkCircle, coins, pointsText, lightImage, points)
                )
                lightImage.isVisible = true
                // The light animation is attached to run once, just before the next draw, after
                // the image has been laid out and has a size.
                OneShotPreDrawListener.add(lightImage, AnimationListener(lightImage, lightImage, this, dayLayout))
            } else {
                dayLayout.setBackgroundColor(Color.parseColor("#33FF9400"))
                dayText.setTextColor(ContextCompat.getColor(this, CommonR.color.t1))
                pointsText.setTextColor(Color.parseColor("#F67600"))
                lightImage.isVisible = false
                dayLayout.setDebouncedClickListener(PendingSignInClickListener(index, 0))
            }
        }
    }

    /**
     * Always stores a non-null UserPoints: a null argument becomes a fresh UserPoints(). The
     * points count as updated only when updateTime is not -1. Otherwise the ticker shows
     * asterisks, the money line is blank and false is returned.
     */
    suspend fun updatePoints(newPoints: UserPoints?): Boolean {
        userPoints = newPoints ?: UserPoints()
        val currencyInfo = CurrencyInfo()
        val pointsValue = userPoints?.points ?: 0L
        val currentPoints = userPoints
        val isUpdated = currentPoints != null && currentPoints.updateTime != -1L
        val formattedPoints = pointsValue.formatNumberWithComma()
        val binding = requireBinding()
        val moneyTipView = binding.tvPointsMoneyTip
        val moneyView = binding.tvPointsMoney
        val tickerView = binding.tvPointsNum

        if (isUpdated) {
            if (hasAnimatedPoints) {
                tickerView.setText(formattedPoints, true)
            } else {
                hasAnimatedPoints = true
                OneShotPreDrawListener.add(tickerView, PointsAnimListener(tickerView, formattedPoints, binding, 0))
            }

            val chargeRate = currencyInfo.chargeRate
            // A zero rate would make BigDecimal.divide throw, so any rate of 0 or less blanks the
            // money line.
            if (chargeRate <= 0) {
                moneyView.text = ""
                moneyTipView.text = ""
            } else {
                // Rounds up to two decimals. 1,231 points at a rate of 1,000 gives 1.231, shown as
                // 1.24; 1,234 points at 100 gives exactly 12.34. The text uses the app locale's
                // decimal separator.
                val money = BigDecimal(pointsValue).divide(BigDecimal(chargeRate), 2, RoundingMode.CEILING)
                val moneyText = DecimalFormat("0.00", DecimalFormatSymbols(currentLocale())).format(money)
                moneyView.text = "${currencyInfo.symbol}$moneyText"
                moneyTipView.text = "≈"
            }
        } else {
            tickerView.setText("*******", false)
            moneyView.text = ""
            moneyTipView.text = ""
        }
        return isUpdated
    }

    companion object {
        /**
         * Resets the session's task foreground time before opening the screen. initViews reports
         * the "from" extra in the TaskCenter_Show event.
         */
        fun start(context: Context) {
            NewsSession.resetTaskForegroundTime()
            context.startActivity(
                Intent(context, TaskActivity::class.java).apply {
                    putExtra("from", "ActivityDialog")
                    putExtra("show_last_activity", false)
                }
            )
        }

        /**
         * Returns how many lines text wraps to at the given width in pixels, with the given size
         * and typeface. It uses a centered StaticLayout with no extra line spacing and no font
         * padding.
         */
        private fun countLines(width: Int, text: String, textSize: Float, typeface: Typeface): Int {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            paint.typeface = typeface
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(0.0f, 1.0f)
                .setIncludePad(false)
                .build()
            return layout.lineCount
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityTaskBinding {
        return ActivityTaskBinding.inflate(layoutInflater, container, false)
    }

    override fun onBackPressed() {
        // super.onBackPressed hands the press to onBackPressedDispatcher, where initViews
        // registered TaskBackPressCallback. The analytics event is sent afterwards in either case.
        super.onBackPressed()
        Analytics.reportEvent("TaskCenter_Back_Click")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::animator.isInitialized) {
            animator.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the pager auto-slide while the screen is not in the foreground; onResume starts it
        // again.
        autoSlideJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The first resume only refreshes tasks in a scope that is not tied to this activity, so
        // the refresh keeps running after the activity is gone. initData has already started the
        // full load. Later resumes only re-run updatePoints with the current points.
        if (firstResume) {
            CoroutineScope(Dispatchers.IO + CoroutineErrorHandler).launch {
                TaskRepository.refreshTasks()
            }
            firstResume = false
        } else {
            lifecycleScope.launch {
                // Binds the stored points again so the ticker and money line are redrawn when the
                // user returns to the screen.
                updatePoints(userPoints)
            }
        }
        startAutoSlide()
    }

    override fun initViews() {
        val from = intent.getStringExtra("from")
        Analytics.reportEventWithArgs("TaskCenter_Show", "From", from)
        intent.getBooleanExtra("show_last_activity", false)

        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, TaskBackPressCallback(this))

        // All launchers are registered here, because registerForActivityResult must be called
        // before the activity reaches STARTED.
        loginLauncher = registerForActivityResult(com.facebook.internal.k_2(1)) {}
        settingsLauncher = registerForActivityResult(
            com.facebook.internal.k_2(1),
            LocationPermissionResultCallback(this)
        )
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LocationPermissionRequesterCallback(this)
        )
        supportFragmentManager
        val permissionAction = PermissionResultAction(this, 7)
        val permissionChecker = NotificationPermissionChecker(this)
        taskStatusHelper = NotificationPermissionManager(this, { permissionAction(it) }, "Task", permissionChecker)
        locationSettingsLauncher = registerForActivityResult(
            com.facebook.internal.k_2(1),
            ActivityResultDispatcher(this, 1)::onActivityResult
        )

        setToolbarTitle(getString(R.string.App_Welfare_Title))
        toolbarBinding.actionRightMainMenu.isVisible = false
        clearToolbarElevation()

        requireBinding().run {
            tvPointsNum.apply {
                // Only digits are in the ticker's character list, so the separators from
                // formatNumberWithComma change without scrolling.
                setCharacterLists("0123456789")
                setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
                setAnimationInterpolator(DecelerateInterpolator())
                setAnimationDuration(2000L)
            }

            rvRedeem.apply {
                addItemDecoration(
                    EdgeItemDecoration(
                        applicationContext,
                        8f.dpToPx().toInt(),
                        ContextCompat.getColor(applicationContext, CommonR.color.transparent)
                    )
                )
                adapter = redeemAdapter
            }

            // Reads the saved sign-in reminder flag. It defaults to on when the key is absent and
            // also when reading throws.
            val isReminderEnabled = try {
                MMKV.defaultMMKV().decodeBool("key_is_remind_sign_in", true)
            } catch (e: Exception) {
                e.toString()
                true
            }
            swSignInRemind.isChecked = isReminderEnabled
        }

        requireBinding().run {
            // The null checks keep the existing adapters, and their data, if initViews runs again
            // on the same instance.
            if (oneTimeTaskAdapter == null) {
                oneTimeTaskAdapter = TaskListAdapter()
            }
            taskOneTime.adapter = oneTimeTaskAdapter

            if (dailyTaskAdapter == null) {
                dailyTaskAdapter = TaskListAdapter()
            }
            taskDaily.adapter = dailyTaskAdapter
        }

        TaskCenterManager.init()
    }

    override fun initData() {
        // The NetworkChangeEvent and RefreshUserEvent observers are registered before
        // loadTaskDataAsync starts the first load; the other three event observers are added after
        // it.
        supportFragmentManager.setFragmentResultListener(
            "CommonDialog",
            this,
            com.google.firebase.remoteconfig.RedeemConfirmListener(this, 1)
        )

        EventViewModelProvider.getEventViewModel()?.observe(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            NetworkChangeHandler(this, 0)
        )

        EventViewModelProvider.getEventViewModel()?.observe(
            this,
            RefreshUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            RefreshUserHandler(this, 1)
        )

        val binding = requireBinding()
        binding.cardPoints.setDebouncedClickListener(ActionCallback(this, 4))
        binding.tvRecordHistory.setDebouncedClickListener(ActionDispatcher(this, 2))

        loadTaskDataAsync()

        EventViewModelProvider.getEventViewModel()?.observeEvent<Any?>(
            this,
            TaskCompleteEvent::class.java.name,
            Dispatchers.Main.immediate,
            false,
            CallbackDispatcher(this, 1)
        )

        EventViewModelProvider.getEventViewModel()?.observeEvent<Any?>(
            this,
            TaskOneTimeCompleteStepOverEvent::class.java.name,
            Dispatchers.Main.immediate,
            false,
            StepOverEventHandler(this, 3)
        )

        EventViewModelProvider.getEventViewModel()?.observeEvent<Any?>(
            this,
            ActivityEndEvent::class.java.name,
            Dispatchers.Main.immediate,
            false,
            ActivityEventHandler(this, 5)
        )
    }

    /**
     * Keeps its own copy of the goods; setList replaces the whole list and rebinds every row. Rows
     * read the activity's singleRedeemWidth and min-line counts, so loadRedeemGoods sets those
     * before calling setList.
     */
    inner class RedeemAdapter : RecyclerView.Adapter<RedeemViewHolder>() {
        val goodsList: ArrayList<TaskPointsGoodsListRsp> = arrayListOf()

        fun setList(list: List<TaskPointsGoodsListRsp>) {
            goodsList.clear()
            goodsList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RedeemViewHolder, position: Int) {
            // This list is shown only with two or more items. The first row gets a 12dp left
            // margin and the last a 12dp right margin; all other rows get none.
            val isFirst = position == 0
            val isLast = position == goodsList.size - 1
            val item = goodsList[position]
            // Holders are recycled, so the goods the click handler redeems is refreshed on every
            // bind.
            holder.selectedGoods = item
            val binding = holder.itemBinding

            // 设置宽度
            (binding.root.layoutParams as RecyclerView.LayoutParams).apply {
                this.width = singleRedeemWidth
                when {
                    isFirst -> this.setMargins(12.dpToPx().toInt(), 0, 0, 0)
                    isLast -> this.setMargins(0, 0, 12.dpToPx().toInt(), 0)
                    else -> this.setMargins(0, 0, 0, 0)
                }
            }

            binding.tvName.minLines = redeemNameMinLines
            binding.tvDesc.minLines = redeemDescMinLines

            binding.tvName.text = item.name ?: ""
            binding.tvPrice.text = if (item.priceValue == null) {
                ""
            } else {
                "${item.priceUnit}${item.priceValue!!.formatPrice()}"
            }
            binding.tvDesc.text = item.description ?: ""
            // Unlike the single card, a missing points value shows as 0 here.
            binding.tvPoints.text = (item.points ?: 0L).formatNumberWithComma()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemViewHolder {
            val binding = ItemTaskRedeemInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RedeemViewHolder(binding)
        }

        override fun getItemCount() = goodsList.size
    }

    /**
     * Strike-through and the click listener are set once per holder, in init. The click reads
     * selectedGoods when it happens and does nothing while no goods is bound.
     */
    inner class RedeemViewHolder(val itemBinding: ItemTaskRedeemInfoBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        var selectedGoods: TaskPointsGoodsListRsp? = null

        init {
            itemBinding.tvPrice.paintFlags =
                itemBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemBinding.tvExchange.setDebouncedClickListener {
                onRedeemClick(selectedGoods ?: return@setDebouncedClickListener Unit)
            }
        }
    }
}
