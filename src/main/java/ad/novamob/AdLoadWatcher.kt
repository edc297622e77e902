/*
 * Listens to the SDK's ad load callbacks and passes each callback's info to logInfo and its error
 * to logError, keeping no state. Null arguments are left out, so a callback with neither of them
 * logs nothing.
 */
package ad.novamob

import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener

class AdLoadWatcher : OptAdLoadExListener {
    /**
     * Info is passed to logInfo first, and any error to logError after it.
     */
    override fun onAdLoadEnd(status: OptStatus?, info: OptAdInfo?, error: OptAdError?) {
        info?.let {
            logInfo(it)
        }
        if (status == OptStatus.STATUS_SUCCESS) {
        }
        error?.let {
            logError(it)
        }
    }

    override fun onAdLoadFirst(info: OptAdInfo?) {
        info?.let {
            logInfo(it)
        }
    }

    override fun onInstanceLoadEnd(status: OptStatus?, info: OptAdInfo?, error: OptAdError?) {
        info?.let {
            logInfo(it)
        }
        if (status == OptStatus.STATUS_SUCCESS) {
        }
        error?.let {
            logError(it)
        }
    }

    override fun cannotConcurrencyLoadByPlacementIsLoading() {
    }
}
