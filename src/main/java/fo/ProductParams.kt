package fo

/** The product type a billing request asks for ("subs"). */
class ProductParams private constructor(val type: String?) {
    // GUESS: the tree holds no body for this; only its call site.
    class Builder {
        private var type: String? = null

        fun setType(type: String): Builder = apply { this.type = type }

        fun build(): ProductParams = ProductParams(type)
    }
}
