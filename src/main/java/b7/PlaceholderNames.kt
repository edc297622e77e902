// Scrambled names of Glide's BaseRequestOptions.placeholder: m takes the placeholder drawable, l its
// resource id.
package b7

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.BaseRequestOptions

fun <T : BaseRequestOptions<T>> T.m(drawable: Drawable?): T = placeholder(drawable)

fun <T : BaseRequestOptions<T>> T.l(resourceId: Int): T = placeholder(resourceId)
