/*
 * Loads subscription products for the fragment. It uses the billing wrapper's cached list and
 * fetches from the store only when that cache is null or empty, then calls showProduct.
 */
package localnews.vip.product

import billing.BillingClientWrapper
import billing.fetchProductItemList
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.telrenia.android.localnews.ui.vip.ProductFragment

internal suspend fun refreshProductCoroutine(fragment: ProductFragment) {
        // Connecting comes first so the cache read and any fetch below run against a connected
        // client.
        BillingClientWrapper.connect()
        var productions: ProductItemList? = BillingClientWrapper.getCachedProductItemList()
        if (productions == null || productions.list.isEmpty()) {
                // No cached products, query them from the store
                productions = BillingClientWrapper.fetchProductItemList()
                // If the fetch returns null, product details are not filled, but showProduct still
                // runs.
                productions?.let {
                        fragment.fillStoreProductDetail(it.list)
                }

        } else {
                fragment.fillStoreProductDetail(productions.list)
        }
        fragment.showProduct()
}
