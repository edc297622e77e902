package app.ui.widget

import android.view.View

/**
 * The target of AnimatorAlphaOrScaleListener's non-zero type: a view of three parts that fade
 * together with the animated value.
 */
interface ChipOverflowLayout {
    val firstView: View?
    val secondView: View?
    val thirdView: View?
}
