package app.text

/**
 * Builds the short display strings the app joins from parts (number + unit, name + separator + name).
 */
object StringFormatter {

    /** A compact count followed by its unit, e.g. 12 and "K" give "12K". */
    @JvmStatic
    fun formatWithUnit(number: Long, unit: String): String = "$number$unit"

    /** The parts' texts one after another, e.g. ("Austin", ",", "TX") gives "Austin,TX". */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")

    /** A new map holding the one entry, e.g. ("token", "") (TokenPeopleIdRequest's first page). */
    @JvmStatic
    fun hashMapOf(key: String, value: Any?): HashMap<String, Any?> = kotlin.collections.hashMapOf(key to value)
}
