package dimension

/** This many dp in pixels, as a Float (DashedLineView). */
val Int.dpF: Float
    get() = DimensionUtils.dp(this)
