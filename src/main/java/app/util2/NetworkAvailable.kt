package app.util2

import android.content.Context
import net.NetworkUtils

/** NetworkUtils.isNetworkAvailable as an extension of the context. */
fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)
