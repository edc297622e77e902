// Scrambled names of Glide's RequestBuilder.error(RequestBuilder) (D: a second request, tried when
// the first fails) and of BaseRequestOptions.placeholder(drawable) (m), as the quick-add screen's
// news preview (app.meltevan.NewsListLoadContinuation) chains them.
package q7

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions

fun <T> RequestBuilder<T>.D(errorBuilder: RequestBuilder<T>?): RequestBuilder<T> = error(errorBuilder)

fun <T : BaseRequestOptions<T>> T.m(drawable: Drawable?): T = placeholder(drawable)
