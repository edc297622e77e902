package app.newsfeed.holder

import androidx.appcompat.widget.AppCompatImageView
import app.mmkv.WeatherCache
import app.weather.WeatherDrawableIds
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Handles loading weather background images according to the weather condition and time of day.
 *
 * @property weatherInfo the weather info which contains the weather condition and time of day.
 * @property imageView the target view to show the background image.
 */
internal class WeatherBackgroundLoader(
    private val weatherInfo: WeatherInfo,
    private val imageView: AppCompatImageView,
    private val continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /** Run as a coroutine's block (LocalServiceAdapter launches it for the weather entry). */
    override suspend fun invoke(scope: CoroutineScope) = load()

    internal suspend fun load() {
        // Without a weather description the image view is left untouched.
        val condition = weatherInfo.weather?.description ?: return
        val isNight = weatherInfo.isNightBackgroundFromNet
        val backgroundUrl =
            WeatherCache.getBackgroundUrl(condition, isNight)

        // launch returns at once; load does not wait for the image to be set.
        MainScope().launch {
            // A null or empty URL falls back to the bundled background.
            if (!backgroundUrl.isNullOrEmpty()) {
                Glide.with(imageView).load(backgroundUrl)
                    .error(WeatherDrawableIds.bg_realistic_weather_1)
                    .into(imageView)
            } else {
                imageView.setImageResource(WeatherDrawableIds.bg_realistic_weather_1)
            }
        }
    }
}
