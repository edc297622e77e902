/*
 * Lets the user set the current city, either from a list or by locating the device. initViews
 * reads and reports the launch source, loads the popular-city list into cityListAdapter through
 * the view model's LiveData, and may start locating or offer a previously located city in a choose
 * dialog. initData wires the card and the list, and the "more city" row swaps in the manual
 * adapter. A tap on a row either starts locating, asking for coarse location permission first if
 * it is missing, or stores the city, posts a location event with code 0 and closes the screen.
 * That same event also closes the screen through its own observer.
 */
package com.telrenia.android.localnews.ui.settings

import app.util2.setStatusBarColor
import adapter.CityListAdapter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.decor.DividerDecoration
import app.event.ColorRes
import app.location.CityLocator
import app.location.CityLocator2
import app.resource.LayoutRes
import resource.ResourceIds
import app.settings2.LocationViewModel
import app.ui.binding.ListCardBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.dpToPx
import app.util3.HashUtil
import com.facebook.internal.k_2
import com.google.android.material.appbar.AppBarLayout
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.tencent.mmkv.MMKV
import androidx.viewbinding.ViewBinding as a_2
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as c_2
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import app.news.home.UiEventDispatcher
import app.callbacks3.DeferredValue
import viewmodel.events.EventViewModelProvider

class LocationActivity : BaseDialogActivity<a_2>(), CityListAdapter.OnCitySelectListener {
    private lateinit var itemDecoration: DividerDecoration
    val viewModel by viewModels<LocationViewModel>()
    val cityListAdapter: CityListAdapter = CityListAdapter(false, this, false)
    val manualCityListAdapter: CityListAdapter =
        CityListAdapter(true, this, false)
    var chooseDialog: LocationChooseDialog? = null
    var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Read once, when the activity object is constructed.
     */
    var currentCountryIso: String = CityLocator2.detectCountryCode()
    /**
     * Stays DEFAULT_CODE (0) until initViews reads the intent extra, and also when the extra is
     * absent.
     */
    private var fromSource: Int = 0

    /**
     * When the launched screen returns, locating runs only if coarse location permission is now
     * granted, whatever the result code.
     */
    val settingsLauncher = registerForActivityResult(k_2(1)) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            CityLocator.locate(this, null)
        }
    }

    /**
     * Unlike settingsLauncher, this checks only for RESULT_OK and does not check the permission
     * itself.
     */
    private val locationSettingsLauncher =
        registerForActivityResult(k_2(1)) {
            if (it.resultCode == RESULT_OK) {
                CityLocator.locate(this, null)
            }
        }

    // Every view listed here is required by the layout; a missing one fails with its id name
    override fun createBinding(group: ViewGroup?): a_2 {
        val view = layoutInflater.inflate(LayoutRes.activity_location, group, false)
        // id always holds the last id looked up, so after a failed lookup the exception names the
        // first missing view.
        var id = ResourceIds.action_close
        val cardView = ViewBindings.findChildViewById<CardView>(view, id)
        if (cardView != null) {
            id = ResourceIds.app_bar_layout
            // app_bar_layout and ll_bottom_btn are only checked for presence; the binding does not
            // keep them.
            if (ViewBindings.findChildViewById<AppBarLayout>(view, id) != null) {
                id = ResourceIds.ll_bottom_btn
                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                    id = ResourceIds.more_city_btn
                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (linearLayout != null) {
                        id = ResourceIds.rv_city_list
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (recyclerView != null) {
                            return ListCardBinding(view as ConstraintLayout,
                                cardView,
                                linearLayout,
                                recyclerView)
                        }
                    }
                }
            }
        }
        // For example, if more_city_btn is missing, id is still more_city_btn here, and the
        // message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.c1))
        // Any code outside 1 to 8, including the default 0, falls to the else branch and no
        // analytics event is sent.
        fromSource = intent.getIntExtra("INTENT_KEY_FROM", DEFAULT_CODE)
        (when (fromSource) {
            1 -> "Local"
            2 -> "Me"
            3 -> "Weather"
            4 -> "Map"
            5 -> "Post"
            // Codes 6 and 7 are both reported as "ManageCities".
            6,
            7,
            -> "ManageCities"
            8 -> "Reading"
            else -> null
        })?.let {
            AnalyticsReporter.reportEventWithParams("PositionChange_Show", "From", it)
        }
        // Runs only when a source was given, and either no location refresh is due or the modify
        // flag was not set from the Me entry; only source 1 sets the flag and the event's value to
        // true.
        if (fromSource != DEFAULT_CODE && (!CityLocator.shouldRefreshLocation() ||
                    !CityLocator.isOpenModifyFromMy())) {
            CityLocator.setOpenModifyFlag(1 == fromSource)
            val event = LocationModifyOpenEvent(
                fromSource == 1
            )
            EventViewModelProvider.getEventViewModel()
                ?.post(false, LocationModifyOpenEvent::class.java.name, event)
        }
        // The observer is attached before the request, so the result reaches setPopularCity once
        // it arrives.
        viewModel.popularCityList.observe(this, ::setPopularCity)
        viewModel.requestPopularCityList()
        val manualOption = try {
            // Any exception in this lookup makes manualOption false, so the automatic locate
            // branch runs.
            MMKV.l().b("key_location_use_manual", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (manualOption) {
            // Setting the LiveData value directly triggers the observer, so the stored manual list
            // goes through setPopularCity just as fetched cities do.
            viewModel.popularCityList.value = CityLocator2.getCityList()
        } else {
            // Launched in the view model's scope, so the locate check is tied to the view model's
            // lifetime rather than to this activity's.
            viewModel.viewModelScope.launch {
                if (CityLocator.shouldRefreshLocation()) {
                    CityLocator.locate(this@LocationActivity, null)
                }
            }
        }
        EventViewModelProvider.getEventViewModel()
            ?.observe(this@LocationActivity,
                LocationChooseEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                // The located city is offered in the choose dialog (UiEventDispatcher's kind for this screen).
                UiEventDispatcher(this@LocationActivity, 8))

        // Fires only while the activity is resumed; code 0 is the code onCityClick posts after it
        // stores a city.
        EventViewModelProvider.getEventViewModel()
            ?.observeResumed(this@LocationActivity,
                LocationEvent::class.java.name,
                Dispatchers.Main.immediate,
                false
            ) { locationEvent: LocationEvent ->
                if (locationEvent.code == 0) {
                    finish()
                }
            }
        // The launcher is registered only when the permission is missing at this point; otherwise
        // permissionLauncher stays null and the launch in onCityClick does nothing.
        if (ContextCompat.checkSelfPermission(applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher = registerForActivityResult(
                c_2()) {
                CityLocator.locate(this@LocationActivity, null)
            }
        }
        // A missing saved value leaves json empty; a failed read or parse falls to the outer
        // catch, localCity becomes null and no dialog is shown.
        val localCity: City? = try {
            var json = ""
            try {
                val saved = MMKV.l().j("key_gps_location_city")
                if (saved != null) {
                    json = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            HashUtil.getGson().fromJson(json, City::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        localCity?.let {
            // GUESS: getCityWithDraw is the stored current city (getCurrentCity); no other evidence.
            val savedcity = CityLocator.getCurrentCity()
            // null is stored under the GPS-city key once it has been read, the same step
            // onCityClick takes before it saves a chosen city.
            MmkvHelper.putObject(null, "key_gps_location_city")
            LocationChooseDialog().apply {
                setCities(it, savedcity)
                onCitySelected = { }
            }.show(supportFragmentManager, null)
        }
    }

    override fun initData() {
        (getBinding() as ListCardBinding).cardView.setOnClickListener {
            finish()
        }
        (getBinding() as ListCardBinding).cardView.setOnLongClickListener {
            true
        }

        // Whenever the manual list's pages change, the list shows only while it holds cities
        // (DeferredValue's kind for this screen).
        manualCityListAdapter.addOnPagesUpdatedListener { DeferredValue(this, 10)() }
        // A 1-pixel-wide divider in colour c3, inset 20 dp from the left.
        itemDecoration = DividerDecoration(this,
            1,
            ContextCompat.getColor(this, ColorRes.c3)).apply {
            leftInset = dpToPx(20f).toInt()
        }
        (getBinding() as ListCardBinding).recyclerView.run {
            // With no item animator, row changes show without animation.
            itemAnimator = null
            adapter = cityListAdapter
            addItemDecoration(itemDecoration)
        }
        (getBinding() as ListCardBinding).linearLayout.setOnClickListener {
            (getBinding() as ListCardBinding).recyclerView.adapter = manualCityListAdapter
        }
        (getBinding() as ListCardBinding).recyclerView.removeItemDecoration(itemDecoration)
        itemDecoration = DividerDecoration(this,
            1,
            ContextCompat.getColor(this, ColorRes.c3)).apply {
            leftInset = dpToPx(20f).toInt()
        }
        (getBinding() as ListCardBinding).recyclerView.run {
            itemAnimator = null
            adapter = cityListAdapter
            addItemDecoration(itemDecoration)
        }
    }

    private fun setPopularCity(citys: List<City>?) {
        // A null list is ignored and the current rows stay.
        citys?.run {
            // The cities become the list's rows (as the city search fragment hands its popular cities on).
            cityListAdapter.setNewData(this)
            (getBinding() as ListCardBinding).recyclerView.removeItemDecoration(itemDecoration)
            itemDecoration = DividerDecoration(this@LocationActivity,
                1,
                ContextCompat.getColor(this@LocationActivity, ColorRes.c3)).apply {
                leftInset = dpToPx(20f).toInt()
            }
            (getBinding() as ListCardBinding).recyclerView.run {
                itemAnimator = null
                // This also resets the adapter to cityListAdapter, so a new list replaces the
                // manual list if that was showing.
                adapter = cityListAdapter
                addItemDecoration(itemDecoration)
            }
        }
    }

    override fun onLocationClick() {
    }

    /**
     * The screen draws no toolbar of its own.
     */
    override fun hasToolbar(): Boolean = false

    override fun onCityClick(isCurrentCity: Boolean, city: City?) {
        // A null city comes from the row that asks to locate the device rather than pick a listed
        // city.
        if (city == null) {
            val coarsePossible = ContextCompat.checkSelfPermission(applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            if (coarsePossible) {
                CityLocator.locate(this@LocationActivity, null)
            } else {
                // The dialog's callback asks for coarse location permission; when it is granted,
                // the launcher's callback from initViews starts locating.
                LocationPermissionDialog().apply {
                    setCallback {
                        permissionLauncher?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    dismiss = { }
                }.showFrom(supportFragmentManager, "CityChoose")
            }
        } else {
            MmkvHelper.putObject(null, "key_gps_location_city")
            // Checked before the history and the current city are stored, so the comparison is
            // against the city saved before this tap.
            val cityChanged = CityLocator.isCityChanged(city.cityName, city.stateName)
            CityLocator.saveHistoryCity(city.cityNameAscii, city.stateNameAscii)
            // The country code is written only when the chosen city's iso differs from the
            // detected one.
            CityLocator2.detectCountryCode().takeIf { it != city.iso }?.let {
                CityLocator2.saveCountryCode(city.iso)
            }
            // isCurrentCity and the earlier cityChanged result are passed on with the city.
            CityLocator.storeCurrentCity(city, isCurrentCity, cityChanged)
            // Code 0 is what the LocationEvent observer in initViews finishes on, so other
            // observers of that event see the change as well.
            CityLocator.sendLocationEvent(0, "")
            finish()
        }
    }

    override fun onSubmitCity(admin: String, city: String, code: String) {

    }

    companion object {
        /**
         * The "no source" code: initViews skips both the analytics report and the modify event for
         * it.
         */
        const val DEFAULT_CODE = 0

        // LocationResultCallback (Java) reads the same value under this name.
        const val NO_VALUE = DEFAULT_CODE

        /** Opened from the app settings, which sit under the Me tab: reported as "Me" (2). */
        const val FROM_SETTING = 2

        /** Opens the location screen; [from] is the source code initViews reports. */
        fun open(activity: Activity, from: Int) {
            // The extra key matches the one initViews reads into fromSource.
            activity.startActivity(Intent(activity, LocationActivity::class.java).putExtra("INTENT_KEY_FROM", from))
        }
    }
}
