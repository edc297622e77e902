package location

import java.util.Locale

/** The user's region as the ad settings key their per-region values by. */
object LocationHelper {
    /** The device's country code (ISO 3166, upper case), "" when none is set. */
    @JvmStatic
    fun getCountryCode(): String = Locale.getDefault().country.uppercase(Locale.ROOT)

    /** The place the listen push shows: the signed-in user's city as the app shows it, "" without one. */
    @JvmStatic
    fun getLocationText(): String = app.api.UserManager.getUser()?.cityShow ?: ""
}
