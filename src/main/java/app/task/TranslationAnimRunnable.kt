/*
 * Starts an endless slide of an image across a layout and keeps the animator on the activity so
 * the activity can reach it later. The image is first placed off the left edge by its own width,
 * then moves to the layout's width over three seconds and restarts each cycle.
 */
package app.task

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.task.TaskActivity

class TranslationAnimRunnable(
    view: ImageView,
    private val imageView: ShapeableImageView,
    private val taskActivity: TaskActivity,
    private val constraintLayout2: ConstraintLayout
) : Runnable {

    override fun run() {
        imageView.visibility = View.VISIBLE
        // Widths are read when run() executes, so both views need to be laid out by then; before
        // layout they read 0.
        imageView.translationX = (-imageView.width).toFloat()
        taskActivity.animator = ObjectAnimator.ofFloat(imageView, "translationX", constraintLayout2.width.toFloat())

        taskActivity.animator.duration = 3000
        taskActivity.animator.repeatCount = ValueAnimator.INFINITE
        taskActivity.animator.repeatMode = ValueAnimator.RESTART
        taskActivity.animator.start()
    }
}
