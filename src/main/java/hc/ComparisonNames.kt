// Scrambled names of guava's ComparisonChain (m_2: a is the chain's start, c is compare(left, right,
// comparator), f is result) and Ordering (n0_2, with reverse as c), as comparators/SortComparator
// chains them. Each hands on to guava's own.
package hc

import com.google.common.collect.ComparisonChain
import com.google.common.collect.Ordering

class m_2 private constructor(private val chain: ComparisonChain) {
    fun <T> c(left: T, right: T, comparator: Comparator<in T>): m_2 = m_2(chain.compare(left, right, comparator))

    fun f(): Int = chain.result()

    companion object {
        @JvmField
        val a = m_2(ComparisonChain.start())
    }
}

class n0_2<T>(private val ordering: Ordering<T>) : Comparator<T> by ordering {
    fun c(): n0_2<T> = n0_2(ordering.reverse<T>())
}
