/*
 * Routes feed click events to the screen launch, analytics call or list change each one needs,
 * choosing first by the constructor's kind and then by the ClickEventType. The host is cast to
 * ForyouFragment for kind 0 and to WeatherDetailActivity otherwise, so a host of the wrong type
 * throws ClassCastException on the first click. Most branches check the payload with `is` and do
 * nothing when it doesn't match, but two kind 0 branches cast it directly and throw on a
 * mismatched payload. Event types not listed under a kind are ignored.
 */
package app.dispatch

import adapter.SearchTag
import ads.RecommendedNewsAdCallback
import ads3.AdManager
import android.Manifest
import android.content.Intent
import android.view.View
import app.news.home.startActivity as startPreferenceActivity
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import callback2.ClickCallback
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import permissions.PermissionRequest
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Handles item clicks for the For You feed (kind 0) and for the news list
 * on the weather detail screen (any other kind).
 */
class ModuleItemClickHandler(val host: Any, val kind: Int) : ClickCallback<View, Any, ClickEventType, Unit> {

    /**
     * The host cast runs before the type is examined, so even an ignored event type fails when the
     * host has the wrong class.
     */
    override fun invoke(v: View, data: Any, type: ClickEventType) {
        when (kind) {
            0 -> {
                val foryouFragment = host as ForyouFragment

                when (type) {
                    ClickEventType.CLICK_RESET_DRAW_FOR_BANNER -> {
                        val event = SwitchNavBottomEvent(1)
                        // When the provider returns no view model the event is never posted, and
                        // the banner click has no effect.
                        val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
                        if (eventViewModel != null) {
                            // The event is posted under the event class's fully qualified name.
                            val name = SwitchNavBottomEvent::class.java.name
                            eventViewModel.postEvent(false, name, event)
                        }
                    }
                    ClickEventType.CLICK_NEW, // a plain row of the For You list (NewsClickHandler sends CLICK_NEW)
                    ClickEventType.CLICK_EDITOR_CHOICE_NEWS,
                    ClickEventType.CLICK_HOT_EVENT_NEWS,
                    ClickEventType.CLICK_EDITOR_CHOICE_RECOMMEND_NEWS -> {
                        // A direct cast, so any payload other than News throws here.
                        val news = data as News
                        news.newsId
                        news.id
                        // Only the editor's-choice recommendation is logged as "feed_edited"; the
                        // other three types share the "feed" label.
                        if (type === ClickEventType.CLICK_EDITOR_CHOICE_RECOMMEND_NEWS) {
                            RecommendModuleActionEvent.onEvent("foryou", "feed_edited", "click", news)
                        } else {
                            RecommendModuleActionEvent.onEvent("foryou", "feed", "click", news)
                        }
                        // A news id of 0 opens the hot news list tagged "ForYou" instead of a
                        // detail, and the item is not marked read.
                        if (news.newsId == 0L) {
                            HotNewsActivity.HotNewsLauncher.start(foryouFragment.requireActivity(), "ForYou")
                        } else {
                            // The item is marked read even when the next check fails and no detail
                            // opens.
                            news.isRead = 1
                            // Outside MainActivity the click only logs and marks the item read.
                            if (foryouFragment.activity is MainActivity) {
                                // Items in push group 4 open in the most-discussed detail; all
                                // others go through the event-type launcher with the "Foryou"
                                // source.
                                if (news.pushGroup == 4) {
                                    NewsDetailLauncher.openMostDiscussed(foryouFragment.requireActivity(), news)
                                } else {
                                    NewsDetailLauncher.openNewsByEventType(foryouFragment.requireActivity(), news, "Foryou", null)
                                }
                            }
                        }
                    }
                    // The source title and the source item open the same media home with video
                    // off; they differ only in payload type.
                    ClickEventType.CLICK_SOURCE_TITLE -> if (data is NewsMedia) {
                        MediaHomeActivity.Launcher.start(foryouFragment.requireActivity(), data.mediaId, false)
                    }
                    ClickEventType.CLICK_SOURCE_ITEM -> if (data is News) {
                        MediaHomeActivity.Launcher.start(foryouFragment.requireActivity(), data.mediaId, false)
                    }
                    // Unlike the branch above, there is no news id 0 case: the most-discussed
                    // detail always opens when hosted by MainActivity.
                    ClickEventType.CLICK_HOT_COMMENT_NEWS -> {
                        val news = data as News
                        RecommendModuleActionEvent.onEvent("foryou", "hot_comment", "click", news)
                        news.isRead = 1
                        if (foryouFragment.activity is MainActivity) {
                            NewsDetailLauncher.openMostDiscussed(foryouFragment.requireActivity(), news)
                        }
                    }
                    ClickEventType.CLICK_HOT_COMMENT_COMMENT -> if (data is News) {
                        val news = data
                        // Opens the comment list by object type and news id, without marking the
                        // news read.
                        CommentListActivity.Launcher.start(foryouFragment.requireActivity(), news.objType, news.newsId)
                    }
                    ClickEventType.CLICK_TAG_BTN -> if (data is NewsModel.ForyouLocationItem) {
                        // With no adapter yet there is no list, and the click is ignored.
                        val list = foryouFragment.feedAdapter?.currentList
                        if (list != null) {
                            foryouFragment.onMultiAdapterRemoveCallbackIndex(data, list)
                        }
                    }
                    ClickEventType.CLICK_ADD_TAG_BTN -> if (data is NewsModel.ForyouLocationItem) {
                        val list = foryouFragment.feedAdapter?.currentList
                        if (list != null) {
                            val req = PermissionRequest(foryouFragment.activity)
                            req.permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            // The callback gets a fresh mutable copy of the current list, so
                            // changes made through it don't alter the list object the adapter
                            // holds.
                            req.callback(PermissionResultCallback(foryouFragment, data, list.toMutableList()))
                        }
                    }
                    // Each tag kind reports its own Type value; keyword and city tags both open
                    // search in mode 3, while category tags open the preference screen instead.
                    ClickEventType.CLICK_KEYWORD_TAG -> {
                        if (data is SearchTag.NormalTag) {
                            AnalyticsReporter.reportEventWithVarArgs("Tag_Module_Click", "Type", "KeyWord", "From", "ForYou")
                            SearchActivity.start(foryouFragment.requireActivity(), 3, data.tag)
                        }
                        if (data is SearchTag.AreaTag) {
                            AnalyticsReporter.reportEventWithVarArgs("Tag_Module_Click", "Type", "CityTag", "From", "ForYou")
                            SearchActivity.start(foryouFragment.requireActivity(), 3, data.keyWord.showName)
                        }
                        if (data is SearchTag.CategoryTag) {
                            AnalyticsReporter.reportEventWithVarArgs("Tag_Module_Click", "Type", "Classification", "From", "ForYou")
                            // The activity is resolved before launching, so a detached fragment
                            // throws IllegalStateException here rather than inside the coroutine.
                            val context = foryouFragment.requireActivity()
                            val categoryId = data.categoryId
                            NewsCoroutines.mainScope.launch { startPreferenceActivity(categoryId, context) }
                        }
                    }
                    ClickEventType.HOT_HOT_WORD_CLICK -> {
                        if (data is DailyTrendingNewsInfo) {
                            AnalyticsReporter.reportEventWithParams("HotKeyWords_Click", "From", "Foryou")
                            // Trending keywords open search in mode 5 with the keyword string.
                            SearchActivity.start(foryouFragment.requireActivity(), 5, data.keywords)
                        }
                    }
                    ClickEventType.CLICK_SUBJECT -> {
                        if (data is SubjectResp) {
                            // Opens the subject screen with both the subject's id and its name.
                            SubjectNewsActivity.Launcher.start(data.subjectId, foryouFragment.requireActivity(), data.subjectName)
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Any kind other than 0 takes this branch and needs a WeatherDetailActivity host.
                val weatherDetailActivity = host as WeatherDetailActivity

                when (type) {
                    // The list's plain rows send DETAIL_CLICK_NEWS, its editor's choices this one
                    // (MoreClickListener); the detail reads the two at their own numbers, 38 and 56.
                    ClickEventType.DETAIL_CLICK_NEWS,
                    ClickEventType.CLICK_EDITOR_CHOICE_RECOMMEND_NEWS -> if (data is News) {
                        // Both event types are logged with the same "Weather" and "feed" labels.
                        RecommendModuleActionEvent.onEvent("Weather", "feed", "click", data)
                        // This branch opens nothing itself: a fresh flag per click, the activity
                        // and the news all go to the ad callback.
                        val ref = Ref.BooleanRef()
                        AdManager.showAppOpenAd(
                            weatherDetailActivity,
                            "Weather_RecommendedNews",
                            RecommendedNewsAdCallback(ref, weatherDetailActivity, data)
                        )
                    }
                    // Builds the media home intent by hand with the media id and video turned off,
                    // rather than using the launcher the For You branch calls.
                    ClickEventType.CLICK_SOURCE_ITEM -> if (data is News) {
                        val mediaId = data.mediaId
                        val intent = Intent(weatherDetailActivity, MediaHomeActivity::class.java)
                        intent.putExtra("intent_media", mediaId)
                        intent.putExtra("intent_open_video", false)
                        weatherDetailActivity.startActivity(intent)
                    }
                    ClickEventType.CLICK_HOT_COMMENT_COMMENT -> if (data is News) {
                        val news = data
                        // Same comment list launch as in the For You branch.
                        CommentListActivity.Launcher.start(weatherDetailActivity, news.objType, news.newsId)
                    }
                    else -> {}
                }
            }
        }
    }
}
