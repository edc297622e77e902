package spwait

import android.content.Context
import android.os.Build
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Keeps SharedPreferences.apply() from blocking the main thread when an activity or service
 * stops. The platform's QueuedWork keeps a list of "finishers" (one per pending apply) that
 * waitToFinish() runs, and waits on, from the main thread; the lists are swapped for ones that
 * hand no finisher out, so the writes complete on QueuedWork's own thread without the wait.
 * queueFix covers the ConcurrentLinkedQueue of Android 7.1 and older, workFix the LinkedList
 * of Android 8 and newer.
 */
class SharedPrefsWaitKiller(builder: Builder) {

    class Builder {
        var context: Context? = null
        var queueFixEnabled = false
        var workFixEnabled = false
    }

    private val context = builder.context
    private val queueFixEnabled = builder.queueFixEnabled
    private val workFixEnabled = builder.workFixEnabled

    var workFinished = false

    /** Throws when QueuedWork can't be reached by reflection; the caller logs it. */
    fun doWork() {
        if (context == null) return
        val queuedWork = Class.forName("android.app.QueuedWork")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (workFixEnabled) {
                val field = queuedWork.getDeclaredField("sFinishers")
                field.isAccessible = true
                synchronized(queuedWork) {
                    @Suppress("UNCHECKED_CAST")
                    val old = field.get(null) as LinkedList<Runnable>
                    field.set(null, NoWaitFinishers(old))
                }
            }
        } else if (queueFixEnabled) {
            val field = queuedWork.getDeclaredField("sPendingWorkFinishers")
            field.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val old = field.get(null) as ConcurrentLinkedQueue<Runnable>
            field.set(null, NoWaitFinisherQueue(old))
        }
    }

    private class NoWaitFinishers(old: Collection<Runnable>) : LinkedList<Runnable>(old) {
        override fun poll(): Runnable? = null
    }

    private class NoWaitFinisherQueue(old: Collection<Runnable>) : ConcurrentLinkedQueue<Runnable>(old) {
        override fun poll(): Runnable? = null
    }
}
