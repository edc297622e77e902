package com.telrenia.android.localnews.ui

import com.google.android.material.badge.BadgeDrawable
import com.tencent.mmkv.MMKV

class RefreshBadgeCoroutine constructor(
  private val badge: BadgeDrawable,
  private val activity: MainActivity,
  private val index: Int,
  private val flag: Boolean
) {
  /**
   * isRecovering always shows the badge. A failed read counts as not clicked, which also shows it.
   */
  fun run() {
    // The badge stays until both red dots were clicked, unless the first tab is shown with the flag set
    badge.setVisible(
      activity.isRecovering
          || !(try {
            MMKV.l().b("preference_red_brade_click", false)
          } catch (e: Exception) {
            e.toString()
            false
          })
          || !(try {
            MMKV.l().b("languag_red_brade_click", false)
          } catch (e: Exception) {
            e.toString()
            false
          })
          || index != 0 || !flag
      ,
    )
  }
}
