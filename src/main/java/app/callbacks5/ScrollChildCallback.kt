/*
 * Reports child views added or removed, and whether a child can scroll up or down.
 */
package app.callbacks5

import android.view.View

interface ScrollChildCallback {

    fun onChildAdded(parent: View, child: View)

    fun onChildRemoved(parent: View, child: View)

    fun canScrollUp(child: View): Boolean

    fun canScrollDown(child: View): Boolean
}
