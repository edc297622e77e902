/*
 * Handles a tap on a media follow tag. It logs the click with the holder's event name and shows a
 * followed toast when the news is not yet followed. It repaints the tag to the opposite of the
 * isFollowed value it was built with, then passes the news to the holder's callback as
 * DETAIL_CLICK_FOLLOW.
 */
package app.newsfeed.holder

import android.view.View
import app.news.view.ClickEventType
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.showToast
import com.telrenia.android.localnews.model.News

internal class FollowNewsClick(
    private val holder: FollowButtonViewHolder,
    private val news: News,
    private val name: String,
    private val isFollowed: Boolean
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        AnalyticsReporter.onEvent("NewsTag_Click", "Type", "Media", "From", holder.event)

        if (news.followed == 0) {
            holder.binding.root.context.let {
                val followed = it.getString(StringRes.App_Followed, name)
                followed.showToast()
            }
        }
        holder.setFollowState(!isFollowed)
        holder.onClickLister.invoke(view, news, ClickEventType.DETAIL_CLICK_FOLLOW)
    }
}
