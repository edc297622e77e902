/*
 * A Runnable that posts an OpenAppHomeShowTracker on the main binding's root view, to run 300 ms
 * later on that view's UI thread.
 */
package com.telrenia.android.localnews.ui

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ActivityMainBinding

class ScheduleHotNewsCheckRunnable constructor(
  hotNewsWrapper: ConstraintLayout,
  private val activity: MainActivity,
) : Runnable {
  override fun run() {
    val b = activity.getBinding() as ActivityMainBinding
    val h1 = OpenAppHomeShowTracker(activity)
    b.root.postDelayed(h1, 300L)
  }
}
