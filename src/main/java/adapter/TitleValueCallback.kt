/*
 * WebView value callback that calls onlyIdTitle on the holder's news when one is present, making
 * the same call for an empty string, a value equal to enabled, and anything else.
 */
package adapter

import android.text.TextUtils
import android.webkit.ValueCallback

class TitleValueCallback(
    source: Int,
    private val newsHolder: NewsDetailHolder,
) : ValueCallback<Any> {
    override fun onReceiveValue(value: Any?) {
        if (TextUtils.isEmpty(value as String?)) {
            newsHolder.news?.onlyIdTitle()
        } else {
            if (value == newsHolder.enabled) {
                newsHolder.news?.onlyIdTitle()
            } else {
                newsHolder.news?.onlyIdTitle()
            }
        }
    }
}
