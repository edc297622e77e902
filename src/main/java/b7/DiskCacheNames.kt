// Scrambled names of Glide's DiskCacheStrategy (l_2.a: the first declared strategy, ALL) and of
// BaseRequestOptions.diskCacheStrategy (e).
package b7

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions

object l_2 {
    @JvmField
    val a: DiskCacheStrategy = DiskCacheStrategy.ALL
}

fun <T : BaseRequestOptions<T>> T.e(strategy: DiskCacheStrategy): T = diskCacheStrategy(strategy)
