/*
 * Joins two URL parts, inserting a slash only when neither side has one at the join, and holds a
 * shared base URL.
 */
package app.valnovia

object UrlPathUtil {
    var baseUrl: String? = null

    fun joinPath(urlPath: String, path: String): String {
        var target = urlPath
        // If either part is empty, urlPath is returned unchanged: joinPath("", "a") gives "".
        if (urlPath.isNotEmpty() && path.isNotEmpty()) {
            // "a" and "b" give "a/b"; "a/" and "/b" keep both slashes, giving "a//b".
            target = if (urlPath[urlPath.length - 1] == '/' || path[0] == '/') {
                urlPath + path
            } else {
                "$urlPath/$path"
            }
        }
        return target
    }
}
