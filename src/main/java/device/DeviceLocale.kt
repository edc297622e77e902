package device

import java.util.Locale

/** The device's current locale. */
object DeviceLocale {
    @JvmStatic
    fun current(): Locale = Locale.getDefault()
}
