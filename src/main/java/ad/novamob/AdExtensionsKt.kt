package ad.novamob

import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo

// Reads the fields reported for a failed ad.
fun OptAdError.logError() {
    errorCode
    errorMsg
    thirdErrorCode
}

// Reads the fields reported for a shown ad.
fun OptAdInfo.logInfo() {
    platformId
    positionId
    ecpm
    placementId
    subPlatformId
}
