package com.google.gson.internal

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Scrambled name of the view-binding child lookup (androidx.viewbinding.ViewBindings): e() as
 * written, and e<T>() for the callers that name the view type.
 */
object h_2 {
    @JvmStatic
    fun e(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    @JvmName("eTyped")
    fun <T : View> e(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)

    /** ViewFinder.getBannedStatus: 0 not banned, -1 banned with no end, else the days left. */
    @JvmStatic
    fun f(blackType: Int?, blackEndTime: Long?): Int = ViewFinder.getBannedStatus(blackType, blackEndTime)
}
