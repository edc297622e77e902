package app.splash

import com.telrenia.android.localnews.network.rsp.BaseResponse

/**
 * Transform step of SplashViewModel.loadUserInfo
 * Combines the data of two BaseResponse objects into a Pair
 */
fun userInfoZipLambda(userResponse: BaseResponse<Any?>, infoResponse: BaseResponse<Any?>): Pair<Any?, Any?> {
    // Status from both responses is dropped, and only the data fields pass on.
    return Pair(userResponse.data, infoResponse.data)
}
