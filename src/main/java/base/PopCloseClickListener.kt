package base

import android.app.Activity
import android.view.View

/** A tap outside a full-screen push's panel closes the page. */
class PopCloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
