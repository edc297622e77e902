/*
 * Wraps a FrameTextBinding row and exposes its SearchKeyAction to whatever code binds it.
 */
package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import app.search.SearchKeyAction
import app.ui.binding.FrameTextBinding

class OnClickViewHolder(val binding: FrameTextBinding, val onClickListener: SearchKeyAction) : RecyclerView.ViewHolder(binding.root)
