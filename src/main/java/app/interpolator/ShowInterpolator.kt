package app.interpolator

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Easing for a view fading in: fast start, slow end (linear-out-slow-in). */
class ShowInterpolator : Interpolator by PathInterpolatorCompat.create(0f, 0f, 0.2f, 1f)
