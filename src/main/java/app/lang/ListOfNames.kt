package app.lang

/**
 * Scrambled name of kotlin.collections' one-element listOf (p_2.c): CardNewsBinder falls back to a
 * list of the cover alone, handed to the same setImages that takes the loaded image list.
 */
object p_2 {
    @JvmStatic
    fun <T> c(element: T): List<T> = listOf(element)
}
