package app.lang

/** Kotlin's hashMapOf under the names the callers give it (Kotlin and Java). */
object MapUtils {

    @JvmStatic
    fun mapOf(vararg pairs: Pair<String, Any>): HashMap<String, Any> = hashMapOf(*pairs)

    @JvmStatic
    fun mapOfPairs(vararg pairs: Pair<String, Any>): HashMap<String, Any> = hashMapOf(*pairs)

    @JvmStatic
    fun toHashMap(vararg pairs: Pair<String, Any>): HashMap<String, Any> = hashMapOf(*pairs)
}
