// Scrambled name of Glide's BaseRequestOptions.error: f takes the resource id shown when the load
// fails (AddTrendsWidgetTipDialog sets it beside the placeholder, l; WeatherBackgroundLoader's
// bundled background).
package b7

import com.bumptech.glide.request.BaseRequestOptions

fun <T : BaseRequestOptions<T>> T.f(resourceId: Int): T = error(resourceId)
