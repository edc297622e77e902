/*
 * Routes one callback argument to one of several UI reactions, chosen by handlerType when the
 * dispatcher is built. Each kind casts target and p1 to the exact types that kind expects, so a
 * mismatched pair fails with a ClassCastException when invoked. Kind 0 rebuilds the city pager of
 * a MainLocalFragment, and kind 1 reacts to a posted user item. Kind 3 closes a push activity on
 * unlock, kinds 4 and 5 forward item clicks, and kinds 7 and 8 handle settings taps. Any other
 * value installs a topic list adapter.
 */
package app.news.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import adapter.TagListAdapter
import adapter.SearchTag as TopicItem
import app.callbacks3.NoticeClickAction
import app.ui.binding.FragmentMeBinding
import app.ui.binding.ItemHeaderBinding
import app.ui.binding.RecyclerBinding
import app.ui.binding.RecyclerRefreshStubBinding
import app.ui.binding.FragmentMainLocalBinding
import app.dispatch.ActionRunnable2
import viewmodel.events.EventViewModel as EventHub
import viewmodel.events.EventViewModelProvider
import app.news.view.ClickEventType
import app.newsfeed.holder.EarthquakeDetailSimpleViewHolder
import app.newsfeed.holder.MediaFollowViewHolder
import app.push4.BasePushActivity
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.ViewPagerHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.core.eventbus.BrowserModeChangeEvent
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.core.eventbus.UnlockScreenEvent
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.settings.TopicsManagerActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * UiCallbackDispatcher — implements event handling or click callbacks for the UI.
 * Left out: kind 2, another version's NewsFragment tip (`popupDismissCallback`, which exists
 * nowhere; this NewsFragment's tip popup calls MainActivity.dismissHistoryDialog itself), and
 * kind 6, another version's FollowFragment task dot (`taskDotView.refreshTask` on
 * RecyclerRefreshStubBinding, which exist nowhere; this FollowFragment redraws its list on
 * TaskCompleteEvent). Nothing builds either kind.
 */
class UiCallbackDispatcher(
    val target: Any,
    val handlerType: Int,
) : (Any?) -> kotlin.Unit {

    override fun invoke(p1: Any?) {
        when (handlerType) {
            0 -> {
                val cities = p1 as List<*>
                val fragment = target as MainLocalFragment

                // If the fragment has no binding, because its view is gone, all pager setup is
                // skipped, but the collecting flag below is still cleared.
                val binding = fragment.binding as FragmentMainLocalBinding?
                binding?.let { curBinding ->
                    val pager = curBinding.pager
                    ViewPagerHelper.reset(pager)
                    (fragment.binding as FragmentMainLocalBinding?)?.let { safeBinding ->
                        val adapter = fragment.pagerAdapter.value as MainLocalFragment.PageAdapter
                        val pagerCtx = safeBinding.pager
                        pagerCtx.setAdapter(adapter)
                        fragment.refreshFragments()
                        // TabLayoutMediator.attach requires the ViewPager2 to already have an
                        // adapter, so this must come after setAdapter. Each tab's text size is
                        // applied by position without selection styling.
                        TabLayoutMediator(
                            safeBinding.tabs,
                            pagerCtx
                        ) { _, position -> fragment.applyTabTextSize(position, false) }.attach()
                        // Jumps straight to the page stored in MainLocalFragment.currentPage, with
                        // no scroll animation, so the user stays on the tab they last viewed.
                        pagerCtx.setCurrentItem(MainLocalFragment.currentPage, false)
                        pagerCtx.setOffscreenPageLimit(1)

                        // Posting to the pager delays ActionRunnable2 kind 10 until the queued
                        // layout work has run, after the adapter and tabs are in place.
                        pagerCtx.post(ActionRunnable2(fragment, 10))
                    }

                    pager.setOffscreenPageLimit(1)
                    // A new PageChangeListener is registered on every call of kind 0.
                    pager.registerOnPageChangeCallback(MainLocalFragment.PageChangeListener(fragment))
                }
                // Cleared after the pager work, whether or not a binding was found, so the
                // fragment can collect the city list again.
                fragment.cityListCollecting = false
            }
            1 -> {
                val event = p1 as PostUserContentEvent
                val fragment = target as MeFragment
                // The user info is rebound first in both branches, so the header is current before
                // the pager moves or the pending flag is set.
                fragment.bindUser()
                // When the fragment is not ready, the tab switch is skipped and pendingPostOpen
                // records that the post page is still due.
                if (fragment.resumed) {
                    (fragment.binding as FragmentMeBinding?)?.let { homeBinding ->
                        val vp = homeBinding.pager
                        // Page index 2 is the tab that shows the user's posts. There is no
                        // animation, so the switch is immediate.
                        vp.setCurrentItem(2, false)
                    }
                } else {
                    // Nothing here reads this flag. The fragment is expected to open page 2 later,
                    // once it resumes.
                    fragment.pendingPostOpen = true
                }
            }
            3 -> {
                val unlockEvent = p1 as UnlockScreenEvent
                val activity = target as BasePushActivity
                // Only the value 1 closes the activity on unlock, and any other value leaves it
                // open.
                if (activity.closePopWindowByUnlock == 1) {
                    activity.finish()
                }
            }
            4 -> {
                val view = p1 as View
                val holder = target as EarthquakeDetailSimpleViewHolder
                // A holder with no detail bound makes the click do nothing, since return leaves
                // invoke before the listener is called.
                val detail = holder.detail ?: return
                holder.onClickLister.invoke(view, detail, ClickEventType.CLICK_EARTHQUAKE_INFO)
            }
            5 -> {
                val postion = p1 as View
                val holder = target as MediaFollowViewHolder
                val media = holder.media ?: return
                val index = 0
                // The media item is always reported at index 0, whatever position the holder has
                // in its list.
                holder.onClickListener.invoke(postion, media, index)
            }
            7 -> {
                val verifyView = p1 as View
                // The analytics event is sent before the update check starts, so it is recorded
                // even if the check fails.
                AnalyticsReporter.reportEvent("Me_Update_Click")
                (target as AppSettingActivity).activityResultHelper
                .value.checkUpdate()
            }
            8 -> {
                val view = p1 as View
                AnalyticsReporter.reportEvent("Sum_NoPicture_Click")
                val activity = target as BrowserModeActivity
                // Mode 2 is the no-picture mode. The selection, the header title and the stored
                // value below all use that same constant.
                activity.updateModeSelection(2)
                val binding = activity.binding as ItemHeaderBinding
                val mode = activity.getString(StringRes.App_WatchingNonePicture)
                binding.titleText.text = mode
                // Any exception from the storage write is caught and ignored, so the mode change
                // and event still go ahead if saving fails.
                try {
                    MMKV.l().o(2, "browser_mode_key")
                } catch (e: Exception) {
                    e.toString()
                }
                // The change event is posted only when the previous mode was not 2, so tapping an
                // already selected no-picture option broadcasts nothing. If no event hub exists,
                // the post is skipped without an error.
                if (activity.mode != 2) {
                    val modeEvent = BrowserModeChangeEvent(2)
                    val eventHub = EventViewModelProvider.getEventViewModel() as EventHub?
                    if (eventHub != null) {
                        eventHub.post(false, BrowserModeChangeEvent::class.java.name, modeEvent)
                    }
                }
                // The mode is assigned only after the comparison above, so that check sees the
                // value from before this tap.
                activity.mode = 2
            }
            else -> {
                // A null list leaves the current adapter in place. A non-null list, even an empty
                // one, replaces it with a new TagListAdapter tagged "Settings".
                val items = p1 as List<TopicItem>?
                if (items != null) {
                    val activity = target as TopicsManagerActivity
                    val action = NoticeClickAction(activity, 2)
                    activity.topicsAdapter =
                        TagListAdapter(items, action, "Settings")
                    (activity.binding as RecyclerBinding).recyclerView
                        .setAdapter(activity.topicsAdapter)
                }
            }
        }
    }
}
