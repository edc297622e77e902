/*
 * A Runnable that starts DeeplinkHotNewsCoroutine in the activity's lifecycleScope, so the delayed
 * launch is cancelled if the activity is destroyed first.
 */
package com.telrenia.android.localnews.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LaunchDeeplinkCoroutineRunnable constructor(
  hotNewsWrapper: ConstraintLayout,
  private val activity: MainActivity,
) : Runnable {
  override fun run() {
    activity.lifecycleScope.launch {
      DeeplinkHotNewsCoroutine(activity).run()
    }
  }
}
