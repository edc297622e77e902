// Scrambled names of Glide's RequestOptions and of its transform(vararg) (x).
package q7

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions

typealias h_2 = RequestOptions

fun <T : BaseRequestOptions<T>> T.x(vararg transformations: Transformation<Bitmap>): T = transform(*transformations)
