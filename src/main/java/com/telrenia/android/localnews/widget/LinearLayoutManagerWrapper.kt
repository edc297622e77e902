/*
 * Adjusts LinearLayoutManager so that predictive item animations are off, vertical scrolling also
 * requires scrollEnabled, and an IndexOutOfBoundsException during child layout is swallowed, so
 * that layout pass ends without crashing.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerWrapper : LinearLayoutManager {
    val scrollEnabled: Boolean = true
    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(
        context, attrs, defStyleAttr,
        defStyleRes
    )

    /**
     * The no-arg form passes a null context with a vertical, non-reversed layout.
     */
    constructor() : super(null, VERTICAL, false)

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && scrollEnabled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // 忽略布局时的越界异常
        }
    }
}
