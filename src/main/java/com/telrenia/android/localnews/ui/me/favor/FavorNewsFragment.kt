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
import app.decor.DividerDecoration
import app.favor.FavorNewsViewModel
import app.favor.RevokeActionPopup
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

        fun newInstance(): FavorNewsFragment {
            val arguments = Bundle()
            arguments.putString(
                "from", "Favor"
            )
            val favorNewsFragment = FavorNewsFragment()
            favorNewsFragment.arguments = arguments
            return favorNewsFragment
        }
    }

    private val viewModel: FavorNewsViewModel by viewModels()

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
        observeEvent<FavorNewsEvent>(
            this, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) {
            if (!isAutoPlay &&
                checkRefreshState()
            ) {
                lifecycleScope.launch(Dispatchers.Main) { refreshData() }
            }
        }

        activity?.let { activity ->
            activity.supportFragmentManager.setFragmentResultListener(
                "favor_dialog_request_news_key", activity
            ) { _, _ ->
                popupWindow?.dismiss()
                // Cancelling the previous job means a repeated result restarts the 3000 ms wait
                // instead of queuing a second commit.
                requestJob?.cancel()
                requestJob = lifecycleScope.launch(Dispatchers.Default + NewsCoroutines.exceptionHandler) {
                    delay(3000)
                    // The popup is a view, so it is dismissed on Main rather than on the Default
                    // dispatcher this job runs on.
                    withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                        popupWindow?.dismiss()
                    }
                    loadPendingNews(null)
                }
            }
        }
    }

    override fun onPrepare() {
        // Only a full load resets the view model. Retry and load-more reuse the same call with 0
        // and no reset.
        viewModel.reset()
        viewModel.loadNewsFeed(0)
    }

    override fun refreshData() {
        viewModel.loadNewsFeed(0)
    }

    override fun loadMore() {
        viewModel.loadNewsFeed(0)
    }

    override fun observeData() {
        viewModel.newsLiveData.observe(this) {
            // Only an emission for the news awaiting commit shows the revoke popup; any other news
            // id is ignored.
            val last = pendingNews
            if (last == null ||
                it.newsId != last.newsId
            ) return@observe

            val popupRoot = binding?.rootLayout ?: return@observe
            lifecycleScope.launch(Dispatchers.Main) {
                // The popup's text and icon come from its layout (pop_action_revoke).
                popupWindow = RevokeActionPopup(requireActivity()).apply {
                    bindRevokeClick {
                        // Revoking clears pendingNews so loadPendingNews becomes a no-op, and it
                        // cancels both the delayed commit and any favor call already started.
                        pendingNews = null
                        requestJob?.cancel()
                        newsJob?.cancel()
                    }
                }
                popupWindow?.showAtLocation(
                    popupRoot, Gravity.BOTTOM, 0, 0
                )
            }
        }
    }

    override fun onPause() {
        // This runs before super.onPause and uses a standalone IO scope, so the pending favor is
        // not tied to this fragment's lifecycleScope.
        loadPendingNews(CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler))
        super.onPause()
    }

    private fun loadPendingNews(scope: CoroutineScope?) {
        if (pendingNews != null) {
            // The `?: return` re-check covers pendingNews being a mutable var. Clearing it
            // afterwards submits each news item only once.
            newsJob = viewModel.favorNews(pendingNews ?: return, scope)
            pendingNews = null
        }
    }

    // NewsListFragment
    override fun showEmptyState() {
        loadingView?.visibility = View.GONE
        // The empty view is created and attached once, then shown again on later empty states.
        if (emptyView != null) emptyView?.visibility = View.VISIBLE else {
            emptyView = EmptyView(requireActivity()).apply {
                setup(
                    R.string.App_News_NoneData,
                    R.drawable.icon_line_add,
                    R.drawable.no_news
                ) {
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        refreshData()
                    }
                }
                attachTo(this@FavorNewsFragment.binding?.rootLayout)
            }
        }
        binding?.newsList?.visibility = View.GONE
    }
}
