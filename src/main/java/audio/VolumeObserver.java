/*
 * Turns content changes into device-volume updates for viewability tracking. Each onChange rereads
 * the music stream volume as a fraction from 0 to 1. Only a value that differs from the cached
 * volume is stored and pushed. Pushing sets the controller's level, fills its registry from
 * TrackerRegistry.instance if it is still null, and sends setDeviceVolume through OmidBridge to
 * every tracked web view with that view's session id.
 */
package audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.visibility.OmidBridge;
import app.visibility.TrackerRegistry;
import app.visibility.ViewabilityController;

import com.google.gson.internal.g_2;

import java.util.Collections;
import java.util.Iterator;

import trackers.ViewHolderItem;

import webholder.WebViewHolder;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final ViewabilityController bridge;
    /**
     * Holds the last volume sent; it starts at 0, so a first reading of 0 sends nothing.
     */
    public float volume;
    public final g_2 settings;

    public VolumeObserver(final Handler handler, final Context context, final g_2 settings, final ViewabilityController bridge) {
        super(handler);

        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.bridge = bridge;
    }

    public final float readVolume() {
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume;
        // Volume as a fraction of the maximum, capped at 1.
        if (maxVolume > 0 && currentVolume > 0) {
            // Example: current 7 of max 15 gives 0.4667. A zero or negative maximum or current
            // reading gives 0, which also avoids dividing by zero.
            volume = (float) currentVolume / maxVolume;
            if (volume > 1.0F) {
                volume = 1.0F;
            }
        } else {
            volume = 0.0F;
        }
        return volume;
    }

    public final void notifyVolumeChanged() {
        float volume = this.volume;
        ViewabilityController viewabilityBridge = this.bridge;
        viewabilityBridge.level = volume;
        if (viewabilityBridge.registry == null) {
            TrackerRegistry registry = TrackerRegistry.instance;
            viewabilityBridge.registry = registry;
        }
        Iterator iterator = Collections.unmodifiableCollection(viewabilityBridge.registry.viewTrackers).iterator();
        while (iterator.hasNext()) {
            WebViewHolder callback = ((ViewHolderItem) iterator.next()).webViewHolder;
            // Each registered tracker's holder gets the same volume value, paired with its own
            // session id.
            OmidBridge.instance.callBridge(callback.getWebView(), "setDeviceVolume", volume, callback.sessionId);
        }
    }

    @Override
    public final void onChange(final boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = this.readVolume();
        if (currentVolume != this.volume) {
            this.volume = currentVolume;
            this.notifyVolumeChanged();
        }
    }
}
