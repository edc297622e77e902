package collections

/** List access for app.platform.CoreUtils. */
object ListHelper {
    /** The [n]th element counted from the end: 1 is the last one. */
    @JvmStatic
    fun elementFromEnd(n: Int, list: List<*>): Any? = list[list.size - n]
}
