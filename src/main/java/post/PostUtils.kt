package post

/**
 * Process-wide state of the user's posts that the Me page reads: IS_ACTIVE_STATUS marks a post
 * in progress, and the Me page clears it after two tab switches.
 */
object PostUtils {
    @JvmField
    var IS_ACTIVE_STATUS: Boolean = false
}
