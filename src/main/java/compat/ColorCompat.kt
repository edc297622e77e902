package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** A color resource's value for the context's theme (androidx ContextCompat.getColor). */
object ColorCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
