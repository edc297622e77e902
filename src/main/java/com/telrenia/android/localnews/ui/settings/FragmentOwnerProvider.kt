/*
 * Returns the fragment it was built with, unchanged, on every invoke.
 */
package com.telrenia.android.localnews.ui.settings

class FragmentOwnerProvider(val fragment: LocationSettingFragment) : () -> Any {
    override fun invoke() = fragment
}
