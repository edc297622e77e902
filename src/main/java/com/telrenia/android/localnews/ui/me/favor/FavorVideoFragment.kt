/*
 * Shows the user's favourite videos and delays each unfavour so that it can still be revoked. The
 * view model loads page 1, and its LiveData fills the adapter; a favourites event resets the list
 * and reloads it. A dialog result parks the removed video in pendingNews, and startCollect passes
 * it to the view model after three seconds, on the next result, or on pause.
 */
package com.telrenia.android.localnews.ui.me.favor

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoFavorDetailFragment
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.callbacks2.CallbackDispatcher
import app.favor.FavorNewsViewModel
import app.favor.RevokeActionPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.coroutineExceptionHandler as exceptionHandler

class FavorVideoFragment : NewsVideoListFragment() {

    private val viewModel by viewModels<FavorNewsViewModel>()

    /**
     * Holds the unfavoured video that has not yet been sent to the view model; it is null when
     * nothing is waiting.
     */
    var pendingNews: News? = null

    private var pendingJob: Job? = null
    var newsJob: Job? = null

    private var popupWindow: RevokeActionPopup? = null

    override fun initListener() {
        super.initListener()
        // Any FavorNewsEvent reloads the list afresh from page 1 (CallbackDispatcher kind 11:
        // onPrepare), delivered on the main thread while this fragment is at least CREATED.
        val onReceived: (FavorNewsEvent) -> Any? = CallbackDispatcher(this, 11)
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, FavorNewsEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, onReceived
        )
        // The listener is registered on the activity's manager with the activity as owner, so it
        // hears results posted there under this key. A second result first commits the video still
        // pending from the first.
        activity?.let { activity ->
            activity.supportFragmentManager.setFragmentResultListener(
                "favor_dialog_request_key", activity
            ) { _, _ ->
                startCollect(lifecycleScope)
                // The unfavoured video, stored by the dialog's delete (LambdaDispatcher kind 16).
                pendingNews = FavorNewsDialogFragment.sharedNews
                // Dismiss the revoke popup after a short delay, then commit the pending change.
                pendingJob = lifecycleScope.launch {
                    delay(3000L)
                    withContext(Dispatchers.Main + exceptionHandler) {
                        popupWindow?.dismiss()
                    }
                    // Commits the change queued above, unless it was undone during the delay.
                    startCollect(null)
                }
            }
        }
    }

    /**
     * Unlike loadData and refreshData, this clears the view model state before asking for page 1
     * again.
     */
    override fun onPrepare() {
        viewModel.reset()
        viewModel.loadNewsFeed(1)
    }

    override fun loadData() {
        viewModel.loadNewsFeed(1)
    }

    override fun refreshData() {
        viewModel.loadNewsFeed(1)
    }

    override fun onVideoClick(news: News) {
        binding?.let {
            val context = it.root.context
            // The feed cursor is passed as the token, and the class name selects the favourites
            // detail screen. Without a binding, the tap does nothing.
            val token = viewModel.cursor
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("intent_news_id", news.newsId)
            intent.putExtra("intent_token", token)
            intent.putExtra("intent_detail_fragment", VideoFavorDetailFragment::class.java.name)
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        // Commits any pending unfavour on a new IO scope that is not bound to this fragment's
        // lifecycle, before the base class pauses.
        startCollect(CoroutineScope(Dispatchers.IO + exceptionHandler))
        super.onPause()
    }

    override fun initAdapter() {
        // Each emission replaces the adapter's whole list.
        viewModel.news.observe(this) {
            adapter.setData(it)
        }
    }

    /**
     * Submits the pending video once through favorNews with the given scope and keeps the returned
     * job in newsJob. It then clears pendingNews, so a later call sends nothing.
     */
    private fun startCollect(lifecycleScope: CoroutineScope?) {
        pendingNews?.let {
            newsJob = viewModel.favorNews(it, lifecycleScope)
            pendingNews = null
        }
    }
}
