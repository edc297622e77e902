/*
 * Reads a page script's result listing ad elements and keeps one AdSlotView for each element
 * inside the host's web view, matched by child index. Each entry's top offset is in dp and becomes
 * the view's translationY in pixels. Missing slots are inserted, and an existing AdSlotView moves
 * only when its offset has changed. A failure to parse or look up an entry is reported with
 * Crashlytics keys.
 */
package app.holder.detail

import android.text.TextUtils
import android.webkit.ValueCallback
import app.api.UserManager
import app.util2.CrashLogger
import app.util2.dpToPx
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONArray
import ui.ads.AdSlotView

/**
 * Places an ad slot view for each ad element position reported by the page script.
 */
class AdElementCallback(
    x: Float,
    y: Float,
    val host: NewsDetailWebViewHolder
) : ValueCallback<String?> {
    override fun onReceiveValue(any: String?) {
        val json = any ?: return
        // The value arrives as a quoted string literal, so it must be longer than its two quote
        // characters. The literal results null and undefined are skipped.
        if (!TextUtils.isEmpty(json) && json.length > 2 && !json.trim().equals("null", ignoreCase = true) && !json.trim().equals(
                "undefined", ignoreCase = true)) {
            try {
                // Strips the outer quotes and every backslash, so a quoted, escaped
                // [{"id":"a","top":120}] becomes that plain JSON array.
                val jsonList = json.substring(1, json.length - 1).replace("\\", "")
                val jsonArray = JSONArray(jsonList)
                val length = jsonArray.length()
                for (index in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(index)
                    val id = jsonObject.getString("id")
                    val yOnPage = jsonObject.getInt("top")
                    // The child at position i is treated as the slot for entry i. A child there
                    // that is not an AdSlotView is left untouched.
                    val existChildNode = host.binding.webView.getChildAt(index)
                    if (existChildNode == null) {
                        val adSlotView = AdSlotView(host.context, id)
                        adSlotView.tag = id
                        adSlotView.translationY = yOnPage.toFloat().dpToPx()
                        host.binding.webView.addView(adSlotView, index)
                    } else if (existChildNode is AdSlotView) {
                        if (existChildNode.translationY == yOnPage.toFloat().dpToPx()) {
                            yOnPage.toFloat().dpToPx()
                            existChildNode.toString()
                        } else {
                            existChildNode.translationY = yOnPage.toFloat().dpToPx()
                        }
                    }
                }
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("newsId", host.lastCheckTime.toString())
                FirebaseCrashlytics.getInstance().setCustomKey("json", json)
                CrashLogger.logException("NewsHtml queryAdElement fill ad element", e)
                e.message
            }
        }
    }
}
