/*
 * Each call to bind looks up the more_hint TextView under the row's root and sets the given hint
 * as its text; the stored listener is not used in this class.
 */
package app.holder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.OnCommentClickListener
import app.ui.binding.NoMoreHintBinding
import resource.ResourceIds

/** The closing "no more comments" row of adapter.CommentListAdapter. */
class CommentNoMoreHintViewHolder(
    val binding: NoMoreHintBinding,
    val listener: OnCommentClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(hint: String) {
        binding.root.findViewById<TextView>(ResourceIds.more_hint).text = hint
    }
}
