/*
 * Shows a mixed list of comment rows in a RecyclerView: main comments, secondary comments, a
 * "more" hint and a "no more" hint. Each row's layout resource id serves as its view type. addList
 * merges a new page with the current rows off the main thread and skips duplicates, while initData
 * replaces everything. onCreateViewHolder and onBindViewHolder map each view type to its binding
 * and holder, all sharing one click listener, and onViewRecycled clears avatar loads and text
 * before a holder is reused.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.CommentMainViewHolder
import app.holder.CommentMoreHintViewHolder
import app.holder.CommentNoMoreHintViewHolder
import app.holder.CommentReplyViewHolder
import app.holder.CommentSecondaryViewHolder
import app.listener.OnCommentClickListener
import app.resource.LayoutRes
import app.resource.StringRes
import app.ui.binding.ItemCommentMainBinding
import app.ui.binding.ItemCommentMoreHintBinding
import app.ui.binding.NoMoreHintBinding as ItemCommentNoMoreHintBinding
import app.ui.binding.CommentSecondaryBinding as ItemCommentSecondaryBinding
import app.util2.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.CommentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * type is passed unchanged to the main and secondary holders' bind calls, and onClickLister goes
 * to every holder this adapter creates.
 */
class CommentListAdapter(
    private val type: Int,
    private val onClickLister: OnCommentClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing rows read by every adapter callback; within this class they are changed only by
     * addList and initData, each followed by notifyDataSetChanged.
     */
    val items = ArrayList<CommentModel>()

    /**
     * Appends a page: items [Main 1, NoMore] plus list [Main 2, NoMore] gives [Main 1, Main 2,
     * NoMore], because the old hint is dropped on the first pass and a NoMoreHint never counts as
     * a duplicate. The old hint is only dropped when the new page ends with one, so [Main 1,
     * NoMore] plus [Main 2] gives [Main 1, NoMore, Main 2].
     */
    suspend fun addList(list: List<CommentModel>) {
        // The merge runs on a copy so items is not changed on the IO thread while the RecyclerView
        // may read it; the copy is swapped in after withContext returns, on the caller's
        // dispatcher.
        val merged = ArrayList(items)
        withContext(Dispatchers.IO) {
            for (model in list) {
                // A new page that ends with its own "no more" hint replaces the old trailing one
                if (list.isNotEmpty() && merged.isNotEmpty() && list.last() is CommentModel.CommentNoMoreHint) {
                    if (merged.last() is CommentModel.CommentNoMoreHint) {
                        merged.removeLastOrNull()
                    }
                }
                // Skip comments that are already in the list
                val exists = merged.any { item ->
                    when {
                        item is CommentModel.CommentMain && model is CommentModel.CommentMain ->
                            item.comment.id == model.comment.id
                        item is CommentModel.CommentSecondary && model is CommentModel.CommentSecondary ->
                            item.comment.id == model.comment.id
                        else -> item is CommentModel.CommentMoreHint && model is CommentModel.CommentMoreHint &&
                                item.comment.id == model.comment.id
                    }
                }
                if (exists) continue
                merged.add(model)
            }
        }
        items.clear()
        items.addAll(merged)
        // Every row is redrawn, since the merge does not track which positions changed.
        notifyDataSetChanged()
    }

    /**
     * Replaces all rows with list as given, with no duplicate or hint handling, on the calling
     * thread.
     */
    fun initData(list: List<CommentModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else, so a new CommentModel subtype needs a layout here before this
     * compiles.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CommentModel.CommentMain -> LayoutRes.item_comment_main
            is CommentModel.CommentSecondary -> LayoutRes.item_comment_secondary
            is CommentModel.CommentMoreHint -> LayoutRes.item_comment_more_hint
            is CommentModel.CommentNoMoreHint -> LayoutRes.item_comment_no_more_hint
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LayoutRes.item_comment_main -> {
                val binding = ItemCommentMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentMainViewHolder(binding, onClickLister)
            }
            LayoutRes.item_comment_secondary -> {
                val binding = ItemCommentSecondaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentSecondaryViewHolder(binding, onClickLister)
            }
            LayoutRes.item_comment_more_hint -> {
                val binding = ItemCommentMoreHintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentMoreHintViewHolder(binding, onClickLister)
            }
            LayoutRes.item_comment_no_more_hint -> {
                val binding = ItemCommentNoMoreHintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentNoMoreHintViewHolder(binding, onClickLister)
            }
            else -> {
                val binding = ItemCommentSecondaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentSecondaryViewHolder(binding, onClickLister)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        // Each cast relies on onCreateViewHolder having built the holder for the same view type;
        // the is check then only guards the model's subtype.
        when (getItemViewType(position)) {
            LayoutRes.item_comment_main -> {
                val mainHolder = holder as CommentMainViewHolder
                if (model is CommentModel.CommentMain) {
                    mainHolder.bind(type, model.comment)
                }
            }
            LayoutRes.item_comment_secondary -> {
                val secondaryHolder = holder as CommentSecondaryViewHolder
                if (model is CommentModel.CommentSecondary) {
                    secondaryHolder.bind(type, model.comment, false, false)
                }
            }
            LayoutRes.item_comment_more_hint -> {
                val moreHolder = holder as CommentMoreHintViewHolder
                if (model is CommentModel.CommentMoreHint) {
                    val comment = model.comment
                    // The more hint is bound inline: its text carries the reply count, and the
                    // listener set below replaces any from an earlier bind, so a reused holder
                    // reports the current comment.
                    val binding = moreHolder.binding
                    val context = binding.moreHint.context
                    binding.moreHint.text =
                        context.getString(StringRes.App_Comment_More, comment.replyCount.toString())
                    binding.root.setDebouncedClickListener {
                        moreHolder.listener.onMoreClick(comment)
                    }
                }
            }
            LayoutRes.item_comment_no_more_hint -> {
                val noMoreHolder = holder as CommentNoMoreHintViewHolder
                if (model is CommentModel.CommentNoMoreHint) {
                    noMoreHolder.bind(model.hint)
                }
            }
        }
    }

    /**
     * Clearing the Glide request and text keeps a reused holder from showing the previous row's
     * avatar; any exception is printed and recycling continues.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is CommentMainViewHolder -> {
                val binding = holder.binding
                try {
                    Glide.with(binding.avatar).clear(binding.avatar)
                    binding.content.text = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is CommentSecondaryViewHolder -> {
                val binding = holder.binding
                try {
                    Glide.with(binding.avatar).clear(binding.avatar)
                    binding.content.text = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is CommentReplyViewHolder -> {
                val binding = holder.binding
                try {
                    Glide.with(binding.avatar).clear(binding.avatar)
                    binding.content.text = ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
