/*
 * Shows a crime report for one city or its state, split by crime category, with each category's
 * latest news. initViews reads the launch extras and any stored category config, then attaches the
 * two adapters. initListener wires the header and the filter rows. initData subscribes to location
 * events and runs the first loadData. loadData is the single path that fetches a report and fills
 * both lists, and onResume repeats it when a flag says the screen has gone stale. The three result
 * launchers are property initializers, so they are registered while the activity is constructed,
 * before it starts, as the Activity Result API requires.
 */
package com.telrenia.android.localnews.ui.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionDispatcher
import app.callbacks2.DispatchLambda
import app.callbacks2.RepliesListModel
import app.callbacks2.TaskType
import app.callbacks4.DispatchingAction
import app.callbacks5.LazyActionDispatcher
import app.json.JsonUtils
import app.localnews.widget.NoNetworkView
import app.location.CityLocator
import app.news.view.BaseDialogActivity
import app.share.ValueSupplier
import app.ui.binding.ItemCrimeTopCategoryBinding
import app.ui.binding.ItemSafetyMapNewsBinding
import app.ui.binding.ZalveVanBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.util3.HashUtil
import app.zalvevan.CitySelectionCallback
import app.zalvevan.CrimeMapLabels
import app.zalvevan.ViewClickHandler
import app.zalvevan.ZalveVanBackCallback
import app.zalvevan.ZalveVanDataCache
import app.zalvevan.locationError
import app.zalvevan.locationEvent
import app.zalvevan.reportClick
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.req.CrimeTypeConfig
import com.telrenia.android.localnews.network.rsp.QuerySafetyReportAndNewsResp
import com.telrenia.android.localnews.network.rsp.SafetyCategoryNews
import com.telrenia.android.localnews.network.rsp.SafetyCityReport
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.NetworkUtils
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * The safety (crime) map: the crime report of the chosen city (or its state) over a date range,
 * per crime category, with each category's latest news. Started with "from" and optionally
 * KEY_REPORT_TYPE (1 yesterday, 2 seven days, 3 thirty days) and KEY_FOR_CITY (1 city, 2 state).
 */
class ZalveVanActivity : BaseDialogActivity<ZalveVanBinding>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Taken from CityLocator when the activity is constructed. Every load reads it, and the city
     * picker receives it serialized to JSON.
     */
    var city: City = CityLocator.getCurrentCity()

    /**
     * Read by updateDateText and loadData. A value with no entry in CrimeMapLabels.dayNames shows
     * the label of 1.
     */
    var reportType = 1

    /**
     * Passed through to ZalveVanDataCache.querySafetyReport on every load.
     */
    var forCity = 1

    /** The top category shown; "all" is every category. */
    var selectedCategory = "all"

    /**
     * Stays null if the stored string fails to parse, because the exception is caught in
     * initViews.
     */
    var crimeTypeConfig: CrimeTypeConfig? = null

    /** The last report loaded, null until one has arrived. */
    var safetyReport: QuerySafetyReportAndNewsResp? = null

    /** Set when the notification permission tip closes after a change; the map reloads on resume. */
    var needsRefresh3 = false

    /** Set when the no-network view opened the system's network settings. */
    var openedNetworkSettings = false

    /**
     * Kept so that a new loadData cancels the previous one, and a slow earlier response cannot
     * overwrite the lists after a filter change.
     */
    private var loadJob: Job? = null

    /**
     * Holds the per-category counts of the last report and is refilled by each successful load.
     */
    private val reportAdapter = ReportAdapter()

    /**
     * Holds each category's latest news from the last report.
     */
    private val newsAdapter = NewsAdapter()

    /**
     * Built on the first loadData, which casts the value to NoNetworkView.
     */
    private val noNetworkViewLazy = lazy { LazyActionDispatcher(this, 4).invoke() }

    /**
     * Its value is cast to (Any?) -> Unit when initData registers it as the LocationEvent
     * observer.
     */
    private val mapCallbackLazy = lazy(ValueSupplier(this, 3))

    /** Opens the safety report of the current city, range and scope; it hands back its city. */
    val launcher: ActivityResultLauncher<android.os.Bundle> =
        registerForActivityResult(SafetyReportActivity.ReportResultContract(), CitySelectionCallback(this))

    /**
     * Its result goes to the same CitySelectionCallback as launcher, so a city picked here and one
     * handed back from the report screen are handled alike.
     */
    private val cityLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ZalveVanSelectCityActivity.CityPickContract(), CitySelectionCallback(this))

    /** Asks for the location permission through its guide (the input is the "from" it reports). */
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(LocationGuideContract()) { granted ->
            if (granted == true) {
                // Any Throwable from locating is passed to the handler that locationError()
                // returns, instead of escaping the result callback.
                try {
                    CityLocator.checkPermissionAndLocate(this)
                } catch (e: Throwable) {
                    locationError()(e)
                }
            }
        }

    override fun hasToolbar(): Boolean = false

    override fun createBinding(parent: ViewGroup?): ZalveVanBinding =
        ZalveVanBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        // Reported as "Unknown" when the starter sent no "from" extra.
        val from = intent?.getStringExtra("from") ?: "Unknown"
        AnalyticsReporter.reportEventWithParams("CrimeMap_Show", "From", from)
        // The elvis default covers a null intent, and getIntExtra's default covers a missing key.
        // Either way the filter is 1.
        reportType = intent?.getIntExtra("KEY_REPORT_TYPE", 1) ?: 1
        forCity = intent?.getIntExtra("KEY_FOR_CITY", 1) ?: 1

        // A missing or unreadable stored config leaves the built-in category list in use.
        try {
            // A missing stored value becomes an empty string before parsing.
            val json = MMKV.defaultMMKV().decodeString("KEY_CRIME_TYPE_CONFIG") ?: ""
            crimeTypeConfig = HashUtil.getGson().fromJson(json, CrimeTypeConfig::class.java)
        } catch (e: Exception) {
            e.toString()
        }

        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback once the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, ZalveVanBackCallback(this))

        binding.apply {
            header.tvCityName.text = city.displayCityName
            tvCrimeType.text = getString(R.string.App_Type_All)
            rvCategory.layoutManager = LinearLayoutManager(this@ZalveVanActivity)
            rvCategory.adapter = reportAdapter
            listView.layoutManager = LinearLayoutManager(this@ZalveVanActivity)
            listView.adapter = newsAdapter
        }
        // Runs after reportType has been read from the intent, so the date filter shows the range
        // that was requested.
        updateDateText()
    }

    override fun initListener() {
        binding.apply {
            header.actionClose.setDebouncedClickListener(TaskType(this@ZalveVanActivity, 4))
            header.clCity.setDebouncedClickListener {
                // The picker gets the current city as JSON. The chosen city comes back through
                // CitySelectionCallback.
                cityLauncher.launch(JsonUtils.toJson(city))
            }
            header.ivLocation.setDebouncedClickListener(DispatchingAction(this@ZalveVanActivity, 7))
            header.llReport.setDebouncedClickListener(reportClick())
            llDate.setDebouncedClickListener(ActionDispatcher(this@ZalveVanActivity, 6))
            llType.setDebouncedClickListener(RepliesListModel(this@ZalveVanActivity, 2))
        }
    }

    override fun initData() {
        // If the provider holds no EventViewModel, no location events are heard, but the first
        // load still runs.
        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        @Suppress("UNCHECKED_CAST")
        eventViewModel?.observe(
            this,
            LocationEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            mapCallbackLazy.value as (Any?) -> Unit
        )
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // All three flags are cleared before loading, so a single return to the screen causes one
        // reload however many flags were set.
        if (openedNetworkSettings || needsRefresh3 || needsRefresh) {
            openedNetworkSettings = false
            needsRefresh3 = false
            needsRefresh = false
            loadData()
        }
    }

    /** Shows the chosen date range on the filter. */
    fun updateDateText() {
        // For example, reportType 2 shows the label stored under 2, and an unknown 7 shows the
        // label of 1.
        val label = CrimeMapLabels.dayNames[reportType] ?: CrimeMapLabels.dayNames.getValue(1)
        binding.tvDateRange.text = getString(label)
    }

    /** Drops the category chosen on the map, back to every category. */
    fun clearSelection() {
        selectedCategory = "all"
    }

    fun showLocationError(e: Throwable) {
        e.printStackTrace()
        app.util2.showToast(getString(R.string.App_Location_Failed))
    }

    /** Loads the report of the current city, range, scope and category; a load in progress is dropped. */
    fun loadData() {
        // Cancelled before the network check, so a pending load cannot repaint the lists while the
        // no-network view is showing.
        loadJob?.cancel()
        val noNetworkView = noNetworkViewLazy.value as NoNetworkView
        if (!NetworkUtils.isNetworkAvailable(this)) {
            noNetworkView.visibility = View.VISIBLE
            return
        }
        noNetworkView.visibility = View.GONE
        loadJob = lifecycleScope.launch {
            // Set again on each load because city may have changed since initViews.
            binding.header.tvCityName.text = city.displayCityName
            // Suspends until the cache answers with the current city, range, scope and category. A
            // null answer is treated as a failed load.
            val report = ZalveVanDataCache.querySafetyReport(city, reportType, forCity, 1, selectedCategory)
            // The activity may have closed while the request ran. Its views are then left
            // untouched.
            if (isFinishing || isDestroyed) {
                return@launch
            }
            // On failure the previous report and lists stay as they are, and the no-network view
            // covers them.
            if (report == null) {
                noNetworkView.visibility = View.VISIBLE
                return@launch
            }
            // Stored before the lists are filled, so other code sees the report that is currently
            // on screen.
            safetyReport = report
            binding.tvReportSum.text = "${getString(R.string.App_Map_Report_Sum)}: ${report.count1}"
            reportAdapter.setItems(report.list)
            newsAdapter.setItems(report.categoryNewsList)
        }
    }

    /** The location permission guide, started with the "from" it reports; true once the permission is held. */
    inner class LocationGuideContract : ActivityResultContract<String, Boolean>() {
        /**
         * The guide is started with the caller's "from". Starting an activity from a context that
         * is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
         */
        override fun createIntent(context: Context, input: String): Intent =
            Intent(context, LocationPermissionGuideActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("from", input)
            }

        /**
         * resultCode is ignored. The result is whether coarse location is granted at the moment
         * the guide returns, so a grant made in the system settings also counts as true.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            ContextCompat.checkSelfPermission(
                this@ZalveVanActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    /** Hears the location events: a new current city reloads the map, a failure shows a toast. */
    inner class MapCallback : (Any?) -> Unit {
        /**
         * Any other event type is ignored. Location events go to the handler that locationEvent()
         * returns.
         */
        override fun invoke(event: Any?) {
            if (event is LocationEvent) {
                locationEvent()(event)
            }
        }
    }

    inner class ReportAdapter : RecyclerView.Adapter<ReportViewHolder>() {
        private val items = ArrayList<SafetyCityReport>()

        /**
         * Replaces the whole list rather than merging, then rebinds every row.
         */
        fun setItems(list: List<SafetyCityReport>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder =
            ReportViewHolder(ItemCrimeTopCategoryBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
            val report = items[position]
            // A category without a built-in label shows the name the server gave.
            val label = CrimeMapLabels.topCategoryLabels[report.topCategoryKey]
            holder.binding.tvTopCategory.text = if (label != null) getString(label) else report.topCategory
            holder.binding.tvCount.text = report.count.toString()
        }
    }

    inner class ReportViewHolder(val binding: ItemCrimeTopCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    inner class NewsAdapter : RecyclerView.Adapter<NewsViewHolder>() {
        private val items = ArrayList<SafetyCategoryNews>()

        /**
         * Replaces the whole list and rebinds every row, in the same way as ReportAdapter.
         */
        fun setItems(list: List<SafetyCategoryNews>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
            NewsViewHolder(ItemSafetyMapNewsBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    /** A crime category with its count and latest news; the news opens it, "more" lists the category's events. */
    inner class NewsViewHolder(val binding: ItemSafetyMapNewsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set before the click listeners are attached. The handlers receive this holder, so they
         * can read the item the row currently shows.
         */
        var newsItem: SafetyCategoryNews? = null

        fun bind(item: SafetyCategoryNews) {
            newsItem = item
            // A category key with no built-in label shows the server's category name instead. The
            // count follows the name, as in "Theft 12".
            val label = CrimeMapLabels.crimeTypeLabels[item.categoryKey]
            val name = if (label != null) getString(label) else item.category
            binding.tvType.text = "$name ${item.count}"
            binding.tvTitle.text = item.newsInfo?.title ?: ""
            // Listeners are replaced on each bind, so a recycled row never keeps a handler from
            // its earlier item.
            binding.tvTitle.setDebouncedClickListener(ViewClickHandler(0, this, this@ZalveVanActivity))
            binding.tvMore.setDebouncedClickListener(DispatchLambda(1, this, this@ZalveVanActivity))
        }
    }
}
