/*
 * Sets the web view's JS content height to one and a half screens, then appends the end
 * paragraphs. Inside NewsDetailActivity the activity root's height is used, elsewhere the screen
 * height; for example, 1600 px gives 2400.
 */
package app.newsdetail

import app.ui.binding.WebPageBinding
import app.util2.getScreenSize
import com.telrenia.android.localnews.ui.news.detail.NewsContentWebFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

suspend fun initWebHeight(
    fragment: NewsContentWebFragment,
    binding: WebPageBinding
) {
    val density = if (fragment.activity is NewsDetailActivity) {
        (fragment.activity as NewsDetailActivity).binding.root.height
    } else fragment.requireActivity().getScreenSize().y
    (density * 1.5f).toInt()
        .also { binding.webView.setJsCallWebViewContentHeight(it) }
    fragment.appendEndParagraphs()
}
