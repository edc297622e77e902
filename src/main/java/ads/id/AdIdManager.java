package ads.id;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device ids the app reports with.
 */
public final class AdIdManager {

    /** The advertising id once read, "" until then (and when the device has none). */
    public static volatile String adId = "";

    /** Whether a read of the advertising id is under way. */
    public static final AtomicBoolean isLoading = new AtomicBoolean(false);

    /** Callbacks queued while a read is under way; each gets the ids once, when they arrive. */
    public static final List<IdCallback2> pendingCallbacks = new ArrayList<>();

    private AdIdManager() {
    }

    /** Receives the device's ids once they are read (on the main thread). */
    public interface IdCallback2 {
        void onIds(IdPair ids);
    }

    /**
     * The device's ids: the app's device id (ANDROID_ID) and the advertising id, "" when there is
     * none (no advertising-id service on this device).
     */
    public static final class IdPair {
        public final String deviceId;
        public final String adId;

        public IdPair(String deviceId, String adId) {
            this.deviceId = deviceId;
            this.adId = adId;
        }

        @Override
        public String toString() {
            return "IdPair(deviceId=" + deviceId + ", adId=" + adId + ")";
        }
    }

    /** The device's id for this app (Android's ANDROID_ID), or "" when there is none. */
    public static String getAppDudId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the ids and hands them to the callback on the main thread; a null callback only reads
     * them.
     */
    public static void fetchIds(Context context, IdCallback2 callback) {
        IdPair ids = new IdPair(getAppDudId(context), "");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onIds(ids));
        }
    }

    /**
     * Starts a read of the ids unless one is under way: the advertising id is kept in adId, and the
     * pending callbacks get the ids and are cleared.
     */
    public static void fetchAdId(Context context) {
        if (!isLoading.compareAndSet(false, true)) {
            return;
        }
        fetchIds(context, ids -> {
            adId = ids.adId;
            List<IdCallback2> callbacks;
            synchronized (pendingCallbacks) {
                callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
            }
            isLoading.set(false);
            for (IdCallback2 callback : callbacks) {
                callback.onIds(ids);
            }
        });
    }

    /** Reads the advertising id ahead of its first use, when it has not been read yet. */
    public static void prepare(Context context) {
        if (adId.isEmpty()) {
            fetchAdId(context);
        }
    }

    /** The same read as fetchIds, under the name the push and token paths call. */
    public static void requestIds(Context context, IdCallback2 callback) {
        fetchIds(context, callback);
    }
}
