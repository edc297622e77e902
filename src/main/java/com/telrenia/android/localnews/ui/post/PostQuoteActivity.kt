package com.telrenia.android.localnews.ui.post

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.dialog.UiCallbackInvoker
import app.dispatch.ActionDispatcher
import app.news.view.BaseBindingActivity
import app.post.PageActionHandler
import app.share.LambdaDispatcher
import app.ui.binding.ActivityPostQuoteBinding
import app.ui.callback.SwitchCallback
import app.userhome.report.MultiTabPagerAdapter
import app.util2.setDebouncedClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.me.read.ReadVideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.list.ReadMode
import viewmodel.PostQuoteViewModel

/**
 * Picks the news or video a post quotes (PostActivity.quoteLauncher): a pasted share link is
 * looked up (getNewsFromUrl), or an item is chosen from the read history's news and video tabs.
 * Next returns the choice as extra_link_id / extra_obj_type (PageActionHandler case 0).
 */
class PostQuoteActivity : BaseBindingActivity<ActivityPostQuoteBinding>() {

    /** A news or video a share code stands for. */
    class QuoteEntry(val newsId: Long, val objType: Int)

    companion object {
        /** Share codes of links copied in this session (ActionHandler) to the news they open. */
        val quoteCache = HashMap<String, QuoteEntry?>()

        private var lastQuote: News? = null

        /** The quoted news from the result of this screen, or null when none was chosen. */
        fun getNews(data: Intent?): News? {
            val newsId = data?.getLongExtra("extra_link_id", 0L) ?: return null
            if (newsId == 0L) return null
            val objType = data.getIntExtra("extra_obj_type", 0)
            val quote = lastQuote
            return if (quote != null && quote.newsId == newsId) quote else News().apply {
                this.newsId = newsId
                this.objType = objType
            }
        }
    }

    val viewModel: PostQuoteViewModel by viewModels()

    /** The current choice, returned by Next; null while nothing is chosen. */
    var quoteCache: QuoteEntry? = null

    val newsFragment by lazy { ReadNewsFragment().apply { arguments = singleMode() } }
    val videoFragment by lazy { ReadVideoFragment().apply { arguments = singleMode() } }

    private fun singleMode() = Bundle().apply { putString("arg_mode", ReadMode.SINGLE_MODE.name) }

    override fun createBinding(parent: ViewGroup?): ActivityPostQuoteBinding =
        ActivityPostQuoteBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        binding.viewPager.adapter = MultiTabPagerAdapter(this, supportFragmentManager, lifecycle, 1)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, SwitchCallback(this, 4)).attach()
        val onResult = UiCallbackInvoker(this, 3)
        viewModel.newsData.observe(this) { onResult(it) }
        val onNext = PageActionHandler(this, 0)
        binding.actionNext.setDebouncedClickListener { onNext(it) }
        val onClose = ActionDispatcher(this, 27)
        binding.actionClose.setDebouncedClickListener { onClose(it) }
        val onClear = LambdaDispatcher(this, 25)
        binding.ivClear.setDebouncedClickListener { onClear(it) }
        binding.searchInput.doAfterTextChanged { text ->
            val url = text?.toString()?.trim().orEmpty()
            binding.ivClear.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
            if (url.isEmpty()) {
                binding.clLoading.visibility = View.GONE
                binding.tvNoMatch.visibility = View.GONE
                binding.viewLinkNews.visibility = View.GONE
                binding.viewLinkVideo.visibility = View.GONE
                setQuoteNews(null)
            } else {
                binding.clLoading.visibility = View.VISIBLE
                lifecycleScope.launch(Dispatchers.IO) { getNewsFromUrl(url, viewModel) }
            }
        }
    }

    /** The news a looked-up link stands for (or null): it becomes the choice. */
    fun setQuoteNews(news: News?) {
        lastQuote = news
        quoteCache = news?.let { QuoteEntry(it.newsId, it.objType) }
        binding.actionNext.isEnabled = news != null
    }

    /**
     * A history item was chosen (or the choice cleared, with null); fromVideo tells which tab.
     * Choosing from a tab replaces a looked-up link.
     */
    fun selectNewsOrVideo(news: News?, fromVideo: Boolean) {
        if (news != null) {
            binding.searchInput.setText("")
        }
        setQuoteNews(news)
    }
}
