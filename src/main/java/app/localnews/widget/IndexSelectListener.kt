/*
 * Callback contract for reporting a chosen position as an Int.
 */
package app.localnews.widget

interface IndexSelectListener {
    fun onIndexSelected(position: Int)
}
