// Scrambled names of two Glide types, as HotCommentNewsPushActivity loads its pictures:
// i_2 is RequestOptions (z: transform), h_2 is RequestListener, whose two calls the activity
// overrides in their short form: c (the picture is ready) and i (the load failed). Each returns
// whether the listener handled it, as Glide's own do.
package fa

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class i_2 : RequestOptions() {
    fun z(transformation: Transformation<Bitmap>): RequestOptions = transform(transformation)
}

interface h_2<R> {
    fun c(resource: R?): Boolean

    fun i(e: GlideException?): Boolean
}

/** Glide's RequestListener handing each outcome on to an h_2. */
class ListenerCalls<R>(private val listener: h_2<R>) : RequestListener<R> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean =
        listener.i(e)

    override fun onResourceReady(resource: R & Any, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        listener.c(resource)
}
