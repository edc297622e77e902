/*
 * Combines several unrelated roles in one class, chosen by what the constructor's target holds: a
 * device-state JSON builder, an appender into a target list, a releaser for a render view, an ad
 * show listener that forwards events to an AdEventListener and tracks them, and a bid listener
 * that reports results to a native ad. Each method casts target to the type it needs, so an
 * instance should only get calls matching what it was built with; other calls throw
 * ClassCastException. No state is kept beyond the two constructor fields.
 */
package ads2

import ad.novamob.AdEventListener
import ad.novamob.NovamobAdUtil as AdTrackUtil
import ad.novamob.logInfo
import ads3.AdManager
import ads3.Releasable
import altomidenv.AltOmidEnvironment
import altomidstate.AltOmidDeviceInfo
import altomidstate.AltOmidStateHelper
import altomidtypes.AltDeviceCategory
import android.content.Context
import android.view.View
import app.bid.BidListener
import app.bid.BidLossReason
import com.google.android.gms.common.GoogleApiAvailability
import com.jalvator.ads.ad.data.OptAdInfoInner
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import com.jalvator.ads.optAdApi.renderview.IRenderView
import com.tencent.mmkv.MMKV
import omidenv.OmidEnvironment
import omidlog.OmidLogger
import omidstate.OmidDeviceInfo
import omidstate.OmidStateHelper
import omidtypes.DeviceCategory
import org.json.JSONException
import org.json.JSONObject
import platform.PlatformNames
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.NativeAd
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Only getState reads kind; the list, listener and bid methods depend on target alone.
 */
class AdCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : Releasable, OptAdShowListener, BidListener {

    /**
     * List holder backed by a presized ArrayList, for add and addSpread.
     */
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity), 2)

    constructor() : this(CopyOnWriteArrayList<Any?>(), 6)

    /**
     * Returns a fresh state object created with four zeros plus noOutputDevice. Kind 0 uses the
     * Omid helpers and every other kind the Alt ones. The flag is true only when a UI mode manager
     * exists, its mode type is 4 and the helper's TV category is CTV. A missing manager or any
     * other mode gives UNKNOWN and false.
     */
    fun getState(view: View): JSONObject {
        when (kind) {
            0 -> {
                var noOutputDevice = false
                val state = OmidStateHelper.createState(0, 0, 0, 0)
                val uiModeManager = OmidEnvironment.uiModeManager
                val currentModeType = uiModeManager?.currentModeType
                // Mode type 4 is a television
                val category = if (currentModeType != null && currentModeType != 1 && currentModeType == 4) {
                    OmidDeviceInfo.tvDeviceCategory
                } else {
                    DeviceCategory.UNKNOWN
                }
                when (category) {
                    DeviceCategory.CTV -> noOutputDevice = true
                    else -> {
                    }
                }
                // If the put fails, the error is logged and the state is returned without the key.
                try {
                    state.put("noOutputDevice", noOutputDevice)
                } catch (e: JSONException) {
                    OmidLogger.logError("Error with setting output device status", e)
                }
                return state
            }
            else -> {
                var noOutputDevice = false
                val state = AltOmidStateHelper.createState(0, 0, 0, 0)
                val uiModeManager = AltOmidEnvironment.uiModeManager
                val currentModeType = uiModeManager?.currentModeType
                // Mode type 4 is a television
                val category = if (currentModeType != null && currentModeType != 1 && currentModeType == 4) {
                    AltOmidDeviceInfo.tvDeviceCategory
                } else {
                    AltDeviceCategory.UNKNOWN
                }
                when (category) {
                    AltDeviceCategory.CTV -> noOutputDevice = true
                    else -> {
                    }
                }
                try {
                    state.put("noOutputDevice", noOutputDevice)
                } catch (e: JSONException) {
                    OmidLogger.logError("Error with setting output device status", e)
                }
                return state
            }
        }
    }

    fun add(element: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<Any?>).add(element)
    }

    /**
     * Appends element's contents to the target ArrayList in iteration order, and null adds
     * nothing. Arrays are added in bulk after one capacity increase, Collections through addAll,
     * and other Iterables item by item. An Iterator is drained and left exhausted. For example,
     * spreading arrayOf(1, 2) onto [0] gives [0, 1, 2]. Any other type, such as a String, throws
     * UnsupportedOperationException.
     */
    fun addSpread(element: Any?) {
        if (element == null) {
            return
        }
        val isArray = element is Array<*>
        @Suppress("UNCHECKED_CAST")
        val list = target as ArrayList<Any?>
        if (isArray) {
            val array = element as Array<*>
            if (array.isNotEmpty()) {
                list.ensureCapacity(list.size + array.size)
                Collections.addAll(list, *array)
            }
        } else if (element is Collection<*>) {
            list.addAll(element)
        } else if (element is Iterable<*>) {
            for (item in element) {
                list.add(item)
            }
        } else {
            if (element !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + element.javaClass.toString())
            }
            while (element.hasNext()) {
                list.add(element.next())
            }
        }
    }

    /**
     * Requires target to be an IRenderView.
     */
    override fun destroy() {
        (target as IRenderView).destroy()
    }

    /**
     * A null info stops before the listener is told or the click is tracked. Otherwise the
     * listener's onAdEnd runs first, then the click is tracked as Interstitial.
     */
    override fun onAdClicked(optAdInfo: OptAdInfo?) {
        if (optAdInfo != null) {
            logInfo(optAdInfo)
        }
        if (optAdInfo == null) {
            return
        }
        (target as AdEventListener).onAdEnd()
        AdTrackUtil.trackAdClick(optAdInfo.platformId, optAdInfo.positionId, "Interstitial", false)
    }

    /**
     * Unlike the click callback, the listener's onClose runs even when info is null.
     */
    override fun onAdClose(optAdInfo: OptAdInfo?) {
        if (optAdInfo != null) {
            logInfo(optAdInfo)
        }
        (target as AdEventListener).onClose()
    }

    override fun onAdReward(optAdInfo: OptAdInfo?, i: Int) {
    }

    /**
     * Calls the listener's onAdStart whether or not info or error is null; neither value is passed
     * on.
     */
    override fun onAdShowFailed(optAdInfo: OptAdInfo?, optAdError: OptAdError?) {
        (target as AdEventListener).onAdStart()
        if (optAdInfo != null) {
            optAdInfo.placementId
        }
        if (optAdError != null) {
            optAdError.errorMsg
        }
    }

    /**
     * With a null info, only progress -1 is reported after the show time is recorded. Otherwise
     * the eCPM is saved, and platform 11 also passes 0 with key_ad_mate_cache to MMKV. The
     * platform ID is then reported as progress before earnings and the Interstitial show are
     * tracked.
     */
    override fun onAdShowSuccess(optAdInfo: OptAdInfo?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Storage exceptions are swallowed so the listener is still notified.
        try {
            MMKV.l().p(currentTimeMillis, "insert_last_show_time")
        } catch (e: Exception) {
            e.toString()
        }
        AdManager.saveAppOpenInsertShowTime()
        AdManager.saveAppOpenInsertShowTime()
        val adEventListener = target as AdEventListener
        if (optAdInfo == null) {
            adEventListener.onAdProgress(-1)
        } else {
            optAdInfo.placementId
            optAdInfo.ecpm
            AdManager.saveAppOpenEcpm(optAdInfo.ecpm, false)
            if (11 == optAdInfo.platformId) {
                try {
                    MMKV.l().o(0, "key_ad_mate_cache")
                } catch (e: Exception) {
                    e.toString()
                }
            }
            adEventListener.onAdProgress(optAdInfo.platformId)
            AdTrackUtil.trackUserEarn(optAdInfo, false)
            AdTrackUtil.trackAdShow(optAdInfo.platformId, optAdInfo.positionId, "Interstitial", false)
        }
    }

    /**
     * Earnings are tracked even for a null info. The eCPM is saved only when info is present,
     * through the overload without the flag used in onAdShowSuccess.
     */
    override fun onAdmobPingBack(optAdInfo: OptAdInfo?) {
        AdTrackUtil.trackUserEarn(optAdInfo, true)
        if (optAdInfo != null) {
            optAdInfo.placementId
            optAdInfo.ecpm
            AdManager.saveAppOpenEcpm(optAdInfo.ecpm)
        }
    }

    /**
     * Reports the win to the native ad target with the second info's real eCPM and platform name,
     * or with 0.0 and an empty name when that info is null.
     */
    override fun onBidWin(optAdInfoInner: OptAdInfoInner?, optAdInfoInner2: OptAdInfoInner?) {
        val nativeAd: Ad = target as NativeAd
        if (optAdInfoInner2 != null) {
            nativeAd.bid.notifyWin(optAdInfoInner2.realEcpm, PlatformNames.nameOf(optAdInfoInner2.platformId))
        } else {
            nativeAd.bid.notifyWin(0.0, "")
        }
    }

    /**
     * BID_WIN_NOT_SHOW maps to code 2, AD_LOAD_FAIL or TIMEOUT to 1, and any other reason, null
     * included, to 102. For example, a TIMEOUT with no second info sends 0.0, an empty name and 1.
     */
    override fun onBidResult(optAdInfoInner: OptAdInfoInner?, optAdInfoInner2: OptAdInfoInner?, reason: BidLossReason?) {
        val code = if (reason == BidLossReason.BID_WIN_NOT_SHOW) {
            2
        } else if (reason != BidLossReason.AD_LOAD_FAIL && reason != BidLossReason.TIMEOUT) {
            102
        } else {
            1
        }
        val ad2: Ad = target as NativeAd
        if (optAdInfoInner2 != null) {
            ad2.bid.notifyLoss(optAdInfoInner2.realEcpm, PlatformNames.nameOf(optAdInfoInner2.platformId), code)
        } else {
            ad2.bid.notifyLoss(0.0, "", code)
        }
    }

    companion object {
        @JvmStatic
        fun isGooglePlayServicesAvailable(context: Context): Boolean {
            var available = false
            try {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    available = true
                }
            } catch (e: NoClassDefFoundError) {
                // Play services library is not on the classpath
            }
            return available
        }
    }
}
