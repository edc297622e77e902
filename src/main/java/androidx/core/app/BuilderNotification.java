package androidx.core.app;

import android.app.Notification;

/**
 * Reaches NotificationCompat.Builder's notification template, which is package-private, for
 * h0.q_2 (the builder under its scrambled name), whose callers set the template's fields.
 */
public final class BuilderNotification {
    private BuilderNotification() {
    }

    public static Notification of(NotificationCompat.Builder builder) {
        return builder.mNotification;
    }
}
