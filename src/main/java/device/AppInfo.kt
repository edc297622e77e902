package device

import android.content.Context

/**
 * The app's name as the ad config compares it between runs (key_config_loaded_app_version):
 * its version name, so that an install or upgrade changes it.
 */
object AppInfo {
    @JvmField
    var appName: String? = null

    @JvmStatic
    fun load(context: Context) {
        appName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }
}
