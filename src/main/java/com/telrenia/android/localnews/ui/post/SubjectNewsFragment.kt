/*
 * Lists news for one subject, paging through SubjectNewsViewModel with the subject id taken from
 * the host activity's intent. A prepare or refresh resets the list, the running job, the more flag
 * and the token before loading. A load-more keeps that state and asks for the next page. After
 * each page, the list may scroll and an empty, offline or content view is shown.
 */
package com.telrenia.android.localnews.ui.post

import androidx.fragment.app.viewModels

import com.telrenia.android.localnews.ui.base.NewsListFragment

import app.util2.isNetworkAvailable as isOnline

import app.post.SubjectNewsViewModel
import app.share.LambdaDispatcher
import ui.ScrollSwitchRunnable

class SubjectNewsFragment : NewsListFragment() {

    /**
     * The extra is read once, on first use. A missing extra gives 0.
     */
    private val subjectId: Long by lazy { requireActivity().intent.getLongExtra("key_subject_id", 0L) }

    private val viewModel by viewModels<SubjectNewsViewModel>()

    override fun onPrepare() {
        val model = viewModel
        val id = subjectId
        // Reset paging state before loading from the start again
        model.newsItems.clear()
        // An earlier load that is still running is stopped before the fresh load starts.
        model.loadJob?.cancel(null)
        model.hasMore = true
        model.token = ""
        model.loadSubjectNews(id)
    }

    override fun refreshData() {
        onPrepare()
    }

    override fun loadMore() {
        // No reset here, so the load continues from the current token and list.
        viewModel.loadSubjectNews(subjectId)
    }

    override fun observeData() {
        viewModel.newsLiveData.observe(this) { LambdaDispatcher(this, 26).invoke(it) }
    }

    /** After a page is in the list: back to the top when it came from a pull, then the empty state. */
    fun onListSubmitted(fromRefresh: Boolean) {
        ScrollSwitchRunnable(fromRefresh, this, 1).run()
    }

    fun refreshEmptyState() {
        // A null adapter makes this comparison false, so the content view is shown instead of an
        // empty state.
        if (newsAdapter?.itemCount == 0) {
            when {
                !requireContext().isOnline() -> {
                    showNoNetwork()
                }
                else -> {
                    showEmptyState()
                }
            }
        } else {
            showContent()
        }
    }
}
