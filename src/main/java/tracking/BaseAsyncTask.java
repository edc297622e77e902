/*
 * Base for queued background tasks that take a Callback2 target. After each run, onPostExecute
 * clears the host queue's payload and starts its next task, which is why both overriding
 * subclasses call super at the end.
 */
package tracking;

import android.os.AsyncTask;

import app.helper.AsyncTaskQueue;

public abstract class BaseAsyncTask extends AsyncTask<Object, Void, String> {
    public final BaseAsyncTask.Callback2 callback;
    public AsyncTaskQueue host;

    public BaseAsyncTask(BaseAsyncTask.Callback2 cb) {
        callback = cb;
    }

    @Override
    public void onPostExecute(String serializeRet) {
        AsyncTaskQueue host = this.host;
        if (host != null) {
            host.payload = null;
            host.executeNext();
        }
    }

    public interface Callback2 {
    }
}
