/*
 * Sends a request for ImmersiveReadRepository and hands its UserInfoRsp response to UserManager.
 * markAsComplianceDisplay wraps DbQueryFunction(flags, sourceType) in a request flow, then passes
 * it to launchRequest with a RetryPolicy built on CancellationFilter, a MultiLambda(5), and
 * UserInfoHandler as the handler for the possibly null response.
 */
package app.util2

import app.api.ImmersiveReadRepository
import app.api.request as launchRequest
import app.api.UserManager
import app.splash.MultiLambda
import app.network.RequestFlows as FlowKt
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import com.telrenia.android.localnews.network.rsp.UserInfoRsp
import com.tencent.mmkv.MMKV
import java.util.Objects
import java.util.concurrent.CancellationException

class MarkComplianceDisplayJob(private val flags: Boolean, private val sourceType: Int) {

    suspend fun markAsComplianceDisplay() {
        ImmersiveReadRepository.launchRequest(
            FlowKt.requestFlow(ImmersiveReadRepository, DbQueryFunction(flags, sourceType)),
            RetryPolicy(true, CancellationFilter()),
            MultiLambda(5), UserInfoHandler()
        )
    }

    /**
     * Matches only CancellationException. On the JVM, kotlinx.coroutines' CancellationException is
     * an alias of this type, so coroutine cancellations match too.
     */
    private class CancellationFilter : ExceptionFilter {
        override fun filter(throwable: Throwable): Boolean {
            return throwable is CancellationException
        }
    }

    private class UserInfoHandler : suspend (UserInfoRsp?) -> Unit {
        override suspend fun invoke(userInfoRsp: UserInfoRsp?) {
            try {
                MMKV.defaultMMKV().u("key_from_e_user_type")
            } catch (th: Exception) {
                th.toString()
            }
            try {
                userInfoRsp?.user?.userType
                Objects.toString(userInfoRsp)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
            // A null response ends the handler here, so UserManager is left untouched.
            if (userInfoRsp == null) {
                return
            }
            // The location is synced before the user record is updated, and both calls take the
            // same userInfoRsp.user.
            UserManager.syncUserLocation(userInfoRsp.user)
            UserManager.updateUser(userInfoRsp.user)
        }
    }
}
