package ui.callback

// ap.q_2 is the scrambled name of kotlin.Pair (two type arguments), n its first.
import kotlin.Pair as q_2

import app.follow.FollowSortComparator

/**
 * Orders by [delegate] and breaks ties by the first component of each element.
 */
class KeyedComparator<T>(private val delegate: FollowSortComparator) : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val compare = delegate.compare(first, second)
        return if (compare == 0) {
            // Ties are broken by comparing n, and a null n sorts before any non-null value.
            compareValues((first as q_2<*, *>).n as Comparable<*>?, (second as q_2<*, *>).n as Comparable<*>?)
        } else {
            compare
        }
    }
}

private val q_2<*, *>.n get() = first
