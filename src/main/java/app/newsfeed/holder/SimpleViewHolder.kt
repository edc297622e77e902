/*
 * Plain row holder exposing an ItemSimpleBinding with no behaviour of its own.
 */
package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSimpleBinding

class SimpleViewHolder(val binding: ItemSimpleBinding) : RecyclerView.ViewHolder(binding.root)
