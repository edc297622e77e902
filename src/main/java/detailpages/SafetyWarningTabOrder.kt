package detailpages

import app.api.ImmersiveReadRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/** The order of the safety-warning tabs, as the server's safety-warning check gives it. */
object SafetyWarningTabOrder {
    /** The check's data_type (1 seeking info first, 2 wanted first); 0 when it can't be had. */
    suspend fun load(): Int = try {
        ImmersiveReadRepository.api.checkUsSafetyWarning().first().data?.dataType ?: 0
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        0
    }
}
