/*
 * Shows a ranked list of daily trending keywords, optionally preceded by a tip row. setData
 * rebuilds items: it puts the tip first when allowed and the widget is not yet added, records this
 * in showWidgetTip, and applies the change through a DiffUtil diff. onBindViewHolder fills trend
 * rows with the rank, keyword, search counts and an attached news block. It fills the tip row with
 * a clickable span tied to the first trend, using showWidgetTip or items[1] to find trends behind
 * the tip. onCreateViewHolder builds the matching binding for each view type.
 */
package adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import app.ui.binding.ItemBinding
import app.ui.binding.TextOnlyItemBinding
import app.event.ColorRes
import androidx.core.content.ContextCompat
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.share.SwitchLambda
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener

/**
 * Ranked trending list, optionally led by a tip row that prompts adding the desk widget (never
 * without [widgetTip]: the trends screens' lists).
 */
open class TrendAdapter(private val widgetTip: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * After each setData, this is true exactly when items starts with the tip; while it is set,
     * rank numbers subtract one from the position.
     */
    var showWidgetTip = false

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any other value
     * makes onCreateViewHolder throw.
     */
    private val typeWidget = 1
    private val typeTrend = 2

    /**
     * Row model: the tip carries no data, so one object serves every list, while each trend wraps
     * one info entry.
     */
    sealed class TrendItem {
        object WidgetTip : TrendItem()
        data class Trend(val data: DailyTrendingNewsInfo) : TrendItem()
    }

    /**
     * Passed to the diff callback as the old list during setData, then refilled with the new list.
     */
    val items = ArrayList<TrendItem>()

    /**
     * Example: three trends, with the tip allowed and no widget added, give [tip, t0, t1, t2] and
     * set showWidgetTip to true; otherwise the result is [t0, t1, t2]. An empty data list still
     * yields the tip on its own when it applies.
     */
    fun setData(data: List<DailyTrendingNewsInfo>) {
        val newList = ArrayList<TrendItem>()
        if (widgetTip && NewsMelteVanHelper.isWidgetAdded().not()) {
            newList.add(TrendItem.WidgetTip)
            showWidgetTip = true
        } else {
            showWidgetTip = false
        }
        val trendItems = data.map { TrendItem.Trend(it) }
        newList.addAll(trendItems)

        // The callback holds a reference to items itself, not a copy, so the diff must be computed
        // before items is cleared. Clearing first would diff against an empty list.
        val diffCallback = TrendDiffCallback(items, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(newList)
        // Dispatched only after items holds the new list, so the adapter reports the new size when
        // the updates arrive.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Both row types are covered exhaustively, so only typeWidget or typeTrend is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TrendItem.WidgetTip -> typeWidget
            is TrendItem.Trend -> typeTrend
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TrendViewHolder) {
            // A non-trend item at this position ends binding silently.
            val data = (items[position] as? TrendItem.Trend)
                ?.data ?: return
            // Example: position 1 with the tip shown gives index 0, displayed as rank 1 in the
            // first of the three top-rank colours. From index 3 on, all ranks share one colour.
            val index = if (showWidgetTip) position - 1 else position
            holder.binding.apply {
                tvRank.text = (index + 1).toString()
                when (index) {
                    0 -> tvRank.setTextColor(Color.parseColor("#EB1010"))
                    1 -> tvRank.setTextColor(Color.parseColor("#F47D49"))
                    2 -> tvRank.setTextColor(Color.parseColor("#FFC224"))
                    else -> tvRank.setTextColor(Color.parseColor("#00A7E6"))
                }
                tvKeyword.text = data.keywords
                // The label string, then " : ", then the formatted hot value.
                tvSearchCount.text =
                    tvSearchCount.context.getString(StringRes.App_News_Trend_Detail) + " : " + data.formatHot()
                // isUp picks the change colour and the up or down arrow together, so the two
                // always match.
                if (data.isUp()) {
                    tvSearchCountChange.setTextColor(Color.parseColor("#24A22B"))
                    ivUp.setImageResource(DrawableIds.icon_line_arrow_upper)
                } else {
                    tvSearchCountChange.setTextColor(Color.parseColor("#EB1010"))
                    ivUp.setImageResource(DrawableIds.icon_line_arrow_down)
                }
                tvSearchCountChange.text = data.change()

                val googleTrendNews = data.getNews()
                // Without attached news, the news block is hidden and binding stops. Title and
                // cover are not updated; the row's click listener is cleared.
                if (googleTrendNews == null) {
                    clNews.isVisible = false
                    root.setOnClickListener(null)
                    return
                } else {
                    clNews.isVisible = true
                }

                // This is a second getNews call; if it returns null here, the bind stops after the
                // news block has already been made visible.
                val news = data.getNews() ?: return

                tvTitle.text = news.title
                tvMediaName.text = news.mediaName
                tvTime.text = tvTime.context.run {
                    news.getPublish(this)
                }

                // Without a cover the image view is hidden, so a recycled row does not show the
                // previous row's image.
                if (news.hasCover()) {
                    ivCover.isVisible = true
                    loadNewsImage(
                        view = ivCover,
                        pageData = null,
                        source = null,
                        news = news,
                        value =
                        CacheImageLoadAction(
                            this
                        )
                    )
                } else {
                    ivCover.isVisible = false
                }

                // The row click is set only for trends with news; the null branch above clears it,
                // so recycled rows do not keep an old click target.
                root.setDebouncedClickListener(
                    action =
                    SwitchLambda(
                        2,
                        this,
                        news
                    )
                )
            }
        } else if (holder is WidgetViewHolder) {
            // The tip's link targets items[1], the first trend after the tip. When the tip is the
            // only item, or a non-trend sits there, the text is left unchanged.
            if (items.size <= 1) return
            val item = items[1] as? TrendItem.Trend ?: return
            holder.binding.apply {
                val context = root.context
                val articleText = context.getString(StringRes.App_UserBlocked_Click)
                val text = context.getString(StringRes.App_Widget_Tip1, articleText)

                //set click
                val spannableString = SpannableString(text)
                // The clickable span and the colour span cover the same range: the place where
                // articleText appears inside the formatted tip string.
                val start = text.indexOf(articleText)
                val end = start + articleText.length
                spannableString.setSpan(TrendingSpan(context, item), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                //set color
                val color = ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.c5))
                spannableString.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                tvAddWidgetTip.text = spannableString
                // LinkMovementMethod lets taps on the text reach the clickable spans inside it.
                tvAddWidgetTip.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Each branch inflates its layout and checks the required children; the exception names the id
     * that was missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            typeWidget -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_google_trend_wigdet, parent, false)
                // Look up the required child view of the inflated item layout
                val missingId = ResourceIds.tv_add_widget_tip
                val tvAddWidgetTip = ViewBindings.findChildViewById<TextView>(view, missingId)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                val binding = TextOnlyItemBinding(view as ConstraintLayout, tvAddWidgetTip)
                WidgetViewHolder(binding)
            }
            typeTrend -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_google_trend, parent, false)
                // Look up the required child views of the inflated item layout
                var missingId = ResourceIds.cl_news
                // The checks run in order: cl_news, iv_cover, iv_up, line, tv_keyword,
                // tv_media_name, tv_rank, tv_search_count, tv_search_count_change, tv_time,
                // tv_title. missingId is set before each lookup, so the first absent id is the one
                // reported.
                val clNews = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                if (clNews != null) {
                    missingId = ResourceIds.iv_cover
                    val ivCover = ViewBindings.findChildViewById<ShapeableImageView>(view, missingId)
                    if (ivCover != null) {
                        missingId = ResourceIds.iv_up
                        val ivUp = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                        if (ivUp != null) {
                            missingId = ResourceIds.line
                            val line: View? = ViewBindings.findChildViewById(view, missingId)
                            if (line != null) {
                                missingId = ResourceIds.tv_keyword
                                val tvKeyword = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (tvKeyword != null) {
                                    missingId = ResourceIds.tv_media_name
                                    val tvMediaName = ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (tvMediaName != null) {
                                        missingId = ResourceIds.tv_rank
                                        val tvRank = ViewBindings.findChildViewById<TextView>(view, missingId)
                                        if (tvRank != null) {
                                            missingId = ResourceIds.tv_search_count
                                            val tvSearchCount = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (tvSearchCount != null) {
                                                missingId = ResourceIds.tv_search_count_change
                                                val tvSearchCountChange = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                if (tvSearchCountChange != null) {
                                                    missingId = ResourceIds.tv_time
                                                    val tvTime = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                    if (tvTime != null) {
                                                        missingId = ResourceIds.tv_title
                                                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                        if (tvTitle != null) {
                                                            // The root must be a ConstraintLayout for this cast.
                                                            val binding = ItemBinding(
                                                                view as ConstraintLayout,
                                                                clNews,
                                                                ivCover,
                                                                ivUp,
                                                                line,
                                                                tvKeyword,
                                                                tvMediaName,
                                                                tvRank,
                                                                tvSearchCount,
                                                                tvSearchCountChange,
                                                                tvTime,
                                                                tvTitle
                                                            )
                                                            return TrendViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                // Not reached for this adapter's own rows, since getItemViewType yields only the
                // two types above.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Compares the previous items with the freshly built list during setData. Two rows count as
     * the same item when both are the tip, or when their info entries are equal by ==; a tip and a
     * trend never match.
     */
    private inner class TrendDiffCallback(
        private val oldList: ArrayList<TrendItem>,
        private val newList: ArrayList<TrendItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when {
                oldItem is TrendItem.WidgetTip && newItem is TrendItem.WidgetTip -> true
                oldItem is TrendItem.Trend && newItem is TrendItem.Trend -> oldItem.data == newItem.data
                else -> false
            }
        }

        /**
         * Only the keyword and the rank are compared. Example: old [t0, t1], new [tip, t0, t1]: t0
         * moves from position 0 to 1 but its rank stays 0, so it is not rebound. Changing to [t1,
         * t0] changes both ranks, so both rows are rebound. Other fields, such as counts or news,
         * are not compared, so a change only in them causes no rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return when {
                oldItem is TrendItem.WidgetTip && newItem is TrendItem.WidgetTip -> true
                oldItem is TrendItem.Trend && newItem is TrendItem.Trend -> {
                    oldItem.data.keywords == newItem.data.keywords &&
                        rankOf(oldList, oldItemPosition) == rankOf(newList, newItemPosition)
                }
                else -> false
            }
        }

        /**
         * The rank ignores a leading tip, matching the index computed in onBindViewHolder. It is
         * called only with a valid position, so the list is never empty here.
         */
        private fun rankOf(list: ArrayList<TrendItem>, position: Int): Int =
            if (list[0] is TrendItem.WidgetTip) position - 1 else position
    }

    /**
     * Both holders expose the binding that onBindViewHolder fills.
     */
    inner class TrendViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
    private inner class WidgetViewHolder(val binding: TextOnlyItemBinding) : RecyclerView.ViewHolder(binding.root)
}

/** The widget tip row's text (id tv_add_widget_tip) under its id's name. */
private val TextOnlyItemBinding.tvAddWidgetTip get() = textView
