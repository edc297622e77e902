package com.telrenia.android.localnews.ui.home

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.UserManager
import app.callbacks2.ActionDispatcher
import app.callbacks2.RepliesListModel
import app.callbacks2.UiActionHandler
import app.callbacks3.ActionLambda
import app.dialog.ActionClickHandler
import app.dialog.ActionInvoker
import app.dialog.UiEventHandler
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.news.home.ClickHandler
import app.news.home.EventHandler
import app.news.home.SearchUiCoroutine
import app.news.home.UiCallbackDispatcher
import app.news.home.UiEventDispatcher
import app.post.PostUiActionHandler
import app.ui.binding.FragmentMainLocalBinding
import app.util2.setDebouncedClickListener
import app.util2.startPulseAnimation
import com.amazon.device.ads.g_2
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.ManageCityTabSwitchEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.RefreshWeatherUnitEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.core.eventbus.observeEvent
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import app.follow.FollowCityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Local tab: a pager with the located city's news first (LocalFragment), then one page per
 * followed city (NorLocalFragment), titled in the tab row under the search header.
 */
class MainLocalFragment : BaseBindingFragment<FragmentMainLocalBinding>() {

    companion object {
        /** The followed cities, in page order after the located city's page. */
        @JvmField
        val cityList: MutableList<FollowCityListItem> = ArrayList()

        /** The page the pager shows, kept across rebuilds of the pager. */
        @JvmField
        var currentPage = 0

        /** Where the Local page was opened from; LocalFragment reports it with its show event. */
        @JvmField
        var logTag = "Other"

        /** logTag under the name the location guide's search confirm sets. */
        var fragment_home_hide: String
            get() = logTag
            set(value) {
                logTag = value
            }
    }

    /** Pages before the first followed city: the located city's. */
    val cityIndexOffset = 1

    /** Set while the city list is read and the pager rebuilt from it. */
    var cityListCollecting = false

    val pagerAdapter = lazy(ActionLambda(this, 12))

    private var vipDialog: HintRewardWithoutAdPop? = null
    private var vipAnimator: ObjectAnimator? = null

    class PageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = cityList.size + 1

        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                return LocalFragment()
            }
            val city = cityList[position - 1]
            return NorLocalFragment().apply {
                arguments = bundleOf("key_city_id" to city.id, "key_city_name" to city.showName)
            }
        }

        // Pages are keyed by city, so a changed follow list gives each city its own page again.
        override fun getItemId(position: Int): Long =
            if (position == 0) 0L else cityItemId(cityList[position - 1])

        override fun containsItem(itemId: Long): Boolean =
            itemId == 0L || cityList.any { cityItemId(it) == itemId }

        private fun cityItemId(city: FollowCityListItem): Long = city.id.hashCode().toLong() shl 1 or 1L
    }

    class PageChangeListener(private val fragment: MainLocalFragment) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val previous = currentPage
            currentPage = position
            fragment.applyTabTextSize(previous, false)
            fragment.applyTabTextSize(position, true)
            fragment.showCurWeather()
        }
    }

    /** Shows the no-ads hint on the VIP card of the header. */
    class CardDialogCoroutine(private val fragment: MainLocalFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val activity = fragment.activity ?: return
            val binding = fragment.binding ?: return
            fragment.vipDialog = HintRewardWithoutAdPop(activity)
            fragment.vipDialog?.showPop(binding.headerBinding.cardVip, false)
        }
    }

    override fun createBinding(): FragmentMainLocalBinding = FragmentMainLocalBinding.inflate(layoutInflater)

    override fun initView() {
        val binding = binding ?: return
        binding.iconRight.setDebouncedClickListener(ClickHandler(this, 0))
        binding.headerBinding.llSearch.setDebouncedClickListener(ClickHandler(this, 1))
        binding.headerBinding.clPost.setDebouncedClickListener(ActionInvoker(this, 4))
        binding.headerBinding.cardVip.setDebouncedClickListener(UiActionHandler(this, 28))
        binding.contentLayout.setDebouncedClickListener(RepliesListModel(this, 24))
        // The pages are built once the view is laid out.
        binding.pager.post(g_2(this, 7))
    }

    override fun initData() {
        observeEvent<RefreshUserEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            ui.EventCallback(this, 2).invoke(it)
        }
        observeEvent<LocationEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            app.callbacks2.UiEventHandler(this, 25).invoke(it)
        }
        observeEvent<FollowCityEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, PostUiActionHandler(this, 2))
        observeEvent<RefreshWeatherUnitEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, UiEventHandler(this, 5))
        observeEvent<RefreshHomeEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false, ActionClickHandler(this, 12))
        observeEvent<RefreshPowerEvent>(Dispatchers.Main.immediate, false, UiEventDispatcher(this, 0))
        observeEvent<RewardBlockHintPopEvent>(Dispatchers.Main.immediate, false, EventHandler(this, 1))
        observeEvent<ManageCityTabSwitchEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            ActionDispatcher(this, 29).invoke(it)
        }
    }

    override fun onResume() {
        super.onResume()
        updateVipIcon()
        lifecycleScope.launch { SearchUiCoroutine(this@MainLocalFragment) }
    }

    /** Rebuilds the pages from the cities followed now. */
    fun reloadData() {
        showLocationText()
        observeCityList()
    }

    /** Reads the followed cities and rebuilds the pager from them (UiCallbackDispatcher 0). */
    fun observeCityList() {
        if (cityListCollecting) {
            return
        }
        cityListCollecting = true
        viewLifecycleOwner.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) { FollowCityRepository.fetchFollowList() }
            cityList.clear()
            cityList.addAll(list)
            UiCallbackDispatcher(this@MainLocalFragment, 0).invoke(list)
        }
    }

    /** Reads the follow list from the server again, then rebuilds the pages. */
    suspend fun loadCities() {
        withContext(Dispatchers.IO) { FollowCityRepository.getFollowFromNet() }
        observeCityList()
    }

    /** After a purchase or its end: the VIP icon and the shown page follow the new state. */
    suspend fun refreshPowerState() {
        updateVipIcon()
        onPrepare()
    }

    /** The pager's pages take the new item count and cities. */
    fun refreshFragments() {
        (pagerAdapter.value as PageAdapter).notifyDataSetChanged()
    }

    /** The located city's name on the first tab. */
    fun showLocationText() {
        binding?.tabs?.getTabAt(0)?.text = CityLocator.getDisplayName()
    }

    /**
     * Titles the tab at [position] with its city, larger while selected. The tab mediator adds a
     * tab after configuring it, so this runs once the tab row has it.
     */
    fun applyTabTextSize(position: Int, selected: Boolean) {
        val tabs = binding?.tabs ?: return
        tabs.post {
            val tab = tabs.getTabAt(position) ?: return@post
            tab.text = if (position == 0) {
                CityLocator.getDisplayName()
            } else {
                cityList.getOrNull(position - cityIndexOffset)?.showName
            }
            val large = selected || position == currentPage
            for (i in 0 until tab.view.childCount) {
                (tab.view.getChildAt(i) as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (large) 18f else 15f)
            }
        }
    }

    /** The weather of the shown page's city in the header. */
    fun showCurWeather() {
        val position = binding?.pager?.currentItem ?: return
        lifecycleScope.launch {
            val weather = if (position == 0) {
                WeatherCache.getWeatherDetail(CityLocator.getCurrentCity(), "Local")
            } else {
                val city = cityList.getOrNull(position - cityIndexOffset) ?: return@launch
                WeatherCache.fetchWeatherDetail(city.id, city.name, null, null, "Local")
            }
            val current = weather?.current ?: return@launch
            val binding = binding ?: return@launch
            binding.titleText.text = current.tempStr
            binding.iconLeft.setImageResource(current.resId)
        }
    }

    private fun currentPageFragment(): BaseBindingFragment<*>? {
        val binding = binding ?: return null
        if (!isAdded) return null
        val itemId = (pagerAdapter.value as PageAdapter).getItemId(binding.pager.currentItem)
        return childFragmentManager.findFragmentByTag("f$itemId") as? BaseBindingFragment<*>
    }

    override fun onPrepare() {
        currentPageFragment()?.onPrepare()
    }

    override fun shouldLoadData(): Boolean = currentPageFragment()?.shouldLoadData() ?: false

    override fun needsLoadingState(): Boolean = currentPageFragment()?.needsLoadingState() ?: false

    /**
     * After the post entry opened PostActivity (ActionInvoker case 4): the header's post dot shows
     * until the post hint has been seen, as PostFeedFragment.updateRedDot does for its header.
     */
    fun onPostEntryClicked() {
        val header = binding?.headerBinding ?: return
        header.postRedDot.visibility =
            if (com.telrenia.android.localnews.ui.post.PostActivity.hasHintShown()) View.GONE else View.VISIBLE
    }

    fun updateVipIcon() {
        val ivVip = binding?.headerBinding?.ivVip ?: return
        vipAnimator?.cancel()
        if (UserManager.isVip()) {
            ivVip.setImageResource(R.drawable.vip_not_opened2)
        } else {
            ivVip.setImageResource(R.drawable.vip_not_opened)
            vipAnimator = startPulseAnimation(ivVip)
        }
    }

    override fun onDestroyView() {
        binding?.pager?.adapter = null
        super.onDestroyView()
    }
}
