package app.favor

import android.view.View

// Wraps a plain function as a (View) -> Unit callback.
internal class ViewClickAdapter(private val action: () -> Unit) : (View) -> Unit {
    /**
     * The clicked view is ignored; the wrapped action takes no arguments.
     */
    override fun invoke(view: View) = action()
}
