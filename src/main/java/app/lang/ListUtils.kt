package app.lang

/** Kotlin's list helpers under the names the callers give them. */
object ListUtils {

    /** A new mutable list with the same elements, in order. */
    @JvmStatic
    fun <T> copyList(items: Collection<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> mutableCopy(items: Collection<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> toMutableList(items: Collection<T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)

    /** The element at index, or null when the index is outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)

    @JvmStatic
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    /** The elements without repeats, each at its first place. */
    @JvmStatic
    fun <T> dedupe(items: Iterable<T>): List<T> = items.distinct()
}
