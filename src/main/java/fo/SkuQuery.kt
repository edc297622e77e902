package fo

/** A SKU detail query: the product type and the SKUs asked for. */
class SkuQuery private constructor(val type: String?, val skuList: List<String>) {
    // GUESS: the tree holds no body for this; only its call site.
    class Builder {
        private var type: String? = null
        private var skuList: List<String> = emptyList()

        fun setType(type: String): Builder = apply { this.type = type }

        fun setSkuList(skuList: List<String>): Builder = apply { this.skuList = skuList }

        fun build(): SkuQuery = SkuQuery(type, skuList)
    }
}
