// Scrambled name of com.google.android.material.badge.BadgeDrawable (a_2): MainActivity.refreshBadge
// hands it to RefreshBadgeCoroutine, which takes a BadgeDrawable.
package com.google.android.material.badge

typealias a_2 = BadgeDrawable
