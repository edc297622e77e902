/*
 * Swaps the loading panel for the content panel when the binding exists and returns it, or changes
 * nothing and returns null when it does not.
 */
package localnews.vip.product

import android.view.View
import app.ui.binding.FragmentProductBinding
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal fun hideLoadingCoroutine(fragment: ProductFragment): FragmentProductBinding? {
        return fragment.binding?.also { binding ->
                binding.clLoading.visibility = View.GONE
                binding.clContent.visibility = View.VISIBLE
        }
}
