package callbacks

import app.ui.binding.NewsDetailBinding
import com.telrenia.android.localnews.ui.news.detail.NewsTimeLineContentFragment
import com.tencent.mmkv.MMKV

/**
 * Event handlers chosen by [kind]. Kind 13: the news font changed (NewsFontChangeEvent), and the
 * timeline's first block (NewsTimeLineContentFragment) takes the stored gear, as the merged
 * dispatchers' kind 13 of the first commit did.
 */
class EventActionDispatcher(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 13) {
            val fragment = target as NewsTimeLineContentFragment
            (fragment.binding as NewsDetailBinding?).also {
                // Skipped when the binding is null or the fragment is detached.
                if (it != null && fragment.isAdded) {
                    // Defaults to gear 2, and falls back to 2 if reading the setting throws.
                    val font = try {
                        MMKV.defaultMMKV().f(2, "news_content_font_gear")
                    } catch (e: Exception) {
                        e.toString()
                        2
                    }
                    it.firstParagraph.setTitleTextSize(font)
                }
            }
        }
        return Unit
    }
}
