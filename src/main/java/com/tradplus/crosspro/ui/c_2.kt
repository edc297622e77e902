package com.tradplus.crosspro.ui

import android.view.View
import androidx.activity.ComponentActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity

/**
 * Scrambled compiler-made click listener; kind picks the body. Kind 2: BaseBindingActivity's
 * toolbar back button goes back, as the other screens' own back buttons do
 * (WeatherDetailActivity: onBackPressedDispatcher.onBackPressed()), so a screen's back callbacks
 * still run. Kind 1: NewGuideLocationActivity's "No" goes on without locating, by the screen's one
 * way out (openMainActivity, as its LocationChooseEvent observer and a refused permission do).
 * GUESS: the tree holds no body for this kind.
 */
class c_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as NewGuideLocationActivity).openMainActivity()
            2 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
