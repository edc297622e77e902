package app.splash

/**
 * A load's outcome for the splash's deep-link news (DeepLinkHandler): the loaded item, or a failure
 * with its code. Handed where a `(T?) -> Unit` is taken (NewsLoadService.getFullContentNews), it
 * gets the item through onSuccess; that service reports a failure as null.
 */
interface StartupLoadCallback<T> : (T?) -> Unit {
    fun onSuccess(data: T?)

    fun onFail(code: Int, message: String?)

    override fun invoke(data: T?) = onSuccess(data)
}
