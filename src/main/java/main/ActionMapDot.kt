package main

import androidx.annotation.OptIn
import app.ui.binding.MainActionMenuBinding
import app.util2.MmkvHelper
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Set once the crime map has been opened from the main menu's map action (MainClickFunction). */
const val KEY_ACTION_MAP_OPENED = "action_map_opened"

/**
 * The dot on the main menu's map action: shown until the crime map has been opened from it once.
 * GUESS: the tree holds no body, no dot view and no stored flag for it; the dot is a badge on the
 * map card, like the bottom bar's badges.
 */
@OptIn(ExperimentalBadgeUtils::class)
suspend fun updateActionMapDot(menu: MainActionMenuBinding) {
    val opened = withContext(Dispatchers.IO) { MmkvHelper.getBoolean(KEY_ACTION_MAP_OPENED) }
    val card = menu.actionMap
    val dot = card.tag as? BadgeDrawable ?: BadgeDrawable.create(card.context).also { created ->
        card.tag = created
        card.post { BadgeUtils.attachBadgeDrawable(created, card) }
    }
    dot.isVisible = !opened
}
