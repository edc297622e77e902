// Scrambled names of Glide's RequestBuilder.addListener (G: the request's outcome also goes to the
// listener, as AvatarView's own requests add theirs) and RequestBuilder.submit(width, height) (J:
// the callers read the FutureTarget it returns, or pass Target.SIZE_ORIGINAL for the full size).
package b7

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener

fun <T> RequestBuilder<T>.G(listener: RequestListener<T>?): RequestBuilder<T> = addListener(listener)

fun <T> RequestBuilder<T>.J(width: Int, height: Int): FutureTarget<T> = submit(width, height)
