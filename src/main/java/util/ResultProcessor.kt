package util

/**
 * The error callbacks of the requests that send settings in the background. Kind 4: the failed
 * notice-settings update (NewsNotificationSettingsActivity.updateNoticeSettings); the local user
 * keeps the new flags and the next onStop sends them all again.
 */
class ResultProcessor(@JvmField val kind: Int) : (Throwable) -> Any? {
    override fun invoke(e: Throwable): Any? = e.toString()
}
