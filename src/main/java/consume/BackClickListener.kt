package consume

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The back button of the coupon screen (CouponFragment's tv_back): a press goes back as the
 * system back key does.
 * GUESS: the tree holds no body for this; only its call site
 */
class BackClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
