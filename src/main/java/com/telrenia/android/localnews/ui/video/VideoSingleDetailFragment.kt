package com.telrenia.android.localnews.ui.video

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.NewsCoroutines.exceptionHandler as globalExceptionHandler
import ui.video.RecommendVideoViewModel
import app.callbacks3.SwitchCallback

class VideoSingleDetailFragment : BaseVideoFragment() {

    private val viewModel: RecommendVideoViewModel by viewModels()

    override fun initView() {
        // Set before super.initView() so the base class sees the id; a missing activity or extra
        // gives 0.
        savedNewsId = activity?.intent?.getLongExtra("intent_news_id", 0L) ?: 0L
        super.initView()
    }

    override fun initData() {
        super.initData()
        // The feed's videos go to the pager and end the refresh (merged case SwitchCallback 10).
        viewModel.newsFeedLiveData.observe(this) { SwitchCallback(this, 10)(it) }
    }

    override fun loadNetworkData() {
        // Only the first load, or a page opened without a news id, requests data
        if (!isFirstLoad && savedNewsId != 0L) {
            return
        }
        val model = viewModel
        val newsId = savedNewsId
        if (model.isLoadEnabled) {
            val job = model.loadJob
            // Skips while a fetch is still active, so repeated calls never start a second
            // concurrent request.
            if (job == null || !job.isActive) {
                model.loadJob = model.viewModelScope.launch(Dispatchers.IO + globalExceptionHandler) {
                    model.fetchNewsFeed(newsId)
                }
            }
        }
    }

    override fun loadCachedData() {}
}
