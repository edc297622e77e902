/*
 * Dispatches many unrelated callbacks through one Function1, where the integer kind picks a branch
 * inside invoke. The two constructor values are bound when the lambda is built, and the argument
 * obj arrives at call time. Each branch casts these values to the types it needs. The branches
 * share to Twitter, handle a fragment error, report analytics and close a screen, insert a
 * database record, request category news, open activities, set a checkbox icon, post a link-click
 * event, and sync followed cities. Any kind without its own branch falls into the city-follow
 * sync.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import app.follow.FollowCityRepository
import app.holder.detail.ParagraphViewHolder
import app.newsfeed.holder.ClickCardViewHolder
import app.news.db.PushNewsDaoImpl
import app.news.home.NewsViewModel
import app.resource.DrawableIds
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.ChildInfoItemBinding
import app.ui.binding.EventBannerBinding
import app.ui.binding.HomeBinding2
import app.util.ContextUtils.findActivity
import app.util2.Analytics
import app.util2.showToastResource
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.PushNewsRecord
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.network.req.PreferenceNewsReq
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.ChildInfoDetail
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.ui.mycontent.electionErrorCallback
import viewmodel.events.EventViewModelProvider
import java.util.Objects

/**
 * One Function1 serves many callbacks, chosen by kind. The first and second values are fixed when
 * it is built, and obj arrives at each call. Every branch casts all three to fixed types, so
 * pairing a kind with the wrong values throws ClassCastException.
 * Left out (the 14:04 decision): kind 2 (NewsDetailActivity's card-image menu), which nothing
 * builds and which reads CardImageBinding.imageView4 and NewsDetailActivity.isFavorite, members
 * that exist nowhere here.
 */
class ActionLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Every branch returns Unit except kind 7, which returns the result of the API call.
     */
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // Here obj must be the share URL string, and the text posted with it is the
                // ShareImageSource's subtitle for the Twitter item.
                val shareUrl = obj as String
                val subtitleFor: String = (second as ShareImageSource).getSubtitleFor(ShareItem.ITEM_TWITTER)
                // A false result from shareToTwitter shows the install prompt toast instead.
                if (!ShareHelper.shareToTwitter(first as ShareAppActivity, subtitleFor, shareUrl, null)) {
                    showToastResource(StringRes.App_Share_install)
                }
                return Unit
            }
            1 -> {
                val error = obj as Throwable
                val fragment = first as UserReactionAndPostFragment
                // The callback is kept untyped and is cast to (Int?, News?) -> Unit only when it
                // is passed on. That cast is unchecked, so a callback with other parameter types
                // fails only when it is invoked.
                val callback = second as Function2<*, *, *>
                // On lifecycleScope the error handling runs on the main thread and is cancelled
                // once the fragment's lifecycle is destroyed.
                // onRequestError is the fragment's full-content error callback, electionErrorCallback
                // (hide the loading, then the callback with the ApiException code and no news), the
                // same the election load's error (ClickActionLambda kind 1) runs.
                @Suppress("UNCHECKED_CAST")
                fragment.lifecycleScope.launch {
                    fragment.electionErrorCallback(error, callback as (Int?, News?) -> Unit)
                }
                return Unit
            }
            3 -> {
                // Reports the close click with the From value bound in first, and only then
                // finishes the activity bound in second.
                Analytics.reportEventWithParams("SubscribePage_Close_Click", "From", first as String)
                (second as ProductionActivity).finish()
                return Unit
            }
            4 -> {
                Analytics.reportEvent("EventBanner_End_Click")
                val context: Context = (first as EventBannerBinding).rootView.context
                val activity = findActivity(context)
                if (activity != null && activity is FragmentActivity) {
                    (second as ReadingActivityBean).activityId
                }
                return Unit
            }
            5 -> {
                // Here obj is the SQLite connection the caller supplies, so the insert runs on
                // that connection. The DAO and the record to store are bound at construction.
                val connection = obj as SQLiteConnection
                (first as PushNewsDaoImpl).pushNewsRecordAdapter.insert(connection, second as PushNewsRecord)
                return Unit
            }
            6 -> {
                (first as ShareDialog).onShareItemSelected(second as ShareItem)
                return Unit
            }
            7 -> {
                // Builds the request from the category id and the view model's cursor as read at
                // call time, not at construction, so each invocation fetches the page the cursor
                // points to then.
                return (obj as NewsApi).getCategoryNews(
                    PreferenceNewsReq((first as NewsCategory).id, (second as NewsViewModel).cursor)
                )
            }
            8 -> {
                // Opens the child detail screen for the person whose id is bound in second,
                // starting it from the context of the item's root view.
                val context: Context = (first as ChildInfoItemBinding).root.context
                val personId = (second as ChildInfoDetail).id
                val intent = Intent(context, ChildDetailActivity::class.java)
                intent.putExtra("key_intent_person_id", personId)
                context.startActivity(intent)
                return Unit
            }
            9 -> {
                val holder = first as ClickCardViewHolder
                // The election screen starts only when the card's context is itself a
                // FragmentActivity. Otherwise the click has no effect.
                if (holder.binding.root.context is FragmentActivity) {
                    val context = holder.binding.root.context
                    ElectionActivity.start(
                        context as FragmentActivity,
                        (second as NewsModel.ForyouElectionBannerItem).from,
                        1
                    )
                }
                return Unit
            }
            10 -> {
                val isOriginal = (first as SelectPicActivity).isOriginal()
                val binding = second as HomeBinding2
                // The icon and the container tag follow the current isOriginal. True gives the
                // normal icon with tag false, and false gives the adopt icon with tag true, so the
                // tag always holds the opposite of isOriginal.
                if (isOriginal) {
                    binding.actionIcon.setImageResource(DrawableIds.check_adopt_normal)
                    binding.secondContainer.setTag(false)
                } else {
                    binding.actionIcon.setImageResource(DrawableIds.check_adopt)
                    binding.secondContainer.setTag(true)
                }
                return Unit
            }
            11 -> {
                // The event carries the paragraph's link URL, the id of the news item bound in
                // second, and the HtmlLink type.
                val htmlLinkClickEvent = HtmlLinkClickEvent(
                    (first as ParagraphViewHolder).linkUrl,
                    (second as News).newsId,
                    HtmlLinkEnum.HtmlLink
                )
                val eventViewModel = EventViewModelProvider.getEventViewModel()
                // Nothing is posted when no event view model is available. Otherwise the event is
                // posted under its class's fully qualified name.
                if (eventViewModel != null) {
                    val name = HtmlLinkClickEvent::class.java.name
                    eventViewModel.post(false, name, htmlLinkClickEvent)
                }
                return Unit
            }
            else -> {
                // When obj is false nothing is synced. Otherwise first is the edited keyword list
                // and second is the list as it was before editing.
                if (obj as Boolean) {
                    val currentList = first as ArrayList<*>
                    Objects.toString(currentList)
                    val originalList = second as ArrayList<AreaKeyWord>
                    Objects.toString(originalList)
                    val followList = ArrayList<FollowCityListItem>()
                    val unfollowList = ArrayList<FollowCityListItem>()
                    // The outer loop walks the original list, so current entries whose id has no
                    // original are never compared. For each original keyword, the scan stops at
                    // the first current entry with the same id, so a duplicate id later in the
                    // current list is not checked.
                    for (originalWord in originalList) {
                        val iterator = currentList.iterator()
                        while (iterator.hasNext()) {
                            val currentWord = iterator.next() as AreaKeyWord
                            if (originalWord.id == currentWord.id) {
                                // Only a changed follow flag counts. For example, original id 5
                                // with follow=false against current id 5 with follow=true adds 5
                                // to followList, and the reverse adds it to unfollowList. The
                                // break after the follow add skips the unfollow add, and each item
                                // is stamped with the current time.
                                if (originalWord.follow != currentWord.follow) {
                                    if (currentWord.follow) {
                                        followList.add(
                                            FollowCityListItem(
                                                currentWord.id, currentWord.name,
                                                currentWord.names, System.currentTimeMillis()
                                            )
                                        )
                                        break
                                    }
                                    unfollowList.add(
                                        FollowCityListItem(
                                            currentWord.id, currentWord.name,
                                            currentWord.names, System.currentTimeMillis()
                                        )
                                    )
                                }
                                break
                            }
                        }
                    }
                    followList.toString()
                    unfollowList.toString()
                    // The repository is called only when at least one keyword's follow state
                    // changed, with both lists passed in one call.
                    if (!followList.isEmpty() || !unfollowList.isEmpty()) {
                        FollowCityRepository.updateFollowCities(followList, unfollowList)
                    }
                }
                return Unit
            }
        }
    }
}
