package js

/** kotlinx.coroutines' CoroutineDispatcher under the scrambled name its one caller (app.task.DispatchRunnable) uses. */
typealias e_2 = kotlinx.coroutines.CoroutineDispatcher
