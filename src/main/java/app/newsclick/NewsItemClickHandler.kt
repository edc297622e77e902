package app.newsclick

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.location.CityLocator
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.AnalyticsReporter
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.core.eventbus.SwitchNewTabEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.LoadParamBean
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import news.list.ReadMode
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment.LocationSource
import ui.ElectionFaction
import viewmodel.events.EventViewModelProvider

class NewsItemClickHandler(
    private val fragment: BaseBindingFragment,
    private val kind: Int,
) : (View, Any, ClickEventType) -> Unit {
    /**
     * Each kind expects one fragment type: 0 NorLocalFragment, 1 ReadNewsFragment, 2
     * MyContentPostFragment, and any other value FollowFragment. A kind that does not match the
     * fragment fails with ClassCastException on the cast in its handler.
     */
    override operator fun invoke(view: View, data: Any, eventType: ClickEventType) {
        when (kind) {
            0 -> handleNorLocal(view, data, eventType)
            1 -> handleReadNews(view, data, eventType)
            2 -> handleMyPost(view, data, eventType)
            else -> handleFollow(view, data, eventType)
        }
    }

    private fun handleNorLocal(
        view: View,
        data: Any,
        eventType: ClickEventType,
    ) {
        // Cast once up front, so every event for kind 0 throws if the fragment is not a
        // NorLocalFragment, even events this handler ignores.
        val fragment = fragment as NorLocalFragment
        when (eventType) {
            ClickEventType.ITEM,
            ClickEventType.VIDEO_PLAY -> {
                // Data that is not a News is dropped without any feedback.
                val news = data as? News ?: return
                // Detail only opens when hosted by MainActivity; in any other host the click does
                // nothing.
                if (fragment.activity is MainActivity) {
                    LoadParamBean(fragment.viewModel.mLoadType, 0, 0L)
                        .setCityId(fragment.cityId)
                    // The launcher is nullable; while it is null the click is lost.
                    fragment.launcher?.launch(
                        NewsDetailLauncher.NewsDetailParams().apply {
                            eventFrom = news.getType()
                            autoId = news.getId()
                            newsId = news.newsId
                            recommendSource = 1
                        }
                    )
                }
            }

            // The tab-switch event is posted before the attachment check, so it is sent even when
            // the fragment is no longer added.
            ClickEventType.HINT_JUMP -> {
                val event = SwitchNewTabEvent()
                EventViewModelProvider.eventViewModel?.post(
                    false,
                    SwitchNewTabEvent::class.java.name,
                    event
                )

                // Touching the adapter needs an attached fragment; after this point only the
                // header removal is skipped.
                if (!fragment.isAdded) return
                try {
                    // Drop the hint header at the top of the feed, if present
                    fragment.feedAdapter?.let {
                        // currentList is read-only and submitList needs a new list to diff, so
                        // work on a copy. An empty feed makes list[0] throw; the catch swallows it
                        // and the list stays unchanged.
                        val list = it.currentList.toMutableList()
                        if (list[0] is NewsModel.HintHeadItem) {
                            list.removeAt(0)
                            it.submitList(list)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            ClickEventType.WEATHER_DETAIL -> {
                // The analytics event is sent before the screen opens, so it is reported even if
                // starting the activity fails.
                AnalyticsReporter.reportEvent("Home_Local_Weather_Click")
                WeatherDetailActivity.start(
                    fragment.requireActivity(),
                    CityLocator.getCurrentCity(),
                    "Local"
                )
            }

            ClickEventType.MEDIA -> {
                if (data is News) {
                    MediaHomeActivity.start(
                        fragment.requireActivity(),
                        data.getMediaId(),
                        false
                    )
                }
            }

            ClickEventType.COMMENT -> {
                val news = data as? News ?: return
                CommentListActivity.start(
                    fragment.requireActivity(),
                    news.getObjType(),
                    news.newsId
                )
            }

            ClickEventType.CITY_SELECT_CLICK -> {
                LocalSettingActivity.start(
                    fragment.requireActivity(),
                    LocationSource.Follow_City,
                )
            }

            ClickEventType.OPEN_SERVICE -> {
                // The context is null once the fragment is detached; the link is then not opened.
                if (data !is LocalService) return
                fragment.context?.let { context ->
                    NewsLinkActivity.startFromService(
                        context,
                        data
                    )
                }
            }

            ClickEventType.SUBJECT -> {
                if (data is SubjectResp) {
                    SubjectNewsActivity.start(
                        data.subjectId,
                        fragment.requireActivity(),
                        data.subjectName
                    )
                }
            }

            else -> Unit
        }
    }

    private fun handleReadNews(
        view: View,
        data: Any,
        eventType: ClickEventType,
    ) {
        val fragment = fragment as ReadNewsFragment
        when (eventType) {
            ClickEventType.MEDIA -> {
                if (data is News) {
                    MediaHomeActivity.start(
                        fragment.requireActivity(),
                        data.getMediaId(),
                        false
                    )
                }
            }

            ClickEventType.ITEM -> {
                // Clicks are ignored until the adapter exists, even in NORMAL_MODE, which does
                // not use it.
                if (data !is News || fragment.mAdapter == null) return
                when (fragment.mReadMode) {
                    ReadMode.NORMAL_MODE -> {
                        NewsDetailLauncher.openNewsDetail(
                            fragment.requireActivity(),
                            NewsDetailLauncher.NewsDetailParams().apply {
                                autoId = data.getId()
                                newsId = data.newsId
                                fromType = 10
                                eventFrom = "Read"
                                // History items open with "historyToday", and all others with
                                // "foryou".
                                forceType = if (data.isHistoryNews) "historyToday" else "foryou"
                            }
                        )
                    }

                    ReadMode.SINGLE_MODE -> {
                        // The adapter position is carried in the view tag; a tag that is not an
                        // Int ignores the click.
                        val position = view.tag as? Int ?: return
                        fragment.mAdapter?.setSelectedPosition(position)
                        val activity = fragment.activity
                        // Selection is only pushed to a live PostQuoteActivity. In other hosts the
                        // adapter selection still changes.
                        if (activity is PostQuoteActivity && !activity.isFinishing && !activity.isDestroyed) {
                            // A negative position clears the quoted item instead of selecting one.
                            if (position >= 0) {
                                activity.selectNewsOrVideo(data, false)
                            } else {
                                activity.selectNewsOrVideo(null, false)
                            }
                        }
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    private fun handleMyPost(
        view: View,
        data: Any,
        eventType: ClickEventType,
    ) {
        val fragment = fragment as MyContentPostFragment
        when (eventType) {
            ClickEventType.ITEM -> {
                when (data) {
                    is News -> when (data.getObjType()) {
                        // With no post content the detail load runs with id 0L instead of being
                        // skipped.
                        ObjTypeEnum.Post.type -> {
                            fragment.viewModel
                                .loadPostNewsDetail(data.getRealPostContent()?.newsId ?: 0L)
                        }

                        ObjTypeEnum.Discuss.type -> {
                            fragment.viewModel
                                .loadNewsDetail(data.getRealElectionContent()?.newsId ?: 0L)
                        }

                        else -> Unit
                    }
                }
            }

            ClickEventType.FACTION -> {
                if (data is ElectionFaction) {
                    ElectionDiscussFactionActivity.start(
                        fragment.requireActivity(),
                        data
                    )
                }
            }

            ClickEventType.SUBJECT -> {
                if (data is SubjectResp) {
                    SubjectNewsActivity.start(
                        data.subjectId,
                        fragment.requireActivity(),
                        data.subjectName
                    )
                }
            }

            else -> Unit
        }
    }

    private fun handleFollow(
        view: View,
        data: Any,
        eventType: ClickEventType,
    ) {
        when (eventType) {
            ClickEventType.LOAD_CACHE_IMAGE -> {
                // The FollowFragment cast happens only here, so other events for this kind never
                // check the fragment type.
                if (data is News && view is ShapeableImageView) {
                    view.loadCoverImage((fragment as FollowFragment).lifecycleScope, data)
                }
            }

            else -> Unit
        }
    }
}
