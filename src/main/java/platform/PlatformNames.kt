package platform

import com.jalvator.ads.optAdApi.bean.OptAdPlatform

/** An ad network's name by its platform id, as the ad SDK names it. */
object PlatformNames {
    @JvmStatic
    fun nameOf(platformId: Int): String = OptAdPlatform.getPlatFormName(platformId)
}
