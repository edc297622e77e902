package app.callbacks5

import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import actions.FragmentAction
import adapter.CityListAdapter
import adapter.EarthquakeViewModel
import app.holder.detail.NewsDetailWebViewHolder
import app.news.db.PostFeedDaoImpl
import app.resource.DrawableIds
import resource.ResourceIds
import app.splash.BaseSplashActivity
import app.ui.binding.FeedSearchBinding
import app.ui.binding.ImageOverlayBinding
import app.ui.binding.NewsListBinding
import app.ui.binding.RefreshListBinding5
import app.ui.binding.SearchResultsBinding
import app.ui.binding.SwipeListBinding
import com.telrenia.android.localnews.db.NewsDb_Impl
import com.telrenia.android.localnews.model.SafetyWarningMessage
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.widget.scrollbar.ScrollBarOrientationHelper
import ui.ads.AdSlotView
import app.localnews.widget.ModeClickListener
import app.localnews.widget.NoNetworkView

/**
 * Runs one fixed action on target, chosen by kind. Target must be the type that branch casts to,
 * or invoke throws ClassCastException. Branches that only act return Unit.
 */
class DispatchFunction0(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // Returns the touch slop scaled for the helper's context.
            0 -> ViewConfiguration.get((target as ScrollBarOrientationHelper).context()).scaledTouchSlop
            1 -> SafetyWarningMessage.identity(target as String)
            2 -> (target as CommentNoticeFragment).let {
                // Returns null and inflates nothing when the fragment's binding is gone.
                val binding = it.binding as NewsListBinding?
                if (binding != null) {
                    // A ViewStub can be inflated only once, since it leaves its parent after the
                    // first call.
                    val view = binding.viewStub.inflate()
                    // Binds the inflated empty layout by hand, failing on a missing child view.
                    var missingId = ResourceIds.empty_content
                    // missingId names the lookup that failed, so the exception reports the right
                    // view.
                    if (com.google.gson.internal.h_2.e(missingId, view) as TextView? != null) {
                        missingId = ResourceIds.empty_icon
                        val ivEmptyIcon =
                            com.google.gson.internal.h_2.e(missingId, view) as AppCompatImageView?
                        if (ivEmptyIcon != null) {
                            // contentType 1 shows the no-posts drawable, and any other value shows
                            // the notice one.
                            return@let ImageOverlayBinding(view as ConstraintLayout, ivEmptyIcon).apply {
                                ivEmptyIcon.setImageResource(
                                    if (it.contentType == 1) DrawableIds.no_posts
                                    else DrawableIds.no_noticie
                                )
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                null
            }
            3 -> {
                (target as BaseSplashActivity).proceed()
                Unit
            }
            4 -> (target as EventNewsListActivity).run {
                intent?.getStringExtra("KEY_CITY_ID") ?: ""
            }
            // The default of 1 applies only when arguments are null. If arguments exist without
            // the key, getInt returns 0.
            5 -> (target as EventNewsListFragment).arguments?.run {
                getInt("KEY_REPORT_TYPE")
            } ?: 1
            6 -> (target as SafetyReportActivity).run {
                intent?.getDoubleExtra("KEY_LON", 0.0) ?: 0.0
            }
            7 -> (target as UserHomePageActivity)
                .run { intent.getLongExtra("EX_KEY_USER_ID", 0L) }
            // If arguments exist without the key, getLong returns 0, the same as the fallback.
            8 -> (target as MyContentCommentNorFragment).arguments?.run {
                getLong("EX_KEY_USER_ID")
            } ?: 0L
            9 -> EarthquakeViewModel(
                "MyContentLikeFragment",
                FragmentAction(target as MyContentLikeVideoFragment, 8),
                null
            ).apply {
                start()
            }
            10 -> (target as UserReactionAndPostFragment).arguments?.run {
                getInt("EX_KEY_SHOW_TYPE")
            } ?: 0
            11 -> (target as CommentListFragment).let { fragment ->
                val binding = fragment.binding as RefreshListBinding5?
                if (binding != null && !binding.refreshLayout.isLoading) {
                    fragment.loadComments(false)
                }
                Unit
            }
            12 -> (target as TopNewsFragment).run {
                // Falls back to "Search" when arguments or the value are missing.
                arguments?.getString(keyFrom) ?: "Search"
            }
            13 -> PostFeedDaoImpl(target as NewsDb_Impl)
            14 -> (target as SelectSubjectActivity).run {
                // The empty view shows only when there are no search items and the hot list has
                // entries. Otherwise the list shows.
                val isEmpty =
                    searchAdapter.itemCount <= 0 && !searchAdapter.hotList.isNullOrEmpty()
                (binding as SearchResultsBinding).tvEmptyView.visibility =
                    if (isEmpty) View.VISIBLE else View.GONE
                (binding as SearchResultsBinding).listSearch.visibility =
                    if (isEmpty) View.GONE else View.VISIBLE
                Unit
            }
            15 -> (target as BlackListActivity).let { activity ->
                NoNetworkView(activity).apply {
                    attachTo((activity.binding as SwipeListBinding).root)
                    setRetryListener(ModeClickListener(1, this, activity))
                }
            }
            16 -> (target as CitySearchActivity).run {
                // This is the last adapter position, so an empty adapter gives -1. With no adapter
                // it is 0.
                val clearPosition = (binding as FeedSearchBinding).resultList.adapter?.run {
                    itemCount - 1
                }
                val holder = (binding as FeedSearchBinding).resultList.G(clearPosition ?: 0)
                // Only a SearchReportViewHolder at that position gets its three inputs cleared.
                // Any other result leaves them as they are.
                if (holder is CityListAdapter.SearchReportViewHolder) {
                    holder.binding.apply {
                        firstInput.setText("")
                        secondInput.setText("")
                        thirdInput.setText("")
                    }
                }
                (binding as FeedSearchBinding).root.postDelayed(
                    androidx.activity.j_2(this, 11),
                    300L
                )
                Unit
            }
            else -> (target as NewsDetailWebViewHolder).run {
                // The count is read once, so the loop assumes no children are removed while it
                // runs.
                val childCount = binding.webView.childCount
                // Releases the native ads held by ad slots inside the web view.
                for (index in 0 until childCount) {
                    if (binding.webView[index] is AdSlotView) {
                        val adSlotView = binding.webView[index] as AdSlotView
                        adSlotView.mNativeAd?.destroy()
                        adSlotView.mNativeAd = null
                    }
                }
                // Drops all pending handler work first, so no posted task reaches the web view
                // after it is destroyed.
                handler.removeCallbacksAndMessages(null)
                binding.webView.apply {
                    // Children and tag are cleared before destroy(). The web view must not be used
                    // after destroy().
                    removeAllViews()
                    tag = null
                    clearHistory()
                    destroy()
                }
                Unit
            }
        }
}
