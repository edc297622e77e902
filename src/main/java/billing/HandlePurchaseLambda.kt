package billing

import app.api.NewsApi

/**
 * 处理购买完成的商品
 *
 * @param purchaseMap 提交给后端的购买参数
 */
internal class HandlePurchaseLambda(
    private val purchaseMap: HashMap<String, Any>,
) {
    /**
     * 调用后端 API 验证购买
     *
     * @return 接口返回结果
     */
    suspend operator fun NewsApi.invoke(): Any {
        // Needs a NewsApi receiver in scope to be called.
        return verifyPayOrder(map = purchaseMap)
    }
}
