/*
 * Sends error lines and exceptions to Firebase Crashlytics, and limits direct exception reports to
 * one per second by rescheduling later ones after a short random delay.
 */
package app.util2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Random

object CrashLogger {
  var reportingEnabled = false
  /**
   * Shared timestamp of the last direct report. Because it starts at 0, the first exception is
   * reported at once.
   */
  var lastReportMillis: Long = 0

  fun logError(tag: String, message: String) {
    FirebaseCrashlytics.getInstance().log("E/$tag: $message")
  }

  fun logException(tag: String, t: Throwable) {
    // Report at most once a second; otherwise retry after a random delay
    if (System.currentTimeMillis() - lastReportMillis > 1000) {
      logError(tag, stackTraceToString(t))
      lastReportMillis = System.currentTimeMillis()
      FirebaseCrashlytics.getInstance().recordException(t)
    } else {
      // The delay is a multiple of 10 from 0 to 490 ms. For example, if nextInt gives 7, the retry
      // comes after 70 ms.
      NewsCoroutines.runAfterDelay(Random().nextInt(50).times(10).toLong(),
          DelayedLogException(tag, t))
    }
  }

  fun stackTraceToString(e: Throwable?): String {
    var pw: PrintWriter? = null
    var sw: StringWriter? = null
    try {
      sw = StringWriter()
      pw = PrintWriter(sw)
      e?.printStackTrace(pw)
      // Each nested cause is printed again after the outer trace, so causes can appear more than
      // once.
      var cause = e?.cause
      while (cause != null) {
        cause.printStackTrace(pw)
        cause = cause.cause
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      pw?.close()
    }
    return try {
      sw?.toString() ?: ""
    } catch (e: Exception) {
      e.printStackTrace()
      ""
    }
  }
}
