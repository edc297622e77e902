package com.telrenia.android.localnews.ui.news.detail

import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import ads3.AdManager
import app.callbacks2.ClickEventLambda
import app.decor.DividerDecoration
import app.event.ColorRes
import app.newsdetail.NewsContentDividerProvider
import app.newsdetail.NewsContentHtmlObserver
import app.newsdetail.ScrollbarLayoutListener
import app.newsdetail.adapter.NewsDetailAdapter
import app.ui.binding.NewsContentBinding
import app.ui.binding.VoicePlayerBinding
import app.util2.dpToPx
import com.google.android.exoplayer2.ExoPlayer
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.widget.LinearLayoutManagerWrapper
import kotlinx.coroutines.Dispatchers
import ui.callback.MessageCallback
import viewmodel.events.EventViewModelProvider
import java.util.UUID

/**
 * News detail content for news whose full content is HTML (NewsDetailActivity picks it when the
 * news is HTML and full content is on): the header and the HTML page are two rows of the paragraph
 * list (ParagraphModel.HtmlFirstParagraph, ParagraphModel.HtmlParagraph), followed by the rows
 * after the content. The full news comes from NewsDetailViewModel.detailNewsData through
 * NewsContentHtmlObserver, which calls showContent.
 */
class NewsContentHtmlFragment : BaseNewsContentFragment<NewsContentBinding>() {

    /** The first full news delivered; later deliveries copy their detail info from it. */
    @JvmField
    var cachedNews: News? = null

    /** The share of the full article already loaded, in percent. */
    @JvmField
    var contentPercent = 0

    /** Set once the list is taller than the screen and the scrollbar is shown. */
    var scrollbarVisible = false

    /** The voice player of the news, with its controls. */
    var exoPlayer: ExoPlayer? = null
    var voiceBinding: VoicePlayerBinding? = null
    var playbackTime = "00:00"
    var autoPlay = false

    /** Message 1 updates the voice player's progress (MessageCallback kind 1). */
    val uiHandler = Handler(Looper.getMainLooper(), MessageCallback(this, 1))

    override fun createBinding(): NewsContentBinding = NewsContentBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        val binding = binding ?: return
        val listView = binding.listContent
        contentRecyclerView = listView
        listView.adapter = adapter
        listView.itemAnimator = null
        val context = requireContext()
        val divider = DividerDecoration(context, 6.dpToPx().toInt(), ContextCompat.getColor(context, ColorRes.c1_1)).apply {
            excludeLast = true
            itemFilter = NewsContentDividerProvider(this@NewsContentHtmlFragment)
        }
        listView.addItemDecoration(divider)
        listView.layoutManager = LinearLayoutManagerWrapper()
        listView.viewTreeObserver.addOnGlobalLayoutListener(ScrollbarLayoutListener(this, binding))
    }

    override fun initData() {
        newsDetailViewModel.detailNewsData.observe(this, NewsContentHtmlObserver(this))
    }

    /**
     * Shows the loaded news, or the news already held when loading gave none: its header and HTML
     * page, the recommend ad (unless ads are skipped or the link is a YouTube video) and the last
     * paragraph.
     */
    fun showContent() {
        val data = cachedNews ?: news ?: return
        news = data
        val list = adParagraphs
        list.clear()
        list.add(ParagraphModel.HtmlFirstParagraph(data))
        list.add(ParagraphModel.HtmlParagraph(data))
        if (!AdManager.shouldSkipAds() && !data.linkUrlContainYoutube()) {
            list.add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
        }
        list.add(ParagraphModel.NewsLastParagraph(data, ""))
        adapter?.submitList(ArrayList(list))
    }

    /** Posts the next progress update of the voice player. */
    fun updateProgress() {
        uiHandler.sendEmptyMessage(1)
    }

    override fun refreshContent() {
        showContent()
    }

    override fun saveCustomState() {
        savedScrollY = binding?.listContent?.computeVerticalScrollOffset() ?: 0
    }

    override fun setPageVisible(visible: Boolean) {
        if (!visible) {
            exoPlayer?.pause()
        }
    }

    /** The read percent: how far the list has been scrolled, 0 to 100. */
    override fun getContentType(): Int {
        val listView = binding?.listContent ?: return 0
        val range = listView.computeVerticalScrollRange()
        if (range <= 0) return 0
        val seen = listView.computeVerticalScrollOffset() + listView.computeVerticalScrollExtent()
        return (seen * 100 / range).coerceIn(0, 100)
    }

    override fun loadInitialData() {
        adapter = NewsDetailAdapter(null, null, requireActivity(), clickHandler, cacheImageBinder)
    }

    override fun subscribeEventBus() {
        // A font change rebinds the header and the HTML page (ClickEventLambda kind 12).
        val onFontChanged = ClickEventLambda(this, 12)
        EventViewModelProvider.getEventViewModel()?.observe(
            this, NewsFontChangeEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate,
            false
        ) { onFontChanged.invoke(it) }
    }

    override fun showParagraphs(list: ArrayList<ParagraphModel>) {
        list.addAll(adParagraphs)
    }

    override fun onContentReady() {
    }

    override fun bindContentViews() {
    }

    override fun onDestroy() {
        uiHandler.removeCallbacksAndMessages(null)
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }
}
