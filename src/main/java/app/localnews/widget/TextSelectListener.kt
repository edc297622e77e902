/*
 * Callback contract for handing a chosen search text to a listener.
 */
package app.localnews.widget

interface TextSelectListener {
    fun onTextSelected(text: String)
}
