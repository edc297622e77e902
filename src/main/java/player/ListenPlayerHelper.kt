package player

import android.view.View
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.service.AudioService
import com.telrenia.android.localnews.ui.home.news.ListenNewsDetailActivity

/**
 * The listen detail's play button (iv_play in the page [attach] is given): the first tap reads the
 * page's news from the top, later taps pause and go on. The change listener runs when a new
 * queue starts.
 */
class ListenPlayerHelper(private val activity: ListenNewsDetailActivity) {
    private var onChange: (() -> Unit)? = null

    fun setOnChangeListener(listener: () -> Unit) {
        onChange = listener
    }

    fun attach(root: View) {
        root.findViewById<View>(R.id.iv_play).setOnClickListener {
            if (activity.isPlayingCurrentNews()) {
                AudioService.togglePause(activity)
            } else {
                // newsList is set once the page's first load has come back.
                val news = runCatching { activity.newsList }.getOrNull() ?: return@setOnClickListener
                val intent = activity.intent
                AudioService.play(
                    activity,
                    intent.getStringExtra("INTENT_KEY_DATA_ID") ?: "",
                    intent.getLongExtra("INTENT_KEY_DAYTIME", 0L),
                    intent.getIntExtra("INTENT_KEY_TYPE", 0),
                    news
                )
                onChange?.invoke()
            }
        }
    }
}
