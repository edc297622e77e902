/*
 * Adapts a Sequence to its iterator, as a reusable function object.
 */
package app.news.ops

/** Function reference to [Sequence.iterator]. */
object IteratorFunction : Function1<Sequence<Any>, Iterator<Any>> {
    override fun invoke(sequence: Sequence<Any>): Iterator<Any> = sequence.iterator()
}
