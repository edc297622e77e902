/*
 * Shows search tags as clickable text cards. The constructor copies the given tags, and each row
 * is inflated from item_tag into a TagImageViewHolder. Binding picks the label according to the
 * tag's type and attaches a click action that carries the tag.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import app.ui.binding.CardTextBinding
import app.newsdetail.ClickActionHandler as TaskClickAction
import app.news.view.ClickEventType
import app.resource.LayoutRes
import resource.ResourceIds
import app.util2.setDebouncedClickListener
import app.newsfeed.holder.TagImageViewHolder

class TagAdapter(tags: ArrayList<SearchTag>, private val onClickLister: (View, Any, ClickEventType) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the constructor list, so later changes to the caller's list do not
     * reach it; the tag objects themselves are shared.
     */
    private val tags = arrayListOf<SearchTag>()

    init {
        this.tags.apply {
            clear()
            addAll(tags)
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    /**
     * Returns a distinct type per tag class, but onCreateViewHolder ignores it and builds the same
     * holder for every row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (tags[position]) {
            is SearchTag.AreaTag -> 1
            is SearchTag.CategoryTag -> 2
            is SearchTag.MediaTag -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagImageViewHolder) {
            val tag = tags[position]
            // Each check overrides the earlier result, so CategoryTag wins over AreaTag, which
            // wins over NormalTag. A tag that matches none of the three keeps an empty label.
            var name = if (tag is SearchTag.NormalTag) {
                tag.tag
            } else {
                ""
            }
            name = if (tag is SearchTag.AreaTag) {
                tag.keyWord.showName
            } else {
                name
            }
            name = if (tag is SearchTag.CategoryTag) {
                tag.tag
            } else {
                name
            }

            holder.binding.textView.text = name
            holder.binding.root.setDebouncedClickListener(
                action = TaskClickAction(
                    4,
                    holder,
                    tag
                )
            )
        }
    }

    /**
     * missingId tracks the lookup in progress so the exception names the missing id. tag_prefix
     * only has to exist and is not kept. The root must be a MaterialCardView for the cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_tag, parent, false)
        // Look up the required child views of the inflated item layout
        var missingId = ResourceIds.tag_name
        val tagName = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (tagName != null) {
            missingId = ResourceIds.tag_prefix
            if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                val binding = CardTextBinding(view as MaterialCardView, tagName)
                return TagImageViewHolder(binding, onClickLister)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
