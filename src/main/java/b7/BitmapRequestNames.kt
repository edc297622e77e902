// Scrambled names of Glide's bitmap request as the widgets' news cover (app.syvonex.getNewsCover)
// makes it: Glide.d is Glide.with(context), h is RequestManager.asBitmap, I is
// RequestBuilder.load(url).
package b7

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

object GlideNames {
    fun d(context: Context): RequestManager = Glide.with(context)
}

fun RequestManager.h(): RequestBuilder<Bitmap> = asBitmap()

fun <T> RequestBuilder<T>.I(url: String?): RequestBuilder<T> = load(url)
