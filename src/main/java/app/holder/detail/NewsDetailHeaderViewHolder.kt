/*
 * Reuses the small feed row as a header row in a news detail list. It wraps the same root view in
 * the feed binding for the base class, then adjusts detail-only views. bind4 lets the base class
 * fill the row first. It then hides the like/share time and shows the publish time and location. A
 * tap anywhere on the row is sent as an original-link click. Finally it toggles the content and
 * history views.
 */
package app.holder.detail

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsSmallViewHolder
import app.ui.binding.NewsDetailSmallItemBinding
import app.ui.binding.NewsSmallItemBinding
import app.util2.setDebouncedClickListener
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

class NewsDetailHeaderViewHolder(
    private val context: Context,
    private val binding: NewsDetailSmallItemBinding,
    onClickLister: ClickCallback<View, Any?, ClickEventType, Unit>,
    onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>,
) : NewsSmallViewHolder(
    context,
    NewsSmallItemBinding.bind(binding.root),
    onClickLister,
    // A row without data has no image to load.
    { view, data, type -> if (data != null) onFailLoadImage(view, data, type) }
) {

    /** The detail list binds these rows with the news alone. */
    fun bindNews(news: News) = bind4(news, null, null)


    override fun bind4(news: com.telrenia.android.localnews.model.News, province: String?, city: String?) {
        // The base class binds first, so the settings below override anything it set on the same
        // views.
        super.bind4(news, province, city)

        binding.hotCommentView.smallStyle = true

        val likeShareView = binding.likeShareView
        likeShareView.binding.time.visibility = View.GONE

        val layoutLocation = binding.layoutLocation
        layoutLocation.visibility = View.VISIBLE
        binding.timeView.text = news.getPublish(context)
        // A null province or city is passed as empty text. An empty display area hides the city
        // name, location icon and separator dot together.
        val displayArea = news.getDisplayArea(province ?: "", city ?: "")
        if (TextUtils.isEmpty(displayArea)) {
            binding.cityName.visibility = View.GONE
            binding.icLocation.visibility = View.GONE
            binding.dot.visibility = View.GONE
        } else {
            binding.cityName.visibility = View.VISIBLE
            binding.icLocation.visibility = View.VISIBLE
            binding.dot.visibility = View.VISIBLE
            binding.cityName.text = displayArea
        }
        // A tap anywhere on the row reports DETAIL_CLICK_ORIGIN_LINK, with the news item as its
        // data.
        binding.root.setDebouncedClickListener {
            onClickLister.invoke(binding.root, news, ClickEventType.DETAIL_CLICK_ORIGIN_LINK)
        }
        binding.newsContent.originalText = SpannableString(news.content)
        // Discussion posts hide the content view but still hold the text as originalText.
        binding.newsContent.visibility = if (news.isNewsPostDiscuss()) View.GONE else View.VISIBLE
        if (news.isHistoryNews()) {
            binding.historyTodayView.visibility = View.VISIBLE
            binding.historyTodayView.setNewsInfo(news)
        } else {
            binding.historyTodayView.visibility = View.GONE
        }
    }
}
