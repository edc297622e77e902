// Scrambled names of guava's ImmutableList (p_2, as TrackPicker factories return it) and of its
// Builder (g_2.a_2, with add as c and build as h), as app/callbacks/TaskCallbackAdapter builds the
// audio candidates. g_2 only holds the builder: Kotlin can't name a nested class through an alias.
package com.google.common.collect

typealias p_2<E> = ImmutableList<E>

class g_2 private constructor() {
    class a_2<E : Any> {
        private val builder = ImmutableList.builder<E>()

        fun c(element: E): a_2<E> {
            builder.add(element)
            return this
        }

        fun h(): ImmutableList<E> = builder.build()
    }
}
