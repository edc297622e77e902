package app.popup

private suspend fun PostSuccessTipPop.closePop() {
    // Dismisses unconditionally, with no host-activity checks, unlike the AddMelteVanTipPop
    // version.
    dismiss()
}
