package com.telrenia.android.localnews.ui.post

import androidx.fragment.app.viewModels

import com.telrenia.android.localnews.ui.base.NewsListFragment

import connectivity.isOnline

import app.post.SubjectNewsViewModel

class SubjectNewsFragment : NewsListFragment() {

    /**
     * Falls back to 0 when the activity was started without the subject id extra.
     */
    private val subjectId: Long by lazy { requireActivity().intent.getLongExtra("key_subject_id", 0L) }

    private val viewModel by viewModels<SubjectNewsViewModel>()

    override fun onPrepare() {
        val model = viewModel
        val id = subjectId
        // Reset paging state before loading from the start again
        model.newsList.clear()
        // Cancel any in-flight load so a page from the old cursor is not appended after the list
        // was cleared.
        model.loadJob?.cancel(null)
        model.hasMore = true
        model.cursor = ""
        model.loadSubjectNews(id)
    }

    override fun onRefreshRequest() {
        viewModel.loadSubjectNews(subjectId)
    }

    override fun onLoadMoreRequest() {
        viewModel.loadSubjectNews(subjectId)
    }

    override fun observeData() {
        viewModel.newsLiveData.observe(this, ::onDataLoaded)
    }

    fun refreshEmptyState() {
        // A null adapter gives a null count, which is not 0, so the empty view is hidden.
        if (adapter?.itemCount == 0) {
            when {
                !requireContext().isOnline() -> {
                    showNetworkErrorView()
                }
                else -> {
                    showEmptyView()
                }
            }
        } else {
            hideEmptyView()
        }
    }
}
