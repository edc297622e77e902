/*
 * Sets the become-VIP title text on the subscription screen binding.
 */
package app.splash

import app.ui.binding.GuideSubscriptionBinding

internal fun setTextJob(binding: GuideSubscriptionBinding, value: String) {
    binding.textBecomeVipTitle.text = value
}
