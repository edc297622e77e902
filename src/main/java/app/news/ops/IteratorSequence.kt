package app.news.ops

/** Sequence that hands out the same wrapped iterator. */
class IteratorSequence(val source: Iterator<Any>) : Sequence<Any> {
    /**
     * Every call returns the same source, so a second pass resumes where the first stopped.
     */
    override fun iterator(): Iterator<Any> = source
}
