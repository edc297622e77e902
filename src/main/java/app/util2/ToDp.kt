package app.util2

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels, by the system display metrics, under the property form `40.toDp`. */
val Number.toDp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )
