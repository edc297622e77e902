/*
 * Hands the collector to the shared event stream under HtmlImageLoadEvent's class name, and does
 * nothing when no event view model exists.
 */
package app.holder.detail

import com.telrenia.android.localnews.core.eventbus.HtmlImageLoadEvent
import viewmodel.events.EventViewModelProvider
import observer.HtmlImageLoadCollector

suspend fun observeHtmlImageLoad(collector: HtmlImageLoadCollector) {
    EventViewModelProvider.getEventViewModel()?.events?.awaitEvent(HtmlImageLoadEvent::class.java.name, collector)
}
