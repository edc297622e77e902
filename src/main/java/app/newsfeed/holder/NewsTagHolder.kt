/*
 * Holds a tip bar row and keeps a NewsItemClickHandler as a public field. The whole root is
 * clickable through a debounced PostUiActionHandler that is given this holder.
 */
package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import app.dispatch.NewsItemClickHandler
import app.post.PostUiActionHandler
import app.ui.binding.TipBarBinding
import app.util2.setDebouncedClickListener

class NewsTagHolder(
    val binding: TipBarBinding,
    val onClickListener: NewsItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setDebouncedClickListener(
            PostUiActionHandler(
                this,
                6
            )
        )
    }
}
