/*
 * Lists news related to one item, using the list setup in NewsListFragment and pages from
 * RelateNewsViewModel. initView takes the id from the host activity's intent. The prepare and
 * refresh paths reset and load, while load-more loads again without a reset. observeData passes
 * each emission of viewModel.news to a ViewActionHandler.
 */
package com.telrenia.android.localnews.ui.relate

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.decor.DividerDecoration
import app.dialog.ViewActionHandler
import app.relate.RelateNewsViewModel
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.base.NewsListFragment
import utils.dpToPx

class RelateNewsFragment : NewsListFragment() {
    private val viewModel: RelateNewsViewModel by viewModels()
    /**
     * Stays 0 when there is no hosting activity or the extra is missing, and 0 is then sent to
     * every load.
     */
    private var newsId = 0L

    override fun initView() {
        // The list is only set up once the hosting intent is available
        activity?.intent?.let { intent ->
            newsId = intent.getLongExtra("intent_ext_news_id", 0L)
            super.initView()
            // Adds a 0.5dp divider in colour c4, inset 16dp from both edges.
            binding?.newsList?.addItemDecoration(
                DividerDecoration(
                    requireContext(),
                    dpToPx(0.5F).toInt(),
                    ContextCompat.getColor(requireContext(), R.color.c4)
                ).apply {
                    leftInset = dpToPx(16F).toInt()
                    rightInset = dpToPx(16F).toInt()
                }
            )
        }
    }

    /**
     * This path and refresh call reset() first. Load-more repeats the same loadNewsFeed
     * call with the same id.
     */
    override fun onPrepare() {
        viewModel.reset()
        viewModel.loadNewsFeed(newsId)
    }

    fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun loadMore() {
        viewModel.loadNewsFeed(newsId)
    }

    override fun refreshData() {
        viewModel.reset()
        viewModel.loadNewsFeed(newsId)
    }

    override fun observeData() {
        val newsHandler = ViewActionHandler(this, 15)
        // The observer is bound to the fragment's own lifecycle, so updates stop when the fragment
        // is destroyed.
        viewModel.news.observe(this) {
            newsHandler.invoke(it)
        }
    }

}
