/*
 * Builds a share-image source for one reading activity by filling in the ShareImageSource hooks
 * with the app name, a title-based file name and subtitle, and a cache suffix derived from the
 * activity id. Images are loaded with Glide in two ways: the bind methods load straight into given
 * views, while the two loader methods submit background requests and pass the drawable on through
 * the listener from createListener. loadShareUrl moves the URL lookup onto the IO dispatcher.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import app.image.IconTransformation
import app.resource.DrawableIds
import app.resource.MipmapRes
import app.resource.StringRes
import app.share2.ShareItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.reading.ReadingActivityBean
import com.telrenia.android.localnews.widget.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadingActivityShare(
    val readingActivity: ReadingActivityBean
) : ShareImageSource() {

    override fun getLabel(): String {
        return NewsApplication.instance.getString(StringRes.App_Name)
    }
    /**
     * The file name and the subtitle use the same format string, with the activity's show title as
     * its argument, so both always match.
     */
    override fun getFileName(): String {
        return NewsApplication.instance.getString(StringRes.App_Event_PushStart, readingActivity.getShowTitle())
    }
    override fun getSubtitleFor(shareItem: ShareItem): String {
        return NewsApplication.instance.getString(StringRes.App_Event_PushStart, readingActivity.getShowTitle())
    }

    override fun getMaxDimension(): Int {
        return DrawableIds.share_activity_img
    }

    /**
     * The suffix is the activity id in decimal, so an id of 42 gives "42" and each activity gets
     * its own cache key.
     */
    override fun getCacheSuffix(): String {
        return readingActivity.activityId.toString()
    }

    override fun getTimestamp(): Long {
        return readingActivity.activityId
    }

    override fun isFullSize(): Boolean {
        return false
    }

    override fun bindImageView(imageView: ShapeableImageView) {
        Glide.with(imageView)
            .`as`(Drawable::class.java)
            .load(DrawableIds.share_activity_img)
            .into(imageView)
    }

    override fun bindAvatar(avatarView: AvatarView) {
        Glide.with(avatarView.binding.ivMediaIcon)
            .`as`(Drawable::class.java)
            .load(MipmapRes.ic_news_launcher_round)
            .into(avatarView.binding.ivMediaIcon)
    }

    /**
     * Loads the round launcher icon at its original size and reshapes it with IconTransformation
     * before the listener hands it to the callback.
     */
    override fun loadImage(context: Context, onDrawableReady: (Drawable?) -> Unit) {
        Glide.with(context)
            .`as`(Drawable::class.java)
            .load(MipmapRes.ic_news_launcher_round)
            .transform(IconTransformation())
            .addListener(
                createListener(onDrawableReady)
            )
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    /**
     * The activity image is requested at 500 by 500 pixels rather than at its original size.
     */
    override fun loadImageAsync(context: Context, mainHandler: Handler, onDrawableReady: (Drawable?) -> Unit) {
        Glide.with(context)
            .`as`(Drawable::class.java)
            .load(DrawableIds.share_activity_img)
            .addListener(
                // the result is delivered through the given handler
                createListener { drawable -> mainHandler.post { onDrawableReady(drawable) } }
            )
            .submit(500, 500)
    }

    /**
     * Submitted requests are not stored, so there is nothing to free here.
     */
    override fun release() {
    }

    /**
     * The calling coroutine suspends until the lookup on the IO dispatcher finishes, and it may
     * get null.
     */
    override suspend fun loadShareUrl(channelSimpleName: String): String? {
        return withContext(Dispatchers.IO) { realGetShareUrl(this@ReadingActivityShare, channelSimpleName) }
    }
}
