/*
 * The row click for EditorChoiceNewsViewHolder. It first refreshes the row's text colour through
 * bindStatus. It then sends CLICK_EDITOR_CHOICE_RECOMMEND_NEWS plus the banner click event when
 * condition is true, or DETAIL_CLICK_NEWS otherwise.
 */
package app.holder.detail

import android.view.View
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType

class MoreClickListener(private val owner: EditorChoiceNewsViewHolder, private val news: News, private val condition: Boolean) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        owner.bindStatus(news)
        val clickCallback = (owner.onClickLister)
        if (condition) {
            owner.trackEditPushBannerClick()
            clickCallback.invoke(view, news, ClickEventType.CLICK_EDITOR_CHOICE_RECOMMEND_NEWS)
        } else {
            clickCallback.invoke(view, news, ClickEventType.DETAIL_CLICK_NEWS)
        }
    }
}
