package app.recycler

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.PreDrawHandler

class DrawHookDecoration(
    val callback: PreDrawHandler,
    val helper: RecyclerScrollHelper,
) : RecyclerView.l_2() {
    /**
     * Canvas, parent and state are ignored, and the handler only receives the helper.
     */
    override fun d(canvas: Canvas, parent: RecyclerView, state: RecyclerView.x_2) {
        callback.invoke(helper)
    }
}
