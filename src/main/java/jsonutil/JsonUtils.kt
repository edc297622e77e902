package jsonutil

import org.json.JSONObject

/** JSON object comparison for the visibility tracker. */
object JsonUtils {

    /** True when both are null, or both hold the same names with equal values (nested objects compared the same way). */
    @JvmStatic
    fun isEqual(a: JSONObject?, b: JSONObject?): Boolean {
        if (a == null || b == null) return a === b
        if (a.length() != b.length()) return false
        val keys = a.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if (!b.has(key)) return false
            val x = a.opt(key)
            val y = b.opt(key)
            val same = if (x is JSONObject && y is JSONObject) isEqual(x, y) else x == y || x.toString() == y.toString()
            if (!same) return false
        }
        return true
    }
}
