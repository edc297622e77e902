package detailpages

import androidx.core.widget.NestedScrollView
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity

/** On each scroll of the person detail, checks whether its ad slot has come on screen. */
class PersonScrollListener(private val activity: PersonDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity.checkAdOnScreen()
    }
}
