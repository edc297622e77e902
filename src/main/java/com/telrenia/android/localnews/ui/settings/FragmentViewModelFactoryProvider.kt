/*
 * Supplies the owner provider's fragment's default ViewModel factory, and falls back to the
 * directly given fragment's factory when the first is null.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(
    private val ownerProvider: FragmentOwnerProvider,
    private val fragment: LocationSettingFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        ownerProvider.fragment.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
