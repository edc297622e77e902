/*
 * Loads the product list, preferring an MMKV-cached copy and otherwise fetching it from the server
 * through safeApiCall. A cached list is returned only once BillingClientWrapper.productsLoaded is
 * set. A non-empty server list is cached, its product details are queried and the flag is set.
 * Every return path refreshes purchases when the billing client is connected.
 */
package billing

import app.api.ApiClient as ApiDispatcher
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.tencent.mmkv.MMKV
import app.network.safeApiCall
import app.util2.MmkvHelper
import app.util3.HashUtil

class LoadProductVerifyAcknowledge {
    suspend fun invokeSuspend(): ProductItemList? {
        var list: ProductItemList? = null

        try {
            // A missing key or a failed read becomes an empty string, for which Gson returns null,
            // so list stays null.
            val cached = try {
                MMKV.defaultMMKV()?.decodeString("mmkv_production_info_v2") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            list = HashUtil.getGson().fromJson(cached, ProductItemList::class.java)
        } catch (e: Exception) {
            e.toString()
        }

        // A cached list alone is not enough: productsLoaded must also be set, otherwise the server
        // is asked again.
        if (list != null && BillingClientWrapper.productsLoaded) {
            if (BillingClientWrapper.ensureConnected().connected) {
                BillingClientWrapper.refreshPurchases()
            }
            return list
        }

        val apiResult = safeApiCall(ApiDispatcher) {
            queryPayGoods()
        }

        val error = apiResult.exception
        // A failed call leaves the cache untouched and returns null after the purchase refresh.
        if (error != null) {
            error.message
            if (BillingClientWrapper.ensureConnected().connected) {
                BillingClientWrapper.refreshPurchases()
            }
            return null
        }

        @Suppress("UNCHECKED_CAST")
        val resp = apiResult.response as BaseResponse<ProductItemList>?
        val inventoryList = resp?.data?.list

        if (inventoryList.isNullOrEmpty()) {
            if (BillingClientWrapper.ensureConnected().connected) {
                BillingClientWrapper.refreshPurchases()
            }
        } else {
            // Only a non-empty list is written, so an empty response never overwrites a cached
            // one.
            MmkvHelper.putObject(resp?.data, "mmkv_production_info_v2")

            if (BillingClientWrapper.ensureConnected().connected) {
                BillingClientWrapper.queryProductDetails(inventoryList)
                BillingClientWrapper.refreshPurchases()
            }

            BillingClientWrapper.productsLoaded = true
        }

        return resp?.data
    }
}
