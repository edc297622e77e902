package app.notice

import androidx.recyclerview.widget.GridLayoutManager
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.home.notice.PushNoticeVideoFragment

class NoticeSpanSizeLookup(val fragment: PushNoticeVideoFragment) : GridLayoutManager.SpanSizeLookup() {
    // Hint items take three spans, every other item takes one.
    override fun getSpanSize(position: Int): Int {
        // getOrNull makes a position outside the current item list fall back to one span instead
        // of throwing.
        return if (fragment.adapter.items.getOrNull(position) is NewsModel.HintNoticeItem) 3 else 1
    }
}
