/*
 * Loads a news item's cover image as a bitmap with Glide into an ImageView through a custom
 * target, with a placeholder and disk caching. Each callback acts only while the lifecycle scope
 * is active, makes its view changes on the main thread and swallows any exception. Video news gets
 * the plain bitmap; other news gets a ripple drawn over the drawable from createScaledDrawable.
 */
package app.util2

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleCoroutineScopeImpl
import app.event.ColorRes
import app.localnews.widget.PlaceholderDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DetailCoverFailLoader(val coverView: ImageView, private val news: News, private val lifecycleScope: LifecycleCoroutineScopeImpl) {
    fun load(){
        val context = coverView.context
        val originalRequest = Glide.with(context).asBitmap().load(news.imgUrl)
            .placeholder(PlaceholderDrawable(context))
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        originalRequest.into(object : CustomTarget<Bitmap>() {
            // Glide calls this when it releases the bitmap; showing the placeholder stops the view
            // from drawing a bitmap it no longer owns.
            override fun onLoadCleared(placeholder: Drawable?) {
                try {
                    if (lifecycleScope.isActive) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                coverView.setImageDrawable(placeholder)
                            }
                        }
                    }
                } catch (e : Throwable){
                }
            }

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                try {
                    if (lifecycleScope.isActive) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The BitmapDrawable is built on the IO dispatcher, while the scaled
                            // drawable and every view change happen on Main.
                            val coverDrawable = BitmapDrawable(coverView.context.resources, resource)
                            withContext(Dispatchers.Main) {
                                val roundedDrawable = createScaledDrawable(coverView, resource)
                                if (news.isVideoNews) {
                                    coverView.setImageDrawable(coverDrawable)
                                } else {
                                    // When createScaledDrawable returns null, the view keeps
                                    // whatever it showed before.
                                    if (roundedDrawable != null) {
                                        val translucent16ColorStateList = ColorStateList.valueOf(ColorRes.translucent20)
                                        // With a null mask, the ripple in the translucent colour
                                        // is bounded by the content drawable.
                                        val rippleDrawable =
                                            RippleDrawable(translucent16ColorStateList, roundedDrawable, null)
                                        coverView.setImageDrawable(rippleDrawable)
                                    }
                                }
                            }
                        }
                    }
                } catch (e : Throwable){
                }
            }

            // A failed load changes nothing on the view.
            override fun onLoadFailed(drawable: Drawable?) {
            }
        })
    }
}
