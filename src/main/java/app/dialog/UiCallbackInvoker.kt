/*
 * Maps one-argument callbacks onto screen actions: the index given at construction picks the
 * action, and invoke applies it to the stored target with the callback's argument. Four actions
 * answer view clicks, one shows a loaded quote result, one toggles a red dot, and the fallback
 * tests whether a category matches an id. Each call reads only the target's current state and
 * keeps none of its own. Every branch returns Unit except the fallback, which returns a Boolean.
 */
package app.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.CommentView
import app.location.CityLocator
import app.popup.AdTipPop
import app.ui.binding.NewsFragmentBinding
import app.ui.binding.ActivityPostQuoteBinding as PostQuoteBinding
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import kotlinx.coroutines.launch

/**
 * Same dispatch scheme as ActionInvoker. caseIndex selects the branch and fixes the expected types
 * of target and p1.
 * Left out: cases 2, 5, 8 and 9, another version's bodies over members its screens don't hold
 * (PostActivity.updateSubjectList, MeFragment.needRefresh, CommentView.actionCommentListener, and an
 * add-widget call with no widget class); nothing builds these cases.
 */
class UiCallbackInvoker(
    private val target: Any,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Any index without its own branch, the left-out ones included, reaches the fallback and is
     * treated as a category comparison.
     */
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                p1 as View
                val dialog = target as TimeTrendsTypeSelectDialog
                // Reports the business type to the dialog's callback before closing it;
                // dismissAllowingStateLoss lets the close go through even after the fragment's
                // state has been saved.
                dialog.onTypeSelected.invoke(RealtimeNewsType.BUSINESS)
                dialog.dismissAllowingStateLoss()
                Unit
            }
            1 -> {
                p1 as View
                val pop = target as AdTipPop
                // Dismisses only while the popup's activity is alive; once it is finishing or
                // destroyed, the click does nothing.
                if (!pop.activity.isFinishing && !pop.activity.isDestroyed) {
                    pop.dismiss()
                }
                Unit
            }
            3 -> {
                // A null result means no news matched: the no-match text shows and both link views
                // hide. The loading overlay hides either way.
                val news = p1 as News?
                val activity = target as PostQuoteActivity
                val binding = activity.binding as PostQuoteBinding
                binding.clLoading.visibility = View.GONE
                if (news != null) {
                    binding.tvNoMatch.visibility = View.GONE
                    // Video news goes to the video link view and other news to the article view;
                    // in both cases the quote is stored before the view is bound.
                    if (news.isVideoNews()) {
                        binding.viewLinkNews.visibility = View.GONE
                        binding.viewLinkVideo.visibility = View.VISIBLE
                        activity.setQuoteNews(news)
                        binding.viewLinkVideo.bindNews(news)
                    } else {
                        binding.viewLinkNews.visibility = View.VISIBLE
                        binding.viewLinkVideo.visibility = View.GONE
                        activity.setQuoteNews(news)
                        binding.viewLinkNews.bindNews(news)
                    }
                } else {
                    binding.tvNoMatch.visibility = View.VISIBLE
                    binding.viewLinkNews.visibility = View.GONE
                    binding.viewLinkVideo.visibility = View.GONE
                    // Stores null so a quote from an earlier result does not stay set.
                    activity.setQuoteNews(null)
                }
                Unit
            }
            4 -> {
                p1 as View
                val locationGuideActivity = target as LocationGuideActivity
                val selectedCity = locationGuideActivity.selectedCity
                // Without a chosen city the click does nothing and the screen stays open;
                // otherwise the entry tag is recorded before the city is updated, and then the
                // screen closes.
                if (selectedCity != null) {
                    MainLocalFragment.fragment_home_hide = "First_CityChoose_Search"
                    CityLocator.updateCurrentCity(
                        selectedCity
                    )
                    locationGuideActivity.finish()
                }
                Unit
            }
            6 -> {
                val header = (target as NewsFragmentBinding).header
                // True shows the red dot; false uses GONE, so the dot also takes no layout space.
                if (p1 as Boolean) {
                    header.vRedDot.visibility = View.VISIBLE
                } else {
                    header.vRedDot.visibility = View.GONE
                }
                Unit
            }
            7 -> {
                p1 as View
                HistoryTodayNewsPushActivity.openMainScreen(target as HistoryTodayNewsPushActivity)
                Unit
            }
            else -> {
                val categoryId = p1 as Int?
                val id = (target as NewsCategory).id
                // True when the argument equals the category's id, e.g. argument 5 with id 5; a
                // null argument matches only a null id.
                categoryId == id
            }
        }
}
