package androidx.fragment.app

import android.os.Bundle

/** Scrambled name of FragmentResultListener: e(result, requestKey) receives each result. */
fun interface i0_2 : FragmentResultListener {
    fun e(result: Bundle, requestKey: String)

    override fun onFragmentResult(requestKey: String, result: Bundle) = e(result, requestKey)
}
