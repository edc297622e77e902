package trends

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.resource.LayoutRes
import app.resource.StringRes
import app.share.SwitchLambda
import app.ui.binding.ItemBinding
import app.util2.Analytics
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import resource.ResourceIds

/**
 * The daily trends screen's list (TopDailyTrendsDetailActivity): one row per trending keyword,
 * ranked, with its search count and its first news; a tap on the news opens it as the Trends
 * tab's rows do (SwitchLambda kind 2, "DailyTrend").
 * GUESS: the tree holds no body for this; only its call site. The row is the Trends tab's
 * item_google_trend; [analytics] is kept as given.
 */
class DailyTrendsAdapter(
    private val list: List<DailyTrendingNewsInfo>,
    private val analytics: Analytics
) : RecyclerView.Adapter<DailyTrendsAdapter.Holder>() {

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
        val data = list[position]
        holder.binding.apply {
            tvRank.text = (position + 1).toString()
            tvKeyword.text = data.keywords
            tvSearchCount.text = tvSearchCount.context.getString(StringRes.App_News_Trend_Detail) + " : " + data.formatHot()
            tvSearchCountChange.text = data.change()
            val news = data.getNews()
            clNews.isVisible = news != null
            if (news != null) {
                tvTitle.text = news.title
                tvMediaName.text = news.mediaName
                tvTime.text = news.getPublish(tvTime.context)
                ivCover.isVisible = false
                root.setDebouncedClickListener(action = SwitchLambda(2, this, news))
            }
        }
    }
}
