package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import callback2.ClickCallback
import app.news.view.ClickEventType
import app.ui.binding.NewsTextItemBinding
import com.telrenia.android.localnews.model.NewsModel
import newsfeed.item.ItemActionClickListener
import newsfeed.item.LocationChoiceClickListener

/**
 * Wraps a NewsTextItemBinding and its click callback, with no logic of its own.
 */
class TagTextViewHolder(
    val binding: NewsTextItemBinding,
    val onClickLister:ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {
    /** The click callback under the name ItemActionClickListener's location case reads. */
    val onClickListener get() = onClickLister

    /** The layout's own text for firstTextView, shown when an item has no description. */
    private val defaultDesc: CharSequence? = binding.firstTextView.text

    /** The location prompt: its action answers yes (ItemActionClickListener), the second text no (LocationChoiceClickListener). */
    // GUESS: the tree holds no bind for this holder; written from the two listeners that name it
    fun bind(item: NewsModel.ForyouLocationItem) {
        binding.firstTextView.text = if (item.desc.isNotEmpty()) item.desc else defaultDesc
        binding.actionView.setOnClickListener(ItemActionClickListener(3, this, item))
        binding.secondTextView.setOnClickListener(LocationChoiceClickListener(this, item, 1))
    }
}
