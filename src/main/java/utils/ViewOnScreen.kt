package utils

import android.graphics.Rect
import android.view.View

/** True while some part of [view] is shown on the screen. */
fun isViewInScreen(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())
