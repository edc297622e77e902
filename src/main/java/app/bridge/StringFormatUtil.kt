package app.bridge

/**
 * Builds a request body map from alternating keys and values ("token", "", "video_id", "").
 * A trailing key without a value is dropped.
 */
object StringFormatUtil {

    @JvmStatic
    fun paramsOf(vararg keysAndValues: Any): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        for (i in 0 until keysAndValues.size / 2) {
            params[keysAndValues[2 * i].toString()] = keysAndValues[2 * i + 1]
        }
        return params
    }

    @JvmStatic
    fun convertToJSON(vararg keysAndValues: Any): HashMap<String, Any> = paramsOf(*keysAndValues)
}
