/*
 * Plain RecyclerView holder that wraps an item view and adds no behaviour.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BlankViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
