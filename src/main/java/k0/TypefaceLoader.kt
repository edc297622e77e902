// Scrambled name of androidx's ResourcesCompat font lookup (ResourcesCompat.getFont).
package k0

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object TypefaceLoader {
    @JvmStatic
    fun loadFont(context: Context, id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
