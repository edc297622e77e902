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

// The load listeners call these as plain functions.
@JvmName("logErrorOf")
fun logError(error: OptAdError) = error.logError()

@JvmName("logInfoOf")
fun logInfo(info: OptAdInfo) = info.logInfo()
