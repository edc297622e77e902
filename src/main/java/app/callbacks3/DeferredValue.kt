/*
 * A function object that runs one of eleven actions, chosen by kind, each treating target as the
 * one type that action needs, so a target of any other type makes the cast throw
 * ClassCastException. Kinds 0, 1, 2, 3, 7, 9 and 10 act on a screen, adapter or ad holder and
 * return Unit. The other kinds build or read a value and return it: an int argument, a new
 * NoNetworkView or SubjectAdapter, or a string.
 */
package app.callbacks3

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.NoNetworkView
import app.newsfeed.holder.VipGuideAdHolder
import app.ui.binding.PostQuoteBinding
import app.ui.binding.ListCardBinding
import app.ui.binding.MyContentFragmentBinding
import app.util2.isRecentTap
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.election.ElectionCandidateMoreActivity
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.media.MediaVideoFragment
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class DeferredValue(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Each kind from 0 to 10 has its own branch; every other kind falls to the last branch,
        // which casts target to EarthquakeInfoFragment.
        return when (kind) {
            0 -> {
                // When isRecentTap() is true the load is skipped and only Unit comes back.
                if (isRecentTap()) {
                    Unit
                } else {
                    val fragment = target as CardNewsFragment
                    // Running in the fragment's lifecycleScope cancels the load when that
                    // lifecycle is destroyed; forceReload is false here.
                    fragment.lifecycleScope.launch {
                        loadDataCoroutine(fragment, false)
                    }
                    Unit
                }
            }
            1 -> {
                LocalSettingActivity.LocationLauncher.start(
                    (target as ForyouFragment).requireActivity(),
                    LocationSettingFragment.LocationSource.Located_City
                )
                Unit
            }
            2 -> {
                val fragment = target as MyContentLikeNorFragment
                val b = fragment.binding as MyContentFragmentBinding?
                if (b != null && !b.swipeRefresh.isRefreshing && fragment.isFirstLoad) {
                    fragment.loadComments(refresh = false)
                }
                Unit
            }
            3 -> {
                val fragment = target as UserReactionAndPostFragment
                val b = fragment.binding
                // Same guard as kind 2, but hasMore gates the load, so a list with no more pages
                // stops asking.
                if (b != null && !b.swipeRefresh.isRefreshing && fragment.hasMore) {
                    fragment.loadContent(false, true)
                }
                Unit
            }
            // A missing arguments bundle gives 0, and Bundle.getInt also gives 0 for a missing
            // key.
            4 -> (target as MediaVideoFragment).arguments?.getInt("ex_media_id") ?: 0
            5 -> (target as CommentListBottomDialog).arguments?.getInt("objType", 0) ?: 0
            6 -> NoNetworkView(target as ElectionCandidateMoreActivity)
            7 -> {
                // The click below runs whether or not this write throws.
                try {
                    MMKV.l().r("is_agree_community_guidelines", true)
                } catch (e: Exception) {
                    e.toString()
                }
                (target as PostQuoteBinding).buttonSecondary.performClick()
                Unit
            }
            8 -> (target as SelectSubjectActivity).SubjectAdapter(false)
            9 -> {
                val holder = target as VipGuideAdHolder
                // Destroy runs while the reference is still held; a null ad skips it, and the
                // field ends null either way.
                holder.ad?.destroy()
                holder.ad = null
                Unit
            }
            10 -> {
                val activity = target as LocationActivity
                // With 0 adapter items the list is hidden; with 3 it is shown.
                val hasData = activity.manualCityListAdapter.itemCount > 0
                (activity.binding as ListCardBinding).recyclerView.isVisible = hasData
                Unit
            }
            else -> {
                val fragment = target as EarthquakeInfoFragment
                try {
                    // Null arguments or an absent key give ""; a thrown error is printed and gives
                    // null, so callers can get either.
                    fragment.arguments?.getString("KEY_EX_EARTHQUAKE_DETAIL_ID") ?: ""
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }
        }
    }
}
