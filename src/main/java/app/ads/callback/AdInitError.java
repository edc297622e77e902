/*
 * Holds an integer error code and a message, and substitutes the fixed text "unknown error" when
 * the message is null or empty.
 */
package app.ads.callback;

import android.text.TextUtils;

public final class AdInitError {
    public final int errorCode;
    public final String errorMessage;

    public AdInitError(int errorCode, String message) {
        String resolvedMessage;
        if (TextUtils.isEmpty(message)) {
            resolvedMessage = "unknown error";
        } else {
            resolvedMessage = message;
        }
        this.errorCode = errorCode;
        this.errorMessage = resolvedMessage;
    }

    /**
     * Uses -1 as the code when only a message is known; for example, fromMessage(null) yields code
     * -1 with message "unknown error".
     */
    public static AdInitError fromMessage(String message) {
        return new AdInitError(-1, message);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("InitError{errorCode=");
        sb.append(this.errorCode);
        sb.append(", errorMessage='");
        sb.append(this.errorMessage);
        sb.append("'}");
        return sb.toString();
    }
}
