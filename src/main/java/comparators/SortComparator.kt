/*
 * Orders objects by one of three rules chosen by kind, casting both arguments to that rule's type,
 * so mixed types throw ClassCastException.
 */
package comparators

import analysis.AnalysisReport
import com.maticoo.sdk.video.exo.text.webvtt.f_2
import com.google.common.collect.ComparisonChain
import com.google.common.collect.Ordering
import p2.e_2

class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(obj: Any?, obj2: Any?): Int {
        when (kind) {
            0 -> return f_2.a(obj as f_2, obj2 as f_2)
            1 -> {
                // A null timestamp on the first report returns -1 before the second report is
                // read. Otherwise newer timestamps sort first: 5 against 9 gives 9.compareTo(5) =
                // 1.
                val analysisReport = obj as AnalysisReport
                val analysisReport2 = obj2 as AnalysisReport
                val l = analysisReport.timestamp
                if (l == null) {
                    return -1
                }
                val longValue: Long = l
                val l2 = analysisReport2.timestamp
                return if (l2 == null) 1 else l2.compareTo(longValue)
            }
            else -> {
                val iVar = obj as e_2.i_2
                val iVar2 = obj2 as e_2.i_2
                // The ordering used for D and for the repeated C comparison is reversed unless
                // both x and A of the first item are true.
                val ordering: Ordering<Int> = if (iVar.x && iVar.A) e_2.j else e_2.j.reverse()
                val priority = iVar.C
                return ComparisonChain.start().compare(priority, iVar2.C, e_2.k).compare(iVar.D, iVar2.D, ordering).compare(priority, iVar2.C, ordering).result()
            }
        }
    }
}
