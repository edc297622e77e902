package ads

import com.jalvator.ads.optAdApi.bean.OptAdInfo

/** What an ad slot tells its screen: shown, closed (shown or not), loaded, clicked, rewarded. */
interface AdStateListener {
    fun onAdShow(type: Int, ecpm: Double)

    fun onAdClose(isShown: Boolean)

    fun onAdLoaded()

    fun onAdClick(type: Int, ecpm: Double)

    fun onAdReward(info: OptAdInfo?, type: Int)
}
