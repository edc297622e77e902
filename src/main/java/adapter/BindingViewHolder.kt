package adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleTextBinding2

/**
 * Keeps the binding so binds can reach its views directly.
 */
class BindingViewHolder(val binding: SimpleTextBinding2) : RecyclerView.ViewHolder(binding.root)
