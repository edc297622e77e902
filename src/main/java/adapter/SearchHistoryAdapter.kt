/*
 * Lists saved search keys as text rows. Each row's root is a FrameLayout holding a tv_key
 * TextView, which is looked up by id when the holder is created. When a row is bound, its text
 * shows the key and gets a debounced click action with kind 7, the holder and the key. keys is a
 * public list that callers change directly, without the adapter notifying itself.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks2.ViewClickAction
import app.newsfeed.holder.OnClickViewHolder
import app.resource.LayoutRes
import resource.ResourceIds
import app.search.SearchKeyAction
import app.ui.binding.FrameTextBinding
import app.util2.setDebouncedClickListener

class SearchHistoryAdapter(
    private val clickListener: SearchKeyAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val keys = arrayListOf<String>()


    override fun getItemCount(): Int {
        return keys.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_search_history, parent, false)
        // If the layout has no tv_key view, creation fails with the id's resource name rather than
        // a later null dereference.
        val keyId = ResourceIds.tv_key
        val keyText = ViewBindings.findChildViewById<TextView>(view, keyId)
        if (keyText == null) {
            val resourceName = view.resources.getResourceName(keyId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        val binding = FrameTextBinding(view as FrameLayout, keyText)
        return OnClickViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val keyHolder = holder as OnClickViewHolder
        val text = keys[position]
        keyHolder.binding.textView.text = text
        // The listener is replaced on every bind, so a recycled row always reports its current key
        // rather than the one it showed before.
        keyHolder.binding.textView.setDebouncedClickListener(ViewClickAction(7, keyHolder, text))
    }

}
