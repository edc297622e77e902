/*
 * Wraps an ItemPushHistoryHeaderBinding in a RecyclerView holder built on its root view.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPushHistoryHeaderBinding

class BindingViewHolder(val binding: ItemPushHistoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)
