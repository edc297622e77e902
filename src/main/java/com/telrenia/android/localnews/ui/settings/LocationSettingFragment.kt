package com.telrenia.android.localnews.ui.settings

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.FollowCityAdapter
import app.dialog.ViewActionHandler
import app.follow.FollowCityRepository
import app.location.CityLocator
import app.location.CityLocator2
import app.news.home.ActionHandler
import app.result.ActionHandler as LocateClickAction
import app.settings2.LocalFollowCityViewModel
import app.settings2.LocationFollowToggleHandler
import app.settings2.LocationPermissionResultCallback
import app.settings2.RecommendedCityClickAction
import app.splash.ResultDispatcher
import app.ui.binding.FragmentLocationSettingBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * The location settings: the current city (located or chosen, with a change through the city
 * search), the followed cities and the recommended ones to follow. Hosted by LocalSettingActivity
 * with EX_KEY_FROM (a LocationSource name) and EX_KEY_HAS_TITLE.
 */
class LocationSettingFragment : Fragment() {

    /** Where the location settings were opened from. */
    enum class LocationSource {
        Located_City,
        Follow_City,
        Me_Location;

        companion object {
            /** The source of that name, or Located_City for an unknown one. */
            fun safeValueOf(name: String): LocationSource =
                entries.firstOrNull { it.name == name } ?: Located_City
        }
    }

    companion object {
        /** Drops the locating state before a new city is applied. */
        fun resetCityState(fragment: LocationSettingFragment) {
            fragment.hideLoading()
        }
    }

    var binding: FragmentLocationSettingBinding? = null

    /** The followed cities (top list). */
    var recommendAdapter: FollowCityAdapter? = null

    /** The history and recommended cities (bottom list). */
    var followedAdapter: FollowCityAdapter? = null

    private val hisCityList: MutableList<FollowCityListItem> = mutableListOf()

    private val viewModel: LocalFollowCityViewModel by viewModels()

    /** The app's system settings page, opened when the location permission was refused for good. */
    val settingsLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocationPermissionResultCallback(this))

    private val citySearchLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(CitySearchActivity.CityResultContract()) { ResultDispatcher(this, 3).onActivityResult(it) }

    val actionListener = ActionListener()

    /** The fragment's actions by type: 6 changes the current city through the city search. */
    inner class ActionListener {
        fun onAction(type: Int) {
            citySearchLauncher.launch(type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentLocationSettingBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.tvCurCityName.text = CityLocator.getDisplayName()

        // The popular cities of the current city's country (the stored country code) are offered as
        // recommendations; the list's first entry is a nameless placeholder, skipped below.
        CityLocator2.buildCityList(0.0, 0.0, "", "", "").forEach { city: City ->
            if (!TextUtils.isEmpty(city.cityName)) {
                hisCityList.add(
                    FollowCityListItem(city.serviceCityId, city.cityName, hashMapOf(), 0).apply {
                        postalCode = city.postalCode
                        adminCode = city.adminCode
                        isRecommend = true
                    }
                )
            }
        }

        val followed = FollowCityAdapter(requireContext(), false, LocationFollowToggleHandler(b, this))
        recommendAdapter = followed
        b.followCity.layoutManager = LinearLayoutManager(requireContext())
        b.followCity.adapter = followed

        val history = FollowCityAdapter(requireContext(), true, RecommendedCityClickAction(b, this))
        followedAdapter = history
        b.followedHistoryCity.layoutManager = LinearLayoutManager(requireContext())
        b.followedHistoryCity.adapter = history

        viewModel.cityListsLive.observe(viewLifecycleOwner) {
            recommendAdapter?.setCities(it.first)
            refreshCityList(it.first, it.second)
        }

        b.actionSearch.setDebouncedClickListener { actionListener.onAction(7) }
        b.changeCity.setDebouncedClickListener(ViewActionHandler(this, 17))
        b.llLocation.setDebouncedClickListener(LocateClickAction(this, 4))

        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        eventViewModel?.observeEvent(viewLifecycleOwner, LocationEvent::class.java.name, Dispatchers.Main.immediate, false) { _: Any? ->
            refreshCityView()
        }

        viewModel.viewModelScope.launch {
            viewModel.queryFollowList()
        }
    }

    /**
     * Shows the history cities first, then at most 10 recommended cities that are in neither the
     * followed list nor the history.
     */
    fun refreshCityList(followed: List<FollowCityListItem>, hist: List<FollowCityListItem>) {
        val showHist = hisCityList.filter { !followed.contains(it) && !hist.contains(it) }
        val list = mutableListOf<FollowCityListItem>()
        list.addAll(hist)
        list.addAll(showHist.take(10))
        followedAdapter?.setCities(list)
    }

    fun showLoading() {
        binding?.loading?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding?.loading?.visibility = View.GONE
    }

    /** Shows the current city's name. */
    fun refreshCityView() {
        binding?.tvCurCityName?.text = CityLocator.getDisplayName()
        hideLoading()
    }

    /** A city picked in the city search was followed: the lists are loaded again. */
    fun onCitySelected() {
        viewModel.viewModelScope.launch {
            viewModel.queryFollowList()
        }
    }

    /** The follow changes reached the server: nothing is left to send. */
    fun onSaveSuccess() {
        recommendAdapter?.dirty = false
        followedAdapter?.dirty = false
    }

    /** Closes the screen after switching to a followed city's tab. */
    fun closePanel() {
        activity?.finish()
    }

    override fun onPause() {
        super.onPause()
        // The follow changes made here are sent when the screen goes away.
        val adapter = recommendAdapter ?: return
        if (adapter.dirty || followedAdapter?.dirty == true) {
            val addedCities = adapter.addedCities
            val removedCities = adapter.removedCities.filter { !it.isRecommend }
            if (addedCities.isNotEmpty() || removedCities.isNotEmpty()) {
                val onResult = ActionHandler(this, 7)
                FollowCityRepository.updateFollowList(addedCities, removedCities) { onResult(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
