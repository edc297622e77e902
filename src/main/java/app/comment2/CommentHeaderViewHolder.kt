/*
 * Holds a simple-text header row with its ItemActionHandler; the item view is binding.root and no
 * bind step exists here.
 */
package app.comment2

import androidx.recyclerview.widget.RecyclerView
import app.news.hot.ItemActionHandler
import app.ui.binding.SimpleTextBinding

class CommentHeaderViewHolder(
    val binding: SimpleTextBinding,
    val onClickLister: ItemActionHandler
) : RecyclerView.ViewHolder(binding.root)
