package com.tradplus.crosspro.ui

import android.view.View

/**
 * The app's merged click listener under a scrambled name, chosen by kind. Kind 2 hands the clicked
 * view to the function it wraps (ReadNewsActivity's rubbish action, a ViewEventHandler). The
 * tree holds no body for the other kinds its callers pass (1: LoadStateViewHolder's retry,
 * 3: SearchActivity's history delete): those clicks do nothing.
 */
class f_2(val target: Any?, val kind: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as (Any?) -> Any?).invoke(view)
            else -> {}
        }
    }
}
