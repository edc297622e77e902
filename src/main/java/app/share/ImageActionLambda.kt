/*
 * Runs one of two actions: kind 0 passes a loaded drawable to a runnable posted on a captured
 * handler, and any other kind looks up an index for a clicked image and forwards it to a click
 * callback.
 */
package app.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View

import com.google.android.material.imageview.ShapeableImageView

import callback2.ClickCallback

import app.news.view.ClickEventType

class ImageActionLambda(
    val target: Any?,
    val arg: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val capture0 = arg3
        val capture1 = arg2
        val capture2 = target
        val capture3 = arg
        when (kind) {
            0 -> {
                val drawable = p1 as Drawable?
                val callback = capture3 as Function1<Any?, Any?>
                val context = capture1 as Context
                val newsShareBean = capture0 as NewsShareBean
                val handler = capture2 as Handler
                // The runnable runs later on the handler's thread, so invoke returns Unit before
                // the callback sees the drawable, which may be null.
                handler.post(ImageLoadRunnable(drawable, callback, context, newsShareBean, handler))
                return Unit
            }
            else -> {
                (p1 as View)
                // The key is the list's third element, so a shorter list throws; list [a, b, k]
                // with map {k to 3} calls the callback with the image view and 3, and an unmapped
                // key does nothing.
                val key = (capture3 as List<Any?>).get(2)
                val num: Number? = (capture2 as LinkedHashMap<Any?, Any?>)[key] as Int?
                if (num != null) {
                    val value = num.toInt()
                    (capture1 as ClickCallback<ShapeableImageView, Any?, ClickEventType, Unit>)
                        .invoke(
                            capture0 as ShapeableImageView,
                            value,
                            ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE_POST
                        )
                }
                return Unit
            }
        }
    }
}
