/*
 * A feed row that shows hot search keywords as chips in a nested RecyclerView that wraps rows.
 * bind copies the list into the inner adapter. The adapter draws each chip's follow icon and card
 * color from NewsTagRepository.containsTag at bind time. Each chip holder gets two debounced click
 * handlers, one for the content and one for the follow icon. Both handlers are given the chip
 * holder itself. The extra constructor inflates the row itself and sends chip clicks to the search
 * screen's applySearchKey.
 */
package app.newsfeed.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.RepliesListModel as ViewActionHandler
import app.event.ColorRes
import app.follow.NewsTagRepository
import app.news.home.NewsActionHandler
import app.news.view.ClickEventType
import app.resource.DrawableIds
import app.ui.binding.HotKeyBinding
import app.ui.binding.HotKeyListBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo
import com.telrenia.android.localnews.ui.news.search.SearchActivity

class NewsHotKeyHolder(
    binding: HotKeyListBinding,
    val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Inner adapter built with the row's callback; it passes the callback on to every chip holder
     * it creates.
     */
    val adapter = HotKeyAdapter(onClickLister)

    /**
     * The form TopNewsFragment builds for its Search page's hot-search row ([from] is the page's
     * tag). GUESS: the tree shows only the call; the row is inflated from [activity] (the search
     * screen, the only one with a Search page) and the fragment places it at the head of its page.
     * A chip's word is searched there as a hot word, as the feed's hot-word click opens search with
     * it (mode 5: applySearchKey with the follow label); each chip's follow runs RepliesListModel 28.
     */
    constructor(activity: FragmentActivity, from: String) : this(
        HotKeyListBinding.inflate(activity.layoutInflater),
        { _, word, _ -> (activity as SearchActivity).applySearchKey((word as DailyTrendingNewsInfo).keywords, true) }
    )

    init {
        // ROW direction lays the chips left to right and wraps them onto new lines when they run
        // out of width.
        val layoutManager = FlexboxLayoutManager(binding.root.context, FlexDirection.ROW)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = this@NewsHotKeyHolder.adapter
        }
    }

    /**
     * Replaces the whole list and redraws every chip; an empty list leaves no chips.
     */
    fun bind(item: NewsModel.HotSearchTermItem) {
        val hotKeyList = item.list
        adapter.items.clear()
        adapter.items.addAll(hotKeyList)
        adapter.notifyDataSetChanged()
    }

    inner class HotKeyAdapter(val onClickListener: ClickCallback<View, Any, ClickEventType, Unit>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = arrayListOf<DailyTrendingNewsInfo>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HotKeyViewHolder(
                HotKeyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onClickListener
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates HotKeyViewHolder.
            val viewHolder = holder as HotKeyViewHolder
            val item = items[position]
            // Stored on each bind, so the chip holder's field always matches the chip now shown.
            viewHolder.keyword = item

            viewHolder.binding.apply {
                tvHotKey.text = item.keywords
                val isFollowed =
                    NewsTagRepository.containsTag(item.keywords ?: "")
                val root = root
                ivFollow.apply {
                    // Both states use the c5 tint. Only the icon and the card background change:
                    // c5_7 when followed, c2 when not.
                    if (isFollowed) {
                        setImageResource(DrawableIds.icon_line_determine)
                        setColorFilter(ContextCompat.getColor(root.context, ColorRes.c5))
                        card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                root.context,
                                ColorRes.c5_7
                            )
                        )
                    } else {
                        setImageResource(DrawableIds.icon_line_add)
                        setColorFilter(ContextCompat.getColor(root.context, ColorRes.c5))
                        card.setCardBackgroundColor(
                            ContextCompat.getColor(
                                root.context,
                                ColorRes.c2
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * One chip. It keeps its binding, the row's callback and the item last bound to it, and wires
     * its click handlers once at creation.
     */
    inner class HotKeyViewHolder(
        val binding : HotKeyBinding,
        onClickListener: ClickCallback<View, Any, ClickEventType, Unit>
    ) : RecyclerView.ViewHolder(binding.root) {

        val onClickListener = onClickListener
        var keyword: DailyTrendingNewsInfo? = null

        init {
            with(binding) {
                // The handlers are attached once when the holder is created, not on each bind.
                // Anything they need about the current chip comes from this holder's fields, which
                // onBindViewHolder refreshes.
                llContent.setDebouncedClickListener(
                    NewsActionHandler(
                        this@HotKeyViewHolder,
                        3
                    )
                )
                ivFollow.setDebouncedClickListener(
                    ViewActionHandler(this@HotKeyViewHolder,
                        28
                    )
                )
            }
        }
    }
}
