/*
 * Declares callbacks for an ad's start, progress, end and close; progress is nullable.
 */
package ad.novamob

interface AdEventListener {
    fun onAdStart()
    fun onAdProgress(progress: Int?)
    fun onAdEnd()
    fun onClose()
}
