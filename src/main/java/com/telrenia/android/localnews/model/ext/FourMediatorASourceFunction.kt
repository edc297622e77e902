/*
 * Relays a changed source value to FourMediatorLiveData.onFourthChanged together with the mediator
 * and three other sources, or turns a click into a big-image event for the item at list index 1.
 * The captured objects are untyped, so each mode needs its own argument types and otherwise throws
 * ClassCastException.
 */
package com.telrenia.android.localnews.model.ext

import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.imageview.ShapeableImageView
import app.news.view.ClickEventType

/**
 * Mode 0 forwards a source change to [FourMediatorLiveData]; any other mode handles a big image click.
 */
class FourMediatorASourceFunction(
    private val aliveliest: Any?,
    private val aliveliest2: Any?,
    private val aliveliest3: Any?,
    private val aliveliest4: Any?,
    private val switchMode: Int
) : Function1<Any?, Any?> {
    /**
     * Returns whatever onFourthChanged returns in mode 0; the click branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (switchMode) {
            0 -> return FourMediatorLiveData.onFourthChanged(
                aliveliest as FourMediatorLiveData<*, *, *, *>,
                aliveliest2 as LiveData<*>,
                aliveliest3 as LiveData<*>,
                aliveliest4 as LiveData<*>,
                value
            )
            else -> {
                // The list needs at least two items, and an item missing from the position map
                // makes the click do nothing.
                value as View
                (aliveliest as LinkedHashMap<Any?, Int>)[(aliveliest2 as List<*>)[1]]?.let { position ->
                    (aliveliest3 as (ShapeableImageView, Int, ClickEventType) -> Unit).invoke(
                        aliveliest4 as ShapeableImageView,
                        position,
                        ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST
                    )
                }
                return Unit
            }
        }
    }
}
