/*
 * Loads a background image URL as a bitmap through Glide with full disk caching, then center-crops
 * it to the hour container's current size and sets the result as that container's background. The
 * work happens in the custom target's ready callback, which reads the container size at that
 * moment, so the view must already be laid out. Any exception in the callback is printed and the
 * background is left as it was.
 */
package ui.home.weather

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import app.ui.binding.WeatherScreenBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun loadWeatherBackgroundContinuation(
    backgroundImageUrl: String,
    activity: WeatherDetailActivity
): CustomTarget<Bitmap> {
    val app = NewsApplication.getApplication()
    // Uses the application context, so the request is not tied to the activity's lifecycle.
    val request = Glide.get(app).requestManagerRetriever.get(app).asBitmap().load(backgroundImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
    val target = object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                val widgetWidth = (activity.getBinding() as WeatherScreenBinding).hourContainer.width
                val widgetHeight = (activity.getBinding() as WeatherScreenBinding).hourContainer.height
                // Center-crop the image so that it covers the whole view
                val src = if (resource.width != 0 && resource.height != 0) {
                    // Taking the larger ratio makes the image cover both sides; e.g. a 1080x400
                    // container and an 800x600 image give scale 1.35, a 1080x810 scaled image,
                    // left 0 and top -205, so 205 px are cut from both top and bottom.
                    val scale = maxOf(
                        widgetWidth.toFloat() / resource.width,
                        widgetHeight.toFloat() / resource.height
                    )
                    val scaledWidth = resource.width * scale
                    val scaledHeight = scale * resource.height
                    val left = (widgetWidth - scaledWidth) / 2f
                    val top = (widgetHeight - scaledHeight) / 2f
                    // A null config leaves src null, which clears the background just as a
                    // zero-sized image does.
                    resource.config?.let { config ->
                        Bitmap.createBitmap(
                            widgetWidth,
                            widgetHeight,
                            config
                        ).let {
                            Canvas(it).drawBitmap(
                                resource,
                                null,
                                RectF(
                                    left,
                                    top,
                                    scaledWidth + left,
                                    scaledHeight + top
                                ),
                                null
                            )
                            it
                        }
                    }
                } else null
                (activity.getBinding() as WeatherScreenBinding).hourContainer.background =
                    src?.let {
                        BitmapDrawable(activity.getResources(), src)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    request.into(target)
    return target
}
