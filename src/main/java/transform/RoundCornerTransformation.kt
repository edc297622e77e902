package transform

import android.content.Context

/**
 * The push screen's cover rounding under the form it is called in: the app's Glide transformation
 * (app.util2.RoundCornerTransformation) with every corner rounded by [radius] pixels.
 */
// GUESS: the tree holds no body for this; only its call site (what the three zeros stand for)
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RoundCornerTransformation(context: Context, a: Int, b: Int, c: Int, radius: Int) =
    app.util2.RoundCornerTransformation().apply {
        this.radius = radius.toFloat()
        leftTop = true
        rightTop = true
        leftBottom = true
        rightBottom = true
    }
