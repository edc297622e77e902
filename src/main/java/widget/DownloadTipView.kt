package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The offline list's tip over its download; the list only hides it. */
// GUESS: the tree holds no body for this; only its call site
class DownloadTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
