/*
 * Lists the news feed of the media whose id is in the host activity's intent. onPrepare and
 * refreshData reset the view model before loading, while loadMore loads without a reset, so pages
 * are appended. Each newsList value goes to loadDataCompleted.
 */
package com.telrenia.android.localnews.ui.news.media

import androidx.fragment.app.viewModels
import app.ui.binding.FragmentNewsListBinding
import com.telrenia.android.localnews.ui.base.NewsListFragment
import app.media.MediaHomeViewModel
import app.util2.dpToPx

class MediaHomeFragment: NewsListFragment() {

    private val viewModel: MediaHomeViewModel by viewModels()

    private val mediaId by lazy {
        requireActivity().intent.getIntExtra("intent_media", 0)
    }

    private val type by lazy {
        MediaHomeActivity.DEFAULT_TYPE
    }

    override fun onPrepare() {
        // Reset here and on refresh; load-more calls the same load without it.
        viewModel.reset()
        viewModel.loadNewsFeed(mediaId, mediaType = type)
    }

    override fun getHeaderOffset(): Int {
        val activity = activity
        if (activity != null && activity is MediaHomeActivity) {
            val binding = binding as FragmentNewsListBinding?
            if (binding != null) {
                // Visible list height below the app bar, at least 300dp; for example, 1800 px
                // minus 600 px gives 1200 px, unless 300dp is larger. Any other host, or no
                // binding, gives 0.
                return (binding.swipeRefresh.height - activity.binding.appBar.height).coerceAtLeast(300.dpToPx().toInt())
            }
        }
        return 0
    }

    override fun refreshData() {
        viewModel.reset()
        viewModel.loadNewsFeed(mediaId, mediaType = type)
    }

    override fun loadMore() {
        viewModel.loadNewsFeed(mediaId, mediaType = type)
    }

    override fun onResume() {
        super.onResume()
        // refresh = false resumes the native ad without refreshing it.
        adapter?.resumeNativeAd(refresh = false)
    }

    override fun observeData() {
        viewModel.newsList.observe(this) {
            loadDataCompleted(it)
        }
    }
}
