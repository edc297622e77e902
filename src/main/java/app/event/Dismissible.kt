/*
 * Declares one callback, dismiss, for objects that can be closed.
 */
package app.event

interface Dismissible {
    fun dismiss()
}
