/*
 * Shows the loading bar once elapsed reaches minDuration, then fills it over progressDuration. For
 * example, a min of 1000, a duration of 2000 and an elapsed of 2000 give 50; 100 or more sets the
 * stop flag.
 */
package app.splash

import android.view.View
import kotlin.jvm.internal.Ref

internal fun adProgressJob(
    activity: BaseSplashActivity,
    stopFlag: Ref.BooleanRef
) {
    val binding = activity.splashBinding ?: return
    val minDuration = activity.minDuration
    if (activity.elapsed < minDuration) return
    val loadBar = binding.loadBar
    if (loadBar.visibility == View.INVISIBLE) {
        loadBar.visibility = View.VISIBLE
        binding.tvLoading.visibility = View.VISIBLE
        binding.ivLogo.visibility = View.VISIBLE
    }

    val progress = ((activity.elapsed - minDuration) / (activity.progressDuration * 1f) * 100).toInt()
    stopFlag.element = progress >= 100
    loadBar.progress = progress
}
