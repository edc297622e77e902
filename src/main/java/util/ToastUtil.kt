package util

import app.util2.showToastResource

/** The app's toast (app.util2's showToastResource) under the name the offline list calls. */
object ToastUtil {
    fun show(res: Int) = showToastResource(res)
}
