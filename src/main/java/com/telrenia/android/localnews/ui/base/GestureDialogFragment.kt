/*
 * Makes dialog fragments dismissable by a vertical swipe. onViewCreated builds a GestureDetector
 * fed by touches on the root view, and a qualifying fling dismisses the dialog and then calls
 * onSwipeDismissed. onStart paints the status and navigation bars black with light icons. Both
 * overrides are final, so subclasses hook in only through onSwipeDismissed.
 */
package com.telrenia.android.localnews.ui.base

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.telrenia.android.localnews.ui.dialog.VideoFullNativeDialogFragment
import java.util.Objects
import kotlin.math.abs

abstract class GestureDialogFragment<T: ViewBinding>: BaseBindingDialogFragment<T>() {

    lateinit var gestureDetector: GestureDetector
    var contentView: View? = null

    final override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            runCatching {
                window.statusBarColor = resources.getColor(android.R.color.black, null)
                window.navigationBarColor = resources.getColor(android.R.color.black, null)
                val decorView = window.decorView

                WindowInsetsControllerCompat(window, decorView).let {
                    it.isAppearanceLightStatusBars = false
                }

                WindowInsetsControllerCompat(window, decorView).let {
                    it.isAppearanceLightNavigationBars = false
                }
            }.onFailure { it.message }

        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.contentView = view
        this.gestureDetector = GestureDetector(
            /* context = */ context,
            /* listener = */
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(event: MotionEvent): Boolean {
                    Objects.toString(event)
                    // Returning true from onDown lets the detector keep tracking the gesture and
                    // report the fling.
                    return true
                }

                override fun onFling(
                    event1: MotionEvent?,
                    event2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    event1?.let { downEvent ->
                        val yFling = event2.y - downEvent.y
                        val xFling = event2.x - downEvent.x

                        // A mostly vertical, long and fast enough swipe dismisses the dialog
                        if (abs(yFling) > abs(xFling)) {
                            // A drag from y=500 to y=350 with 40 px of sideways drift gives yFling
                            // -150, which is vertical and over 100, so with a velocityY of 800 the
                            // dialog closes. A 90 px swipe does not.
                            if (abs(yFling) > 100 && abs(velocityY) > 100) {
                                this@GestureDialogFragment.dismissAllowingStateLoss()
                                this@GestureDialogFragment.onSwipeDismissed()
                                return true
                            }
                        }
                    }
                    return false
                }
            }
        )

        // VideoFullNativeDialogFragment gets no touch listener, so it cannot be swiped away. Every
        // other subclass has all root-view touches consumed here, so the root view itself receives
        // no clicks.
        if (this !is VideoFullNativeDialogFragment) {
            contentView?.setOnTouchListener { _, motionEvent ->
                gestureDetector.onTouchEvent(motionEvent)
                true
            }
        }
    }

    open fun onSwipeDismissed() {

    }
}
