/*
 * Filters deprecated app events using rules read from the app's fetched settings.
 * loadDeprecatedEvents must run first: it parses the settings JSON into fresh collections, swaps
 * them in, and only then sets enabled. Until that happens, removeDeprecatedEvents returns without
 * touching the list. Both methods check CrashGuard first and pass any unexpected Throwable to it
 * instead of letting it escape.
 */
package app.events.config

import app.fensatix.CrashGuard
import com.facebook.FacebookSdk as AppSettingsProvider
import com.facebook.appevents.c_2
import com.facebook.internal.l0_2
import com.facebook.internal.t_2
import com.facebook.internal.v_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class manages deprecated event handling
 */
object DeprecatedEventManager {
    private val rules = ArrayList<DeprecatedEventRule>()
    private val deprecatedEventNames = HashSet<String>()
    /**
     * Stays false until a load finishes, so removal is a no-op before settings arrive.
     */
    private var enabled = false

    class DeprecatedEventRule(
        var eventName: String,
        var deprecateParams: ArrayList<String>,
    )

    /**
     * Removes the events whose names are deprecated.
     */
    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<c_2>) {
        if (CrashGuard.isIgnored(DeprecatedEventManager::class.java)) return
        try {
            if (!enabled) {
                return
            }
            // An explicit iterator lets matching events be removed in place without a
            // ConcurrentModificationException.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEventNames.contains(event.w)) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(DeprecatedEventManager::class.java, e)
        }
    }

    /**
     * Keeps concurrent loads from interleaving their clear and addAll steps.
     */
    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isIgnored(this)) return
        try {
            val appSetting: t_2 =
                v_2.f(AppSettingsProvider.getApplicationId(), false) ?: return
            val eventSettings = appSetting.m
            if (eventSettings == null || eventSettings.length <= 0)
                return
            val termsArray = JSONObject(eventSettings)
            val newRules = ArrayList<DeprecatedEventRule>()
            val newNames = HashSet<String>()
            for (eventName: String in termsArray.keys()) {
                // getJSONObject throws for a non-object value, which ends the load before the
                // lists below are replaced.
                val eventObject: JSONObject = termsArray.getJSONObject(eventName) ?: continue
                // For {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}}, "a" goes
                // into the names set, and "b" becomes a rule whose params come from its array.
                if (eventObject.optBoolean("is_deprecated_event")) {
                    newNames.add(eventName)
                    continue
                }
                val deprecatedParams: JSONArray? = eventObject.optJSONArray("deprecated_param")
                val rule = DeprecatedEventRule(
                    eventName, ArrayList()
                )
                if (deprecatedParams != null) {
                    rule.deprecateParams = l0_2.g(deprecatedParams)
                }
                newRules.add(rule)
            }
            // The lists are swapped only after every key has been parsed, so a parse error leaves
            // the old data in place; each load replaces the data rather than merging into it.
            rules.clear()
            rules.addAll(newRules)
            deprecatedEventNames.clear()
            deprecatedEventNames.addAll(newNames)
            enabled = true
        } catch (e: Exception) {
            // Malformed settings are ignored
        } catch (e: Throwable) {
            CrashGuard.handleCrash(this, e)
        }
    }
}
