/*
 * Lists video search results on top of NewsVideoListFragment, sharing the activity-scoped
 * SearchViewModel with the other search fragments. The base class's onPrepare, loadData and
 * refreshData hooks all request videos for searchKey. initAdapter subscribes to the search key and
 * video result streams, and tapping a video opens VideoDetailActivity with the search context.
 */
package com.telrenia.android.localnews.ui.news.search

import android.content.Context
import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.callbacks3.SwitchCallback
import app.callbacks4.DispatchingAction
import app.search.SearchViewModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoSearchDetailFragment

class SearchVideoFragment : NewsVideoListFragment() {
    var searchKey: String = ""
    private val viewModel: SearchViewModel by activityViewModels()

    override fun onPrepare() {
        searchViewModel().getSearchVideo(searchKey, true)
    }

    override fun loadData() {
        searchViewModel().getSearchVideo(searchKey, true)
    }

    override fun refreshData() {
        // Unlike onPrepare and loadData, which pass true, refresh passes false for the same key.
        searchViewModel().getSearchVideo(searchKey, false)
    }

    override fun onVideoClick(news: News) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        val context: Context = requireActivity()
        val newsId = news.newsId
        val key = searchKey
        // The detail screen receives the news id, the view model's current videoToken, the search
        // key and the class name of VideoSearchDetailFragment.
        val token = searchViewModel().videoToken
        val intent = Intent(context, VideoDetailActivity::class.java)
        intent.putExtra("intent_news_id", newsId)
        intent.putExtra("intent_token", token)
        intent.putExtra("intent_search_key", key)
        intent.putExtra("intent_detail_fragment", VideoSearchDetailFragment::class.java.name)
        context.startActivity(intent)
    }

    override fun initAdapter() {
        searchViewModel().searchKeyLive.observe(this, Observer(SwitchCallback(this, 20)))
        searchViewModel().videoResults.observe(this, Observer { DispatchingAction(this, 25)(it) })
    }

    fun searchViewModel(): SearchViewModel {
        return viewModel
    }
}
