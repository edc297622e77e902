package params

import android.content.Context
import android.os.Build

/**
 * The parameters every analytics report shares, read once from the app and the device: package,
 * version name and code, Android version and device model.
 */
class CommonParams(context: Context) {
    val packageName: String = context.packageName
    val versionName: String
    val versionCode: Long
    val osVersion: Int = Build.VERSION.SDK_INT
    val model: String = Build.MODEL ?: ""

    init {
        var name = ""
        var code = 0L
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            name = info.versionName ?: ""
            code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        } catch (e: Exception) {
            e.toString()
        }
        versionName = name
        versionCode = code
    }
}
