package com.telrenia.android.localnews.ui.home.weather

import androidx.concurrent.futures.b_2
import androidx.lifecycle.Observer

import com.anythink.basead.b.c.i_2
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.SmallNews

import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped function, so two wrappers around the same lambda count as
 * equal and removing an observer matches one added earlier.
 */
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == (other as FunctionAdapter).functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

class BlockMediaFilter(
    private val activity: WeatherDetailActivity,
    private val event: BlockMediaEvent,
) {
    /**
     * Rebuilds the list without news from the blocked media. Old ad items are dropped and new ones
     * are placed by counting kept news. For example, 12 kept items give ads after the 5th and
     * 10th, numbered 1 and 2.
     */
    fun filter(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val dst = b_2.f(result) as MutableList<SmallNews>
        var adCountIn5 = 0
        activity.newsAdapter?.currentList?.mapIndexed { _, it ->
            if (it is SmallNews.Item) {
                if (event.mediaId != it.news.mediaId) {
                    dst.add(it)
                    adCountIn5++
                    // an ad slot after every fifth kept news item
                    if (adCountIn5 % 5 == 0) {
                        dst.add(SmallNews.AdItem(i_2.c(adCountIn5 / 5, "Weather_followup_")))
                    }
                }
            } else if (it !is SmallNews.AdItem) {
                // Entries that are neither news nor ads are kept in their original order.
                dst.add(it)
            }
        }
        activity.newsAdapter?.submitList(dst)
    }
}
