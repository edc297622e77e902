/*
 * A ViewHolder that only wraps the given item view and binds nothing.
 */
package app.newsfeed.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderHolder protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)
