package com.telrenia.android.localnews.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAdStyleDetailRecommendBinding

/** The native-ad row among the recommended news of a news detail page. */
class AdNativeDetailRecommendViewHolder(val binding: ItemAdStyleDetailRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** The view whose exposure the adapter tracks. */
    val trackedView: View get() = itemView
}
