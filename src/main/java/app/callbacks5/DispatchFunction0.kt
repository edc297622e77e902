/*
 * Wraps a target object and an integer kind as a no-argument function, so one class can serve as
 * many small callbacks. invoke switches on kind, casts target to the class that branch expects,
 * and then does one of three things: it reads a launch value from an intent or arguments bundle
 * with a fallback, builds a helper object, or tears down views. The instance keeps no state
 * between calls except through the target it holds.
 */
package app.callbacks5

import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.viewbinding.ViewBindings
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
 *
 * Left out (nothing builds these kinds, and their bodies reach members that exist nowhere in this
 * tree, in another version's screens): 1 (SafetyWarningMessage.identity), 3
 * (BaseSplashActivity.proceed), 9 (actions.FragmentAction), 11 (a refresh layout's isLoading), 14
 * (SelectSubjectActivity's hotList, tvEmptyView, listSearch), 16 (CitySearchActivity's report
 * row inputs). Kind 12 reads TopNewsFragment's key under its name here, fromKey; the last kind
 * releases the ad slot's nativeAd.
 */
class DispatchFunction0(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // Reads the scaled touch slop, in pixels, for the context of the helper.
            0 -> ViewConfiguration.get((target as ScrollBarOrientationHelper).context()).scaledTouchSlop
            // Returns null when the fragment has no binding. Otherwise it returns an
            // ImageOverlayBinding over the layout inflated from the view stub.
            2 -> (target as CommentNoticeFragment).let {
                val binding = it.binding as NewsListBinding?
                if (binding != null) {
                    val view = binding.viewStub.inflate()
                    // Binds the inflated empty layout by hand, failing on a missing child view.
                    var missingId = ResourceIds.empty_content
                    // missingId always holds the child currently being looked up, so the exception
                    // below names the first one not found. That is empty_content when the text
                    // view is absent, and empty_icon when only the icon is absent.
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        missingId = ResourceIds.empty_icon
                        val ivEmptyIcon =
                            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                        if (ivEmptyIcon != null) {
                            return@let ImageOverlayBinding(view as ConstraintLayout, ivEmptyIcon).apply {
                                // contentType 1 picks the no-posts image; any other value, 0
                                // included, picks the notice image.
                                ivEmptyIcon.setImageResource(
                                    if (it.contentType == 1) DrawableIds.no_posts
                                    else DrawableIds.no_noticie
                                )
                            }
                        }
                    }
                    // Reached only when one of the two child lookups above returned null.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                null
            }
            4 -> (target as EventNewsListActivity).run {
                // Falls back to an empty string when the activity has no intent or the extra is
                // absent.
                intent?.getStringExtra("KEY_CITY_ID") ?: ""
            }
            // Bundle.getInt gives 0 for a missing key, so 1 comes back only when the fragment has
            // no arguments at all.
            5 -> (target as EventNewsListFragment).arguments?.run {
                getInt("KEY_REPORT_TYPE")
            } ?: 1
            6 -> (target as SafetyReportActivity).run {
                // Falls back to a longitude of 0.0 when there is no intent or no such extra.
                intent?.getDoubleExtra("KEY_LON", 0.0) ?: 0.0
            }
            7 -> (target as UserHomePageActivity)
                .run { intent.getLongExtra("EX_KEY_USER_ID", 0L) }
            // Yields 0L both when the key is missing and when there are no arguments.
            8 -> (target as MyContentCommentNorFragment).arguments?.run {
                getLong("EX_KEY_USER_ID")
            } ?: 0L
            10 -> (target as UserReactionAndPostFragment).arguments?.run {
                getInt("EX_KEY_SHOW_TYPE")
            } ?: 0
            12 -> (target as TopNewsFragment).run {
                // getString returns null for a missing key, so "Search" covers both the
                // no-arguments case and the no-value case.
                arguments?.getString(fromKey) ?: "Search"
            }
            // Builds a new DAO over the database instance on every call.
            13 -> PostFeedDaoImpl(target as NewsDb_Impl)
            15 -> (target as BlackListActivity).let { activity ->
                NoNetworkView(activity).apply {
                    // The binding is cast with no null check, so this branch throws if the
                    // activity has no binding yet.
                    attachTo((activity.binding as SwipeListBinding).root)
                    setRetryListener(ModeClickListener(1, this, activity))
                }
            }
            else -> (target as NewsDetailWebViewHolder).run {
                // Read once before the loop. The loop only clears fields and removes no children,
                // so every index stays valid.
                val childCount = binding.webView.childCount
                // Releases the native ads held by ad slots inside the web view.
                for (index in 0 until childCount) {
                    if (binding.webView[index] is AdSlotView) {
                        val adSlotView = binding.webView[index] as AdSlotView
                        adSlotView.nativeAd?.destroy()
                        adSlotView.nativeAd = null
                    }
                }
                // A null token matches everything, so every pending callback and message is
                // dropped before the web view is destroyed below.
                handler.removeCallbacksAndMessages(null)
                binding.webView.apply {
                    // Ad slots are released above before this call, because afterwards they can no
                    // longer be reached as children of the web view.
                    removeAllViews()
                    tag = null
                    clearHistory()
                    // destroy comes last, because a WebView must not be used after it.
                    destroy()
                }
                Unit
            }
        }
}
