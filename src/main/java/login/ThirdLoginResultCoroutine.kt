package login

import com.telrenia.android.localnews.model.AuthModel

/**
 * What a third-party login does with the signed-in auth model once it is saved (LoginViewModel's
 * onSuccess: the login result it posts).
 */
typealias ThirdLoginResultCoroutine = (AuthModel) -> Unit
