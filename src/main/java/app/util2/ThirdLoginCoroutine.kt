/*
 * Sends a third-party login request and hands the AuthModel from the response to
 * thirdLoginContinuation.
 */
package app.util2

import app.api.ImmersiveReadRepository
import app.callbacks2.CaseDispatchFunction
import app.callbacks2.LambdaCallback
import app.callbacks2.UiActionHandler
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.req.LoginReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import login.ThirdLoginResultCoroutine
import app.network.collectFlow
import app.network.requestFlow as createFlow

internal suspend fun thirdLogin(
    loginReq: LoginReq,
    callback: UiActionHandler,
    loginCallbackHolder: ThirdLoginResultCoroutine
) {
    val repository = ImmersiveReadRepository
    val flow = repository.createFlow<BaseResponse<AuthModel>>(CaseDispatchFunction(loginReq, 12))
    // The trailing lambda is a suspending block that receives the AuthModel and runs the whole
    // post-login sequence before it returns.
    repository.collectFlow(flow, LambdaCallback(callback, 11)) { authModel ->
        thirdLoginContinuation(authModel, loginCallbackHolder)
    }
}
