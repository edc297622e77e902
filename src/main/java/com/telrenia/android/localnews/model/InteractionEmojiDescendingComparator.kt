package com.telrenia.android.localnews.model

// Orders map entries by their Int value, highest first
class InteractionEmojiDescendingComparator<T> : Comparator<Any?> {
    /**
     * Both arguments must be Map.Entry objects with Int values, otherwise the cast throws.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        // Comparing o2 before o1 reverses the order, so values 3 and 7 sort as 7, 3.
        return compareValues((o2 as Map.Entry<*, *>).value as Int,
                (o1 as Map.Entry<*, *>).value as Int)
    }
}
