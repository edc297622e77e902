/*
 * When invoked, shows the subscription-failure toast from string resources; it holds no state.
 */
package billing

import app.resource.StringRes
import app.util2.showToastResource

/**
 * 订阅失败回调
 */
internal class SubscribeFailLambda() {
    /**
     * 提示订阅失败
     */
    operator fun invoke() {
        showToastResource(StringRes.App_Subscribe_Fail)
    }
}
