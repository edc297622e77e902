package roomutil

/**
 * The message of a failed schema check: the table, then the expected and the found schema.
 */
object SchemaMessage {
    @JvmStatic
    fun concatWithObjects(prefix: String, first: Any?, sep: String, second: Any?): String =
        StringBuilder(prefix).append(first).append(sep).append(second).toString()
}
