/*
 * Pairs a threshold value with the mmkvKey and eventName that belong to it.
 */
package ad.novamob

internal class ThresholdEvent(
    /// mmkv 保存用户价值Key
    val mmkvKey: String,
    val eventName: String,
    val threshold: Float
) {

    override fun toString(): String {
        return "TROAS3Event(mmkvKey='$mmkvKey', threshold=$threshold, eventName='$eventName')"
    }
}
