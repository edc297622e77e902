/*
 * Hosts the home screen's news tabs: a ViewPager2 and a TabLayout whose pages are child fragments
 * built from the tabs list. loadTabs rebuilds that list from cached flags, the user's language and
 * the preference categories. initView or refreshAdapter then hands the list to the adapter, and
 * selectTargetTab picks the page. The companion checks decide, at most once every three hours,
 * whether the Topic and Google Trend tabs exist, and checkDynamicTabFragment rebuilds the tabs
 * when one of them turns on. Observers set up in initData reload the visible child through
 * onPrepare or rebuild the tabs, and onResume refreshes the VIP icon and post red dot and tries
 * the once-a-day history news tip.
 */
package com.telrenia.android.localnews.ui.home

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.MediaOfflineEvent
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.core.eventbus.observeEvent
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop
import com.telrenia.android.localnews.ui.home.br.LotteryFragment
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.GoogleTrendFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.widget.SearchTextSwitcher
import com.tencent.mmkv.MMKV
import home.tabs.HomeTabAdapter
import app.api.UserManager
import app.api.ApiClient as NewsRepository
import app.ui.binding.NewsFragmentBinding as FragmentNewsBinding
import home.NewsViewModel
import app.news.home.ToggleViewModel
import app.util3.HashUtil as GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import app.network.safeApiCall as requestApi
import app.dialog.HistoryNewsPopup
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.R
import app.util2.CoroutineErrorHandler
import app.util2.DateUtils
import app.util2.setDebouncedClickListener as clicks
import util.adjustSensitivity as nestedScroll
import app.util2.MmkvHelper.putBoolean as saveBoolean
import app.util2.MmkvHelper.putLong as saveLong
import app.util2.MmkvHelper.putObject as saveObject
import app.util2.startPulseAnimation
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Most state lives in fields, not in the view binding, so tabs, currentTabIndex and the one-time
 * dynamic tab check outlive onDestroyView, while the adapter and mediator do not.
 */
class NewsFragment : BaseBindingFragment<FragmentNewsBinding>() {

    /**
     * Set by showTipIfNeeded when it builds a history tip; historyNewsClickListener and onPause
     * dismiss it.
     */
    var tipPopup: HistoryNewsPopup? = null
    /**
     * Holds the latest popup from showVipDialog, and each call replaces it.
     */
    var vipDialog: HintRewardWithoutAdPop? = null

    /** The reward hint popup on the VIP card (the RewardBlockHintPopEvent observer, PostUiActionHandler kind 4). */
    fun showVipDialog() {
        val activity = activity ?: return
        val binding = binding ?: return
        val cardVip = binding.layoutTop.cardVip
        // A new popup is built on every call and overwrites the previous reference.
        vipDialog = HintRewardWithoutAdPop(activity)
        vipDialog?.showPop(cardVip, false)
    }

    companion object {
        /**
         * Shared by every instance. The hotWordPair observer sets it to the day's news or to null,
         * and showTipIfNeeded builds a tip only while it is non-null.
         */
        @JvmField
        var currentNews: News? = null

        /**
         * Set by loadTopicFromCache from the cached topic; it stays 0 until a topic with a name
         * has been cached and read back.
         */
        @JvmField
        var specialTopicId: Long = 0L

        /**
         * Answers whether the Google Trend tab should exist, caching the answer and the time of
         * the last successful request. A stored time younger than three hours returns the stored
         * flag without a request: with a check at T, a call at T+2h reuses the flag and a call at
         * T+4h asks again. An absent time reads as 0, so the first call requests. A failed request
         * returns false and stores no time, so the next call requests again.
         */
        suspend fun checkGoogleTrendNeeded(): Boolean {
            val currentTimestamp = System.currentTimeMillis()
            val lastCheckTime = try {
                MMKV.defaultMMKV().decodeLong("mmkv_key_google_trend_check_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // Reuse the cached result for three hours
            if (currentTimestamp - lastCheckTime <= TimeUnit.HOURS.toMillis(3)) {
                return try {
                    MMKV.defaultMMKV().decodeBool("mmkv_key_google_trend_check", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
            val trendFetchResult = requestApi(NewsRepository) { CheckGoogleTrendRequest()(it) }
            val error = trendFetchResult.error
            if (error != null) {
                error.message
                return false
            }
            // Only a successful response stamps the check time, which starts a new three-hour
            // window.
            try {
                MMKV.defaultMMKV().encode("mmkv_key_google_trend_check_time", currentTimestamp)
            } catch (e: Exception) {
                e.toString()
            }
            // The flag becomes true only when the response carries a non-empty keyword list; a
            // missing body counts as false.
            val trendList = trendFetchResult.data?.data?.keywordsList
            if (trendList != null && trendList.isNotEmpty()) {
                try {
                    MMKV.defaultMMKV().encode("mmkv_key_google_trend_check", true)
                } catch (e: Exception) {
                    e.toString()
                }
                return true
            }
            try {
                MMKV.defaultMMKV().encode("mmkv_key_google_trend_check", false)
            } catch (e: Exception) {
                e.toString()
            }
            return false
        }

        /**
         * Uses the same three-hour cache as checkGoogleTrendNeeded, with its own keys. A fresh
         * answer is true only for a topic whose specialId is non-zero and whose name is non-empty.
         * That topic is stored under KEY_HOME_TOPIC so loadTopicFromCache can name the tab.
         */
        suspend fun checkTopicNeeded(): Boolean {
            val currentTimestamp = System.currentTimeMillis()
            val lastCheckTime = try {
                MMKV.defaultMMKV().decodeLong("mmkv_key_topic_check_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            // Reuse the cached result for three hours
            if (currentTimestamp - lastCheckTime <= TimeUnit.HOURS.toMillis(3)) {
                return try {
                    MMKV.defaultMMKV().decodeBool("mmkv_key_topic_check", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
            val topicFetchResult = requestApi(NewsRepository) { CheckHasTopicRequest()(it) }
            val error = topicFetchResult.error
            if (error != null) {
                error.message
                return false
            }
            // The time is stamped before the body is checked, so an empty or nameless topic also
            // suppresses requests for three hours.
            saveLong(currentTimestamp, "mmkv_key_topic_check_time")
            val topicData: TopicInfoResp? = topicFetchResult.data?.data
            if (topicData != null && topicData.specialId != 0L) {
                val name = topicData.name
                if (name != null && name.isNotEmpty()) {
                    // The topic is written before the flag, so a later read of a true flag in
                    // loadTabs can find the cached topic.
                    saveObject(topicData, "KEY_HOME_TOPIC")
                    topicData.toString()
                    saveBoolean("mmkv_key_topic_check", true)
                    return true
                }
            }
            saveBoolean("mmkv_key_topic_check", false)
            return false
        }
    }

    /**
     * Becomes true once the history job's answer has arrived. Until then, showTipIfNeeded returns
     * without releasing the history dialog.
     */
    var tipPending = false
    var hasPendingNews = false
    var pendingRefresh = false
    private var vipAnimator: ObjectAnimator? = null
    /**
     * Makes the delayed Topic and Trend check in checkDynamicTabFragment run once per fragment
     * instance; onDestroyView does not reset it.
     */
    var dynamicTabChecked = false
    /**
     * Once true, checkDynamicTabFragment skips the topic request. loadTabs also sets it from the
     * cached flag.
     */
    private var hasTopicTab = false
    private var hasGoogleTrendTab = false

    private val tabOrderHelper = NewsCategoryRepository()
    /**
     * The list that loadTabs rebuilds. The adapter, the tab titles, getFragmentAt and
     * selectTargetTab all index it by page position.
     */
    val tabs = arrayListOf<HomeTabModel>()
    var tabMediator: TabLayoutMediator? = null
    var tabAdapter: HomeTabAdapter? = null
    /**
     * Position of the page to show. onPageSelected keeps it current, and selectTargetTab and
     * refreshAdapter move it after a rebuild.
     */
    var currentTabIndex = 0
    val actionAddKey = "click_home_action_add"
    val newsEventViewModel = NewsViewModel()
    private var topicName: String? = null
    private var targetTabClass: Class<out HomeTabModel>? = null
    private val viewModelLazy: ToggleViewModel by activityViewModels()
    /**
     * Ids of the preference categories in the last rebuild, with 1801 removed.
     */
    val categoryIds = arrayListOf<Int>()
    /**
     * Given to the history popup as its listener; it only dismisses the popup.
     */
    private val historyNewsClickListener: () -> Unit = {
        tipPopup?.dismiss()
    }
    /**
     * showTipIfNeeded queues a retry of itself here when this fragment is not the main screen's
     * current tab.
     */
    val pendingActions = LinkedList<() -> Unit>()

    /**
     * Delegates to the child fragment of the current page. Returns false without a view, without a
     * matching child, when that child is not a BaseBindingFragment, or on any lookup error.
     */
    override fun shouldLoadData(): Boolean {
        val binding = binding ?: return false
        return try {
            val fragment = getFragmentAt(binding.pager.currentItem)
            (fragment as? BaseBindingFragment<*>)?.shouldLoadData() ?: false
        } catch (e: Exception) {
            e.message
            false
        }
    }

    override fun createBinding(): FragmentNewsBinding =
        FragmentNewsBinding.inflate(layoutInflater, null, false)

    /**
     * The tab setup runs in a coroutine that switches straight to the main thread, so it executes
     * after initView returns; the offscreen limit, page callback and red dot below are applied
     * first.
     */
    override fun initView() {
        val binding = binding ?: return
        val pager = binding.pager
        pager.nestedScroll()

        binding?.let { currentBinding ->
            lifecycleScope.launch(CoroutineErrorHandler + Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    // Tabs must be built before the adapter receives them and before the mediator
                    // asks for titles.
                    loadTabs()
                    // The adapter is created only when null. onDestroyView clears the pager's
                    // adapter and this field, so each new view gets a fresh one.
                    if (tabAdapter == null) {
                        tabAdapter = HomeTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
                    }
                    currentBinding.pager.adapter = tabAdapter
                    tabAdapter?.updateTabs(tabs)
                    // Titles are read from tabs when each tab is bound, so a later rebuild changes
                    // what a re-bound tab shows; a position past the end gets a null title.
                    tabMediator = TabLayoutMediator(currentBinding.tabLayout, currentBinding.pager) { tab, position ->
                        tab.text = tabs.getOrNull(position)?.tabName
                    }.also { it.attach() }
                    // Runs after attach, so the page and tab are selected on a populated pager.
                    selectTargetTab()
                }
            }
        }

        // Keeps one page on each side of the current one created.
        pager.offscreenPageLimit = 1
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every swipe or tab tap updates the index that selectTargetTab and refreshAdapter
                // reuse.
                currentTabIndex = position
            }
        })
        updateActionAddVisibility()
    }

    override fun needsLoadingState(): Boolean {
        val binding = binding ?: return false
        try {
            val fragment = getFragmentAt(binding.pager.currentItem) ?: return false
            if (fragment is BaseBindingFragment<*>) {
                return fragment.needsLoadingState()
            }
        } catch (e: Exception) {
            e.message
        }
        return false
    }

    /**
     * Reloads only the visible page's child and leaves other pages untouched. Errors while finding
     * that child are swallowed.
     */
    override fun onPrepare() {
        val binding = binding ?: return
        try {
            val fragment = getFragmentAt(binding.pager.currentItem)
            if (fragment is BaseBindingFragment<*>) {
                fragment.onPrepare()
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override fun initData() {
        observeEvent<RefreshHomeEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            onPrepare()
        }

        // Captured by the observer below. The first NetworkChangeEvent received after registering
        // is ignored, and each later one reloads the visible page.
        var networkInit = true
        observeEvent<NetworkChangeEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            if (!networkInit) {
                onPrepare()
            }
            networkInit = false
        }

        binding?.apply {
            actionAdd.clicks {
                try {
                    // Once this is stored, the red dot stays hidden across launches.
                    MMKV.defaultMMKV().encode(actionAddKey, true)
                } catch (e: Exception) {
                    e.toString()
                }
                updateActionAddVisibility()
            }
            layoutTop.llSearch.clicks(app.news.home.NewsActionHandler(this@NewsFragment, 0))
            layoutTop.clPost.clicks(app.share.LambdaDispatcher(this@NewsFragment, 28))
            getViewModel().refreshing.observe(this@NewsFragment) { }
            getViewModel().loading.observe(this@NewsFragment) { }
        }

        // A change of preference categories changes the tab list, so this rebuilds the tabs rather
        // than reloading one page.
        observeEvent<PreferenceEvent>(Dispatchers.Main.immediate, true) {
            refreshAdapter()
        }

        observeEvent<SwitchNewTabEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            checkDynamicTabFragment()
        }

        // Only the For You, Topic and Headlines children reload; other tabs keep their content.
        observeEvent<RefreshUserEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            binding?.let {
                lifecycleScope.launch { refreshChildFragments() }
            }
        }

        observeEvent<MediaOfflineEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
            binding?.let {
                lifecycleScope.launch { refreshChildFragments() }
            }
        }

        observeEvent<MoreNewsEvent>(Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { app.dialog.ActionClickHandler(this@NewsFragment, 14)(it) }

        // The icon is updated first, so the VIP state is current when the visible page reloads.
        observeEvent<RefreshPowerEvent>(Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                updateVipIcon()
                onPrepare()
            }
        }

        observeEvent<RewardBlockHintPopEvent>(Dispatchers.Main.immediate, false) {
            lifecycleScope.launch {
                // The hint popup anchors on the VIP card and shows only for the sources the event
                // shows on the main screen. Without an activity or a view, nothing happens.
                if (it.showAtMain()) {
                    showVipDialog()
                }
            }
        }

        newsEventViewModel.hotWordPairLiveData.observe(this@NewsFragment) { (open, today, news) ->
            // GUESS: the tree holds no body for this; only its call site. HistoryTodayNewsJob's
            // answer (feature open, news of today, the news) is the history tip's: once it is in,
            // the tip shows its news or, without one, lets the startup queue's history step go on.
            tipPending = true
            hasPendingNews = true
            // currentNews is non-null only when both flags are true. Otherwise showTipIfNeeded
            // releases the history dialog without showing a tip.
            currentNews = if (open && today) news else null
            // The tip is tried right away only when the activity's dialog queue is currently at
            // the history dialog.
            if ((activity as? MainActivity)?.dialogQueue2?.current is HistoryTodayDialogFragment) showTipIfNeeded()
        }

        binding?.layoutTop?.cardVip?.clicks(ui.EventCallback(this, 4))
    }

    /**
     * Each lookup takes the first child of that class among childFragmentManager.fragments. When
     * the fragment is not added, no child reloads.
     */
    fun refreshChildFragments() {
        val foryouFragment = (if (isAdded) childFragmentManager.fragments.filterIsInstance<ForyouFragment>() else null)
            ?.firstOrNull()
        foryouFragment?.onPrepare()

        val topicFragment = (if (isAdded) childFragmentManager.fragments.filterIsInstance<TopicFragment>() else null)
            ?.firstOrNull()
        topicFragment?.onPrepare()

        val headlinesFragment = (if (isAdded) childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>() else null)
            ?.firstOrNull()
        headlinesFragment?.onPrepare()
    }

    /**
     * Maps the tab at a position to its live child fragment by class. For a class with several
     * instances, the first one found wins. Preference pages share a class, so
     * findPreferenceFragment matches them by category id. A bad position, a missing view or any
     * lookup error yields null.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return kotlin.runCatching {
            // This return leaves getFragmentAt itself, because runCatching's lambda is inlined.
            if (binding == null) return null
            when (val model = tabs[position]) {
                is HomeTabModel.TabForYou ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<ForyouFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabTopic ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<TopicFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabTopNews ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<TopNewsFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabGoogleTrend ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<GoogleTrendFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabHeadlines ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabPreference -> findPreferenceFragment(model.category.id)
                is HomeTabModel.TabCardNews ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<CardNewsFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabEarthquake ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<EarthquakeFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabLottery ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<LotteryFragment>() else null)?.firstOrNull()
                is HomeTabModel.TabSafetyWarning ->
                    (if (isAdded) childFragmentManager.fragments.filterIsInstance<SafetyWarningHomeFragment>() else null)?.firstOrNull()
            }
        }.getOrElse {
            it.message
            null
        }
    }

    /**
     * Reads each PreferenceFragment's arg_category argument as NewsCategory JSON and returns the
     * first fragment with the same id. A fragment whose argument is missing or fails to parse is
     * skipped. Example: with pages for categories 12 and 34, a request for 34 returns the second
     * page's fragment.
     */
    private fun findPreferenceFragment(categoryId: Int): PreferenceFragment? {
        return kotlin.runCatching {
            val fragments = if (isAdded) childFragmentManager.fragments.filterIsInstance<PreferenceFragment>() else null
            fragments?.find { fragment ->
                val newsCategory = kotlin.runCatching {
                    GsonUtils.getGson().fromJson(
                        fragment.arguments?.getString("arg_category"),
                        NewsCategory::class.java
                    )
                }.getOrNull()
                newsCategory != null && newsCategory.id == categoryId
            }
        }.getOrElse {
            it.message
            null
        }
    }

    /**
     * On the first call, it waits 350 ms on the IO dispatcher and asks the companion checks about
     * each tab not yet present. It rebuilds the tabs if either check turns on; otherwise it only
     * applies a pending target tab. Later calls only apply a pending target tab.
     */
    fun checkDynamicTabFragment() {
        if (!dynamicTabChecked) {
            dynamicTabChecked = true
            lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
                delay(350)
                var tabsChanged = false
                if (!hasTopicTab) {
                    hasTopicTab = checkTopicNeeded()
                    tabsChanged = hasTopicTab
                }
                if (!hasGoogleTrendTab) {
                    hasGoogleTrendTab = checkGoogleTrendNeeded()
                    // tabsChanged is true only when a check switches a flag from false to true.
                    // For example, a topic tab already present plus a new true trend answer gives
                    // one rebuild.
                    tabsChanged = tabsChanged or hasGoogleTrendTab
                }
                if (tabsChanged) {
                    // refreshAdapter switches to the main thread itself before it touches tabs.
                    refreshAdapter()
                } else if (targetTabClass != null) {
                    withContext(Dispatchers.Main) { selectTargetTab() }
                }
            }
            return
        }
        if (targetTabClass != null) {
            selectTargetTab()
        }
    }

    fun getViewModel(): ToggleViewModel = viewModelLazy

    /**
     * tabs and currentTabIndex are kept, so the next initView rebuilds the tabs and reselects the
     * same position.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        binding?.pager?.adapter = null
        tabAdapter = null
    }

    /**
     * Cancels the pulse started by updateVipIcon; onResume calls updateVipIcon again, which starts
     * a new pulse for non-VIP users.
     */
    override fun onPause() {
        super.onPause()
        vipAnimator?.cancel()
        vipAnimator = null
        try {
            tipPopup?.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The switcher is taken out of the shared SearchTextSwitcher.instances collection while
        // the fragment is paused.
        binding?.let { binding ->
            SearchTextSwitcher.instances.remove(binding.layoutTop.tvSwitcher)
        }
    }

    /**
     * Each resume starts the history news job, whose answer reaches the hotWordPair observer. It
     * then refreshes both icons, starts the search text coroutine, tries the tip, and runs the
     * dynamic tab check or reapplies a pending target.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(CoroutineErrorHandler + Dispatchers.IO) { app.news.home.HistoryTodayNewsJob(newsEventViewModel).run() }
        updatePostRedDot()
        updateVipIcon()
        lifecycleScope.launch { app.news.home.SearchSwitcherCoroutine(this@NewsFragment).start() }
        lifecycleScope.launch {
            showTipIfNeeded()
        }
        checkDynamicTabFragment()
    }

    /**
     * ids.remove(1801) removes that value, not the element at index 1801, because Kotlin names
     * removal by index removeAt. A user without categories yields an empty list, so only the fixed
     * tabs appear.
     */
    private fun getCategoryIdsFromCache(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        // The user's preference categories (null without a user or a list).
        val cachedIds = UserManager.user?.preferenceCategories
        if (cachedIds != null) {
            ids.addAll(cachedIds)
        }
        ids.toString()
        ids.remove(1801)
        ids.toString()
        return ids
    }

    /**
     * Rebuilds tabs from scratch. initView and refreshAdapter both call this on the main thread,
     * where tabs is also read, and the lock keeps two rebuilds from interleaving. The order is fixed: For
     * You, Topic, Top News, Google Trend, at most one language tab, Latest, then the preference
     * categories. With the topic and trend flags set and language "jp", Latest is at index 5.
     */
    private fun loadTabs() = synchronized(this) {
        try {
            // Both lists are cleared first, so an exception later in the build leaves only the
            // tabs added before it.
            tabs.clear()
            categoryIds.clear()
            categoryIds.addAll(getCategoryIdsFromCache().toMutableList())
            // Preference categories come from tabOrderHelper, in the order it returns them for
            // these ids.
            val preferenceCategories = tabOrderHelper.getCategoriesByIds(categoryIds)
            categoryIds.toString()

            val forYouText = getString(R.string.App_Home_Foryou)
            tabs.add(HomeTabModel.TabForYou(forYouText, "ForYou"))

            val topicChecked = try {
                MMKV.defaultMMKV().decodeBool("mmkv_key_topic_check", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (topicChecked) {
                // This is set from the cached flag even if no topic name is cached, which stops
                // checkDynamicTabFragment from asking again; the tab itself still needs topicName.
                hasTopicTab = true
                loadTopicFromCache()
                topicName?.let {
                    tabs.add(HomeTabModel.TabTopic(it, "Topic"))
                }
            }

            val topNewsText = getString(R.string.App_Top_News)
            tabs.add(HomeTabModel.TabTopNews(topNewsText, "TopNews"))

            val googleTrendChecked = try {
                MMKV.defaultMMKV().decodeBool("mmkv_key_google_trend_check", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (googleTrendChecked) {
                hasGoogleTrendTab = true
                val newsTrendText = getString(R.string.App_News_Trend)
                tabs.add(HomeTabModel.TabGoogleTrend(newsTrendText, "GoogleTrend"))
            }

            // Region-specific tab, placed before "Latest"
            val currentLang = LanguageManager.getUserLanguage()
            // Locale.US.language is "en"; the other three codes are compared exactly as written.
            if (currentLang == Locale.US.language) {
                val safetyText = getString(R.string.App_US_SafetyWarning)
                tabs.add(HomeTabModel.TabSafetyWarning(safetyText, "SafetyWarning"))
            } else if (currentLang == "jp") {
                val jpText = getString(R.string.App_JP_Earthquake)
                tabs.add(HomeTabModel.TabEarthquake(jpText, "Earthquake"))
            } else if (currentLang == "kr") {
                val krText = getString(R.string.App_KR_CardNews)
                tabs.add(HomeTabModel.TabCardNews(krText, "CardNews"))
            } else if (currentLang == "pt_br") {
                val brText = getString(R.string.App_BR_Lottery)
                tabs.add(HomeTabModel.TabLottery(brText, "Lottery"))
            }

            val latestText = getString(R.string.App_Home_Latest)
            tabs.add(HomeTabModel.TabHeadlines(latestText, "Latest"))

            // Each preference tab keeps its whole category, whose id getFragmentAt uses to find
            // the page.
            preferenceCategories.forEachIndexed { _, category ->
                tabs.add(HomeTabModel.TabPreference(category.name, category.id.toString(), category))
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Reads the topic stored by checkTopicNeeded. When it is missing or unreadable, topicName and
     * specialTopicId keep their previous values.
     */
    private fun loadTopicFromCache() {
        val topic = try {
            var json = ""
            try {
                val cached = MMKV.defaultMMKV().decodeString("KEY_HOME_TOPIC")
                if (cached != null) {
                    json = cached
                }
            } catch (e: Exception) {
                e.toString()
            }
            GsonUtils.getGson().fromJson(json, TopicInfoResp::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        if (topic != null) {
            topic.name
            topicName = topic.name
            specialTopicId = topic.specialId
        }
    }

    /**
     * Returns at once without a view. Otherwise it rebuilds tabs on the main thread and hands them
     * to the adapter, creating a new adapter if the view was recreated. It can be called from a
     * background coroutine because the work switches to the main thread.
     */
    fun refreshAdapter() {
        if (binding == null) return
        lifecycleScope.launch(CoroutineErrorHandler + Dispatchers.IO) {
            withContext(CoroutineErrorHandler + Dispatchers.Main) {
                loadTabs()
                if (tabAdapter == null) {
                    tabAdapter = HomeTabAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
                }
                // The tab shown keeps its page when the rebuild adds a tab before it: the trend
                // check's answer can land after the user has tapped a later tab.
                val shown = tabAdapter?.tabs?.getOrNull(currentTabIndex)
                tabAdapter?.updateTabs(tabs)
                tabs.indexOf(shown).let { if (it != -1) currentTabIndex = it }
                selectTargetTab()
            }
        }
    }

    /**
     * A pending target class is used once a tab of that class exists, and the target is then
     * cleared; if no such tab exists yet, it stays pending for a later rebuild. The index is then
     * checked against the page count: with five pages and currentTabIndex 6, page 0 is shown.
     */
    fun selectTargetTab() {
        val binding = try {
            binding ?: return
        } catch (e: Throwable) {
            return
        }
        val pager = binding.pager
        val targetIndex: Int
        val itemCount: Int
        try {
            targetTabClass.toString()
            if (targetTabClass != null) {
                val targetTabIndex = tabs.indexOfFirst {
                    // The match is on the exact class, so a subclass of the target does not count.
                    it.javaClass == targetTabClass
                }
                if (targetTabIndex != -1) {
                    currentTabIndex = targetTabIndex
                    targetTabClass = null
                }
            }
            // Without an adapter, nothing is selected. A target that was found has already moved
            // currentTabIndex, so the next call applies it.
            val adapter = pager.adapter ?: return
            targetIndex = currentTabIndex
            itemCount = adapter.itemCount
        } catch (e: Throwable) {
            return
        }
        val tabLayout = binding.tabLayout
        try {
            if (targetIndex < itemCount) {
                pager.setCurrentItem(currentTabIndex, false)
                tabLayout.getTabAt(currentTabIndex)?.select()
            } else {
                pager.setCurrentItem(0, false)
                tabLayout.getTabAt(0)?.select()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Only records the class. The jump happens on the next selectTargetTab, which a tab rebuild or
     * checkDynamicTabFragment triggers.
     */
    fun setTargetTab(homeTabModel: Class<out HomeTabModel>) {
        targetTabClass = homeTabModel
        homeTabModel.toString()
    }

    /**
     * The red dot shows until the add action has been tapped once; a read error counts as not
     * tapped.
     */
    fun updateActionAddVisibility() {
        val clicked = try {
            MMKV.defaultMMKV().decodeBool(actionAddKey, false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (clicked) {
            binding?.ivRedDot?.visibility = View.GONE
        } else {
            binding?.ivRedDot?.visibility = View.VISIBLE
        }
    }

    /**
     * The post red dot stays visible until PostActivity reports that its hint has been shown.
     */
    fun updatePostRedDot() {
        binding?.apply {
            val postRedDot = layoutTop.postRedDot
            if (PostActivity.hasHintShown()) {
                postRedDot.visibility = View.GONE
            } else {
                postRedDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the history news tip at most once a day, and never on the day of first launch. Every
     * path that does not show the tip calls dismissHistoryDialog, except while the history job's
     * answer is still pending.
     */
    fun showTipIfNeeded() {
        val activity = activity ?: return
        if (activity !is MainActivity) return

        val firstOpenTime = try {
            MMKV.defaultMMKV().decodeLong("first_open_app_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        // Example: first opened yesterday and last tip yesterday, so the method continues. If the
        // app was first opened today, or no first-open time is stored, it ends at the dismiss at
        // the bottom.
        if (firstOpenTime != 0L && !DateUtils.isToday(firstOpenTime)) {
            var lastTipHistoryTime = 0L
            try {
                lastTipHistoryTime = MMKV.defaultMMKV().decodeLong("key_last_tip_history_news_time")
            } catch (e: Exception) {
                e.toString()
            }
            // At most one history news tip per day
            if (DateUtils.isToday(lastTipHistoryTime)) {
                activity.dismissHistoryDialog()
                return
            }

            val hasPending = tipPending
            if (hasPending && currentNews != null) {
                val popup = HistoryNewsPopup(requireActivity())
                popup.listener = historyNewsClickListener
                tipPopup = popup

                // The popup is shown only while this fragment is the main screen's current tab.
                if (MainActivity.currentTag == NewsFragment::class.java.name) {
                    binding?.let { binding ->
                        val anchor = binding.layoutTop.tvHistoryTip
                        // Closing the tip lets the activity move past the history step.
                        tipPopup?.setOnDismissListener {
                            activity.dismissHistoryDialog()
                        }
                        // Waits for the anchor's next pre-draw so it has a size. The day is
                        // stamped only when the popup is actually shown.
                        anchor.doOnPreDraw {
                            tipPopup?.showWithTitle(anchor, currentNews?.showTitle ?: "")
                            val time = System.currentTimeMillis()
                            try {
                                MMKV.defaultMMKV().encode("key_last_tip_history_news_time", time)
                            } catch (e: Exception) {
                                e.toString()
                            }
                        }
                    }
                    return
                }

                // Not the visible tab: queue the tip until this fragment is shown
                activity.dismissHistoryDialog()
                val action: () -> Unit = { showTipIfNeeded() }
                if (requireActivity() is MainActivity) {
                    if (MainActivity.currentTag == NewsFragment::class.java.name) {
                        action.invoke()
                        return
                    }
                    pendingActions.offer(action)
                }
                return
            }
            // The answer arrived without news to show, so the history step is released.
            if (hasPending && hasPendingNews) {
                activity.dismissHistoryDialog()
            }
            return
        }
        activity.dismissHistoryDialog()
    }

    /**
     * Cancels any running pulse first, so repeated calls leave at most one animator. VIP users get
     * a static image; others get a pulsing one.
     */
    fun updateVipIcon() {
        binding?.layoutTop?.let {
            vipAnimator?.cancel()
            vipAnimator = null
            val isVip = UserManager.isVip()
            if (isVip) {
                it.ivVip.setImageResource(R.drawable.vip_not_opened2)
            } else {
                it.ivVip.setImageResource(R.drawable.vip_not_opened)
                vipAnimator = startPulseAnimation(it.ivVip)
            }
        }
    }
}
