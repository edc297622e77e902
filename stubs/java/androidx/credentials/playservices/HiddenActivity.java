/*
 * Stand-in for androidx credentials' Play services bridge activity (androidx.credentials.playservices.HiddenActivity), which is not served here.
 * Only the members the app's merged failure listeners call: n is the receiver of the result and
 * a(receiver, type, message) reports an error to it.
 */
package androidx.credentials.playservices;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class HiddenActivity extends Activity {

    /** The receiver the result goes to. */
    public ResultReceiver n;

    /** Reports an error of the given type to the receiver and closes. */
    public void a(ResultReceiver receiver, String errorType, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FAILURE_RESPONSE", true);
        bundle.putString("EXCEPTION_TYPE", errorType);
        bundle.putString("EXCEPTION_MESSAGE", errorMessage);
        receiver.send(Integer.MAX_VALUE, bundle);
        finish();
    }
}
