/*
 * Shows the cached weather for the current city in a small tip view. The cache is read on the IO
 * dispatcher, and then either the no-data panel or the content panel is shown. The root is made
 * visible in both cases, and the two panels are always toggled opposite to each other.
 */
package app.meltevan

import android.view.View
import app.display.AppUtils
import app.mmkv.WeatherCache
import app.location.CityLocator
import app.ads.support.AdHelper
import app.ui.binding.MinWeatherTipBinding
import app.resource.DrawableIds
import app.resource.StringRes
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WeatherUpdateContinuation(
    private val binding: MinWeatherTipBinding,
    private val activity: MelteVanQuickAddActivity,
) {
    /**
     * View updates follow the IO lookup on the caller's context, so this needs a coroutine that
     * may touch views.
     */
    suspend fun update() {
        val weatherInfo = withContext(Dispatchers.IO) {
            WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
        }

        val root = binding.root
        val rlContent = binding.rlContent
        val llNoData = binding.llNoData
        if (weatherInfo == null) {
            root.visibility = View.VISIBLE
            rlContent.visibility = View.GONE
            llNoData.visibility = View.VISIBLE
            // The empty state tells a missing network apart from missing data
            if (!AdHelper.isNetworkAvailable(activity)) {
                binding.ivIcon.setImageResource(DrawableIds.ic_no_network)
                binding.tvMessage.setText(StringRes.App_Comment_Failed_Network)
            } else {
                binding.ivIcon.setImageResource(DrawableIds.ic_newspaper)
                binding.tvMessage.setText(StringRes.App_NoData)
            }
        } else {
            root.visibility = View.VISIBLE
            rlContent.visibility = View.VISIBLE
            llNoData.visibility = View.GONE
            // The big icon is decoded at 104 by 105 dp converted to pixels. This work runs on the
            // caller's context, not on IO.
            val width = AppUtils.dpToPx(104f)
            val height = AppUtils.dpToPx(105f)
            val bitmap =
                NewsMelteVanHelper.loadBigBitmap(activity, weatherInfo.bigResId, width, height)
            binding.ivBig.setImageBitmap(bitmap)

            // When main is null, the temperature, unit and range views keep whatever text they
            // held before.
            weatherInfo.main?.let {
                binding.tvTemp.text = it.tempDes
                binding.tvUnit.text = WeatherConst.getUnit()
                binding.tvRange.text = it.rangTempDesOneUnit
            }
            // The description falls back to an empty string when weather or its main description
            // is null.
            binding.tvDesc.text = weatherInfo.weather?.getMainDesc(activity) ?: ""
        }
    }
}
