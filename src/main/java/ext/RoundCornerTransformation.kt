package ext

/** The corner-rounding Glide transformation under the name the hot-comment push screen imports. */
typealias RoundCornerTransformation = app.util2.RoundCornerTransformation
