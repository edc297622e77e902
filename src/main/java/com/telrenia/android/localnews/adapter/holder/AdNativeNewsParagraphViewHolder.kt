package com.telrenia.android.localnews.adapter.holder

import ads3.RenderViewWrapper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAdStyleDetailNewsParagraphBinding

/**
 * The native-ad row between the paragraphs of a news detail page. The detail adapter sets its slot
 * id on bind and releases the ad it holds when the row is recycled.
 */
class AdNativeNewsParagraphViewHolder(val binding: ItemAdStyleDetailNewsParagraphBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var adId: Int = 0
    var isAdLoaded: Boolean = false
    var nativeAd: RenderViewWrapper? = null

    /** The view whose exposure the adapter tracks. */
    val trackedView: View get() = itemView
}
