/*
 * Starts motionSub animating toward its end state.
 */
package localnews.vip.product

import app.ui.binding.FragmentProductBinding

internal fun productInitAction(binding: FragmentProductBinding) {
    binding.motionSub.transitionToEnd()
}
