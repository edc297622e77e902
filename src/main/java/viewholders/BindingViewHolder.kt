/*
 * RecyclerView holder that keeps a ConstraintTextBinding and uses its root as the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintTextBinding

class BindingViewHolder(val binding: ConstraintTextBinding) : RecyclerView.ViewHolder(binding.root)
