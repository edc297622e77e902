/*
 * Lets the user pick a city, either from a list of popular cities or from keyword search results,
 * and then returns it to the caller or makes it the current city. When the search input is empty,
 * the list shows cityAdapter, which LocationViewModel's popular cities fill. Once the input has
 * text, the list switches to searchAdapter, which CitySearchJob fills after a one-second debounce
 * or at once on Enter. onCityClick takes a row choice and acts on it. In result mode it hands back
 * the city as JSON under "ex_key_result_city", which CityResultContract.parseResult reads. A
 * keyword passed in the intent is read in initViews and put into the input only later, in
 * onResume.
 */
package com.telrenia.android.localnews.ui.settings

import app.util2.setStatusBarColor
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.U0
import com.facebook.internal.k_2
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.dialog.LoadingSuccessDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import adapter.CityListAdapter
import com.telrenia.android.localnews.R.drawable as AppDrawables
import com.telrenia.android.localnews.R.layout as AppLayouts
import app.decor.DividerDecoration
import app.json.JsonUtils
import app.location.CityLocator
import app.location.detectCountryCode
import app.popup.CityNoFindTipPop as BasePopup
import app.settings2.LocationViewModel
import app.settings2.CitySearchJob
import app.settings2.CityListSubmitJob
import app.ui.binding.FeedSearchBinding
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.hideKeyboard
import com.telrenia.android.localnews.R.color as BaseColors
import com.telrenia.android.localnews.R.drawable as BaseDrawables
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.news.view.BaseDialogActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sqrt

class CitySearchActivity : BaseDialogActivity<FeedSearchBinding>(), CityListAdapter.OnCitySelectListener {

    /**
     * Holds one of the CityNavigator FROM_ codes taken from "INTENT_KEY_FROM"; it picks the
     * analytics "From" label and the modify-open flag.
     */
    private var fromSource = CityNavigator.FROM_NONE
    /**
     * Keyword to prefill, applied once (in onResume or the settingsLauncher callback) and then set
     * to null so it is not applied again.
     */
    private var searchKeyword: String? = null
    /**
     * When true, a chosen city goes back to the caller through setResult instead of being stored
     * through CityLocator.
     */
    var resultMode: Boolean = false

    val viewModel by viewModels<LocationViewModel>()

    private lateinit var itemDecoration: DividerDecoration

    /**
     * Both adapters report row taps to this activity; cityAdapter holds the popular cities and
     * searchAdapter holds the search results.
     */
    val cityAdapter by lazy {
        CityListAdapter(false, this, false)
    }
    val searchAdapter = CityListAdapter(true, this, false)

    var sessionId = detectCountryCode()

    val initLazy by lazy { LinearLayoutManager(this) }
    val loadingDialog by lazy { LoadingSuccessDialogFragment() }

    /**
     * One-shot guards: compareAndSet lets the popup and the "Nocity-Show" event each fire at most
     * once per activity instance, however often scrolling repeats the trigger.
     */
    val adShown = AtomicBoolean(false)
    val noCityShown = AtomicBoolean(false)

    /**
     * The debounce Runnable currently posted on the search input; it is removed before a new one
     * is posted, and when the text gets blank or too short.
     */
    private var pendingSearch: Runnable? = null

    var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * On each return through this launcher, a keyword not yet applied is put into the input, and
     * the text watcher then runs the search.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(k_2(1)) {
        val value = searchKeyword
        if (!value.isNullOrEmpty()) {
            binding.searchInput.setText(value)
            searchKeyword = null
        }
    }

    override fun createBinding(parent: ViewGroup?) =
        FeedSearchBinding.inflate(layoutInflater, parent, false)

    override fun hasToolbar() = false

    override fun initViews() {
        window.setSoftInputMode(4)
        setStatusBarColor(this, ContextCompat.getColor(this, BaseColors.c1))
        searchKeyword = intent.getStringExtra("INTENT_KEY_WORD")
        fromSource = intent.getIntExtra("INTENT_KEY_FROM", CityNavigator.FROM_NONE)
        resultMode = intent.getBooleanExtra("ex_key_result_mode", false)

        CityNavigator.getSourceName(fromSource)?.let {
            AnalyticsReporter.reportEventWithParams("PositionChange_Show", "From", it)
        }

        // For a known source the flag is set and the event posted, unless both
        // shouldRefreshLocation() and isOpenModifyFromMy() are true; e.g. FROM_LOCATION gives
        // openModify true, and FROM_MY or FROM_MAP gives false.
        if (fromSource != CityNavigator.FROM_NONE &&
            (!CityLocator.shouldRefreshLocation() || !CityLocator.isOpenModifyFromMy())
        ) {
            val openModify = when (fromSource) {
                CityNavigator.FROM_LOCATION -> true
                else -> false
            }
            CityLocator.setOpenModifyFlag(openModify)
            val event = LocationModifyOpenEvent(openModify)
            val bus = EventBusProvider.get() as EventBusCore?
            bus?.postEvent(false, LocationModifyOpenEvent::class.java.name, event)
        }

        // Cities with a null or empty cityName are dropped; a value that is null or not a List
        // becomes an empty list, so the popular list just empties.
        viewModel.popularCityList.observe(this, FunctionObserver {
            @Suppress("UNCHECKED_CAST")
            val dataList = (it as? List<City>)?.filter { innerIt -> !innerIt.cityName.isNullOrEmpty() }
            // The cities go to the adapter as static paging data (CityListSubmitJob); none gives an
            // empty list.
            lifecycleScope.launch {
                CityListSubmitJob(this@CitySearchActivity, ArrayList(dataList.orEmpty())).run()
            }
        })
        // Closes the loading dialog that onSubmitCity opened.
        viewModel.reportSubmitted.observe(this, FunctionObserver {
            loadingDialog.dismiss()
        })
        viewModel.requestPopularCityList()

        // A LocationChooseEvent closes this screen; it is received while the lifecycle is at least
        // CREATED.
        val chooseBus = EventBusProvider.get() as EventBusCore?
        chooseBus?.observeEvent(
            this,
            LocationChooseEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: LocationChooseEvent ->
            finish()
        }

        // A LocationEvent redraws only the first row of cityAdapter.
        val locationBus = EventBusProvider.get() as EventBusCore?
        locationBus?.observeEvent(
            this,
            LocationEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { _: LocationEvent ->
            cityAdapter.notifyItemChanged(0)
        }

        // The launcher is registered only while coarse location is not granted; if it stays null,
        // onCityClick's permissionLauncher?.launch does nothing. A grant starts locating at once.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    if (it) {
                        CityLocator.locateAndNotify(this)
                    }
                }
        }
    }

    override fun initData() {
        binding.backIcon.setOnClickListener {
            hideKeyboard()
            finish()
        }
        // Long presses are consumed and do nothing.
        binding.backIcon.setOnLongClickListener {
            true
        }
        // A search row's tap reaches onCityClick(true, city) through the adapter's selectListener
        // (CityListAdapter.CityViewHolder), which is this screen.
        val touchListener = object : View.OnTouchListener {
            // Touch state of the current gesture; downTime 0 means no press is being tracked.
            var downTime: Long = 0
            var downX: Float = -1f
            var downY: Float = -1f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = System.currentTimeMillis()
                        downX = event.x
                        downY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        // A short tap without movement counts as a click on the search field
                        if (System.currentTimeMillis() - downTime < 500) {
                            // Euclidean distance in pixels between press and release; e.g. down
                            // (10,10) and up (13,14) give 5 px, which passes only if 5 dp converts
                            // to more than 5 px.
                            val distance = sqrt(
                                (downX - event.x) * (downX - event.x) +
                                        (downY - event.y) * (downY - event.y)
                            )
                            if (distance < 5.dpToPx()) {
                                CityNavigator.getSourceName(fromSource)?.let {
                                    AnalyticsReporter.reportEventWithParams(
                                        "SelectCity_Search_Click",
                                        "From",
                                        it
                                    )
                                }
                            }
                        }
                        // Reset so that an ACTION_UP without a fresh ACTION_DOWN measures from 0
                        // and fails the 500 ms check.
                        downTime = 0
                    }
                }
                // Returning false leaves focus, cursor and keyboard handling to the EditText.
                return false
            }
        }
        binding.searchInput.setOnTouchListener(touchListener)
        val searchInput = binding.searchInput
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // unused
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Blank or whitespace-only text cancels any pending search and restores the
                // popular list, the search icon and a no-op history container.
                if (TextUtils.isEmpty(s?.trim())) {
                    pendingSearch?.run {
                        binding.searchInput.removeCallbacks(this)
                    }
                    binding.resultList.adapter = cityAdapter
                    binding.clearIcon.setImageResource(BaseDrawables.icon_search)
                    binding.historyContainer.setOnClickListener(null)
                } else {
                    // The adapter, icon and clear handler are swapped only on the change from
                    // blank to non-blank, not on every keystroke.
                    if (binding.resultList.adapter != searchAdapter) {
                        binding.resultList.adapter = searchAdapter
                        binding.clearIcon.setImageResource(AppDrawables.ic_closed_black)
                        binding.historyContainer.setOnClickListener {
                            binding.searchInput.setText(null)
                        }
                    }
                    val current = s.toString().trim()
                    // At least three trimmed characters are needed; typing "par" and then "pari"
                    // within a second cancels the first post, so only "pari" is searched. Shorter
                    // text clears the results and the adapter keyword.
                    if (current.length > 2) {
                        pendingSearch?.run {
                            binding.searchInput.removeCallbacks(this)
                        }
                        // Debounce the search by one second
                        pendingSearch = Runnable {
                            searchCities(current)
                        }
                        binding.searchInput.postDelayed(pendingSearch, 1000)
                    } else {
                        pendingSearch?.run {
                            binding.searchInput.removeCallbacks(this)
                        }
                        lifecycleScope.launch {
                            searchAdapter.keyword = ""
                            searchAdapter.submitData(PagingData.empty())
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // unused
            }
        })
        // Enter searches at once; searchCities ignores only blank text, so here one or two
        // characters are searched too. Returning true consumes the key.
        binding.searchInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
                    val s = binding.searchInput.text.toString().trim()
                    searchCities(s)
                    AnalyticsReporter.reportEventWithParams("Keyword-Search", "keyword", s)
                    return true
                }
                return false
            }
        })
        // Dragging the list hides the keyboard; any exception from hiding is printed and
        // swallowed.
        binding.resultList.h(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        this@CitySearchActivity.hideKeyboard()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = (recyclerView.layoutManager as LinearLayoutManager).U0()
                if (position == 61 && adShown.compareAndSet(false, true)) {
                    BasePopup.show(this@CitySearchActivity, binding.rootView) {}
                }
                // Logs once when the view holder at that position is the "no city found" report
                // row.
                if (binding.resultList.G(position) is CityListAdapter.SearchReportViewHolder &&
                    noCityShown.compareAndSet(false, true)
                ) {
                    AnalyticsReporter.reportEventWithParams("Nocity-Show", "style", "bottom")
                }
            }
        })
        // A divider 1 unit thick with a 20 dp left inset is drawn under every row except rows of
        // view type item_city_location.
        itemDecoration = DividerDecoration(this, 1, ContextCompat.getColor(this, BaseColors.c3)).apply {
            leftInset = 20f.dpToPx().toInt()
            itemFilter = object : DividerDecoration.ItemFilter {
                override fun accepts(position: Int): Boolean {
                    val viewType =
                        (binding.resultList.adapter as? CityListAdapter)?.getItemViewType(position)
                    return viewType != AppLayouts.item_city_location
                }
            }
        }
        binding.resultList.run {
            layoutManager = initLazy
            // With no item animator, list updates appear at once.
            itemAnimator = null
            adapter = cityAdapter
            g(itemDecoration)
        }
    }

    /**
     * Blank keywords are ignored; the job runs in lifecycleScope, so it is cancelled when the
     * activity is destroyed.
     */
    fun searchCities(keyword: String) {
        if (keyword.trim().isEmpty()) {
            return
        }
        lifecycleScope.launch {
            // The keyword is kept on the adapter and each page of results goes to it (CitySearchJob).
            CitySearchJob(this@CitySearchActivity, keyword).run()
        }
    }

    /**
     * Source codes for "INTENT_KEY_FROM". getSourceName maps them to analytics labels; FROM_NONE
     * and unknown codes give null, so no event is logged, and FROM_MANAGE_CITIES and
     * FROM_ADD_CITIES both report "ManageCities".
     */
    companion object CityNavigator {
        const val FROM_NONE = 0
        const val FROM_LOCATION = 1
        const val FROM_MY = 2
        const val FROM_WEATHER = 3
        const val FROM_MAP = 4
        const val FROM_PUBLISH = 5
        const val FROM_MANAGE_CITIES = 6
        const val FROM_ADD_CITIES = 7
        const val FROM_READ = 8

        /**
         * The keyword extra is empty, so nothing is prefilled. A null from throws
         * NullPointerException because of !!.
         */
        fun createIntent(context: Activity, from: Int?): Intent {
            return Intent(context, CitySearchActivity::class.java).apply {
                putExtra("INTENT_KEY_FROM", from!!)
                putExtra("INTENT_KEY_WORD", "")
            }
        }

        fun getSourceName(from: Int): String? {
            return when (from) {
                FROM_LOCATION -> "Local"
                FROM_MANAGE_CITIES -> "ManageCities"
                FROM_MY -> "Me"
                FROM_WEATHER -> "Weather"
                FROM_MAP -> "Map"
                FROM_PUBLISH -> "Post"
                FROM_READ -> "Reading"
                FROM_ADD_CITIES -> "ManageCities"
                else -> null
            }
        }
    }

    /**
     * Starts this screen in result mode and decodes the chosen city from "ex_key_result_city"; a
     * missing, empty or unparsable extra gives null.
     */
    class CityResultContract : ActivityResultContract<Int, City?>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(context, CitySearchActivity::class.java).apply {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("ex_key_result_mode", true)
                putExtra("INTENT_KEY_FROM", input)
            }
        }

        /**
         * Returning null means the activity is always launched; no result is answered without it.
         */
        override fun getSynchronousResult(context: Context, input: Int): SynchronousResult<City?>? {
            return null
        }

        override fun parseResult(resultCode: Int, intent: Intent?): City? {
            val cityJson = intent?.getStringExtra("ex_key_result_city")
            if (!cityJson.isNullOrEmpty()) {
                try {
                    return JsonUtils.fromJson(cityJson, City::class.java)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
            return null
        }
    }

    /**
     * A null city means the location row was tapped, so the code locates when permission is
     * granted and otherwise shows a dialog whose callback asks for permission. In result mode a
     * non-null city is returned; otherwise it is made the current city.
     */
    override fun onCityClick(hasLocationPermission: Boolean, city: City?) {
        if (city == null) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                CityLocator.locateAndNotify(this)
            } else {
                val dialog = LocationPermissionDialog()
                dialog.setCallback {
                    permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                }
                dialog.dismiss = {}
                dialog.show(supportFragmentManager, "CityChoose")
            }
        } else if (resultMode) {
            setResult(RESULT_OK, Intent().apply {
                // displayCache is cleared before serialization so its cached value is not carried
                // in the returned JSON.
                city.displayCache = null
                putExtra("ex_key_result_city", JsonUtils.toJson(city))
            })
            finish()
        } else {
            CityLocator.updateCurrentCity(city)
            // Outside result mode the choice is kept through CityLocator, and the caller still
            // gets RESULT_CANCELED.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onLocationClick() {}

    override fun onResume() {
        super.onResume()
        // Setting the text fires the TextWatcher, which switches to searchAdapter and, for three
        // or more characters, schedules the search. An empty keyword is just cleared.
        searchKeyword?.let {
            if (it.isNotEmpty()) {
                binding.searchInput.setText(it, TextView.BufferType.NORMAL)
            }
            searchKeyword = null
        }
    }

    override fun onSubmitCity(admin: String, city: String, code: String) {
        // The dialog stays open until viewModel.reportSubmitted emits and the observer in
        // initViews dismisses it.
        loadingDialog.showDialog(supportFragmentManager)
        viewModel.submitReport(admin, city, code)
    }
}
