package sharing

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.a_2
import com.facebook.share.model.ShareContent
import com.facebook.share.widget.ShareDialog

/**
 * Short scrambled name of the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog),
 * as the link share (app/callbacks2/UiEventHandler kind 1) calls it: d registers the result
 * callback on a callback manager, f shows the content in a mode (com.facebook.internal.l_2.e, the
 * automatic one).
 */
class SharingDialog(activity: Activity) : ShareDialog(activity) {

    fun d(callbackManager: CallbackManager, callback: FacebookCallback<a_2>) =
        registerCallback(callbackManager, callback)

    fun f(content: ShareContent<*, *>, mode: Any?) = show(content)
}
