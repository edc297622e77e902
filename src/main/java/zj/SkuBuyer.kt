package zj

import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.network.rsp.pay.SkuItem
import com.telrenia.android.localnews.ui.vip.VipActivity

/** The VIP screen's SKU list and the SKU selected in it. */
// GUESS: the tree holds no body for this; only its call site (it keeps the list it is given).
class SkuBuyer(
    val activity: VipActivity,
    val recyclerView: RecyclerView,
    var list: List<SkuItem>,
    var selectedSku: String
) {
    fun update(list: List<SkuItem>) {
        this.list = list
    }
}
