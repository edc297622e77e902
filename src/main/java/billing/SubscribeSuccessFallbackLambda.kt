/*
 * When invoked, shows the subscription-success toast from string resources; it holds no state.
 */
package billing

import app.resource.StringRes
import app.util2.showToastResource

/**
 * 订阅成功回调
 */
internal class SubscribeSuccessFallbackLambda() {
    /**
     * 提示订阅成功
     */
    operator fun invoke() {
        showToastResource(StringRes.App_Subscribe_Success)
    }
}
