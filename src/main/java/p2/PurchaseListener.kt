package p2

import com.telrenia.android.localnews.ui.vip.VipActivity

// GUESS: the tree holds no body for this; only its call site (the VIP screen's purchase listener).
class PurchaseListener(val activity: VipActivity)
