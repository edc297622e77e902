package app.fensatix

import app.omid.OmidUtils
import app.report.AnalysisReport
import app.sdk.SdkSettings
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    @JvmField
    var enabled = false

    // Objects that have already crashed; held weakly so they can still be collected.
    @JvmField
    val ignoredObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun handleCrash(target: Any, throwable: Throwable?) {
        // While disabled, nothing is recorded, so isIgnored stays false for new targets.
        if (!enabled) {
            return
        }
        // Recorded before the log check, so the target is ignored even when auto-logging is off.
        ignoredObjects.add(target)
        if (SdkSettings.isAutoLogEnabled()) {
            OmidUtils.handlePushLoad(throwable)
            AnalysisReport.Builder.record(throwable, AnalysisReport.Category.FensaTix)
                .send()
        }
    }

    @JvmStatic
    fun isIgnored(target: Any): Boolean {
        return ignoredObjects.contains(target)
    }

    // The same two members under the names other callers use.
    @JvmStatic
    fun isCrashing(target: Any): Boolean = isIgnored(target)

    @JvmStatic
    fun handle(target: Any, throwable: Throwable?) = handleCrash(target, throwable)
}
