package app.util2

import com.telrenia.android.localnews.core.eventbus.LoadDeepLink

/**
 * Sends the app's named events to analytics. Parameters come as alternating keys and values,
 * as key-to-value pairs, or as an array of either; a key without a value is left out.
 */
object AnalyticsReporter {

    @JvmField
    val instance: AnalyticsReporter = this

    // State shared with Analytics (its same-named members read and write these).
    var firstLaunchTime: Long? = null
    var lastLaunchTime: Long? = null
    var pendingFlag: Boolean = false
    var START_TIMESTAMP: Long? = null

    // Event names excluded from reporting, loaded on first use.
    val reportedEvents: ArrayList<String> = arrayListOf()

    @JvmStatic
    fun reportEvent(name: String, vararg params: Any?) = send(name, params)

    @JvmStatic
    fun reportEventWithParams(name: String, key: String, value: Any?) = send(name, arrayOf(key, value))

    @JvmStatic
    fun reportEventWithParam(name: String, key: String, value: Any?) = send(name, arrayOf(key, value))

    @JvmStatic
    fun recordEventWithParams(name: String, key: String, value: Any?) = send(name, arrayOf(key, value))

    @JvmStatic
    fun reportParamEvent(name: String, key: String, value: Any?) = send(name, arrayOf(key, value))

    @JvmStatic
    fun logEventWithParam(name: String, key: String, value: Any?) = send(name, arrayOf(key, value))

    @JvmStatic
    fun reportEventWithVarArgs(name: String, vararg params: Any?) = send(name, params)

    @JvmStatic
    fun reportEventWithArgs(name: String, vararg params: Any?) = send(name, params)

    @JvmStatic
    fun logEvent(name: String, vararg params: Any?) = send(name, params)

    @JvmStatic
    fun onEvent(name: String, vararg params: Any?) = send(name, params)

    @JvmStatic
    fun log(name: String, vararg params: Any?) = send(name, params)

    // The members the callers reach under this name; Analytics holds them.
    fun onLoadDeepLink(event: LoadDeepLink) = Analytics.onLoadDeepLink(event)
    suspend fun handleDeepLinkPush() = Analytics.handleDeepLinkPush()
    fun reportNotificationBarClick(where: String) = Analytics.reportNotificationBarClick(where)
    fun reportNotificationUpEvents() = Analytics.reportNotificationUpEvents()
    fun onNoticePermissionGranted() = Analytics.reportNotificationUpEvents()
    fun reportLocalComplete() = Analytics.reportLocalComplete()
    fun reportLocationUpEvent() = Analytics.reportLocationUpEvent()
    fun saveCpiValue(cpi: String) = Analytics.saveCpiValue(cpi)
    fun recordInterAct(actId: String) = Analytics.recordInterAct(actId)
    fun recordFollowAct(actId: String) = Analytics.recordFollowAct(actId)
    fun recordReadNewsVideo(act: Long) = Analytics.recordReadNewsVideo(act)
    fun reportTaiJiS2S(ecpm: Float) = Analytics.reportTaiJiS2S(ecpm)
    fun logAppsFlyerEvent(eventName: String) = Analytics.logAppsFlyerEvent(eventName)
    fun trackEvent(name: String) = Analytics.reportEvent(name)

    // Pairs and arrays are flattened into alternating keys and values for Analytics.
    private fun send(name: String, params: Array<out Any?>) {
        val flat = ArrayList<String>()
        params.forEach { p ->
            when (p) {
                is Pair<*, *> -> { flat.add(p.first.toString()); flat.add(p.second?.toString() ?: "") }
                is Array<*> -> p.forEach { flat.add(it?.toString() ?: "") }
                else -> flat.add(p?.toString() ?: "")
            }
        }
        Analytics.reportEventInternal(name, params = flat)
    }
}
