/*
 * RecyclerView row holder that exposes its paragraph binding and click handler and declares no
 * behaviour of its own.
 */
package app.holder.detail

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.ui.binding.ParagraphBinding

class NewsCardViewHolder(
    context: FragmentActivity,
    val binding: ParagraphBinding,
    val onClickListener: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root)
