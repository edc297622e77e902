package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resource.LayoutRes
import app.ui.binding.ItemBinding
import app.util2.setDebouncedClickListener
import base.ClickType
import com.telrenia.android.localnews.network.rsp.TimeTrendingNewsInfo
import resource.ResourceIds

/**
 * The time trends screen's list (TopTimeTrendsDetailActivity): one row per keyword group, its
 * keywords joined and its first news. A tap on the keywords hands [onClick] the keyword list, a
 * tap on the news hands it the news, both as ClickType.TREND_RELATED.
 * GUESS: the tree holds no body for this; only its call site. The row is the Trends tab's
 * item_google_trend.
 */
class TimeTrendsAdapter(
    private val list: List<TimeTrendingNewsInfo>,
    private val onClick: (View, Any, ClickType) -> Unit
) : RecyclerView.Adapter<TimeTrendsAdapter.Holder>() {

    class Holder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_google_trend, parent, false)
        return Holder(
            ItemBinding(
                view as ConstraintLayout,
                view.findViewById(ResourceIds.cl_news),
                view.findViewById(ResourceIds.iv_cover),
                view.findViewById(ResourceIds.iv_up),
                view.findViewById(ResourceIds.line),
                view.findViewById(ResourceIds.tv_keyword),
                view.findViewById(ResourceIds.tv_media_name),
                view.findViewById(ResourceIds.tv_rank),
                view.findViewById(ResourceIds.tv_search_count),
                view.findViewById(ResourceIds.tv_search_count_change),
                view.findViewById(ResourceIds.tv_time),
                view.findViewById(ResourceIds.tv_title)
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val group = list[position]
        holder.binding.apply {
            tvRank.text = (position + 1).toString()
            tvKeyword.text = group.getKeywordString()
            ivUp.isVisible = false
            tvKeyword.setDebouncedClickListener { onClick(it, group.keywordList.orEmpty(), ClickType.TREND_RELATED) }
            val news = group.getNews()
            clNews.isVisible = news != null
            if (news != null) {
                tvTitle.text = news.title
                tvMediaName.text = news.mediaName
                tvTime.text = news.getPublish(tvTime.context)
                ivCover.isVisible = false
                clNews.setDebouncedClickListener { onClick(it, news, ClickType.TREND_RELATED) }
            }
        }
    }
}
