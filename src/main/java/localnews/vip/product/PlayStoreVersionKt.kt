/*
 * Returns the versionName of the Play Store package installed on the device.
 */
package localnews.vip.product

import android.content.pm.PackageManager
import android.os.Build
import com.telrenia.android.localnews.NewsApplication

fun getVersionName(): String {
    return try {
        val context = NewsApplication.application
        val pm = context.packageManager
        // API 33 and up uses the PackageInfoFlags overload, and older releases use the deprecated
        // int-flags call.
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo("com.android.vending", PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo("com.android.vending", 0)
        }
        // A null versionName gives "error". Any throw, such as the package being absent, gives the
        // empty string instead.
        packageInfo.versionName ?: "error"
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}
