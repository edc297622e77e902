package app.util2

import android.os.Bundle
import app.visibility.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics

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

    private fun send(name: String, params: Array<out Any?>) {
        val bundle = Bundle()
        val flat = ArrayList<Any?>()
        params.forEach { p ->
            when (p) {
                is Pair<*, *> -> bundle.putString(p.first.toString(), p.second?.toString())
                is Array<*> -> flat.addAll(p)
                else -> flat.add(p)
            }
        }
        for (i in 0 until flat.size - 1 step 2) {
            bundle.putString(flat[i].toString(), flat[i + 1]?.toString())
        }
        try {
            FirebaseAnalytics.getInstance(AppContextHolder.instance.context).logEvent(name, bundle)
        } catch (e: Exception) {
            e.toString()
        }
    }
}
