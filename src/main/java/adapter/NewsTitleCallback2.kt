/*
 * Receives a string from a WebView script evaluation and, in every branch (empty, equal to
 * owner.enabled, or anything else), calls onlyIdTitle on the holder's news view when it is
 * non-null.
 */
package adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class NewsTitleCallback2(val owner: VideoPagerAdapter.WebViewHolder) : ValueCallback<String> {
    override fun onReceiveValue(str: String?) {
        if (TextUtils.isEmpty(str)) {
            val newsView = owner.news
            newsView?.onlyIdTitle()
        } else if (str == owner.enabled) {
            val newsView2 = owner.news
            newsView2?.onlyIdTitle()
        } else {
            val newsView3 = owner.news
            newsView3?.onlyIdTitle()
        }
    }
}
