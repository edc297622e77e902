package billing

import com.android.billingclient.api.Purchase
import com.google.gson.reflect.TypeToken

// 定义一个泛型类型 token，用于 Gson 解析 Purchase
internal class PurchaseHistoryTypeToken: TypeToken<Purchase>()
