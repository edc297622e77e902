package collect

/** A collection kept in the order of its comparator (null: natural order). */
interface SortedCollection<E> : Collection<E> {
    fun comparator(): Comparator<in E>?
}
