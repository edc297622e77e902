package extensions

import android.app.Activity
import android.content.Context
import app.util.ContextUtils

/** The activity this context belongs to (ContextUtils.findActivity), or null. */
fun Context?.getActivity(): Activity? = ContextUtils.findActivity(this)
