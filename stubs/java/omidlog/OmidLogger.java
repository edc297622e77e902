// Stand-in for the Open Measurement SDK's logger (bundled in an ad network's SDK), which is not
// served here: errors go to the Android log.
package omidlog;

import android.util.Log;

public final class OmidLogger {
    private OmidLogger() {
    }

    public static void logError(String message, Exception e) {
        Log.e("OMIDLIB", message, e);
    }
}
