/*
 * Placeholder that fills its bounds with a rounded rectangle in a colour resource and draws an
 * icon centred on top. The icon is loaded once in the constructor and tinted only when a tint
 * resource is given. draw() sizes the icon from the current bounds on every call, so the
 * placeholder follows whatever size its host gives it.
 */
package app.localnews.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.event.ColorRes
import app.resource.DrawableIds

class PlaceholderDrawable(
    context: Context, res: Int = DrawableIds.icon_picture_loading, tintColor: Int = 0, colorRes: Int = ColorRes.c1_1,
    radius: Int = 0
) : Drawable() {

    /** The fill's corner radius in pixels (the fifth argument; 0 gives a plain rectangle). */
    val cornerRadius: Float = radius.toFloat()
    /**
     * tintColor is a colour resource id, and 0 means no tint. Only this path catches a missing
     * drawable, which leaves icon null.
     */
    val icon = if (tintColor > 0) try {
        AppCompatResources.getDrawable(context, res)?.mutate()?.apply {
            DrawableCompat.setTint(this, context.resources.getColor(tintColor))
        }
    } catch (e: Resources.NotFoundException) {
        e.printStackTrace()
        null
    } else {
        // There is no catch here, and ContextCompat.getDrawable throws Resources.NotFoundException
        // for a missing id.
        ContextCompat.getDrawable(context, res)
    }
    val paint = Paint().apply {
        color = ContextCompat.getColor(context, colorRes)
    }
    /**
     * Reused on each draw to pass the integer bounds to drawRoundRect, which takes a RectF.
     */
    @JvmField
    val bounds = RectF()

    override fun draw(canvas: Canvas) {
        // Without an icon, not even the fill is drawn.
        if (null == icon) {
            return
        }
        // An empty width or height draws nothing at all.
        if (getBounds().height() == 0 || getBounds().width() == 0) {
            return
        }

        bounds.set(getBounds())
        // The fill in paint's colour, its corners rounded by cornerRadius.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)

        // The icon takes a third of the shorter side and is centred, keeping its aspect ratio.
        if (icon is VectorDrawable) {
            val iconRatio = icon.intrinsicWidth / (icon.intrinsicHeight * 1.0f)
            // Example: bounds 300 wide by 600 high and a 48 by 24 icon give a ratio of 2, a width
            // of 100 and a half-height of 25. The icon then spans x 100 to 200 and y 275 to 325
            // around the centre (150, 300).
            if (getBounds().height() > getBounds().width()) {
                val iconWidth = getBounds().width() / 3
                // Integer halving drops a pixel for odd sizes, so a computed width of 101 is drawn
                // 100 wide.
                icon.setBounds(
                    getBounds().centerX() - iconWidth / 2,
                    getBounds().centerY() - (iconWidth / iconRatio).toInt() / 2,
                    getBounds().centerX() + iconWidth / 2,
                    getBounds().centerY() + (iconWidth / iconRatio).toInt() / 2
                )
            } else {
                val iconWidth = getBounds().height() / 3
                icon.setBounds(
                    getBounds().centerX() - iconWidth / 2,
                    getBounds().centerY() - (iconWidth / iconRatio).toInt() / 2,
                    getBounds().centerX() + iconWidth / 2,
                    getBounds().centerY() + (iconWidth / iconRatio).toInt() / 2
                )
            }
        } else {
            // Non-vector icons take their ratio from their intrinsic size, as vectors do.
            val iconRatio = icon.intrinsicWidth / (icon.intrinsicHeight * 1.0f)
            if (getBounds().height() > getBounds().width()) {
                val iconWidth = getBounds().width() / 3
                icon.setBounds(
                    getBounds().centerX() - iconWidth / 2,
                    getBounds().centerY() - (iconWidth / iconRatio).toInt() / 2,
                    getBounds().centerX() + iconWidth / 2,
                    getBounds().centerY() + (iconWidth / iconRatio).toInt() / 2
                )
            } else {
                val iconWidth = getBounds().height() / 3
                icon.setBounds(
                    getBounds().centerX() - iconWidth / 2,
                    getBounds().centerY() - (iconWidth / iconRatio).toInt() / 2,
                    getBounds().centerX() + iconWidth / 2,
                    getBounds().centerY() + (iconWidth / iconRatio).toInt() / 2
                )
            }
        }

        icon.draw(canvas)
    }

    /**
     * Alpha and the colour filter reach only the fill paint; the icon is drawn unchanged.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Always reported as translucent, whatever the fill colour.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
