package app.settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigReader {
    @JvmField
    var configAvailable: Boolean = false

    // A missing or empty value yields null; a set value is read again and returned.
    fun getConfigString(key: String): String? {
        // If getInstance throws, the value is null and nothing propagates.
        val value: String? = try {
            FirebaseRemoteConfig.getInstance()
        } catch (ignored: Throwable) {
            null
        }?.getString(key)

        if (value.isNullOrEmpty()) {
            return null
        }
        // A failure on this second lookup also yields null rather than throwing.
        return try {
            FirebaseRemoteConfig.getInstance()
        } catch (ignored: Throwable) {
            null
        }?.getString(key)
    }
}
