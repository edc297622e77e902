/*
 * Loads a news cover as a center-cropped, round-cornered bitmap of the requested size. It tries
 * orgImgUrl first and uses imgUrl only when the first gives no bitmap. Each attempt is skipped for
 * an empty URL, and any throwable is printed and swallowed, so the result is null when both fail.
 */
package app.syvonex

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Glide's submit().get() blocks until the image is ready and throws if called on the main thread.
 * Being suspend does not switch threads, so callers must invoke this from a background dispatcher.
 */
suspend fun getNewsCover(
    news: News,
    context: Context,
    density: Float,
    width: Int,
    height: Int
): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        if (news.orgImgUrl.isNotEmpty()) {
            // The corner radius is the density cut to an int, so density 2.75 gives a 2 pixel
            // radius. It is applied after the crop to width by height.
            bitmap =
                Glide.with(context)
                    .asBitmap()
                    .load(news.orgImgUrl)
                    .apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(
                                density.toInt()
                            )
                        )
                    )
                    .submit(
                        width,
                        height
                    )
                    .get()
        }

    } catch (throwable: Throwable) {
        throwable.printStackTrace()
    }
    // Fall back to the regular image when the original one is missing or failed to load
    if (bitmap == null) {
        try {
            if (news.imgUrl.isNotEmpty()) {
                bitmap =
                    Glide.with(context)
                        .asBitmap()
                        .load(news.imgUrl)
                        .apply(
                            RequestOptions().transform(
                                CenterCrop(),
                                RoundedCorners(
                                    density.toInt()
                                )
                            )
                        )
                        .submit(
                            width,
                            height
                        )
                        .get()
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    return bitmap
}
