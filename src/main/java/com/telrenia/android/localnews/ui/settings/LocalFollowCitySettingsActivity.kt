/*
 * Lets the user manage which cities they follow, showing the current city name, a recommended list
 * and a combined history list in two RecyclerViews. initViews builds the candidate list of
 * recommended cities, wires both adapters and then observes the view model. Each city-list
 * emission goes through refreshCityList into the followed adapter, and each follow-flag emission
 * marks that adapter dirty. Follow changes reach FollowCityRepository only in onPause, using the
 * recommended adapter's added and removed sets. initData adds the location-row click and
 * subscribes to location events on the main thread.
 */
package com.telrenia.android.localnews.ui.settings

import adapter.FollowCityAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.decor.DividerDecoration
import app.follow.FollowCityRepository
import app.location.CityLocator
import app.location.CityLocator2
import app.mycontent.ClickDispatcher
import app.settings2.FollowCityToggleHandler
import app.settings2.LocalFollowCityViewModel
import app.settings2.SettingsClickAction
import app.ui.binding.ActivityLocalFollowCitySettingsBinding as ItemFeedBinding
import app.util2.dpToPx
import app.util2.setDebouncedClickListener
import com.google.android.material.card.MaterialCardView
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import dispatch.ActivityResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import ui.EventCallback
import eventbus.EventBusCore
import viewmodel.events.EventViewModelProvider

class LocalFollowCitySettingsActivity : BaseDialogActivity<ItemFeedBinding>() {

    /**
     * Activity-scoped view model from the viewModels delegate, so it outlives configuration
     * changes; it also supplies the callback for the follow-list update sent in onPause.
     */
    private val viewModelLazy by viewModels<LocalFollowCityViewModel>()

    var recommendAdapter: FollowCityAdapter? = null
    var followedAdapter: FollowCityAdapter? = null
    /**
     * Recommended cities built once in initViews from CityLocator2; refreshCityList draws its
     * extra history entries from here.
     */
    private val hisCityList: MutableList<FollowCityListItem> = mutableListOf()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state; the search card click launches it with input 0.
     */
    val citySearchLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(CitySearchActivity.CityResultContract()) { ActivityResultHandler(this, 1).onActivityResult(it) }

    /**
     * Shows the history list followed by at most 10 recommended candidates that are neither
     * followed nor already in the history, with membership tested by equals. For example, 15
     * candidates of which 3 appear in followed or hist leave 12, and only the first 10 are
     * appended after hist. The followed list is only used for filtering and is not itself
     * displayed.
     */
    fun refreshCityList(
        followed: List<FollowCityListItem>,
        hist: List<FollowCityListItem>,
    ) {
        val showHist = mutableListOf<FollowCityListItem>()
        showHist.addAll(
            hisCityList.filter { !followed.contains(it) && !hist.contains(it) },
        )
        // min guards against fewer than 10 candidates, and subList returns a view of showHist
        // rather than a copy.
        val subHistCities =
            if (showHist.isNotEmpty()) showHist.subList(0, Math.min(showHist.size, 10)) else mutableListOf()

        val list = mutableListOf<FollowCityListItem>()
        list.addAll(hist)
        list.addAll(subHistCities)

        followedAdapter?.setCities(list)
    }

    override fun onPause() {
        super.onPause()
        // Sync the follow changes made on this screen
        val adapter = recommendAdapter
        // Either adapter being dirty triggers the sync, but the change sets are read only from
        // recommendAdapter, and nothing is sent while it is null.
        if (adapter?.dirty == true || followedAdapter?.dirty == true) {
            if (adapter != null) {
                val addedCities = adapter.addedCities
                // Removed entries flagged as recommended are dropped, so only removals of
                // non-recommended cities reach the repository.
                val removedCities = adapter.removedCities.filter { !it.isRecommend }
                // The repository call is skipped when both sets end up empty, even if a dirty flag
                // was set.
                if (addedCities.isNotEmpty() || removedCities.isNotEmpty()) {
                    FollowCityRepository.updateFollowList(
                        addedCities,
                        removedCities,
                        viewModelLazy.FollowListCallback()
                    )
                }
            }
        }
    }

    override fun createBinding(group: ViewGroup?): ItemFeedBinding {
        val view = layoutInflater.inflate(R.layout.activity_local_follow_city_settings, group, false)
        // Every child view of the layout is required
        var id = R.id.action_search
        val actionSearch = ViewBindings.findChildViewById<MaterialCardView>(view, id)
        if (actionSearch != null) {
            id = R.id.follow_city
            val followCity = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (followCity != null) {
                id = R.id.follow_title
                val followTitle = ViewBindings.findChildViewById<TextView>(view, id)
                if (followTitle != null) {
                    id = R.id.followed_history_city
                    val followedHistoryCity = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (followedHistoryCity != null) {
                        id = R.id.history
                        val history = ViewBindings.findChildViewById<TextView>(view, id)
                        if (history != null) {
                            id = R.id.input_city_key
                            // input_city_key must exist for the binding to be built, but it is not
                            // passed to the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.ll_location
                                val llLocation = ViewBindings.findChildViewById<LinearLayoutCompat>(view, id)
                                if (llLocation != null) {
                                    id = R.id.tv_cur_city_name
                                    val tvCurCityName = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvCurCityName != null) {
                                        return ItemFeedBinding(
                                            view as ConstraintLayout,
                                            actionSearch,
                                            followCity,
                                            followTitle,
                                            followedHistoryCity,
                                            history,
                                            llLocation,
                                            tvCurCityName
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        toolbarBinding.run {
            setToolbarTitle(getString(R.string.App_Manage_City))
            actionRightMainMenu.visibility = View.GONE
        }
        val b = binding as ItemFeedBinding
        // The current city label is set once here, when the views are built.
        b.tvCurCityName.text = CityLocator.getDisplayName()

        // The map result is not kept: each city with a non-empty name becomes a recommended
        // FollowCityListItem with an empty map and 0 and is appended to hisCityList, while cities
        // with an empty name are skipped.
        CityLocator2.buildCityList(0.0, 0.0, "", "", "")
            .map { city: City ->
                if (!TextUtils.isEmpty(city.cityName))
                    FollowCityListItem(
                        city.serviceCityId,
                        city.cityName,
                        hashMapOf(),
                        0
                    ).apply {
                        postalCode = city.postalCode
                        adminCode = city.adminCode
                        // isRecommend marks these entries so that removing one of them is not sent
                        // to the repository in onPause.
                        isRecommend = true
                    }.let { hisCityList.add(it) }
            }

        // The recommended list routes toggles through FollowCityToggleHandler, and its added and
        // removed sets are what onPause sends.
        val recommend = FollowCityAdapter(this, false, FollowCityToggleHandler(this))
        recommendAdapter = recommend
        val v = binding as ItemFeedBinding
        v.followCity.layoutManager = LinearLayoutManager(this)
        // The divider is 1 dp high, inset 16 dp on both sides and coloured c3; the history list
        // below gets an identical one.
        v.followCity.addItemDecoration(
            DividerDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c3)
            )
                .apply {
                    leftInset = 16f.dpToPx().toInt()
                    rightInset = 16f.dpToPx().toInt()
                }
        )
        v.followCity.adapter = recommend

        // The history list hands each click's item and flag to a new ClickDispatcher.
        val followed = FollowCityAdapter(this, true) { item, followed -> ClickDispatcher(this, 1)(item, followed) }
        followedAdapter = followed
        v.followedHistoryCity.layoutManager = LinearLayoutManager(this)
        v.followedHistoryCity.adapter = followed
        v.followedHistoryCity.addItemDecoration(
            DividerDecoration(
                this,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this, R.color.c3)
            )
                .apply {
                    leftInset = 16f.dpToPx().toInt()
                    rightInset = 16f.dpToPx().toInt()
                }
        )

        // The pair's first list is the followed cities and the second the history, matching
        // refreshCityList's parameters.
        viewModelLazy.cityListsLive.observe(this) {
            refreshCityList(it.first, it.second)
        }
        viewModelLazy.followFlagLive.observe(this) {
            // Marks the list changed on every emission; the emitted value is ignored.
            followedAdapter?.dirty = true
        }

        v.actionSearch.setDebouncedClickListener {
            citySearchLauncher.launch(0)
        }

        val viewModel = viewModelLazy
        // The query runs in the view model's scope, so recreating the activity does not cancel it.
        viewModel.viewModelScope.launch {
            viewModel.queryFollowList()
        }
    }

    override fun initData() {
        (binding as ItemFeedBinding).llLocation.setDebouncedClickListener(SettingsClickAction(this, 1))
        // Listen for location events on the main thread
        val onLocationEvent = EventCallback(this, 10)
        // Main.immediate runs the handler directly when the event is already delivered on the main
        // thread instead of posting it again.
        val dispatcher = Dispatchers.Main.immediate
        // If no event bus is available, no location subscription is made and the screen receives
        // no location events.
        val eventBus = EventViewModelProvider.getEventBus() as EventBusCore?
        if (eventBus != null) {
            eventBus.observeEvent(
                this,
                LocationEvent::class.java.name,
                dispatcher,
                false
            ) { event: Any? -> onLocationEvent(event) }
        }
    }
}
