// Scrambled names of androidx.fragment: FragmentActivity, and FragmentKt.setFragmentResult.
package androidx.fragment.app

import android.os.Bundle

typealias q_2 = FragmentActivity

object x_2 {
    @JvmStatic
    fun a(result: Bundle, fragment: Fragment, requestKey: String?) = fragment.setFragmentResult(requestKey!!, result)
}
