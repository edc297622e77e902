/*
 * Binds a discussion or post item on the detail page: author, publish line, avatar, quoted
 * content, images and body text. bindPost resets currentContent, wires the avatar and source-name
 * clicks, then picks a branch by news.objType. The matching branch copies fields from
 * realElectionContent or realPostContent and stores the body in currentContent. That body is
 * written to newsContent once the text size is applied. Image loading for posts depends on
 * BrowserModeActivity.loadBrowserMode() and the inMobileData flag.
 */
package app.holder.detail

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentClickHandler
import app.ui.binding.QuotePostBinding
import app.util2.setDebouncedClickListener
import app.util2.setTextSizeByLevel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.widget.CoverImageView
import app.news.view.ClickEventType

/**
 * Discuss or Post VH
 */
class PostViewHolder(
    private val context: FragmentActivity,
    val binding: QuotePostBinding,
    val onClickLister: FragmentClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reset at the start of each bind; only the matched type branch below overwrites it before it
     * is applied at the end.
     */
    var currentContent: String = ""

    fun bindPost(news: News, textSizeLevel: Int, inMobileData: Boolean) {
        currentContent = ""
        with(binding) {
            // Both listeners are replaced on each bind, so the news they send is the one now
            // shown. An avatar tap sends DETAIL_CLICK_AVATAR, and a source-name tap sends
            // DETAIL_CLICK_POST_SHARE.
            avatarView.setDebouncedClickListener {
                onClickLister.invoke(
                    it,
                    news,
                    ClickEventType.DETAIL_CLICK_AVATAR
                )
            }
            sourceName.setDebouncedClickListener {
                onClickLister.invoke(
                    it,
                    news,
                    ClickEventType.DETAIL_CLICK_POST_SHARE
                )
            }

            when {
                // Discussions get an empty image list. If realElectionContent is null, nothing in
                // this branch runs and the body ends up empty.
                news.objType == ObjTypeEnum.Discuss.type -> {
                    news.realElectionContent?.also {
                        currentContent = it.content
                        textView1.text = it.getPublish(context)
                        sourceName.text = it.author
                        avatarView.setData(news)
                        coverContent.setImages(arrayListOf())
                    }
                }
                news.objType == ObjTypeEnum.Post.type -> {
                    news.realPostContent?.also {
                        // An empty or null quoteId hides the quote block. Otherwise a news quote
                        // shows viewQuoteNews and a video quote shows viewQuoteVideo, and each
                        // hides the other view.
                        if (TextUtils.isEmpty(it.quoteId)) {
                            clQuote.visibility = View.GONE
                        } else {
                            clQuote.visibility = View.VISIBLE
                            when {
                                it.quoteType == ObjTypeEnum.New.type -> {
                                    viewQuoteVideo.visibility = View.GONE
                                    viewQuoteNews.visibility = View.VISIBLE
                                    viewQuoteNews.bind(it.quoteNews(), true)
                                }
                                it.quoteType == ObjTypeEnum.Video.type -> {
                                    viewQuoteVideo.visibility = View.VISIBLE
                                    viewQuoteNews.visibility = View.GONE
                                    viewQuoteVideo.bind(it.quoteVideo(), true)
                                }
                            }
                        }

                        currentContent = it.content
                        textView1.text = it.getPublish(context)
                        sourceName.text = it.author
                        avatarView.setData(news)
                        val mode = BrowserModeActivity.loadBrowserMode()
                        // Only inMobileData false together with mode 2 clears the images. For
                        // example, inMobileData true with mode 2, or any other mode, loads them.
                        if (!inMobileData && mode == 2) {
                            coverContent.setImages(arrayListOf())
                        } else {
                            // bigUrls and thumbUrls are built from imgList in the same order, so
                            // index i in each list refers to the same image.
                            val bigUrls = it.imgList.map { item ->
                                item.bigUrl
                            }
                            val thumbUrls = it.imgList.map { item ->
                                item.thumbUrl
                            }
                            coverContent.visibility = View.VISIBLE
                            // setImages runs later from the view's message queue, not inside this
                            // bind, and gets its own ArrayList copy of bigUrls.
                            coverContent.post {
                                coverContent.setImages(
                                    ArrayList(bigUrls),
                                    thumbUrls,
                                    CoverImageView.MULTI_BOTTOM
                                )
                            }
                        }


                    }
                }
            }
            newsContent.apply {
                setTextSizeByLevel(
                    textSizeLevel,
                    17
                )
            }
            // Shows whichever branch's content was captured, or empty when none was.
            newsContent.text = this@PostViewHolder.currentContent
        }
    }
}
