// Scrambled names of Glide's RequestOptions, of its transform(vararg) (x), of error(resource id) (f,
// beside b7.l, placeholder(resource id), in the same request) and of apply(options) (a).
package q7

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions

typealias h_2 = RequestOptions

fun <T : BaseRequestOptions<T>> T.x(vararg transformations: Transformation<Bitmap>): T = transform(*transformations)

fun <T : BaseRequestOptions<T>> T.f(resourceId: Int): T = error(resourceId)

fun <T : BaseRequestOptions<T>> T.a(options: BaseRequestOptions<*>): T = apply(options)
