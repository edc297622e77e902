// Scrambled name of Glide's BaseRequestOptions.centerCrop: b scales the image to fill its view,
// cropping the overflow (the media icons and the video tab's news cover).
package b7

import com.bumptech.glide.request.BaseRequestOptions

fun <T : BaseRequestOptions<T>> T.b(): T = centerCrop()
