// Scrambled names of androidx.lifecycle: LifecycleOwner, ViewModel, ViewModelStoreOwner, and
// ViewModel.viewModelScope (v0_2.a).
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

typealias u_2 = LifecycleOwner

typealias u0_2 = ViewModel

typealias c1_2 = ViewModelStoreOwner

object v0_2 {
    @JvmStatic
    fun a(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
