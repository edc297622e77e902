/*
 * Lets the user pick a city from a popular-city list or from paged search results, then stores the
 * choice. Two CityListAdapter instances share one RecyclerView: typing swaps in searchAdapter and
 * sends debounced queries to LocationViewModel.searchCity, and clearing the text swaps cityAdapter
 * back, reloading popular cities if it is empty. Picks from either adapter reach onCityClick,
 * which saves the city and country through CityLocator and CountryStore, or checks the coarse
 * location permission first for the current-location entry. The hosting activity is finished when
 * a LocationChooseEvent or LocationEvent arrives on the shared event view model.
 */
package com.telrenia.android.localnews.ui.home

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.CityListAdapter
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationGuideEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.LoadingSuccessDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import app.ui.binding.FragmentSearchCityBinding
import app.decor.DividerDecoration
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.location.CityLocator
import location.CountryStore
import popup.CityPopup
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.hideKeyboard
import app.settings2.LocationViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.sqrt

class CitySearchFragment : BaseBindingFragment<FragmentSearchCityBinding>(),
    CityListAdapter.OnCitySelectListener {

    /**
     * Flags checked with compareAndSet in onScrolled so the city popup and the "Nocity-Show"
     * analytics event each fire at most once per fragment instance.
     */
    val adShown = AtomicBoolean(false)
    val noCityShown = AtomicBoolean(false)

    val loadingDialog by lazy {
        LoadingSuccessDialogFragment()
    }

    val viewModel by activityViewModels<LocationViewModel>()

    private lateinit var itemDecoration: DividerDecoration
    var permissionLauncher: ActivityResultLauncher<String>? = null

    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val activity = requireActivity()
                CityLocator.locateAndNotify(activity)
            }
        }

    /**
     * A null city stands for the locate-me entry. With permission, location runs at once. Without
     * it, a dialog offers the runtime request or the settings guide. permissionLauncher exists
     * only if permission was missing in onCreate, and otherwise the safe call skips the launch.
     */
    override fun onCityClick(fromSearch: Boolean, city: City?) {
        if (city == null) {
            if (ContextCompat.checkSelfPermission(
                    NewsApplication.getApplication(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                CityLocator.locateAndNotify(requireActivity())
            } else {
                LocationPermissionDialog()
                    .callback {
                        permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    .onOpenSettingsClick {
                        postLocationGuideEvent()
                    }
                    .showFrom(
                        childFragmentManager,
                        "CityChoose"
                    )
            }
        } else {
            // Computed before storeCurrentCity runs, so the comparison is against the previously
            // stored city. Checking afterwards would always see the new city.
            val cityChanged = CityLocator.isCityChanged(city.cityName, city.stateName)
            CityLocator.saveHistoryCity(city.cityNameAscii, city.stateNameAscii)
            val currentCountryCode = CountryStore.getCountryCode()
            // The country code is written only when the picked city's iso differs from the stored
            // one.
            if (currentCountryCode != city.iso) {
                CountryStore.saveCountryCode(city.iso)
            }
            CityLocator.storeCurrentCity(city, fromSearch, true)
            if (cityChanged) {
                // The location event is sent only for a real change, so picking the current city
                // again does not trigger it.
                CityLocator.sendLocationEvent(0, "")
            }
            postLocationGuideEvent()
        }
    }

    override fun onLocationClick() {
        postLocationGuideEvent()
    }

    /**
     * The loading dialog stays up until the reportSubmitted observer in initView hides it.
     */
    override fun onSubmitCity(admin: String, city: String, code: String) {
        loadingDialog.showDialog(childFragmentManager)
        viewModel.submitReport(admin, city, code)
    }

    /**
     * Read once when the fragment is constructed and refreshed on every popular-list update.
     */
    var currentIso = CountryStore.getCountryCode()

    val cityAdapter by lazy {
        CityListAdapter(false, this, false)
    }
    val searchAdapter = CityListAdapter(true, this, false)

    private val sourceType = 1

    private val pendingCityLoader = lazy {
        viewModel.submitReportResult.postValue(null)
    }

    override fun initView() {
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        // Copies the new popular cities into the adapter's own list and pushes that list back with
        // setNewData.
        viewModel.popularCityList.observe(this) {
            val data = cityAdapter.data
            data.clear()
            data.addAll(it)
            cityAdapter.setNewData(data)
            currentIso = CountryStore.getCountryCode()
        }
        // After a report is submitted, the dialog is hidden and both adapters mark the report row.
        // If llBtn currently carries the close listener from search mode, the click clears the
        // input, and the text watcher then restores the popular list. With no listener installed,
        // callOnClick does nothing.
        viewModel.reportSubmitted.observe(this) {
            loadingDialog.setVisibilityAndCallback(false, null)
            searchAdapter.updateSearchReportState()
            cityAdapter.updateCitySearchByUserState()
            if (binding?.ivBtn?.visibility == View.VISIBLE) {
                binding?.llBtn?.callOnClick()
            }
        }
        // Observed from the CREATED state, so the event closes the activity even when the fragment
        // is not resumed. Passing 0, 0 to overridePendingTransition suppresses the exit animation.
        EventViewModelProvider.getEventViewModel()?.observe(
            this,
            LocationChooseEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            val activity = requireActivity()
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
        // Unlike the choose event, this one is handled only while the fragment is resumed.
        EventViewModelProvider.getEventViewModel()?.observeResumed<LocationEvent>(
            this,
            LocationEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) {
            val activity = requireActivity()
            activity.finish()
        }
    }

    override fun initListener() {
        // Returning true consumes the long click, so no regular click follows it.
        binding?.actionBack?.setOnLongClickListener {
            loadingDialog.showDialog(childFragmentManager)
            true
        }
        // Search results go through the same selection path as list taps, with fromSearch set to
        // true.
        searchAdapter.attach {
            onCityClick(true, it)
        }

        itemDecoration =
            DividerDecoration(requireContext(), 1, ContextCompat.getColor(requireContext(), R.color.c3)).apply {
                leftInset = 20f.dpToPx().toInt()
            }

        binding?.rvCityList?.apply {
            itemAnimator = null
            adapter = cityAdapter
            addItemDecoration(itemDecoration)
        }

        // The listener always returns false, so the EditText still handles the touch itself
        // (focus, cursor); the listener only watches for taps.
        binding?.inputCityKey?.setOnTouchListener(object : View.OnTouchListener {
            private var downX = -1f
            private var downY = -1f
            private var startTime = 0L
            override fun onTouch(v: View?, event: MotionEvent?) : Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startTime = System.currentTimeMillis()
                        downX = event.x
                        downY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val endTime = System.currentTimeMillis()
                        // A short tap without movement counts as a click on the search box
                        if (endTime - startTime < 500L) {
                            // Euclidean distance between down and up points. Example: down
                            // (10,10), up (13,14) gives sqrt(9+16)=5 px. That counts as a tap if
                            // it is below the 5 dp threshold returned by dpToPx, and the release
                            // must also come within 500 ms of the press.
                            if (sqrt(((downX - event.x) * (downX - event.x) + ((downY - event.y) * (downY - event.y)))) < 5f.dpToPx()) {
                                CitySearchActivity.getSourceName(sourceType)?.let {
                                    AnalyticsReporter.reportEventWithParams(
                                        "SelectCity_Search_Click",
                                        "From",
                                        it
                                    )
                                }
                            }
                        }
                        // Resetting startTime makes a later ACTION_UP with no fresh ACTION_DOWN
                        // measure from 0, so it fails the 500 ms check.
                        startTime = 0L
                    }
                    else -> {

                    }
                }
                return false
            }
        })
        binding?.inputCityKey?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s?.trim()
                if (!TextUtils.isEmpty(str)) {
                    // The adapter, the close icon and the clear-text listener are swapped only on
                    // the first non-blank change, not on every keystroke.
                    if (binding?.rvCityList?.adapter != searchAdapter) {
                        binding?.rvCityList?.adapter = searchAdapter
                        binding?.ivBtn?.setImageResource(R.drawable.ic_closed_black)
                        binding?.llBtn?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                binding?.inputCityKey?.setText(null)
                            }
                        })
                    }
                    val key = s?.trim().toString()
                    // Debounce searches for keys longer than two characters
                    if (key.length > 2) {
                        // Each new key cancels the pending search, so only the last key typed
                        // before 1000 ms of quiet is searched. Example: "lon" then "lond" within a
                        // second searches only "lond".
                        if (searchRunnable != null) {
                            binding?.inputCityKey?.removeCallbacks(searchRunnable)
                        }
                        searchRunnable = Runnable {
                            searchCity(key)
                        }
                        binding?.inputCityKey?.postDelayed(searchRunnable, 1000)
                    } else {
                        // For one or two non-blank characters, any pending search is dropped and
                        // the results are emptied by submitting empty PagingData with a blank
                        // keyword.
                        binding?.inputCityKey?.removeCallbacks(searchRunnable)
                        lifecycleScope.launch {
                            searchAdapter.searchKeyword = ""
                            searchAdapter.submitData(PagingData.empty())
                        }
                    }
                } else {
                    // Blank input returns to the popular list, restores the search icon and
                    // removes the clear-text listener. The popular list is fetched only if the
                    // adapter holds no items.
                    binding?.inputCityKey?.removeCallbacks(searchRunnable)
                    binding?.rvCityList?.adapter = cityAdapter
                    binding?.ivBtn?.setImageResource(R.drawable.icon_search)
                    binding?.llBtn?.setOnClickListener(null)
                    if (cityAdapter.itemCount == 0) {
                        viewModel.requestPopularCityList()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Enter triggers searchCity right away with the raw text. Its empty-key guard ignores
        // blank input.
        binding?.inputCityKey?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                searchCity(binding?.inputCityKey?.text?.toString().orEmpty())
                true
            } else {
                false
            }
        }

        binding?.rvCityList?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Hiding the keyboard on drag is wrapped so that a failure, such as
                    // requireActivity throwing while detached, only prints a stack trace.
                    runCatching {
                        requireActivity().hideKeyboard()
                    }.onFailure {
                        it.printStackTrace()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This cast requires the RecyclerView to use a LinearLayoutManager. Any other
                // layout manager makes it throw.
                val lastVisibleItemPos = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val cityListSize = 61
                // The popup is shown only when the last visible adapter position is exactly 61,
                // guarded by adShown.
                if (lastVisibleItemPos == cityListSize) {
                    if (adShown.compareAndSet(false, true)) {
                        CityPopup.show(
                            requireActivity(),
                            binding?.root,
                        ) {
                        }
                    }
                }
                val holder = binding?.rvCityList?.findViewHolderForAdapterPosition(lastVisibleItemPos)
                // The analytics event fires the first time the report row of CityListAdapter
                // becomes the last visible item.
                if (holder is CityListAdapter.SearchReportViewHolder) {
                    if (noCityShown.compareAndSet(false, true)) {
                        AnalyticsReporter.reportEventWithParams("Nocity-Show","style", "bottom")
                    }
                }
            }
        })

        // Removing the earlier decoration before adding the new one leaves a single divider
        // decoration on the list. cityAdapter is reassigned as the adapter.
        binding?.rvCityList?.removeItemDecoration(itemDecoration)
        itemDecoration =
            DividerDecoration(requireContext(), 1, ContextCompat.getColor(requireContext(), R.color.c3)).apply {
                leftInset = 20f.dpToPx().toInt()
            }

        binding?.rvCityList?.apply {
            itemAnimator = null
            adapter = cityAdapter
            addItemDecoration(itemDecoration)
        }
    }

    /**
     * Holds the pending debounced search so the next keystroke or a clear can cancel it with
     * removeCallbacks.
     */
    private var searchRunnable: Runnable? = null

    fun searchCity(key: String) {
        // Blank keys never reach the view model.
        if (key.trim().isEmpty()) return

        // collectLatest cancels an in-progress submitData whenever the flow emits a newer
        // PagingData. The keyword is set first so the adapter has it before results arrive.
        lifecycleScope.launch {
            searchAdapter.searchKeyword = key
            viewModel.searchCity(key).collectLatest {
                searchAdapter.submitData(it)
            }
        }
    }

    /**
     * Posts a fresh LocationGuideEvent keyed by its class name. Nothing is posted if no event view
     * model is available.
     */
    fun postLocationGuideEvent() {
        val event = LocationGuideEvent()
        EventViewModelProvider.getEventViewModel()
            ?.post(false, LocationGuideEvent::class.java.name, event)
    }

    override fun createBinding(): FragmentSearchCityBinding {
        return FragmentSearchCityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission launcher is registered here only when coarse location is not yet granted.
        // A granted result starts location straight away.
        if (ContextCompat.checkSelfPermission(
            NewsApplication.getApplication(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    CityLocator.locateAndNotify(requireActivity())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the window's soft input mode to keep the keyboard hidden once the view exists.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }
}
