/*
 * An item decoration whose onDraw ignores the canvas and passes the stored helper to the callback
 * on every draw pass.
 */
package app.recycler

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.PreDrawHandler

class DrawHookDecoration(
    val callback: PreDrawHandler,
    val helper: RecyclerScrollHelper,
) : RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        callback.invoke(helper)
    }
}
