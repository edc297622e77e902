/*
 * Casts the received value to a nullable String, which throws for any other type, then in every
 * branch calls onlyIdTitle on the holder's news if it is set.
 */
package adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class NewsTitleCallback(title: Int, val context: VideoPagerAdapter.WebViewHolder) :
    ValueCallback<Any?> {
    @Override
    override fun onReceiveValue(titleResponse: Any?) {
        val title = titleResponse as String?
        when {
            TextUtils.isEmpty(title) -> context.news?.onlyIdTitle()
            title == context.enabled -> context.news?.onlyIdTitle()
            else -> context.news?.onlyIdTitle()
        }
    }

}
