package utils

import android.os.Build
import java.util.Locale

/** The phone's vendor, for the vendor's own auto-start settings (Honor counts as Huawei). */
object BrandUtils {
    private val brand: String
        get() = Build.BRAND.trim().lowercase(Locale.ROOT)

    fun isHuawei(): Boolean = brand.contains("huawei") || brand.contains("honor")

    fun isVivo(): Boolean = brand.contains("vivo")

    fun isOppo(): Boolean = brand.contains("oppo")
}
