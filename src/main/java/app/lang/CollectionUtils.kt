package app.lang

/** Kotlin's list builders under the name the callers give them. */
object CollectionUtils {

    fun <T> listOf(vararg elements: T): List<T> = elements.toList()

    /** The array's elements, in order (not a list holding the array). */
    @JvmName("listOfArray")
    fun <T> listOf(array: Array<T>): List<T> = array.toList()

    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = kotlin.collections.arrayListOf(*elements)
}
