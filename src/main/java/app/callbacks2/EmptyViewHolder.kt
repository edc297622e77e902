/*
 * A view holder with no binding logic that wraps the given view as is.
 */
package app.callbacks2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
