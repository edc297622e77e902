/*
 * Holds the app's single BillingClient and an IO scope that retries and subscription changes are
 * launched in. Each connection attempt hands a CompletableDeferred to a connection listener and
 * suspends until that deferred is completed, and a failed attempt can be rescheduled with its
 * count raised by one. Product details are queried only as subscriptions, and every purchase flow
 * carries the account id stored under third_auth_account_id. The from field records the page a
 * flow was opened from, and source and fromPage read the same value.
 */
package billing

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.util.ContextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.telrenia.android.localnews.network.rsp.pay.ProductItemList
import com.telrenia.android.localnews.network.rsp.pay.SubscriptionProduct
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

/**
 * The app's one billing client: connection with retries, product and purchase queries and the
 * purchase flows of the subscription pages.
 */
object BillingClientWrapper {

    /**
     * Built on first use, so ContextUtils.appContext must be set before any billing call, or the
     * non-null assertion throws.
     */
    val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(ContextUtils.appContext!!).enablePendingPurchases().build()
    }

    /**
     * The same lazily built instance under another name.
     */
    val client: BillingClient get() = billingClient

    val connectionMutex = Mutex()

    /** The page a subscription flow was opened from, reported with the subscribe events. */
    var from: String = ""

    /**
     * Reading or writing source reads or writes from, so both names always agree.
     */
    var source: String
        get() = from
        set(value) {
            from = value
        }

    val fromPage: String get() = from

    /** Set once the server's product list has been cached and its details loaded. */
    var productsLoaded = false

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * connect and ensureConnected both call startBillingConnection and behave the same.
     */
    internal suspend fun connect(): BillingConnectionResult = startBillingConnection()

    internal suspend fun ensureConnected(): BillingConnectionResult = startBillingConnection()

    internal suspend fun retryConnection(retryAttempt: Int): BillingConnectionResult {
        // The result is the value the listener completes this deferred with; the coroutine stays
        // suspended until then.
        val deferred = CompletableDeferred<BillingConnectionResult>()
        billingClient.startConnection(BillingConnectionListener(retryAttempt, deferred))
        return deferred.await()
    }

    @Suppress("UNCHECKED_CAST")
    internal fun scheduleRetry(retryCount: Int, callback: CompletableDeferred<BillingConnectionResult>) {
        // The attempt after retryCount is scheduled, so a count of 0 schedules attempt 1, and the
        // caller's deferred travels on unchanged as CompletableDeferred<Any>.
        val retry = LaunchRetryLambda(retryCount + 1, callback as CompletableDeferred<Any>)
        scope.launch { retry() }
    }

    fun cachedProducts(): ProductItemList? = getCachedProductItemList()

    /**
     * An absent entry becomes empty text, which Gson parses to null; malformed JSON also yields
     * null through the catch.
     */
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
        // An empty list returns at once, without building a query or touching the client.
        if (products.isEmpty()) return emptyList()
        // Each product is asked for by its itemId as a subscription.
        val params = QueryProductDetailsParams.newBuilder().setProductList(products.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.itemId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }).build()
        // A null result or a null details list both come back as an empty list.
        val result = ProductDetailsQuery(params)() as ProductDetailsResult?
        return result?.productDetailsList ?: emptyList()
    }

    fun purchase(activity: Activity, details: ProductDetails) = launchPurchase(activity, details)

    fun launchPurchase(activity: Activity, details: ProductDetails) {
        // Each flow is built for exactly one product, using the stored account id.
        val flowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(obfuscatedAccountId())
            .setProductDetailsParamsList(listOf(productParams(details)))
            .build()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    fun changePlan(activity: FragmentActivity, oldItemId: String, details: ProductDetails) =
        launchSubscriptionChange(activity, oldItemId, details)

    /** Replaces the user's subscription of oldItemId with the product in details. */
    fun launchSubscriptionChange(activity: FragmentActivity, oldItemId: String, details: ProductDetails) {
        // The user's current subscription purchases are queried so that the upgrade job can match
        // oldItemId.
        val queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val upgrade = SubscriptionUpgradeBilling(
            queryParams, oldItemId, Ref.ObjectRef(), mutableListOf(productParams(details)), activity
        )
        // The change runs in the IO scope, so this method returns before the flow is shown.
        scope.launch { upgrade.invokeSuspend() }
    }

    /** The store account the purchase is made for: the signed-in third-party account. */
    fun obfuscatedAccountId(): String = try {
        // A missing entry or a storage exception gives an empty account id.
        MMKV.defaultMMKV()?.decodeString("third_auth_account_id") ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Uses the offer token taken from details, so the flow buys that offer of the product.
     */
    private fun productParams(details: ProductDetails) = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(details)
        .setOfferToken(details.getOfferToken())
        .build()
}
