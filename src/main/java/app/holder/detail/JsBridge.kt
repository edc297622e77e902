/*
 * Receives calls from JavaScript in a web page and turns each one into an event posted through the
 * shared event view model, tagged with the news id given at construction. Image taps, link taps
 * and play taps build click events and are dropped when the id is -1. Image load notices build a
 * load event with no id check. A WebView exposes only the methods marked @JavascriptInterface to
 * page scripts.
 */
package app.holder.detail

import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlImageLoadEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkEnum
import org.json.JSONArray
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import java.util.Locale

class JsBridge(val newsId: Long) {
    @JavascriptInterface
    fun onImageClick(
        currentImageLink: String,
        index: Int,
        allImageLinksJson: String
    ) {
        // If the page sends malformed JSON, the parse throws inside this try and is only printed,
        // so that tap posts no event.
        try {
            val jsonArray = JSONArray(allImageLinksJson)
            val list = ArrayList<String>()
            // Copies every link from the JSON array in order, so ["a","b"] becomes a list of two
            // strings. This loop's index hides the parameter only inside the loop.
            for (index in 0 until jsonArray.length()) {
                val imageStr = jsonArray.getString(index)
                list.add(imageStr)
            }
            if (newsId != -1L) {
                // The event carries the tapped position from the parameter, not the loop counter,
                // together with the full list of links.
                val htmlImageClickEvent =
                    HtmlImageClickEvent(newsId, index, list)
                (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(
                    false,
                    htmlImageClickEvent::class.java.name,
                    htmlImageClickEvent
                )
            }
            list.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun onLinkClick(url: String) {
        // Empty links are dropped without notice, and so is every link when the id is unset at -1.
        if (!TextUtils.isEmpty(url) && newsId != -1L) {
            val htmlLinkEvent = HtmlLinkClickEvent(url, newsId, HtmlLinkEnum.HtmlLink)
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(
                false,
                htmlLinkEvent::class.java.name,
                htmlLinkEvent
            )
        }
    }

    @JavascriptInterface
    fun onPlayClick(youtubeLink: String, i: Int) {
        if (!TextUtils.isEmpty(youtubeLink) && newsId != -1L) {
            // Uses the same guard as onLinkClick, but tags the event Youtube instead of HtmlLink.
            val htmlLinkEvent = HtmlLinkClickEvent(youtubeLink, newsId, HtmlLinkEnum.Youtube)
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(
                false,
                htmlLinkEvent::class.java.name,
                htmlLinkEvent
            )
        }
    }

    @JavascriptInterface
    fun loadedImage(currentImageLink: String, index: Int) {
        try {
            // Lowercasing with Locale.US keeps the brand match independent of the device language.
            val brand = Build.BRAND.lowercase(Locale.US)
            // Image load events are not posted on Fujitsu / FCNT devices
            if (brand.contains("fujitsu", ignoreCase = true) || brand.contains("fcnt", ignoreCase = true)) {
                return
            }
            // Unlike the tap handlers, this posts even when newsId is -1.
            val htmlImageLoadEvent = HtmlImageLoadEvent(newsId, index)
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(
                false,
                HtmlImageLoadEvent::class.java.name,
                htmlImageLoadEvent
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
