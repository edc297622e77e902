/*
 * Writes the given text into the guide's VIP title view whenever update is called.
 */
package app.splash

import app.ui.binding.GuideSubscriptionBinding

class ProductTitleUpdater(
    private val productBinding: GuideSubscriptionBinding,
    private val text: String,
) {
    fun update() {
        productBinding.textBecomeVipTitle.text = text
    }
}
