package app.newsfeed.holder

import androidx.recyclerview.widget.RecyclerView

/**
 * Protected constructor: only this class or a subclass can create one.
 */
class PlaceholderHolder protected constructor() :
    RecyclerView.ViewHolder(null)
