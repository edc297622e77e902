/*
 * Shows a safety report screen for one city over a chosen period, lets the user pick another city
 * and reload, and returns the city as the activity result when it closes. initViews reads the
 * starting city, report type and scope from intent extras, labels the date range, and wires the
 * clickable widget tip, swipe-to-refresh and tip list. It also builds a category-name map from a
 * crime-type config stored in MMKV. initData then subscribes to network change events, wires the
 * city picker and close button, and starts the first load. Swipe, network change, city pick and
 * the error view's retry all reload through loadReports, which allows one active load job at a
 * time.
 */
package com.telrenia.android.localnews.ui.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.news.view.BaseDialogActivity
import app.ui.binding.ItemSafetyReportTipBinding
import app.ui.binding.SafetyReportBinding
import binding.SafetyReportTopBinding
import app.json.JsonUtils
import app.decor.DividerDecoration
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.util3.HashUtil
import app.location.CityLocator
import app.localnews.widget.NoNetworkView
import app.zalvevan.SpanClickHandler
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.setDebouncedClickListener

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.CoreFunctionUseEvent
import com.telrenia.android.localnews.network.req.CrimeTypeConfig
import com.telrenia.android.localnews.widget.SafetyReportGridView
import com.tencent.mmkv.MMKV

import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.text.SimpleDateFormat
import java.util.Calendar

class SafetyReportActivity : BaseDialogActivity<SafetyReportBinding>() {
    /**
     * Starts as the located city, is replaced in initViews when the KEY_CITY extra parses, and is
     * replaced again by each picker result; finish serializes whatever it holds at that point.
     */
    var city =
        CityLocator.getCurrentCity()

    /**
     * Set from the KEY_FOR_CITY extra in initViews, defaulting to 1.
     */
    var cityScope = 1

    /**
     * Chosen from the KEY_REPORT_TYPE extra: 1, 2 and 3 select a one-day, seven-day or thirty-day
     * window ending yesterday in initViews; any other value leaves tvTime untouched.
     */
    var reportType = 1

    val tipAdapter by lazy {
        TipAdapter()
    }

    /** The loading dialog shown while the add-widget tip's report is queried (ShowWidgetTipCoroutine). */
    val dataLazy = lazy { LoadingDialogFragment() }

    /**
     * Holds the coroutine launched by loadReports; while it is active, further loadReports calls
     * only stop the refresh spinner.
     */
    private var loadJob: Job? = null

    /**
     * The error view that SafetyReportLoadDataCoroutine shows in the content frame when the report
     * query fails; its retry loads the report again.
     * GUESS: the tree holds no body for this; only its call site
     */
    val widgetLazy = lazy {
        NoNetworkView(this).apply {
            attachTo(this@SafetyReportActivity.binding.flContent)
            setRetryListener { loadReports() }
        }
    }

    /**
     * Stays null when nothing is stored under KEY_CRIME_TYPE_CONFIG or the stored JSON fails to
     * parse, because Gson returns null for empty input.
     */
    var crimeTypeConfig: CrimeTypeConfig? = null

    /**
     * Maps each config entry's topCategory to its name; when two entries share a topCategory, the
     * later one wins.
     */
    private val categoryNames = mutableMapOf<String, String>()

    override fun hasToolbar(): Boolean = false

    /**
     * Falls back to "Unknown" when the caller gave no KEY_SOURCE, and is sent as the "From"
     * parameter of the show event.
     */
    private val source by lazy {
        intent.getStringExtra("KEY_SOURCE") ?: "Unknown"
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. A null result, such as a cancelled pick, changes nothing; a picked
     * city replaces city, relabels the header and reloads.
     */
    val cityPickerLauncher = registerForActivityResult(ZalveVanSelectCityActivity.CityPickContract()) { cData ->
        cData?.let {
            city = it
            binding.layoutTop.startTipText.text = it.displayCityName
            loadReports()
        }
    }

    /**
     * Looks up each required child in turn, reassigning id before every lookup. The first lookup
     * that returns null leaves id pointing at that view, so the exception thrown below names the
     * exact missing resource.
     */
    override fun createBinding(parent: ViewGroup?): SafetyReportBinding {
        val view = layoutInflater.inflate(R.layout.activity_safety_report, parent, false)
        var id = R.id.fl_content
        val flContent = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (flContent != null) {
            id = R.id.grid_view
            val gridView = ViewBindings.findChildViewById<SafetyReportGridView>(view, id)
            if (gridView != null) {
                id = R.id.layout_top
                val layoutTopView = ViewBindings.findChildViewById<View>(view, id)
                if (layoutTopView != null) {
                    val layoutTop = SafetyReportTopBinding.bind(layoutTopView)
                    id = R.id.list_tips
                    val listTips = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (listTips != null) {
                        id = R.id.sv_content
                        val svContent = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                        if (svContent != null) {
                            id = R.id.swipe_refresh
                            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
                            if (swipeRefresh != null) {
                                id = R.id.tv_add_widget_tip
                                val tvAddWidgetTip = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (tvAddWidgetTip != null) {
                                    id = R.id.tv_detail1
                                    val tvDetail1 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                    if (tvDetail1 != null) {
                                        id = R.id.tv_detail2
                                        val tvDetail2 = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                        if (tvDetail2 != null) {
                                            id = R.id.tv_time
                                            val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                            if (tvTime != null) {
                                                id = R.id.tv_total
                                                val tvTotal = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                                if (tvTotal != null) {
                                                    return SafetyReportBinding(
                                                        view as LinearLayout, flContent, gridView, layoutTop, listTips,
                                                        svContent, swipeRefresh, tvAddWidgetTip, tvDetail1, tvDetail2,
                                                        tvTime, tvTotal
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup failed, so id is that view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        AnalyticsReporter.reportEventWithParams("CrimeMap_CrimeReport_Show", "From", source)
        CoreFunctionUseEvent.onCoreEvent("CrimeMap_Show")

        // A malformed KEY_CITY extra only prints its exception and keeps the located city.
        kotlin.runCatching {
            JsonUtils.fromJson(intent?.getStringExtra("KEY_CITY"), City::class.java)
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.let {
            city = it
        }

        // The elvis defaults cover a null intent; getIntExtra itself supplies 1 when the extra is
        // absent.
        reportType = intent?.getIntExtra("KEY_REPORT_TYPE", 1) ?: 1
        cityScope = intent?.getIntExtra("KEY_FOR_CITY", 1) ?: 1

        with(binding) {
            layoutTop.startTipText.text = city.displayCityName

            val today = Calendar.getInstance()
            // Every range ends yesterday, so the date is moved back one day before anything is
            // formatted.
            today.add(Calendar.DATE, -1)
            val to = SimpleDateFormat("MM/dd").format(today.time)
            when (reportType) {
                1 -> {
                    tvTime.text = to
                }
                2 -> {
                    // Moving six more days back makes the window seven days inclusive: if
                    // yesterday is 03/10, the label reads 03/04-03/10.
                    today.add(Calendar.DATE, -6)
                    tvTime.text = "${SimpleDateFormat("MM/dd").format(today.time)}-${to}"
                }
                3 -> {
                    today.add(Calendar.DATE, -29)
                    tvTime.text = "${SimpleDateFormat("MM/dd").format(today.time)}-${to}"
                }
            }

            val contentStr = getString(R.string.App_UserBlocked_Click)
            val tip2Str = getString(R.string.App_Widget_Tip2, contentStr)
            val tip2Span = SpannableString(tip2Str)
            // Finds where the click text sits inside the formatted tip, so that the click and
            // colour spans cover only that text.
            val start = tip2Str.indexOf(contentStr)
            val end = start + contentStr.length
            tip2Span.setSpan(SpanClickHandler(this@SafetyReportActivity, 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tip2Span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(root.context, R.color.c5)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAddWidgetTip.text = tip2Span
            // Without this movement method, taps on the span would not reach its click handler.
            tvAddWidgetTip.movementMethod = SpanLinkMovementMethod()

            val colorC5 = ContextCompat.getColor(this@SafetyReportActivity, R.color.c5)
            swipeRefresh.run {
                setColorSchemeColors(colorC5)
                // Shows the spinner right away; loadReports clears it when its coroutine starts.
                isRefreshing = true
                setOnRefreshListener {
                    loadReports()
                }
            }

            listTips.run {
                adapter = tipAdapter

                // The divider is transparent, so it adds only 12 dp of space between tips.
                val tipSpace = 12.dpToPx().toInt()
                addItemDecoration(
                    DividerDecoration(
                        this@SafetyReportActivity,
                        tipSpace,
                        ContextCompat.getColor(this@SafetyReportActivity, R.color.transparent)
                    )
                )
            }
        }

        var config: Any? = null
        // A failure in either the MMKV read or the parse is swallowed and leaves config null, so
        // the screen still opens with no category names.
        try {
            var json = ""
            try {
                val stored = MMKV.defaultMMKV().decodeString("KEY_CRIME_TYPE_CONFIG")
                if (stored != null) {
                    json = stored
                }
            } catch (e: Exception) {
                e.toString()
            }
            config = HashUtil.getGson().fromJson(json, CrimeTypeConfig::class.java)
        } catch (e: Exception) {
            e.toString()
        }
        crimeTypeConfig = config as CrimeTypeConfig?
        crimeTypeConfig?.list?.forEach {
            categoryNames[it.topCategory] = it.name
        }
    }

    override fun initData() {
        // Reloads on each network change event while the activity is at least CREATED; the cast
        // allows a null provider result, in which case nothing is observed.
        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        eventViewModel?.observe(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            loadReports()
        }

        with(binding.layoutTop) {
            clStart.setDebouncedClickListener {
                // Hands the current city to the picker as JSON; the picked city comes back through
                // cityPickerLauncher.
                cityPickerLauncher.launch(JsonUtils.toJson(city))
            }

            actionClose.setDebouncedClickListener {
                finish()
            }
        }

        loadReports()
    }

    /**
     * Refuses to overlap loads. If a job is still active, it only stops the refresh spinner so a
     * swipe during a load does not keep spinning, and returns. Otherwise it launches in
     * lifecycleScope, which cancels the job when the activity is destroyed. The job relabels the
     * header and hides the spinner before handing the actual query to
     * SafetyReportLoadDataCoroutine.
     */
    fun loadReports() {
        if (loadJob?.isActive == true) {
            binding.swipeRefresh.isRefreshing = false
            return
        }
        loadJob = lifecycleScope.launch {
            // The launch is dispatched later, so the activity may have started finishing in the
            // meantime; in that case nothing is touched.
            if (this@SafetyReportActivity.isDestroyed || this@SafetyReportActivity.isFinishing) {
                return@launch
            }

            with(binding) {
                layoutTop.startTipText.text = city.displayCityName
                swipeRefresh.isRefreshing = false
            }
            SafetyReportLoadDataCoroutine(this@SafetyReportActivity).invokeSuspend()
        }
    }

    /**
     * Maps a touch to a character offset through the text layout and acts only when that offset
     * lies inside a ClickableSpan. Both DOWN and UP over a span are consumed, but only UP fires
     * the click. Any other touch returns false without calling the superclass, so
     * LinkMovementMethod's own handling never runs.
     */
    inner class SpanLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                val x = event.x.toInt()
                val y = event.y.toInt()

                val layout = widget.getLayout()
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                // An empty range at off returns every span that covers that character.
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)

                if (link.isNotEmpty()) {
                    if (action == MotionEvent.ACTION_UP) {
                        // When several clickable spans overlap at that offset, only the first one
                        // returned is fired.
                        link[0].onClick(widget)
                    }
                    return true
                }
            }

            return false
        }
    }

    /**
     * Holds the report's tip strings in items, which is filled from outside this adapter; whoever
     * changes items must notify the adapter for the list to update.
     */
    inner class TipAdapter : RecyclerView.Adapter<TipViewHolder>() {
        val items = ArrayList<String>()

        override fun getItemCount(): Int = items.size

        /**
         * Looks up both children by id in the same way as createBinding, so the exception names
         * whichever view is missing.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
            val view = layoutInflater.inflate(R.layout.item_safety_report_tip, parent, false)
            var id = R.id.iv_tip
            val ivTip = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
            if (ivTip != null) {
                id = R.id.tv_tip
                val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvTip != null) {
                    return TipViewHolder(ItemSafetyReportTipBinding(view as LinearLayout, ivTip, tvTip))
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
            // Trims each tip at bind time, so surrounding whitespace in the data never shows.
            holder.binding.tvTip.text = items[position].trim()
        }
    }

    inner class TipViewHolder(val binding: ItemSafetyReportTipBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Every way of closing, including actionClose, returns RESULT_OK with the current city, so a
     * caller receives the last picked city.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("KEY_CITY", JsonUtils.toJson(city))
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    class ReportResultContract : ActivityResultContract<Bundle, City?>() {
        /**
         * Ignores resultCode and returns null when the extra is missing, empty or fails to parse;
         * a parse failure is printed rather than thrown.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): City? = intent
            ?.getStringExtra("KEY_CITY")
            ?.takeIf { it.isNotEmpty() }
            ?.runCatching {
                JsonUtils.fromJson(this, City::class.java)
            }
            ?.onFailure {
                it.printStackTrace()
            }
            ?.getOrNull()

        /**
         * Returning null means the screen is always launched; there is never an immediate result.
         */
        override fun getSynchronousResult(
            context: Context,
            input: Bundle
        ): ActivityResultContract.SynchronousResult<City?>? = null

        override fun createIntent(context: Context, input: Bundle): Intent {
            return Intent(context, SafetyReportActivity::class.java).apply {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // The caller's Bundle becomes the extras read in initViews, such as KEY_CITY,
                // KEY_REPORT_TYPE, KEY_FOR_CITY and KEY_SOURCE.
                putExtras(input)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume rather than once, so the colour is restored each time the screen
        // returns to the foreground.
        applyStatusBarColor(this, ContextCompat.getColor(this, R.color.c1_1))
    }

    companion object {
        // GUESS: the tree holds no body for this; only its call site (app/splash/PageSupplier kind 1,
        // which reads it and uses nothing of it), like the other screens' DEFAULT_INDEX
        const val INITIAL_STATE = 0

        /** BoldSpanHelper.buildBoldText under the form MelteVanQuickAddActivity calls. */
        fun buildBoldText(text: String, vararg boldTexts: String): SpannableStringBuilder =
            BoldSpanHelper.buildBoldText(text, *boldTexts)
    }

    class BoldSpanHelper {

        companion object {
            /**
             * Styles only the first occurrence of each bold text and silently skips any text it
             * cannot find. For text "12 reports, 12 areas" with bold text "12", only characters 0
             * to 2 become bold at 22 dp; the second "12" stays plain.
             */
            fun buildBoldText(text: String, vararg boldTexts: String): SpannableStringBuilder {
                val builder = SpannableStringBuilder(text)
                boldTexts.forEach {
                    val start = builder.indexOf(it)
                    if (start != -1) {
                        val end = start + it.length
                        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        builder.setSpan(AbsoluteSizeSpan(22, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                return builder
            }
        }
    }
}
