/*
 * Asks NewsMelteVanHelper to refresh eight MelteVan classes in a fixed order, passing forceUpdate
 * through unchanged to each. The two news classes get false as the last argument, and the weather,
 * trends and ZalveVan classes get true. Calls run one at a time, so an exception from any call
 * skips every call after it.
 */
package app.syvonex

import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.BigZalveVanMelteVan
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.LongWeatherMelteVan
import com.telrenia.android.localnews.meltevan.MinGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.MinNewsMelteVan
import com.telrenia.android.localnews.meltevan.MinZalveVanMelteVan
import com.telrenia.android.localnews.meltevan.MinWeatherMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper

suspend fun checkForUpMelteVan(forceUpdate: Boolean) {
    NewsMelteVanHelper.updateMelteVan(
        MinNewsMelteVan::class.java,
        forceUpdate,
        false
    )
    NewsMelteVanHelper.updateMelteVan(
        LongNewsMelteVan::class.java,
        forceUpdate,
        false
    )

    // From here on the third argument switches to true for the remaining six classes.
    NewsMelteVanHelper.updateMelteVan(
        MinWeatherMelteVan::class.java,
        forceUpdate,
        true
    )
    NewsMelteVanHelper.updateMelteVan(
        LongWeatherMelteVan::class.java,
        forceUpdate,
        true
    )
    NewsMelteVanHelper.updateMelteVan(
        MinGoogleTrendsMelteVan::class.java,
        forceUpdate,
        true
    )
    NewsMelteVanHelper.updateMelteVan(
        BigGoogleTrendsMelteVan::class.java,
        forceUpdate,
        true
    )
    NewsMelteVanHelper.updateMelteVan(
        MinZalveVanMelteVan::class.java,
        forceUpdate,
        true
    )
    NewsMelteVanHelper.updateMelteVan(
        BigZalveVanMelteVan::class.java,
        forceUpdate,
        true
    )
}
