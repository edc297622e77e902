/*
 * Click callback whose `kind` decides what the two arguments mean. Kind 0 treats target as a
 * UserReactionAndPostFragment and p2 as a News, and opens that news either as the user's own
 * content or as a profile. Any other kind treats target as a LocalFollowCitySettingsActivity and
 * p1 as a newly followed FollowCityListItem, then updates that screen's city lists and which
 * sections are visible.
 */
package app.mycontent

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import app.newsdetail.NewsDetailLauncher as NewsNavigator
import app.util2.showToastResource
import app.resource.StringRes
import kotlin.Unit
import kotlin.jvm.functions.Function2

class ClickDispatcher (
    val target: Any,
    val kind: Int
) : Function2<Any?, Any?, Unit?> {
    override fun invoke(p1: Any?, p2: Any?): Unit? {
        return when (kind) {
            0 -> {
                // A null news shows the loading-failed toast and opens nothing.
                val news = p2 as News?
                news ?: let {
                    showToastResource(StringRes.App_Content_loadingfailed)
                    return Unit
                }
                // A newsId of 0L is dropped without a toast, so nothing opens.
                if (news.newsId == 0L) return Unit
                (target as UserReactionAndPostFragment).apply {
                    // A user id of 0L opens the user's own content. Any other value opens a profile.
                    if (getUserId() == 0L) {
                        NewsNavigator.openMyContent(
                            requireActivity(),
                            news.objType,
                            news.id,
                            news.newsId
                        )
                    } else {
                        NewsNavigator.openUserProfile(
                            requireActivity(),
                            news.objType,
                            news.id,
                            news.newsId
                        )
                    }
                }
                Unit
            }
            else -> {
                val itanAdapter = p1 as FollowCityListItem
                p2 as Boolean
                (target as LocalFollowCitySettingsActivity).run {
                    binding.followCity.visibility = View.VISIBLE
                    binding.followTitle.visibility = View.VISIBLE
                    // When recommendAdapter is null, only the two follow sections are shown, and
                    // the whole call returns null instead of Unit.
                    recommendAdapter?.let { recommend ->
                        itanAdapter.followTime = System.currentTimeMillis()
                        recommend.addCity(itanAdapter, true)
                        followedAdapter?.let { adapter ->
                            refreshCityList(recommend.currentCities, adapter.getNonRecommendCities())
                            // The history sections are hidden only when the followed adapter holds
                            // no cities at this point.
                            if (adapter.currentCities.isEmpty()) {
                                binding.history.visibility = View.GONE
                                binding.followedHistoryCity.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
