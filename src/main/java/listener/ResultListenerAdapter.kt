package listener

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

/**
 * Fragment results handed to a screen, chosen by [kind]: 4 is the font size picked in the font
 * dialog ("typeface_font_request_key"; the dialog has stored the gear), redrawn by the detail
 * screen's content.
 */
class ResultListenerAdapter(private val target: Any, private val kind: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            // The rows are bound again, so each paragraph takes the stored gear's text size.
            4 -> (target as NewsDetailActivity).contentFragment?.adapter?.apply {
                reloadFontGear()
                notifyDataSetChanged()
            }
        }
    }
}
