package viewutil

import android.view.View
import android.view.ViewGroup

object ChildViewAccessor {
    /** The child of [parent] at [index] (ViewGroup.getChildAt). */
    fun childAt(parent: ViewGroup, index: Int): View = parent.getChildAt(index)
}
