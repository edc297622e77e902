/*
 * Supplies the view model store of the owner provider's fragment, read again on every call.
 */
package com.telrenia.android.localnews.ui.settings

import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val ownerProvider: FragmentOwnerProvider) :
    () -> ViewModelStore {
    override fun invoke() = ownerProvider.fragment.viewModelStore
}
