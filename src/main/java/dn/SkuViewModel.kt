package dn

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.network.rsp.pay.SkuItem
import dl.AppStateUtil

/** The VIP screen's SKU state: the SKU list, the purchased SKU, and a billing error message. */
class SkuViewModel : ViewModel() {
    val errorMessage = MutableLiveData<String>()
    val skuList = MutableLiveData<List<SkuItem>?>()
    val purchasedSkuState = MutableLiveData<Pair<List<SkuItem>?, String?>>()

    suspend fun loadSkuState() {
        // GUESS: the tree holds no body for this; only its call site. Nothing in the tree serves
        // the SKU list, so it stays empty; the purchased SKU is the user power's item id.
        val list = emptyList<SkuItem>()
        skuList.postValue(list)
        purchasedSkuState.postValue(Pair(list, AppStateUtil.userPower()?.itemId))
    }
}
