package app.detailpages

import androidx.core.widget.NestedScrollView
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity

/** On each scroll of the missing-child detail, checks whether its ad slot has come on screen. */
class ChildScrollChangeListener(private val activity: ChildDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity.checkAdVisibility()
    }
}
