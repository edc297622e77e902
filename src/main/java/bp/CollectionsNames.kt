// Scrambled names of kotlin.collections: hashMapOf (m0_2.f), and toMutableList (a0_2.e0),
// firstOrNull (a0_2.F) and toList (a0_2.c0).
package bp

object m0_2 {
    @JvmStatic
    fun <K, V> f(vararg pairs: Pair<K, V>): HashMap<K, V> = hashMapOf(*pairs)
}

object a0_2 {
    @JvmStatic
    fun <T> e0(elements: Iterable<T>): MutableList<T> = elements.toMutableList()

    @JvmStatic
    fun <T> F(elements: List<T>): T? = elements.firstOrNull()

    @JvmStatic
    fun <T> c0(elements: Iterable<T>): List<T> = elements.toList()
}
