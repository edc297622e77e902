package app.interpolator

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/** Easing for a view fading out: slow start, fast end (fast-out-linear-in). */
class HideInterpolator : Interpolator by PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f)
