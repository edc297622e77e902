/*
 * Turns the platform MeasurementManager's callback calls into suspend functions.
 * getMeasurementStatus, registerSource and registerTrigger each suspend with
 * suspendCancellableCoroutine and pass the manager a direct executor (Runnable::run) and a
 * ResumeReceiver holding the continuation, so the coroutine resumes on whatever thread delivers
 * the manager's callback. The manager is looked up once from the Context and shared by these
 * calls.
 */
package ads.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ResumeReceiver

/**
 * Facade for Measurement API specific operations.
 */
abstract class MeasurementApi {
    /**
     * Implementation of the MeasurementApi backed by the platform [MeasurementManager].
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {
        /**
         * The declared type is non-null, so a null from getSystemService throws here at
         * construction rather than at first use.
         */
        val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

        /**
         * Resumes with the Int status the manager reports; no cancellation handler is registered,
         * so cancelling the coroutine leaves the platform request running.
         */
        suspend fun getMeasurementStatus() = suspendCancellableCoroutine<Int> {
            manager.getMeasurementApiStatus(
                Runnable::run,
                ResumeReceiver(it)
            )
        }

        /**
         * The source Uri and the possibly null input event go to the platform unchanged; the call
         * resumes with Unit from the callback.
         */
        suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ): Unit = suspendCancellableCoroutine {
            manager.registerSource(
                attributionSource,
                inputEvent,
                Runnable::run,
                ResumeReceiver(it),
            )
        }

        suspend fun registerTrigger(trigger: Uri): Unit = suspendCancellableCoroutine {
            manager.registerTrigger(
                trigger,
                Runnable::run,
                ResumeReceiver(it),
            )
        }

        suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
            suspendCancellableCoroutine {
                com.google.android.gms.internal.ads.h_2.b()
                throw NullPointerException()
            }

        suspend fun registerWebSource(request: WebSourceRequest): Unit =
            suspendCancellableCoroutine {
                com.google.android.gms.internal.ads.i_2.c()
                throw NullPointerException()
            }

        suspend fun registerWebTrigger(request: WebTriggerRequest): Unit =
            suspendCancellableCoroutine {
                RequestConverter.convert()
                throw NullPointerException()
            }
    }
}
