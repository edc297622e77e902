/*
 * Lists the user's favourite news on top of NewsListFragment, loading pages through
 * FavorNewsViewModel and rendering them in observeData. Unfavouring is committed late: a dialog
 * result stores the news in pendingNews, and a 3-second job then dismisses the popup and hands the
 * news to viewModel.favorNews. onPause commits any pending news at once. Each FavorNewsEvent
 * triggers a full refresh.
 */
package com.telrenia.android.localnews.ui.me.favor

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.FavorNewsEvent
import com.telrenia.android.localnews.core.eventbus.observeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import app.decor.DividerDecoration
import app.favor.FavorNewsViewModel
import app.favor.RevokeActionPopup
import app.ads.support.AdHelper
import app.callbacks3.ActionLambda
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.NewsCoroutines
import utils.dpToPx
import app.localnews.widget.EmptyView

class FavorNewsFragment : NewsListFragment() {

    companion object Factory {

        /**
         * Use this instead of the constructor, so the "from" argument survives when the system
         * re-creates the fragment.
         */
        fun newInstance(): FavorNewsFragment {
            val arguments = Bundle()
            arguments.putString(
                "from", "Favor"
            )
            val favorNewsFragment = FavorNewsFragment()
            favorNewsFragment.arguments = arguments
            return favorNewsFragment
        }

        /**
         * Asks the favourites list to reload (NewsListFragment.resultCallback, on RESULT_OK).
         * GUESS: the tree holds no body; it posts FavorNewsEvent(2), as FavorNewsViewModel.favorNews
         * does, so the list reloads through its own observer.
         */
        fun register() {
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                ?.postEvent(false, FavorNewsEvent::class.java.name, FavorNewsEvent(2))
        }
    }

    private val viewModel: FavorNewsViewModel by viewModels()

    /**
     * This is the news waiting for its unfavour call. It is cleared once handed over, so it is
     * sent at most once.
     */
    private var pendingNews: News? = null
    private var newsJob: Job? = null
    private var popupWindow: RevokeActionPopup? = null
    private var requestJob: Job? = null

    override fun initView() {
        super.initView()

        binding?.newsList?.addItemDecoration(
            DividerDecoration(
                requireContext(),
                0.5f.dpToPx().toInt(),
                ContextCompat.getColor(requireContext(), R.color.c4)
            )
        )
    }

    override fun initListener() {
        super.initListener()
        // Events are delivered while the fragment is at least CREATED, so the list also reloads
        // while it is in the background.
        observeEvent<FavorNewsEvent>(
            this, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) {
            // Any favourite change reloads the list (the compiled ActionDispatcher kind 8).
            lifecycleScope.launch(Dispatchers.Main) { refreshData() }
        }

        // The listener is registered on the activity's fragment manager, so it hears results that
        // the dialog sets there.
        activity?.let { activity ->
            activity.supportFragmentManager.setFragmentResultListener(
                "favor_dialog_request_news_key", activity
            ) { _, _ ->
                popupWindow?.dismiss()
                // A second result within the 3 seconds cancels the earlier wait and replaces
                // pendingNews. For example, with results at 0 s and 2 s, only the second news is
                // committed, at 5 s.
                requestJob?.cancel()
                // The unfavoured news, stored by the dialog's delete (LambdaDispatcher kind 16).
                pendingNews = FavorNewsDialogFragment.sharedNews
                requestJob = lifecycleScope.launch(Dispatchers.Default + NewsCoroutines.exceptionHandler) {
                    delay(3000)
                    withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                        popupWindow?.dismiss()
                    }
                    // A null scope leaves the choice of scope to favorNews.
                    loadPendingNews(null)
                }
            }
        }
    }

    override fun onPrepare() {
        // A full load and a refresh reset the view model. Load-more reuses the same call with 0
        // and no reset.
        viewModel.reset()
        viewModel.loadNewsFeed(0)
    }

    override fun refreshData() {
        viewModel.reset()
        viewModel.loadNewsFeed(0)
    }

    override fun loadMore() {
        // Unlike refreshData, there is no reset, so the view model's paging state carries on.
        viewModel.loadNewsFeed(0)
    }

    override fun observeData() {
        // The stored favourites, rebuilt after each page: an empty list shows the no-network view
        // when there is no network and the empty view otherwise (the compiled ActionDispatcher2
        // kind 6).
        viewModel.news.observe(this) { list ->
            if (list.isNullOrEmpty() && !AdHelper.isNetworkAvailable(requireContext())) {
                // This path skips loadDataCompleted, so the refresh spinner is stopped here.
                binding?.swipeRefresh?.isRefreshing = false
                showNoNetwork()
            } else {
                // A null list is passed on as empty, so the base class always receives a list.
                loadDataCompleted(list ?: emptyList())
            }
        }
    }

    override fun onPause() {
        // The pending unfavour is committed before pausing, on an IO scope that can outlive the
        // fragment.
        loadPendingNews(CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler))
        super.onPause()
    }

    private fun loadPendingNews(scope: CoroutineScope?) {
        if (pendingNews != null) {
            // The elvis return guards against pendingNews turning null between the check and the
            // read.
            newsJob = viewModel.favorNews(pendingNews ?: return, scope)
            pendingNews = null
        }
    }

    // NewsListFragment
    override fun showEmptyState() {
        noNetworkView?.visibility = View.GONE
        // The empty view is built once and then only shown again.
        if (emptyView != null) emptyView?.visibility = View.VISIBLE else {
            emptyView = EmptyView(requireActivity()).apply {
                // The button leads to the news tab (ActionLambda kind 5).
                showAction(
                    R.string.App_News_NoneData,
                    R.drawable.icon_line_add,
                    R.drawable.no_news
                ) {
                    ActionLambda(this@FavorNewsFragment, 5).invoke()
                }
                attachTo(this@FavorNewsFragment.binding?.rootLayout)
            }
        }
        // The list is hidden so only the empty view remains visible.
        binding?.newsList?.visibility = View.GONE
    }
}
