/*
 * Loads per-event restrictive parameter rules from the fetched app settings JSON into shared
 * state, then answers lookups of a rule value for an event and parameter pair.
 * loadRestrictiveRules fills restrictiveRules and processEventNames, and getRestrictiveParam reads
 * restrictiveRules, returning null until rules are loaded. Both methods do nothing when CrashGuard
 * ignores this object. Ordinary exceptions are swallowed, and any other Throwable is passed to
 * CrashGuard.handleCrash.
 */
package analytics.events

import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONObject
import com.facebook.FacebookSdk as AppSettingsProvider
import app.fensatix.CrashGuard
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveEventRegistry {

    @JvmField
    var initialized = false

    /**
     * Filled only by loadRestrictiveRules, with one rule per event key whose entry has a
     * restrictive_param object.
     */
    @JvmField
    val restrictiveRules = arrayListOf<RestrictiveRule>()

    /**
     * Event keys whose entry has process_event_name, whether or not they also have
     * restrictive_param.
     */
    @JvmField
    val processEventNames: MutableSet<String> = CopyOnWriteArraySet()

    class RestrictiveRule(
        var eventName: String,
        var restrictiveParams: HashMap<String, String>,
    )

    fun getRestrictiveParam(eventName: String?, paramName: String?): String? {
        if (!CrashGuard.isIgnored(this)) {
            try {
                // Walks a snapshot copy of the list. If the first rule for the event lacks
                // paramName, later rules for the same event are still checked.
                for (rule in ArrayList(restrictiveRules)) {
                    if (rule.eventName == eventName) {
                        for (param in rule.restrictiveParams.keys) {
                            if (paramName == param) {
                                return rule.restrictiveParams[param]
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // no-op
            } catch (e: Throwable) {
                CrashGuard.handleCrash(this, e)
            }
        }
        return null
    }

    fun loadRestrictiveRules() {
        if (!CrashGuard.isIgnored(this)) {
            val restrictiveParams: JSONObject
            try {
                // Missing settings, an empty setting or invalid JSON each return early and leave
                // the previously loaded rules in place.
                val appSettings = FetchedAppSettingsManager.queryAppSettings(AppSettingsProvider.getApplicationId(), false)
                    ?: return
                val restrictiveParamsString = appSettings.restrictiveDataSetting
                if (restrictiveParamsString.isNullOrEmpty()) {
                    return
                }
                restrictiveParams = JSONObject(restrictiveParamsString)
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashGuard.handleCrash(this, e)
                return
            }
            try {
                // Clearing happens only after the new JSON has parsed, so a failed fetch keeps the
                // old rules.
                restrictiveRules.clear()
            } catch (e: Exception) {
                return
            } catch (e: Throwable) {
                CrashGuard.handleCrash(this, e)
                return
            }
            try {
                // A failure partway through this loop leaves both collections partly rebuilt.
                processEventNames.clear()
                val it = restrictiveParams.keys()
                while (it.hasNext()) {
                    val key: String = it.next()
                    val restrictiveParamJson = restrictiveParams.getJSONObject(key)
                        ?: continue
                    val restrictiveParamField = restrictiveParamJson.optJSONObject("restrictive_param")
                    val currentRule = RestrictiveRule(key, hashMapOf())
                    // An entry without restrictive_param adds no rule but can still mark its key
                    // in processEventNames.
                    if (restrictiveParamField != null) {
                        currentRule.restrictiveParams = com.facebook.internal.l0_2.i(restrictiveParamField)
                        restrictiveRules.add(currentRule)
                    }
                    if (restrictiveParamJson.has("process_event_name")) {
                        processEventNames.add(key)
                    }
                }
            } catch (e: Exception) {
                // no-op
            } catch (e: Throwable) {
                CrashGuard.handleCrash(this, e)
            }
        }
    }

}
