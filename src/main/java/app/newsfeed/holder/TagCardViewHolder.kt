package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.RecyclerListBinding
import adapter.SearchTag
import adapter.TagAdapter

/**
 * Plain holder that exposes its binding and click callback, with no logic of its own.
 */
class TagCardViewHolder(
    val binding: RecyclerListBinding,
    val onClickLister:ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The search tags, one card each; a tap hands the feed the tag as its card sends it
     * (CLICK_LABEL, the feeds' CLICK_KEYWORD_TAG: search by it, or its category's page).
     */
    // GUESS: the tree holds no bind for this holder; written from LableItem and TagAdapter's label click
    fun bind(tags: List<SearchTag>) {
        binding.recyclerView.adapter = TagAdapter(ArrayList(tags), onClickLister)
    }
}
