/*
 * Closes the accept-tip pop by calling dismiss, with no further checks.
 */
package app.popup

private fun acceptTipDismissCoroutine(pop: AcceptLocalNoticeTipPop){
    pop.dismiss()
}
