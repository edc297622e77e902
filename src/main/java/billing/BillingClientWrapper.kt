package billing

import android.app.Activity
import app.util.ContextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The app's one billing client: connection with retries, product and purchase queries and the
 * purchase flows of the subscription pages.
 */
object BillingClientWrapper {

    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(ContextUtils.appContext!!).enablePendingPurchases().build()
    }

    val client: BillingClient get() = billingClient

    val connectionMutex = Mutex()

    /** The page a subscription flow was opened from, reported with the subscribe events. */
    var from: String = ""

    var source: String
        get() = from
        set(value) {
            from = value
        }

    val fromPage: String get() = from

    /** Set once the server's product list has been cached and its details loaded. */
    var productsLoaded = false

    private val scope = CoroutineScope(Dispatchers.IO)

    internal suspend fun connect(): BillingConnectionResult = startBillingConnection()

    internal suspend fun ensureConnected(): BillingConnectionResult = startBillingConnection()

    internal suspend fun retryConnection(retryAttempt: Int): BillingConnectionResult {
        val deferred = CompletableDeferred<BillingConnectionResult>()
        billingClient.startConnection(BillingConnectionListener(retryAttempt, deferred))
        return deferred.await()
    }

    @Suppress("UNCHECKED_CAST")
    internal fun scheduleRetry(retryCount: Int, callback: CompletableDeferred<BillingConnectionResult>) {
        val retry = LaunchRetryLambda(retryCount + 1, callback as CompletableDeferred<Any>)
        scope.launch { retry() }
    }

    fun cachedProducts(): ProductItemList? = getCachedProductItemList()

    fun getCachedProductItemList(): ProductItemList? = try {
        HashUtil.getGson().fromJson(
            MMKV.defaultMMKV()?.decodeString("mmkv_production_info_v2") ?: "",
            ProductItemList::class.java
        )
    } catch (e: Exception) {
        null
    }

    suspend fun queryProducts(products: List<SubscriptionProduct>): List<ProductDetails> = queryProductDetails(products)

    suspend fun queryProductDetails(products: List<SubscriptionProduct>): List<ProductDetails> {
        if (products.isEmpty()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder().setProductList(products.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.itemId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }).build()
        val result = ProductDetailsQuery(params)() as ProductDetailsResult?
        return result?.productDetailsList ?: emptyList()
    }

    fun purchase(activity: Activity, details: ProductDetails) = launchPurchase(activity, details)

    fun launchPurchase(activity: Activity, details: ProductDetails) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(details.getOfferToken())
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        billingClient.launchBillingFlow(activity, flowParams)
    }
}
