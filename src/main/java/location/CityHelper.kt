package location

import app.location.CityLocator
import com.tencent.mmkv.MMKV

/**
 * The current city as the Me page shows it: whether one has been stored, and its label.
 */
object CityHelper {

    /** True once a current city has been stored (located or chosen). */
    fun isCitySelected(): Boolean {
        val json = try {
            MMKV.defaultMMKV().decodeString("key_current_city_bean")
        } catch (e: Exception) {
            e.toString()
            null
        }
        return !json.isNullOrEmpty()
    }

    /** The current city's label, e.g. "Austin, TX 78701". */
    fun displayLocation(): String = CityLocator.getCityLabel()
}
