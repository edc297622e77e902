/*
 * Extends AsyncQueryHandler so that a RuntimeException on the worker thread is sent back to the
 * calling thread instead of escaping the worker. SafeWorkerHandler catches the exception and posts
 * it as the reply's result. handleMessage then logs it with the app's launcher activity name and
 * drops that reply.
 */
package app.util2

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telrenia.android.localnews.NewsApplication

class SafeQueryHandler(
    resolver: ContentResolver,

    ) : AsyncQueryHandler(resolver) {

    override fun createHandler(looper: Looper): Handler {
        return SafeWorkerHandler(looper)
    }

    override fun handleMessage(msg: Message) {
        // Replies carry WorkerArgs; a RuntimeException in result marks a failed operation, and any
        // other reply goes to normal dispatch.
        val workerArgs = msg.obj as? WorkerArgs
        val realException = workerArgs?.result
        if (realException is RuntimeException) {
            try {
                val application = NewsApplication.getAppContext()
                val packageManager = application.packageManager
                val intent = Intent(Intent.ACTION_MAIN)
                intent.setPackage(application.packageName)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)

                var resolveInfo: ResolveInfo? = null
                var tError: Throwable? = null
                // The launcher lookup tries MATCH_DEFAULT_ONLY first and then no flags; a failed
                // lookup is only printed and leaves the name null.
                try {
                    resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (resolveInfo == null) {
                        resolveInfo = packageManager.resolveActivity(intent, 0)
                    }
                } catch (e: Throwable) {
                    tError = e
                }
                tError?.printStackTrace()
                val launchComponent = resolveInfo?.activityInfo?.name
                CrashLogger.logException("Sony badge Error launch:$launchComponent", realException)
                // Caught right below, so the exception is only printed
                throw realException
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning skips super.handleMessage, so completion callbacks such as
                // onQueryComplete never run for the failed token.
                return
            }
        }
        super.handleMessage(msg)
    }

    protected inner class SafeWorkerHandler(
        looper: Looper
    ) : WorkerHandler(looper) {

        override fun handleMessage(msg: Message) {
            try {
                super.handleMessage(msg)
            } catch (e: RuntimeException) {
                val workerArgs = msg.obj as WorkerArgs
                // The reply reuses what and arg1, so the calling side sees the same operation type
                // and token.
                val reply = workerArgs.handler.obtainMessage(msg.what)
                workerArgs.result = e
                reply.obj = workerArgs
                reply.arg1 = msg.arg1
                reply.sendToTarget()
            }
        }
    }
}
