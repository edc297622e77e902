package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * The Glide transformation the push notifications round their small pictures with (the
 * commentators' avatars in PushNewsFromFcmTask): the corners whose flag is set are rounded by
 * [radius] pixels, the others stay square. [bitmapPool], when set, is where the result is taken
 * from instead of the pool Glide hands in.
 */
class RoundCornerTransformation() : BitmapTransformation() {
    var bitmapPool: BitmapPool? = null
    var radius: Float = 0f
    var leftTop = false
    var rightTop = false
    var leftBottom = false
    var rightBottom = false

    /** Rounds by [radius] pixels, as the hot-comment push screen makes it. */
    constructor(context: Context, radius: Float) : this() {
        this.radius = radius
    }

    /** The corner flags under the names the hot-comment push screen sets them by. */
    var topLeft by this::leftTop
    var topRight by this::rightTop
    var bottomLeft by this::leftBottom
    var bottomRight by this::rightBottom

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = (bitmapPool ?: pool).get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val canvas = Canvas(result)
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
        // The corners that stay square are drawn over the rounded ones.
        if (!leftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (!rightTop) canvas.drawRect(width - radius, 0f, width.toFloat(), radius, paint)
        if (!leftBottom) canvas.drawRect(0f, height - radius, radius, height.toFloat(), paint)
        if (!rightBottom) canvas.drawRect(width - radius, height - radius, width.toFloat(), height.toFloat(), paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.util2.RoundCornerTransformation.$radius.$leftTop.$rightTop.$leftBottom.$rightBottom".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundCornerTransformation && other.radius == radius && other.leftTop == leftTop &&
            other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom

    override fun hashCode(): Int =
        listOf(radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
}
