package weblistener

import android.view.View

/** Takes every long click, so a web view shows no text selection or context menu. */
class LongClickBlocker : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
