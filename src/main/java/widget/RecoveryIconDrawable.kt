package widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * The refresh icon MainActivity puts on the current bottom tab while the tab reloads: the given
 * icon, drawn turned by rotationDegrees about its centre (SpinnerAnimatorListener turns it).
 */
class RecoveryIconDrawable(resources: Resources, drawable: Drawable?) : DrawableWrapper(drawable) {

    var rotationDegrees = 0f

    override fun draw(canvas: Canvas) {
        val box = bounds
        val saved = canvas.save()
        canvas.rotate(rotationDegrees, box.exactCenterX(), box.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
