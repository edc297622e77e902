/*
 * Reports initialization success, or failure with an AdInitError, per integer type.
 */
package app.ads.callback;

import androidx.annotation.NonNull;

public interface AdInitCallback {
    void onInitFailure(int type, @NonNull AdInitError adInitError);

    void onInitSuccess(int type);
}
