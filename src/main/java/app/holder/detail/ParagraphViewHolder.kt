/*
 * Binds the first-paragraph row of a news detail list: the paragraph text, an optional photo
 * credit, and either a cover image loaded with Glide or a video played in a shared NewsWebView
 * that is moved into the media container. bindNews chooses between cover and video. loadCoverImage
 * and createPlaceholder size the image and its container to the screen width minus 16dp on each
 * side. updateStatus reacts to the paragraph's status string. State passes between calls through
 * allowMedia, which updateStatus writes and bindNews reads, and through videoLoaded, which loadWeb
 * sets.
 */
package app.holder.detail
import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.event.ColorRes
import app.news.view.ClickEventType
import app.share.ActionLambda as ImageSourceClickAction
import app.share.ClickHandler as VideoClickHandler
import app.mycontent.ActionLambda as ImageClickAction
import app.dialog.ActionInvoker
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.FirstParagraphBinding
import app.ui.callback.ImageReadyCallback
import app.util2.dpToPx
import app.util2.getCoverPlaceholder
import app.util2.getScreenSize
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.widget.SafeShapeImageView
import com.telrenia.android.localnews.widget.webview.video.NewsWebView

class ParagraphViewHolder(
    val context: FragmentActivity,
    val binding: FirstParagraphBinding,
    val onClickListener: FragmentClickHandler,
    val onFailLoadImage: CacheImageBinder,
    val root: ConstraintLayout?,
    var webView: NewsWebView?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Copied from the news item on each bindParagraph call, and empty until the first one.
     */
    var linkUrl = ""

    /** The same listener, under the name the full-page click reads. */
    val onItemClick: FragmentClickHandler get() = onClickListener

    // The row's clicks run the merged handlers that hold their bodies.
    fun openImage(news: News) {
        ImageClickAction(9, news, this).invoke(binding.newsImage)
    }

    fun playVideo(news: News) {
        VideoClickHandler(9, this, news).invoke(binding.playYoutubeVideo)
    }

    fun openImageSource(news: News) {
        ImageSourceClickAction(11, this, news).invoke(binding.imageSource)
    }

    fun openFullPage() {
        ActionInvoker(this, 12).invoke(binding.llSeeFull)
    }

    /**
     * Written by updateStatus. In browser mode 2, bindNews shows the cover only when this is true.
     */
    var allowMedia = false

    /**
     * Becomes true in loadWeb. From then on loadWeb does nothing, and bindNews skips all layout
     * work and only re-triggers playback.
     */
    var videoLoaded = false

    /**
     * Hides the view when the news has no image URL; otherwise it requests a bitmap and fits it to
     * the screen width minus 32dp. Width and height are the cover's source size and are used only
     * for the placeholder. Exceptions thrown while building the request are caught here.
     */
    @SuppressLint("CheckResult")
    fun loadCoverImage(
        imageView: SafeShapeImageView,
        width: Int,
        height: Int,
        news: News?,
        onFailLoadImage: CacheImageBinder
    ) {
        if (news == null) return
        try {
            if (news.orgImgUrl.isEmpty() && news.imgUrl.isEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                val fallback: Boolean
                val url: String
                // orgImgUrl wins whenever it is set, and imgUrl is used only when orgImgUrl is
                // empty.
                if (news.orgImgUrl.isEmpty()) {
                    url = news.imgUrl
                    fallback = true
                    val newsId = news.newsId
                } else {
                    url = news.orgImgUrl
                    fallback = false
                    val newsId = news.newsId
                }
                val application = NewsApplication.getApplication()
                var builder = Glide.with(application).asBitmap().load(url)
                val coverImageSize = news.coverImageSize
                // With a known cover size, createPlaceholder builds the placeholder and also sets
                // the media container's height. bindNews passes 0 and 0 in its first branch, so
                // there createPlaceholder returns null.
                val coverPlaceholder = if (coverImageSize == null) {
                    getCoverPlaceholder(imageView.context)
                } else {
                    createPlaceholder(width, imageView.context, height)
                }
                // A null placeholder falls back to the big_news_loading resource.
                builder = coverPlaceholder?.let(builder::placeholder) ?: builder.placeholder(DrawableIds.big_news_loading)
                builder = builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                builder.into(
                    object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Failures go to the given CacheImageBinder along with the image view,
                            // the news and LOAD_CACHE_IMAGE.
                            onFailLoadImage.invoke(imageView, news, ClickEventType.LOAD_CACHE_IMAGE)
                        }

                        override fun onResourceReady(
                            model: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            val imgWidth = model.width
                            val imgHeight = model.height
                            if (imgWidth > 0 && imgHeight > 0) {
                                val ratio = imgHeight.toFloat() / imgWidth.toFloat()
                                // Example: an 800x600 bitmap gives a ratio of 0.75. On a 1080px
                                // screen where 16dp is 48px, the width is 984 and the height 738.
                                val screenWidth =
                                    imageView.context.getScreenSize().x.toFloat() - 16.dpToPx() * 2
                                val scaledHeight = ratio * screenWidth
                                // The image is cleared when either the width or the height
                                // comes out as 0.
                                if (screenWidth == 0.0f || scaledHeight.toInt() == 0) {
                                    imageView.setImageDrawable(null)
                                } else {
                                    // The bitmap is scaled here, then passed to
                                    // createScaledDrawable, which derives the same width and ratio
                                    // from the screen. A null result from it clears the view.
                                    val scaledBitmap = Bitmap.createScaledBitmap(
                                        model,
                                        screenWidth.toInt(),
                                        scaledHeight.toInt(),
                                        false
                                    )
                                    val createScaledDrawable = createScaledDrawable(
                                        this@ParagraphViewHolder,
                                        imageView,
                                        scaledBitmap
                                    )
                                    imageView.setImageDrawable(createScaledDrawable)
                                }
                            } else {
                                // A zero-size bitmap gets a placeholder instead. With a cover size
                                // of 600x400 on a 1080px screen, 1080*600/400 gives a height of
                                // 1620. With no cover size, or a null from createPlaceholder, the
                                // generic cover placeholder is used.
                                val createPlaceholder = coverImageSize?.let {
                                    imageView.context.getScreenSize().x * it.x / it.y
                                }?.let {
                                    createPlaceholder(
                                        width,
                                        imageView.context,
                                        it
                                    )
                                } ?: getCoverPlaceholder(imageView.context)
                                imageView.setImageDrawable(createPlaceholder)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    }
                )
            }
        } catch (e2: Throwable) {
        }
    }

    /**
     * Builds a rounded c1_1 background with the loading icon inset to an 80dp square in its
     * middle. It also resizes flyMediaContainer to the cover's on-screen height. Returns null for
     * a null context, a zero width or height, or a missing icon.
     */
    fun createPlaceholder(width: Int, context: Context?, height: Int): LayerDrawable? {
        if (context == null) {
            return null
        }
        if (height == 0 || width == 0) {
            return null
        }
        val frameDrawable = ContextCompat.getDrawable(context, DrawableIds.icon_picture_loading)
        val screenWidth = context.getScreenSize().x
        // Computes the height at the screen width minus 32dp, keeping the height/width ratio: 400
        // over 600 on a 1080px screen, with 16dp as 48px, gives 656.
        val h = (height.toFloat() / width * (screenWidth.toFloat() - 16.dpToPx() * 2)).toInt()
        // The container height is set even if the icon lookup below fails.
        binding.flyMediaContainer.layoutParams.height = h
        val bg = GradientDrawable()
        bg.setColor(ContextCompat.getColor(context, ColorRes.c1_1))
        bg.cornerRadius = 4.dpToPx()
        val imageDrawable = frameDrawable ?: return null
        // Insets centre the icon. When 80dp is 240px, the vertical inset is (656 - 240) / 2 = 208
        // and the horizontal one is (984 - 240) / 2 = 372. A height under 80dp gives a negative
        // vertical inset.
        val marginVertical = (h - 80.dpToPx()) / 2f
        val marginHorizontal =
            (screenWidth.toFloat() - 16.dpToPx() * 2 - 80.dpToPx()) / 2f
        val layerDrawable = LayerDrawable(
            arrayOf(
                bg,
                imageDrawable
            )
        )
        layerDrawable.setLayerInset(
            1,
            marginHorizontal.toInt(),
            marginVertical.toInt(),
            marginHorizontal.toInt(),
            marginVertical.toInt()
        )
        return layerDrawable

    }

    /**
     * The first call for non-YouTube video news loads the page through loadWeb, which sets
     * videoLoaded, so every later call takes the last branch.
     */
    fun bindNews(news: News) {
        if (!videoLoaded) {
            // When isNotYoutubeVideoNews holds, layoutImage is brought to the front with the
            // loading indicator shown, and the cover is requested at size 0x0.
            if (news.isNotYoutubeVideoNews()) {
                binding.layoutImage.visibility = View.VISIBLE
                binding.layoutImage.bringToFront()
                binding.loading.visibility = View.VISIBLE
                loadCoverImage(binding.ivCover, 0, 0, news, onFailLoadImage)
            } else if (news.hasCover() && !news.isAiNews()) {
                val mode = BrowserModeActivity.loadBrowserMode()
                // Browser mode 2 hides the media container unless updateStatus allowed media.
                if (mode == 2 && !allowMedia) {
                    binding.flyMediaContainer.visibility = View.GONE
                } else {
                    binding.flyMediaContainer.visibility = View.VISIBLE
                    // A missing cover size becomes 0x0, so the default loading placeholder is
                    // used.
                    val p = news.coverImageSize ?: Point(0, 0)
                    val width = p.x
                    val height = p.y
                    loadCoverImage(binding.ivCover, width, height, news, onFailLoadImage)
                }
                binding.loading.visibility = View.GONE
            } else {
                binding.flyMediaContainer.visibility = View.GONE
                binding.loading.visibility = View.GONE
            }
            // This check is independent of the cover branch above. A video ID containing "youtube"
            // in any case only shows the play button; any other ID loads in the web view and gets
            // the play script.
            if (news.isVideoNews()) {
                val url = news.videoId
                if (url.contains("youtube", ignoreCase = true)) {
                    binding.playYoutubeVideo.visibility = View.VISIBLE
                } else {
                    binding.playYoutubeVideo.visibility = View.GONE
                    loadWeb(url)
                    triggerVideoPlay(url)
                }
            }
        } else {
            // Once the video page is loaded, rebinding only sends the play script again.
            triggerVideoPlay(news.videoId)
        }
    }

    fun triggerVideoPlay(url: String) {
        if (url.contains("youtube")) {
            try {
                // Clicks the first element carrying both YouTube player classes.
                webView?.loadUrl("javascript:(function() { document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click() })()")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                // Sets the autoplay attribute on the page's first video element.
                webView?.loadUrl("javascript:(function() { var videoList = document.getElementsByTagName('video');videoList[0].setAttribute('autoplay', true) })()")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    // Moves the shared web view into the media container and opens the video page.
    private fun loadWeb(url: String) {
        if (!videoLoaded) {
            webView?.setProgressListener(ImageReadyCallback().apply {
                binding = this@ParagraphViewHolder
                imageUrl = url
            })
            webView.toString()
            try {
                // A view can have only one parent, and addView throws if the web view is still
                // attached elsewhere.
                webView?.let {
                    if (it.parent != null) {
                        (it.parent as ViewGroup).removeView(it)
                    }
                }
                binding.flyMediaContainer.addView(webView, FrameLayout.LayoutParams(-1, -1))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Set before loading so that later binds take the playback-only path.
            videoLoaded = true
            webView?.loadUrl(url)
            binding.layoutImage.bringToFront()
        }
    }

    /**
     * Fills in the paragraph text. For AI news with a source title, it also adds a photo credit
     * with that title underlined.
     */
    fun bindParagraph(paragraph: ParagraphModel.FirstParagraph) {
        linkUrl = paragraph.news.linkUrl
        if (TextUtils.isEmpty(paragraph.paragraph)) {
            binding.newsContent.visibility = View.GONE
        } else {
            binding.newsContent.visibility = View.VISIBLE
            binding.newsContent.text = paragraph.paragraph
        }
        val news = paragraph.news
        if (news.isAiNews() && !TextUtils.isEmpty(news.newsSourceTitle)) {
            binding.imageSource.visibility = View.VISIBLE
            val photoBy =
                context.getString(StringRes.App_photoby, news.newsSourceTitle)
            val photoBySpan = SpannableString(photoBy)
            // For example, if the formatted text were "Photo by Daily", the underline would span 9
            // to 14. When the title is not found, the credit text is not updated even though the
            // view is shown.
            val startIndex = photoBy.indexOf(news.newsSourceTitle)
            if (startIndex != -1) {
                photoBySpan.setSpan(
                    UnderlineSpan(),
                    startIndex,
                    startIndex + news.newsSourceTitle.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.imageSource.text = photoBySpan
            }
        } else {
            binding.imageSource.visibility = View.GONE
        }
    }

    /**
     * Stores allowMedia for the next bindNews and updates the row for the paragraph's status
     * string. Unknown statuses change nothing except allowMedia.
     */
    fun updateStatus(paragraph: ParagraphModel.FirstParagraph, allowMedia: Boolean) {
        this.allowMedia = allowMedia
        when (paragraph.status) {
            "full_is_loaded" -> {
                binding.actionMore.visibility = View.GONE
                bindParagraph(paragraph)
                // Lifts any line limit so the whole loaded text shows.
                binding.newsContent.setMaxLines(Integer.MAX_VALUE)
                binding.tvSource.bind(paragraph.news)
            }
            "read_source" -> {
                binding.actionMore.visibility = View.GONE
            }
            "loading_full" -> {
                binding.actionMore.visibility = View.VISIBLE
                binding.tvLoadMore.text = context.getString(StringRes.App_Full_Content_Loading)
                binding.lottieView.visibility = View.VISIBLE
                binding.expandIcon.visibility = View.GONE
            }
            "status_compliance" -> {
                binding.actionMore.visibility = View.GONE
                // Drops the last three characters and appends an ellipsis, so "Hello world"
                // becomes "Hello wo...". Text of three characters or fewer stays unchanged.
                val showText = if (paragraph.paragraph.length > 3) {
                    paragraph.paragraph.subSequence(
                        0,
                        paragraph.paragraph.length - 3
                    ).toString() + "..."
                } else paragraph.paragraph
                binding.newsContent.text = showText
            }
            "change_follow" -> {
                // Refreshes the follow state in both the source view and the header.
                binding.tvSource.changeFollow(paragraph.news)
                binding.header.updateFollowButton(paragraph.news)
            }
        }
    }

    companion object {
        /**
         * Scales the bitmap to the screen width minus the side margins, keeping its aspect ratio.
         */
        @JvmStatic
        fun createScaledDrawable(
            holder: ParagraphViewHolder,
            view: SafeShapeImageView,
            bitmap: Bitmap
        ): BitmapDrawable? {
            // Example: a 984x738 bitmap on a 1080px screen with 16dp as 48px gives a ratio of
            // 0.75, a width of 984 and a height of 738.
            val ratio = bitmap.height.toFloat() / bitmap.width
            val context = view.context
            val scaledWidth = context.getScreenSize().x - 16.dpToPx() * 2.0f
            val scaledHeight = (ratio * scaledWidth).toInt()
            // Null when the target width or height is 0.
            return if (scaledWidth == 0.0f || scaledHeight == 0) {
                null
            } else {
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth.toInt(), scaledHeight, false)
                val resources = NewsApplication.getApplication().resources
                BitmapDrawable(resources, scaledBitmap)
            }
        }
    }
}
