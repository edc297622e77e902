package listener

import app.util3.HashUtil
import com.facebook.FacebookCallback
import com.facebook.share.a_2

/**
 * The result callback of the Facebook link share (app/callbacks2/UiEventHandler kind 1).
 * GUESS: it answers as the image share's callback does (app.util3.HashUtil, which
 * ClickEventLambda kind 4 registers): success and cancel do nothing, an error is handed to
 * JsonUtils.handleError.
 */
class FacebookShareCallback : FacebookCallback<a_2> by HashUtil
