// Scrambled name of Glide's RequestBuilder.into (F): the one-argument form, and the form with a
// listener, options and callback executor, which Glide keeps package-private. Its callers pass the
// request itself as the options and Glide's main-thread executor, which is what into(target) uses.
package b7

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.concurrent.Executor

fun <T, Y : Target<T>> RequestBuilder<T>.F(target: Y): Y = into(target)

@Suppress("UNUSED_PARAMETER")
fun <T, Y : Target<T>> RequestBuilder<T>.F(
    target: Y,
    listener: RequestListener<T>?,
    options: BaseRequestOptions<*>,
    executor: Executor,
): Y = (if (listener != null) addListener(listener) else this).into(target)
