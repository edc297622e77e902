package adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util2.setDebouncedClickListener
import base.ClickType
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo

/**
 * The time trends screen's list (TopTimeTrendsDetailActivity): the Trends tab's ranked rows
 * (TrendAdapter, without its widget tip), one per keyword group, its keywords joined and its first
 * news; a group has no search counts. A tap on the keywords hands [onClick] the keyword list, a
 * tap on the news hands it the news, both as ClickType.TREND_RELATED.
 * GUESS: the tree holds no body for this; only its call site.
 */
class TimeTrendsAdapter(
    private val list: List<TimeTrendingNewsInfo>,
    private val onClick: (View, Any, ClickType) -> Unit
) : TrendAdapter(false) {
    init {
        setData(list.map { DailyTrendingNewsInfo(it.getKeywordString(), null, null, null, it.list) })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val group = list[position]
        (holder as TrendAdapter.TrendViewHolder).binding.apply {
            ivUp.isVisible = false
            tvSearchCount.isVisible = false
            tvSearchCountChange.isVisible = false
            tvKeyword.setDebouncedClickListener { onClick(it, group.keywordList.orEmpty(), ClickType.TREND_RELATED) }
            group.getNews()?.let { news -> clNews.setDebouncedClickListener { onClick(it, news, ClickType.TREND_RELATED) } }
        }
    }
}
