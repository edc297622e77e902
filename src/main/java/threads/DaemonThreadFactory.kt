package threads

import java.util.concurrent.ThreadFactory

/** Creates threads with the given name and daemon flag. */
class DaemonThreadFactory(@JvmField val threadName: String, @JvmField val daemon: Boolean) : ThreadFactory {

    /**
     * Every thread from this factory gets the same name; the daemon flag decides whether it keeps
     * the JVM from exiting.
     */
    override fun newThread(runnable: Runnable) = Thread(runnable, threadName)
            .apply { isDaemon = daemon }
}
