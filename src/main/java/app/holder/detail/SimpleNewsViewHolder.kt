/*
 * A plain row holder around ItemNewsStylelNormalBinding. It exposes the binding as a property and
 * defines no binding or click logic of its own.
 */
package app.holder.detail

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.ui.binding.ItemNewsStylelNormalBinding

class SimpleNewsViewHolder(context: FragmentActivity, val binding: ItemNewsStylelNormalBinding, onClickLister: FragmentClickHandler, onFailLoadImage: CacheImageBinder) :
    RecyclerView.ViewHolder(binding.root)
