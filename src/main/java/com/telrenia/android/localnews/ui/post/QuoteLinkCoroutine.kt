/*
 * Switches the post screen from the picture list to a quoted-news preview. It hides listPic and
 * mbLink, then shows the video view for video objects or the news view otherwise. Either way it
 * binds the news with activity.onQuoteClose as the close listener.
 */
package com.telrenia.android.localnews.ui.post

import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import app.ui.binding.ActivityPostBinding as PostQuoteBinding

fun quoteLinkCoroutine(activity: PostActivity, type: Int, news: News) {
    val binding = activity.binding as PostQuoteBinding
    binding.listPic.visibility = View.GONE
    // Any type other than Video, including unknown values, falls through to the news view.
    if (type == ObjTypeEnum.Video.type) {
        binding.mbLink.visibility = View.GONE
        binding.viewLinkVideo.visibility = View.VISIBLE
        binding.viewLinkNews.visibility = View.GONE
        binding.viewLinkVideo.bindNews(news, listener = activity.onQuoteClose)
    } else {
        binding.mbLink.visibility = View.GONE
        binding.viewLinkVideo.visibility = View.GONE
        binding.viewLinkNews.visibility = View.VISIBLE
        binding.viewLinkNews.bindNews(news, listener = activity.onQuoteClose)
    }
}
