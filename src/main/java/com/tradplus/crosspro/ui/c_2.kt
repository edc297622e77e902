package com.tradplus.crosspro.ui

import android.view.View
import androidx.activity.ComponentActivity

/**
 * Scrambled compiler-made click listener; kind picks the body. Kind 2: BaseBindingActivity's
 * toolbar back button goes back, as the other screens' own back buttons do
 * (WeatherDetailActivity: onBackPressedDispatcher.onBackPressed()), so a screen's back callbacks
 * still run. Kind 1 (NewGuideLocationActivity's "No" button) has no body in the tree: not written.
 */
class c_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
