/*
 * Dispatches list item events to one of three fragment screens, chosen by an integer kind, and
 * turns each event into navigation, a view-model request or a cover-image load. invoke picks a
 * private handler for the kind. Each handler casts the stored fragment to its own type, switches
 * on the ClickEventType and checks the payload's runtime type before acting. A payload of the
 * wrong type is therefore ignored rather than failing. Events a handler does not list fall through
 * to Unit.
 */
package app.newsclick

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.news.view.ClickEventType
import app.newsdetail.NewsDetailLauncher
import app.util2.loadCoverImage
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment
import news.list.ReadMode
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import ui.ElectionFaction

/**
 * Left out: kind 0 (NorLocalFragment's feed clicks: item, hint jump, weather, media, comment, city
 * and local service rows): nothing in the tree builds it, and its body reaches LoadParamBean and
 * NorLocalFragment's viewModel.mLoadType, cityId and launcher, which exist nowhere here (another
 * version's screen).
 */
class NewsItemClickHandler(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int,
) : (View, Any, ClickEventType) -> Unit {
    /**
     * Each kind expects one fragment type: 1 ReadNewsFragment, 2
     * MyContentPostFragment, and any other value FollowFragment. A kind that does not match the
     * fragment fails with ClassCastException on the cast in its handler.
     */
    override operator fun invoke(view: View, data: Any, eventType: ClickEventType) {
        // Kind 0 has no branch of its own, so it reaches handleFollow like any other unlisted
        // value.
        when (kind) {
            1 -> handleReadNews(view, data, eventType)
            2 -> handleMyPost(view, data, eventType)
            else -> handleFollow(view, data, eventType)
        }
    }

    private fun handleReadNews(
        view: View,
        data: Any,
        eventType: ClickEventType,
    ) {
        // Shadows the property with the cast fragment, so everything below uses ReadNewsFragment
        // directly. A non-ReadNewsFragment host fails here for every event, even ignored ones.
        val fragment = fragment as ReadNewsFragment
        when (eventType) {
            ClickEventType.MEDIA -> {
                // Only the mediaId of the clicked News reaches the media screen. Other payloads do
                // nothing.
                if (data is News) {
                    MediaHomeActivity.Launcher.start(
                        fragment.requireActivity(),
                        data.mediaId,
                        false
                    )
                }
            }

            ClickEventType.ITEM -> {
                // Clicks are ignored until the adapter exists, even in NORMAL_MODE, which does
                // not use it.
                if (data !is News || fragment.adapter == null) return
                // readMode decides between opening the detail screen and recording a selection for
                // PostQuoteActivity. Any other mode does nothing.
                when (fragment.readMode) {
                    ReadMode.NORMAL_MODE -> {
                        NewsDetailLauncher.openNewsDetail(
                            fragment.requireActivity(),
                            NewsDetailLauncher.NewsDetailParams().apply {
                                autoId = data.id
                                newsId = data.newsId
                                from = 10
                                eventFrom = "Read"
                                // The request carries both the local id and the newsId, with a
                                // fixed from of 10 and event source Read. For example,
                                // isHistoryNews true gives historyToday and false gives foryou.
                                forceType = if (data.isHistoryNews) "historyToday" else "foryou"
                            }
                        )
                    }

                    ReadMode.SINGLE_MODE -> {
                        // The row position comes from the view's tag. A click on a view whose tag
                        // is not an Int is ignored.
                        val position = view.tag as? Int ?: return
                        // Stores the tagged position as the adapter's selection even when it is
                        // negative.
                        fragment.adapter?.selectedPosition = position
                        val activity = fragment.activity
                        // Only a PostQuoteActivity host that is neither finishing nor destroyed is
                        // told about the choice.
                        if (activity is PostQuoteActivity && !activity.isFinishing && !activity.isDestroyed) {
                            // A negative tag clears the choice by passing null. For example, a tag
                            // of -1 deselects while a tag of 3 selects this News.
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
                // Only News payloads are handled here. Their objType decides which embedded
                // content supplies the id.
                when (data) {
                    is News -> when (data.objType) {
                        // A post whose real post content is missing still triggers a detail load,
                        // with newsId 0.
                        ObjTypeEnum.Post.type -> {
                            fragment.viewModel
                                .loadPostNewsDetail(data.getRealPostContent()?.newsId ?: 0L)
                        }

                        // Discuss items take the id from their election content instead and
                        // likewise fall back to 0.
                        ObjTypeEnum.Discuss.type -> {
                            fragment.viewModel
                                .loadNewsDetail(data.getRealElectionContent()?.newsId ?: 0L)
                        }

                        else -> Unit
                    }
                }
            }

            // Faction and subject taps open their screens from the host activity. Each first
            // checks the payload type, so a mismatched payload does nothing.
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
                    // The subjectId comes before the activity here, and subjectName comes last.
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
                if (data is News && view is ShapeableImageView) {
                    // The fragment is cast only inside this branch, so the other event types never
                    // require a FollowFragment. An image load from any other host throws
                    // ClassCastException.
                    view.loadCoverImage((fragment as FollowFragment).lifecycleScope, data)
                }
            }

            else -> Unit
        }
    }
}
