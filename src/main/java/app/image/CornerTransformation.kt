package app.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * The Glide transformation that rounds a card picture's corners. Its arguments run as
 * PlaceholderDrawable's (context, res, tintColor, colorRes, radius), the callers giving both the
 * same ones; only radius (pixels) shapes the picture.
 */
class CornerTransformation(
    context: Context, res: Int = 0, tintColor: Int = 0, colorRes: Int = 0, private val radius: Int = 0
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.image.CornerTransformation.$radius".toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is CornerTransformation && other.radius == radius

    override fun hashCode(): Int = 31 * "app.image.CornerTransformation".hashCode() + radius
}
