package app.holder.detail

import android.widget.TextView
import com.telrenia.android.localnews.model.News

// The first paragraph's source line (FirstParagraphBinding.tvSource), bound by
// ParagraphViewHolder.updateStatus once the full content is loaded ("full_is_loaded") and again
// when the source's follow state changes ("change_follow").

// GUESS: the tree holds no body for this; only its call site
fun TextView.bind(news: News) {
    text = news.showMediaName
}

// GUESS: the tree holds no body for this; only its call site
fun TextView.changeFollow(news: News) {
    bind(news)
}
