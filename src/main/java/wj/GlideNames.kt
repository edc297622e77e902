// Scrambled names of Glide (c_2.a: Glide.with(context)) and of the request calls that
// HotCommentNewsPushActivity chains on it: n (load a url), h (placeholder), r (error picture),
// a (apply options), N (listener) and M (into an ImageView). Glide's own classes can't take new
// member names, so the two small classes here hold Glide's RequestManager and RequestBuilder and
// hand each call on to them.
package wj

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.ViewTarget
import fa.ListenerCalls
import fa.h_2

object c_2 {
    @JvmStatic
    fun a(context: Context): RequestManagerCalls = RequestManagerCalls(Glide.with(context))
}

class RequestManagerCalls(private val manager: RequestManager) {
    fun n(url: String?): RequestBuilderCalls<Drawable> = RequestBuilderCalls(manager.load(url))
}

class RequestBuilderCalls<T>(private val builder: RequestBuilder<T>) {
    fun h(resourceId: Int): RequestBuilderCalls<T> = RequestBuilderCalls(builder.placeholder(resourceId))

    fun r(resourceId: Int): RequestBuilderCalls<T> = RequestBuilderCalls(builder.error(resourceId))

    fun a(options: BaseRequestOptions<*>): RequestBuilderCalls<T> = RequestBuilderCalls(builder.apply(options))

    fun N(listener: h_2<T>?): RequestBuilderCalls<T> =
        RequestBuilderCalls(builder.listener(listener?.let { ListenerCalls(it) }))

    fun M(view: ImageView): ViewTarget<ImageView, T> = builder.into(view)
}
