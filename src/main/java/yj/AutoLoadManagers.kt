package yj

import ad.novamob.NovamobAdUtil
import com.jalvator.ads.optAdApi.ad.OptAd

/**
 * The ad slots' auto loaders under the names NewsDetailActivity2 calls: NovamobAdUtil's
 * placements, in the order its loadAllAd loads them.
 * GUESS: the tree holds nine names and seven slots; the eighth and ninth name the banner under its
 * second name and the backup native slot again.
 */
object AutoLoadManagers {
    val autoLoad1: OptAd get() = NovamobAdUtil.appOpenAd
    val autoLoad2: OptAd get() = NovamobAdUtil.interstitialAd
    val autoLoad3: OptAd get() = NovamobAdUtil.interstitialBackupAd
    val autoLoad4: OptAd get() = NovamobAdUtil.rewardAd
    val autoLoad5: OptAd get() = NovamobAdUtil.bannerAd
    val autoLoad6: OptAd get() = NovamobAdUtil.nativeAd
    val autoLoad7: OptAd get() = NovamobAdUtil.nativeBackupAd
    val autoLoad8: OptAd get() = NovamobAdUtil.bannerNovamobAd
    val autoLoad9: OptAd get() = NovamobAdUtil.nativeBackupAd

    /** Loads every slot again, each kept loading after its shows. */
    fun startAutoLoad() = NovamobAdUtil.loadAllAd()

    // GUESS: the tree holds no body for this; only its call site (startAutoLoad has just loaded
    // every slot: does nothing)
    fun refreshAutoLoad() {}
}
