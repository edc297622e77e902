/*
 * Adapts a News item to the ShareImageSource contract: titles, ids, labels and share-card images
 * all come from the wrapped news. Most choices depend on objType. Post, Discuss and all other
 * types get different placeholder art, and only Video counts as full size. release bumps the share
 * count on the matching content object and then broadcasts a like/share update. loadShareUrl asks
 * the repository for a short link on the IO dispatcher.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.work.j_2
import app.api.ImmersiveReadRepository
import app.callbacks2.CallbackDispatcher
import app.event.ColorRes
import app.localnews.widget.PlaceholderDrawable
import app.network.safeApiCall as repoI
import app.resource.DrawableIds
import app.share2.ShareItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.GetShareUrlReq
import com.telrenia.android.localnews.widget.AvatarView
import com.telrenia.android.localnews.widget.LikeShareView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Share data backed by a [News] item. */
class NewsShareBean(val news: News) : ShareImageSource() {
    /**
     * This returns a drawable resource id chosen by object type, not a size. Discuss items get the
     * election artwork only when j_2.electionFlag() is "US".
     */
    override fun getMaxDimension(): Int {
        return when {
            news.objType == ObjTypeEnum.Post.type -> DrawableIds.small_news_user_content
            // Example: a Discuss item whose flag is anything other than "US" falls through to
            // big_news_loading.
            news.objType == ObjTypeEnum.Discuss.type && j_2.electionFlag() == "US" -> DrawableIds.small_election_share
            else -> DrawableIds.big_news_loading
        }
    }

    override fun getFileName(): String {
        return news.showTitle
    }

    override fun getCacheSuffix(): String {
        // The news id in decimal form, so distinct news items get distinct suffixes.
        return news.newsId.toString()
    }

    /**
     * Every share item gets the same title, because shareItem is ignored.
     */
    override fun getSubtitleFor(shareItem: ShareItem): String {
        return news.showTitle
    }

    override fun getTimestamp(): Long {
        // The news id is returned as the timestamp value.
        return news.newsId
    }

    override fun getLabel(): String {
        return news.showMediaName
    }

    override fun isFullSize(): Boolean {
        return news.objType == ObjTypeEnum.Video.type
    }

    override fun bindAvatar(avatarView: AvatarView) {
        avatarView.setData(news)
    }

    override fun loadImage(context: Context, onLoadFinish: (Drawable?) -> Unit) {
        // Int.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the circle-cropped media image
        // loads at full size. The result reaches onLoadFinish only through the listener, since the
        // returned future is not kept.
        Glide.with(context).`as`(Drawable::class.java).load(news.showMediaUrl)
            .transform(CircleCrop()).listener(ShareImageSource.createListener(
                CallbackDispatcher(onLoadFinish, 3)::invoke
            )).submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    override fun loadImageAsync(
        context: Context,
        handler: Handler,
        onLoadFinish: (Drawable?) -> Unit
    ) {
        // Loads firstImg rather than the media image, at 500 by 500. The handler, context and this
        // bean go to ImageActionLambda along with the finish callback.
        Glide.with(context).`as`(Drawable::class.java).load(news.firstImg)
            .listener(ShareImageSource.createListener(ImageActionLambda(handler, onLoadFinish, context, this, 0)::invoke))
            .submit(500, 500)
    }

    // PlaceholderDrawable(context) below stood as (context, 0, 0, 0, 30): Kotlin's default-argument call (mask 30, every default).
    override fun bindImageView(imageView: ShapeableImageView) {
        // All three branches show a PlaceholderDrawable while loading and differ only in the error
        // image.
        val img = news.firstImg
        when {
            news.objType == ObjTypeEnum.Post.type -> {
                val loadingView = PlaceholderDrawable(imageView.context)
                // For Post items, the error image is a placeholder drawn with the user-content art
                // in the white and c5 colors.
                Glide.with(imageView).load(img).placeholder(loadingView).error(
                    PlaceholderDrawable(
                        imageView.context,
                        DrawableIds.small_news_user_content,
                        ColorRes.white,
                        ColorRes.c5,
                        2
                    )
                ).into(imageView)
            }
            news.objType == ObjTypeEnum.Discuss.type -> {
                val loadingView = PlaceholderDrawable(imageView.context)
                // This is the same flag check as in getMaxDimension, so the card and the image
                // view pick the same election art.
                val defRes = if (j_2.electionFlag() == "US") {
                    DrawableIds.small_election_share
                } else {
                    DrawableIds.big_news_loading
                }
                Glide.with(imageView).load(img).placeholder(loadingView).error(defRes).into(imageView)
            }
            else -> {
                val loadingView = PlaceholderDrawable(imageView.context)
                Glide.with(imageView).load(img).placeholder(loadingView)
                    .error(PlaceholderDrawable(imageView.context)).into(imageView)
            }
        }
    }

    override fun release() {
        // Any throw while incrementing is swallowed, so the like/share update below still runs.
        try {
            when {
                news.objType == ObjTypeEnum.Discuss.type -> {
                    val discussPost = news.realElectionContent
                    // A Discuss item with no election content counts nothing, but the update below
                    // still fires.
                    if (discussPost != null) {
                        discussPost.shareCount++
                    }
                }
                news.objType == ObjTypeEnum.Post.type -> {
                    val ordinaryPost = news.realPostContent
                    if (ordinaryPost != null) {
                        ordinaryPost.shareCount++
                    }
                }
                else -> {
                    // Video and every other type not handled above count on the news itself.
                    news.shareCount++
                }
            }
        } catch (unused: Throwable) {
        }
        LikeShareView.LikeShareHelper.updateLikeShare(news,
            LikeShareEventFromEnum.FROM_SHARE, false)
    }

    override suspend fun loadShareUrl(source: String): String? {
        // The request runs on the IO dispatcher, and the caller resumes on its own context with
        // the result.
        return withContext(Dispatchers.IO) {
            val newsId = news.newsId
            val objType = news.objType
            val res =
                repoI(ImmersiveReadRepository) {
                    getNewsShortShareUrl(
                        GetShareUrlReq(
                            objType,
                            newsId,
                            source
                        )
                    )
                }
            val rsp = res.response
            val e = rsp?.data
            res.exception?.toString()
            e?.shareUrl
            // A failed call or a response without data yields an empty string here, so this method
            // never returns null even though its type allows it.
            e?.shareUrl ?: ""
        }
    }
}
