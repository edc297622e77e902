package billing

import kotlin.math.pow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

/**
 * 使用协程延迟重试
 *
 * @param retryAttempt 当前重试次数
 * @param resultDeferred 用于存储重试结果的 CompletableDeferred 对象
 */
internal class LaunchRetryLambda (
    private val retryAttempt: Int,
    private val resultDeferred: CompletableDeferred<Any>,
) {
    /**
     * 按 2^retryAttempt 秒延迟后重试
     */
    suspend operator fun invoke() {
        // The delay doubles per attempt: attempt 0 waits 1 s, attempt 3 waits 8 s.
        val delayTime = 2.0.pow(retryAttempt.toDouble()) * 1000
        delay(delayTime.toLong())
        // 重试请求结果
        val result = BillingClientWrapper.retryConnection(retryAttempt)
        // 将结果通过参数回调
        resultDeferred.complete(result)
    }
}
