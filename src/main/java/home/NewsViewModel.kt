package home

import adapter.SearchTag
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.model.ObjTypeEnum
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.ApiClient as ApiRequester
import app.api.UserManager
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ext.PairMediatorLiveData
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.NewsCategory
import app.network.requestFlow
import app.network.safeApiCall as safeRequest
import app.follow.FollowCityRepository
import app.news.home.CrimeTypeConfigCoroutine
import app.news.home.DeepLinkCoroutine
import app.news.home.FollowViewModel
import app.news.home.FollowCityNewsJob
import app.news.home.FollowNewsTask
import app.news.home.ForYouNewsLoader
import app.news.home.HeadlinesNewsFetcher
import app.news.home.PreferenceNewsLoader
import app.news.home.getLocalNewsCoroutine
import app.news.home.PopupRecommendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.location.CityLocator
import app.retry.RetryPolicy as RequestConfig
import app.news.home.TopicCancellationFilter
import app.util2.BlockUserHelper
import app.util2.CrashLogger
import app.util2.NewsCoroutines

class NewsViewModel : FollowViewModel() {
    val delayMillis = 100L

    /**
     * Holds the read and the removal in getDeepLinkHotWordRecommendNews together, so two
     * concurrent calls cannot both take the same first news.
     */
    val deepLinkMutex = Mutex()
    val hotNewsItemLiveData = MutableLiveData<News>()
    val newsUpdateLiveData = MutableLiveData<News>()
    val deepLinkHotNewsLiveData = MutableLiveData<News>()
    val pendingNewsLiveData = MutableLiveData<News>()
    val pendingFlagLiveData = MutableLiveData<Boolean>()
    val pendingNewsState = PairMediatorLiveData(pendingNewsLiveData, pendingFlagLiveData)
    var localTopHeaderItem: NewsModel.LocalTopHeaderItem? = null
    var electionScheduleItem: NewsModel.ForyouElectionScheduleItem? = null
    var shortsVideoItem: NewsModel.ShortsVideoItem? = null
    var pageType = 0
    var selectedCityId = ""
    var lastClickNews: News? = null

    var videoPosition = 0
    var topicPosition = 0

    var lastCityPosition = 0
    var selectedCityName = ""
    var lastLoadTime = 0L

    var localPage = 0

    var cityPage = 0

    val recommendNewsLiveData = MutableLiveData<NewsLiveData>()

    val localNewsLiveData = MutableLiveData<NewsLiveData>()

    val cityNewsLiveData = MutableLiveData<NewsLiveData>()

    val categoryNewsLiveData = MutableLiveData<NewsLiveData>()

    /**
     * One page of a followed city's news, as the city tab (NorLocalFragment) reads it: the page that
     * loadCityNews (FollowCityNewsJob) posts, with more to come while the server gave a next token.
     */
    val newsLiveData: LiveData<CityNewsPage?> = categoryNewsLiveData.map { CityNewsPage(it.news, canLoadDeepLink) }

    val topicNewsLiveData = MutableLiveData<NewsLiveData>()

    val followNewsLiveData = MutableLiveData<NewsLiveData>()

    // Whether the next page may still be requested.
    var hasMoreFollowNews = true
    var hasMoreLocalNews = true
    var hasMoreRecommendNews = true
    var hasMoreCityNews = true
    var hasMoreTopicNews = true

    var isFirstLocalLoad = true
    var isFirstCityLoad = true

    val searchTags = ArrayList<SearchTag>()
    val areaKeyWords = ArrayList<AreaKeyWord>()
    val newsTags = ArrayList<String>()
    val categoryTags = ArrayList<SearchTag.CategoryTag>()

    var deepLinkKeyword = ""
    var deepLinkSource = ""

    val deepLinkAreaKeyWords = ArrayList<AreaKeyWord>()
    val deepLinkNewsTags = ArrayList<String>()
    val deepLinkCategoryTags = ArrayList<SearchTag.CategoryTag>()
    var shortsKeyword = ""
    var shortsSource = ""
    var isFirstShortsLoad = true
    val hotNewsLiveData = MutableLiveData<NewsLiveData>()

    val followCitiesLiveData = MutableLiveData<List<FollowCityListItem>>()
    val newsActionLiveData = MutableLiveData<Triple<Boolean, Boolean, News>>()
    /** The most-commented news for the main screen's guide popup; null when there is none. */
    val newsDetailLiveData = MutableLiveData<News?>()
    /** The news a deep link opens, shown in the main screen's deep-link popup. */
    val deepLinkNewsLiveData = MutableLiveData<News?>()
    /** A news and whether it is the first of its kind, for the main screen's secondary popup. */
    val newsPairLiveData = MutableLiveData<Pair<News?, Boolean?>>()

    suspend fun loadRecommendPopupNews(isLoadMore: Boolean) = PopupRecommendCoroutine(isLoadMore, this)

    suspend fun loadCrimeTypeConfig() = CrimeTypeConfigCoroutine()()

    suspend fun loadDeepLinkNews(newsId: Long) = DeepLinkCoroutine(this, newsId).run()

    // Paging state of the home tabs' jobs (app.news.home): tokens, page counters and the flags
    // that say whether another page may be asked for.
    /** Local news: the next page's token (LocalNewsLoader stores it; an empty token ends paging). */
    var topicId = ""
    /** For You: the next page's token and the city it is asked for. */
    var cityId = ""
    var cityName = ""
    /** Set from the local page: true when the place has no local news at all. */
    var empty = false
    var canLoadHotNews = false
    /** Until the first non-empty local page, a new item there posts NewLocalNewsEvent. */
    var canLoadAiLocal = true
    var forYouRetryCount = 0
    var hasMoreForYou = true
    var canLoadCity = true
    var canLoadDeepLink = true
    var canLoadForYou = true
    var canLoadHotWords = true
    var canLoadLocal = true
    var canLoadShorts = true
    var canLoadTopic = true
    var cityState = 0
    /** The editor's choice news the For You list shows first (ForyouEditorChoiceTask). */
    var currentNews: News? = null
    /** Category paging token (PreferenceNewsLoader); the category request sends it as cursor. */
    var deepLinkCityId = ""
    val cursor: String get() = deepLinkCityId
    /** City news paging token (FollowCityNewsJob). */
    var deepLinkCityName = ""
    var searchKeyword = ""
    var lastNewsId = 0L
    // Retry counters: each retry job adds one before it asks again.
    var forYouPage = 0
    /** Local news retries (NetworkErrorHandler, RetryLocalNews); a page that arrives resets it. */
    var pageIndex = 0
    var topicPage = 0
    var shortsPage = 0
    /** The wait (ms) before a retry job asks again. */
    val pageSize = delayMillis
    val forYouLiveData = MutableLiveData<NewsLiveData>()
    val topicLiveData = MutableLiveData<NewsLiveData>()
    val hotWordPairLiveData = MutableLiveData<Triple<Boolean, Boolean, News?>>()
    /** The follow list and the hot-word item under the names the jobs post to. */
    val followCityLiveData get() = followCitiesLiveData
    val hotWordsLiveData get() = hotNewsItemLiveData

    /** Set by the second back press on the main screen (MainTabBackHandler). Nothing observes it yet. */
    val showExitTip = MutableLiveData<Boolean>()

    /**
     * The main screen's reload when the deep-link popup's news has no cover (RestartAppHandler,
     * PostContentHandler). GUESS: the tree holds no body; it refreshes For You (page 0).
     */
    fun refreshData() = loadLocalNews(0)

    /**
     * Deletes the user's own post or election discussion (DelUserContentDialog's "delete"): a post
     * through the UGC endpoint, any other kind through the election one, as the confirm step
     * (app.dialog.DelUserContentResultListener) asks. The outcome is toasted; on success
     * DelUserContentEvent tells the lists, and a result under [resultKey] closes the dialog.
     */
    fun deleteUserContent(activity: FragmentActivity, resultKey: String, newsId: String, objType: Int) {
        activity.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                safeRequest(ApiRequester) {
                    if (objType == ObjTypeEnum.Post.type) {
                        it.deleteUgcContent(hashMapOf("news_id" to newsId))
                    } else {
                        it.deleteElectionContent(hashMapOf("news_id" to newsId))
                    }
                }
            }
            if (result.error != null || result.response == null) {
                showToastResource(StringRes.App_Common_Action_Fail)
                return@launch
            }
            showToastResource(StringRes.App_Common_Action_Success)
            EventViewModelProvider.getEventViewModel()?.post(false, DelUserContentEvent::class.java.name, DelUserContentEvent(newsId.toLong(), objType))
            activity.supportFragmentManager.setFragmentResult(resultKey, Bundle())
        }
    }

    /**
     * Deletes the user's own comment or reply (DelCommentDialog's "delete") as the delete step
     * (app.dialog.DelCommentTask) does: the not-comment event, the request with the four ids, a
     * toast of the outcome; on success the stored news loses one comment, DelCommentEvent tells the
     * lists, and a result under [resultKey] closes the dialog.
     */
    fun deleteComment(activity: FragmentActivity, resultKey: String, news: News, objType: Int, commentId: Long, replyId: Long) {
        activity.lifecycleScope.launch {
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotComment)
            val result = withContext(Dispatchers.IO) {
                val params = HashMap<String, String>().apply {
                    put("obj_type", "$objType")
                    put("news_id", "${news.newsId}")
                    put("comment_id", "$commentId")
                    put("reply_id", "$replyId")
                }
                safeRequest(ApiRequester) {
                    it.deleteComment(params)
                }
            }
            if (result.error != null || result.response == null) {
                showToastResource(StringRes.App_Common_Action_Fail)
                return@launch
            }
            showToastResource(StringRes.App_Common_Action_Success)
            withContext(Dispatchers.IO) {
                database.newsDao().findNewsById(news.newsId)?.let { stored ->
                    stored.commentCountAdd(-1)
                    database.newsDao().updateCommentCount(stored.newsId, stored.commentCount)
                }
            }
            EventViewModelProvider.getEventViewModel()?.post(false, DelCommentEvent::class.java.name, DelCommentEvent(news.newsId, commentId, replyId))
            // The dialog listens on the fragment manager that shows it: the activity's, or a list
            // fragment's own (the comment list shows it on its child fragment manager).
            fun managers(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.FragmentManager> =
                listOf(fm) + fm.fragments.flatMap { managers(it.childFragmentManager) }
            managers(activity.supportFragmentManager).firstOrNull { fm -> fm.fragments.any { it is com.telrenia.android.localnews.ui.dialog.DelCommentDialog } }
                ?.setFragmentResult(resultKey, Bundle())
        }
    }

    /** Local news, page [type] (0 refreshes): posts followNewsLiveData. */
    fun loadHotNews(type: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            getLocalNewsCoroutine(this, type)
        }
    }

    /** The local tab's entry (LocalFragment's refresh and poll). */
    fun requestNews(type: Int) = loadHotNews(type)

    /** For You, page [type] (0 refreshes): posts localNewsLiveData. */
    fun loadLocalNews(type: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            ForYouNewsLoader(this@NewsViewModel, type).load(this)
        }
    }

    /** Headlines, [type] 0 refreshes and 1 loads more: posts forYouLiveData. */
    fun loadRecommendNews(type: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            HeadlinesNewsFetcher(this@NewsViewModel, type)()
        }
    }

    /** One page of a category's news: posts hotNewsLiveData. */
    fun loadCategoryNews(category: NewsCategory, page: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            PreferenceNewsLoader(this@NewsViewModel, category, page).load()
        }
    }

    /**
     * The Following tab's page [page] (ui/home/find/FollowFragment): FollowNewsTask posts it to
     * cityNewsLiveData, page 1 with the followed media's header item.
     */
    fun loadForYouNews(page: Int) {
        // A further page only while the last one said there are more (canLoadForYou, which
        // FollowNewsPageCollector sets); else its empty answer would replace the list.
        if (page > 1 && !canLoadForYou) return
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            FollowNewsTask(page, this@NewsViewModel).run()
        }
    }

    /** The Following tab's media header; nothing in the tree posts it (the header comes inside the list). */
    val followLiveData = MutableLiveData<NewsModel.FollowMediaItem>()

    /** Set by app/result/FollowMessageCallback before it reloads the Following tab's page 1; nothing reads it. */
    var isRefresh = false

    /** Set by the headlines' pull-to-refresh (HeadlinesPollHandler) with the time it started; nothing reads them. */
    var isPullRefresh = false
    var refreshStartTime = 0L

    /** One page of a followed city's news: posts categoryNewsLiveData. */
    fun loadCityNews(page: Int, cityCode: String, cityName: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            FollowCityNewsJob(page, cityCode, cityName, this@NewsViewModel).run()
        }
    }

    fun getFollowNews(pageNum: Int) {
        if (hasMoreFollowNews) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val data = NewsLiveData(ArrayList(), pageNum)
                data.loadKey = pageNum
                followNewsLiveData.postValue(data)
            }
        } else {
            // With no more pages, an empty page is posted straight from the caller's thread
            // without launching a coroutine. postValue accepts any thread.
            val data = NewsLiveData(ArrayList(), pageNum)
            data.loadKey = pageNum
            data.news = ArrayList()
            hasMoreFollowNews = false
            followNewsLiveData.postValue(data)
        }
    }

    fun getLocalNews(pageNum: Int) {
        // A request for page 0 is a refresh, so it clears the end-of-list flag. Without this,
        // local news could not load again once the list had ended.
        if (pageNum == 0) {
            hasMoreLocalNews = true
        }
        if (hasMoreLocalNews) {
            viewModelScope.launch(Dispatchers.IO) {
                val data = NewsLiveData(ArrayList(), pageNum)
                data.loadKey = pageNum
                if (pageNum == 0) {
                    // The header is fetched only for the first page and before the post, so
                    // observers of page 0 already see it set. It stays null if the request fails
                    // or returns an empty list.
                    localTopHeaderItem = getLocalTopNews()
                }
                localNewsLiveData.postValue(data)
            }
        } else {
            postEmptyLocalNews(pageNum)
        }
    }

    fun getDeepLinkHotWordRecommendNews() {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            deepLinkMutex.withLock {
                val newsDao = database.hotWordNewsDao()
                // Blocked users' news is dropped before choosing. If every row is blocked, nothing
                // is posted and nothing is removed.
                val validNews = newsDao.queryNews(0).filterNot { BlockUserHelper.isBlocked(it) }

                if (validNews.isNotEmpty()) {
                    val firstNews = validNews[0]
                    // Removing the news before posting it means the next call gets a different
                    // item. The mutex keeps this read-then-remove step atomic.
                    newsDao.removeNews(firstNews.newsId)
                    deepLinkHotNewsLiveData.postValue(firstNews)
                    firstNews.toString()
                }
            }
        }
    }

    fun getCityNews(pageNum: Int, cityId: String, cityName: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // The selected city is recorded when the coroutine runs, not when this call returns.
            selectedCityId = cityId
            selectedCityName = cityName
            val data = NewsLiveData(ArrayList(), pageNum)
            data.loadKey = pageNum
            cityNewsLiveData.postValue(data)
        }
    }

    fun postEmptyLocalNews(pageNum: Int) {
        val data = NewsLiveData(ArrayList(), pageNum)
        data.loadKey = pageNum
        data.news = ArrayList()
        localNewsLiveData.postValue(data)
    }

    fun getHotNews(pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val data = NewsLiveData(ArrayList(), pageNum)
            data.loadKey = pageNum
            hotNewsLiveData.postValue(data)
        }
    }

    fun getCategoryNews(category: NewsCategory, pageNum: Int) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val data = NewsLiveData(ArrayList(), pageNum)
            data.loadKey = pageNum
            categoryNewsLiveData.postValue(data)
        }
    }

    // GUESS: no body in the tree (TopicFragment.initView calls it with the selected tag's name,
    // which getTopicNewsList is then given): a newly selected tag lets its news load again.
    fun selectTag(name: String?) {
        hasMoreTopicNews = true
    }

    fun getTopicNewsList(keyword: String) {
        if (hasMoreTopicNews) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                try {
                    // Topic results always use page 0. Both the success and the failure callbacks
                    // post resData, and on failure its list is still the empty one it was created
                    // with.
                    val resData = NewsLiveData(ArrayList(), 0)
                    ApiRequester.request(
                        ApiRequester.requestFlow { it.getTopicNewsList(keyword) },
                        RequestConfig(true, TopicCancellationFilter()),
                        onSuccess = { list ->
                            resData.news = list
                            topicNewsLiveData.postValue(resData)
                        },
                        onFailed = {
                            topicNewsLiveData.postValue(resData)
                        }
                    )
                } catch (e: Throwable) {
                    // If subscribe throws, the error is only logged and no value reaches
                    // topicNewsLiveData.
                    CrashLogger.logException("getTopicNewsList", e)
                }
            }
        } else {
            val data = NewsLiveData(ArrayList(), 0)
            data.news = ArrayList()
            hasMoreTopicNews = false
            topicNewsLiveData.postValue(data)
        }
    }

    fun getRecommendNews(pageNum: Int) {
        if (hasMoreRecommendNews) {
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                val data = NewsLiveData(ArrayList(), pageNum)
                data.loadKey = pageNum
                if (pageNum == 0) {
                    // Both extras are fetched one after the other before the first page is posted.
                    // Either one is null on error or on an empty response.
                    electionScheduleItem = getElectionSchedule(pageNum)
                    shortsVideoItem = getShortsVideos()
                }
                recommendNewsLiveData.postValue(data)
            }
        } else {
            val data = NewsLiveData(ArrayList(), pageNum)
            data.loadKey = pageNum
            data.news = ArrayList()
            hasMoreRecommendNews = false
            recommendNewsLiveData.postValue(data)
        }
    }

    // True on the city page when no city is followed or the only one is the located city.
    fun isNoCityOrOnlyLocatedCity(): Boolean {
        var result = false
        if (pageType == 1) {
            val cities = FollowCityRepository.followCities
            // The size check and the first-element read are done under the same lock on the list.
            val noOtherCity = synchronized(cities) {
                if (cities.isEmpty()) {
                    true
                } else if (cities.size == 1) {
                    // A single followed city counts as "no city" only when it matches the
                    // currently located city by id or name.
                    cities[0].isSameCity(CityLocator.currentCityId(), CityLocator.currentCityName())
                } else {
                    false
                }
            }
            if (noOtherCity) {
                result = true
            }
        }
        return result
    }

    suspend fun getElectionSchedule(pageNum: Int): NewsModel.ForyouElectionScheduleItem? {
        var item: NewsModel.ForyouElectionScheduleItem? = null
        try {
            val result = ApiRequester.safeRequest { it.getElectionSchedule() }
            val data = result.response?.getData()
            val error = result.error
            if (error == null) {
                // A null item means the request failed, threw, or returned an empty list. The
                // result is never an item with an empty list.
                if (!data?.getList().isNullOrEmpty()) {
                    data?.getList().toString()
                    val list = data?.getList()
                    if (list != null) {
                        item = NewsModel.ForyouElectionScheduleItem(list, pageNum)
                    }
                }
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
        return item
    }

    // On the first page the no-network state is shown, later pages just end empty.
    fun handleLocalNewsError(pageNum: Int, data: NewsLiveData) {
        if (pageNum == 0) {
            // The first page marks no-network so the empty-state view can show it.
            data.notifyNoNetwork = true
            data.noNetWork = true
            viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                localNewsLiveData.postValue(data)
            }
        } else {
            // The flag stays true so a failed later page can be requested again on the next
            // scroll.
            hasMoreLocalNews = true
            data.news = ArrayList()
            localNewsLiveData.postValue(data)
        }
    }

    suspend fun getLocalTopNews(): NewsModel.LocalTopHeaderItem? {
        var item: NewsModel.LocalTopHeaderItem? = null
        try {
            val region = CityLocator.currentRegion()
            val result = ApiRequester.safeRequest { it.getLocalTopNews(region) }
            val data = result.response?.getData()
            val error = result.error
            if (error == null) {
                if (!data?.getList().isNullOrEmpty() && data != null) {
                    val list = data.getList()
                    if (list != null) {
                        item = NewsModel.LocalTopHeaderItem(list)
                    }
                }
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
            CrashLogger.logException("getLocalTopNews", e)
        }
        return item
    }

    // Saves up to 8 unblocked videos locally and returns them as read back from the database.
    suspend fun getShortsVideos(): NewsModel.ShortsVideoItem? {
        var item: NewsModel.ShortsVideoItem? = null
        try {
            val result = ApiRequester.safeRequest { it.getShortsVideos() }
            val videoList = result.response?.getData()?.getList()
            val error = result.error
            if (error == null && !videoList.isNullOrEmpty()) {
                videoList.toString()
                videoList.size
                // take(8) runs before the block filter, so fewer than 8 can remain. For example, 8
                // fetched with 2 blocked leaves 6.
                val validVideos = videoList.take(8).filterNot { BlockUserHelper.isBlocked(it) }
                val savedVideos = ArrayList<News>()
                for (news in validVideos) {
                    // Each video gets a new id and the "video" type before insertion. Only rows
                    // that can be read back by that id are kept.
                    news.resetNewsId()
                    news.setType("video")
                    newsRepository.insertNews(news)
                    val savedNews = newsRepository.getNews(news.newsId)
                    if (savedNews != null) {
                        savedVideos.add(savedNews)
                    }
                }
                // This is non-null even when every video was blocked or none was read back; the
                // list is then empty.
                item = NewsModel.ShortsVideoItem(savedVideos)
            }
            error?.toString()
        } catch (e: Throwable) {
            e.toString()
        }
        return item
    }

    // Fills up to 10 search tags from area words, news tags and categories.
    fun buildSearchTags(vm: NewsViewModel) {
        val areaKeyWords = vm.areaKeyWords
        areaKeyWords.size
        val newsTags = vm.newsTags
        newsTags.size
        val categoryTags = vm.categoryTags
        categoryTags.size
        val tagsName = vm.searchTags

        // Tags are rebuilt only while there are fewer than 10; once 10 or more are present, they
        // are kept as is.
        if (tagsName.size < 10) {
            tagsName.clear()

            areaKeyWords.shuffled().forEach {
                tagsName.add(SearchTag.AreaTag(it))
            }

            newsTags.shuffled().forEach {
                // A news tag is skipped when its trimmed text equals an area tag's trimmed
                // showName, so the same word is not shown twice.
                if (areaKeyWords.none { area -> area.showName.trim() == it.trim() }) {
                    tagsName.add(SearchTag.NormalTag(it))
                }
            }
            // Category tags only fill the remaining room. For example, 3 area tags and 2 news tags
            // give left = 5, so at most 5 categories are added. If left is zero or negative, none
            // are added.
            val left = 10 - tagsName.size

            categoryTags.shuffled().forEachIndexed { index, categoryTag ->
                if (index < left) {
                    tagsName.add(categoryTag)
                }
            }
        }
        tagsName.size
    }

    fun collectDeepLinkTags(vm: NewsViewModel, news: News) {
        val areaKeyWords = vm.deepLinkAreaKeyWords
        try {
            // At most 3 area keywords are kept, with duplicates skipped by equality.
            if (areaKeyWords.size < 3) {
                val addAreaKeyWords = news.getAreaListFromJson()
                if (!addAreaKeyWords.isNullOrEmpty()) {
                    addAreaKeyWords.forEach {
                        if (areaKeyWords.size < 3 && !areaKeyWords.contains(it)) {
                            areaKeyWords.add(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
            return
        }

        val newsTags = vm.deepLinkNewsTags
        val categoryTag = try {
            if (newsTags.size < 3) {
                news.getNewsTags().forEach {
                    val name = it.trim()
                    // Tags are trimmed, blanks are skipped, and at most 3 are kept.
                    if (name.isNotEmpty() && !newsTags.contains(name) && newsTags.size < 3) {
                        newsTags.add(name)
                    }
                }
            }
            // Returns early when the category is unknown, no user is logged in, or the user has no
            // preferences. Area and news tags added above are kept, but no category tag is added.
            val category = NewsCategoryRepository.CategoryLookup.findCategoryById(news.categoryId) ?: return
            val loginUser = UserManager.getUser() ?: return
            val preferenceCategories = loginUser.preferenceCategories ?: return
            if (preferenceCategories.contains(category.id)) {
                // The last argument is 1 when the category is among the user's preference
                // categories, otherwise 0.
                SearchTag.CategoryTag(category.name, category.id, 1)
            } else SearchTag.CategoryTag(category.name, category.id, 0)
        } catch (e: Throwable) {
            e.toString()
            return
        }

        val deepLinkCategoryTags = vm.deepLinkCategoryTags
        try {
            // Each category appears only once.
            if (deepLinkCategoryTags.isEmpty()) {
                deepLinkCategoryTags.add(categoryTag)
                return
            }
            if (deepLinkCategoryTags.none { it.categoryId == categoryTag.categoryId }) {
                deepLinkCategoryTags.add(categoryTag)
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    /**
     * Same rules as collectDeepLinkTags, but filling the lists that buildSearchTags reads.
     */
    fun collectSearchTags(vm: NewsViewModel, shortsVideo: News) {
        val areaKeyWords = vm.areaKeyWords
        try {
            if (areaKeyWords.size < 3) {
                val addAreaKeyWords = shortsVideo.getAreaListFromJson()
                if (!addAreaKeyWords.isNullOrEmpty()) {
                    addAreaKeyWords.forEach {
                        if (areaKeyWords.size < 3 && !areaKeyWords.contains(it)) {
                            areaKeyWords.add(it)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.toString()
            return
        }

        val newsTags = vm.newsTags
        val categoryTag = try {
            if (newsTags.size < 3) {
                shortsVideo.getNewsTags().forEach {
                    val name = it.trim()
                    if (name.isNotEmpty() && !newsTags.contains(name) && newsTags.size < 3) {
                        newsTags.add(name)
                    }
                }
            }
            val category = NewsCategoryRepository.CategoryLookup.findCategoryById(shortsVideo.categoryId) ?: return
            val loginUser = UserManager.getUser() ?: return
            val preferenceCategories = loginUser.preferenceCategories ?: return
            if (preferenceCategories.contains(category.id)) {
                SearchTag.CategoryTag(category.name, category.id, 1)
            } else SearchTag.CategoryTag(category.name, category.id, 0)
        } catch (e: Throwable) {
            e.toString()
            return
        }

        val categoryTags = vm.categoryTags
        try {
            if (categoryTags.isEmpty()) {
                categoryTags.add(categoryTag)
                return
            }
            // A category tag is added only if no existing tag has the same id.
            val connect = categoryTags.any { it.categoryId == categoryTag.categoryId }

            if (!connect) {
                categoryTags.add(categoryTag)
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
