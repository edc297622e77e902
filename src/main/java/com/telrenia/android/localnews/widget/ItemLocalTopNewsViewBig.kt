package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The large card of the local top-news header (LocalTopNewsBinding.bigNewsView): a vertical
 * column, as its layout item_local_top_news_big.
 */
// GUESS: the tree holds no body for this; only its use as LocalTopNewsBinding's view type
class ItemLocalTopNewsViewBig @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
