package app.news.ops

/** Iterable view over a sequence. */
class SequenceIterable(val sequence: Sequence<Any>) : Iterable<Any> {
    /**
     * Delegates each call, so repeated iteration behaves as the sequence does.
     */
    override fun iterator(): Iterator<Any> = sequence.iterator()
}
