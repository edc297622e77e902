package utils

import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.ui.settings.guide.autostart.OtherAutoStartGuideActivity

// GUESS: the tree holds no body for these; only their call sites. As the Huawei branch opens its
// guide with the source and the brand, these open the guide that nothing else starts over the
// vendor's auto-start page.
fun miuiAutoStartGuide(context: Context, from: String) = openAutoStartGuide(context, from, "MI")

fun vivoAutoStartGuide(context: Context, from: String) = openAutoStartGuide(context, from, "VIVO")

private fun openAutoStartGuide(context: Context, from: String, brand: String) {
    val intent = Intent(context, OtherAutoStartGuideActivity::class.java)
    intent.putExtra("intent_from", from)
    intent.putExtra("intent_brand", brand)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
