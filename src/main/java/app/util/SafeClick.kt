package app.util

import android.view.View
import app.util2.setDebouncedClickListener

/**
 * Sets a click listener on [view] that lets through one tap per 500 ms, as
 * View.setDebouncedClickListener does.
 */
fun setSafeClickListener(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action)
