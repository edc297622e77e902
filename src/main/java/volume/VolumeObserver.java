/*
 * Reacts to content-change notifications by recomputing the music-stream volume as a fraction of
 * its maximum. When that fraction differs from the cached volumeLevel, it caches the new value and
 * calls applyVolume. applyVolume writes the value into the shared VolumeState and calls
 * setDeviceVolume through ScriptBridge on each registered session's view.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import androidx.work.j_2;

import java.util.Collections;
import java.util.Iterator;

import bridge.ViewHandle;
import session.AdSession;
import tracking.ScriptBridge;
import tracking.SessionRegistry;
import tracking.VolumeState;

public final class VolumeObserver extends ContentObserver {
  public final AudioManager audioManager;
  public final Context context;
  public final j_2 provider;
  public final VolumeState state;
  /**
   * The last value pushed. It starts at 0.0, so a first change that still reads as silent sends
   * nothing.
   */
  public float volumeLevel;

  public VolumeObserver(
      Handler handler,
      Context context,
      j_2 provider,
      VolumeState state) {
    super(handler);
    this.context = context;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.provider = provider;
    this.state = state;
  }

  public final float getCurrentVolume() {
    int current = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    int max = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    // Ratio of current to maximum music volume, clamped to [0, 1]
    float volume;
    // Example: volume 7 of a maximum of 15 gives about 0.467. A current or maximum of 0 gives 0,
    // which also avoids dividing by zero.
    if (max > 0 && current > 0) {
      volume = (float) current / max;
      if (volume > 1.0F) {
        volume = 1.0F;
      }
    } else {
      volume = 0.0F;
    }
    return volume;
  }

  public final void applyVolume() {
    float volume = this.volumeLevel;
    VolumeState state = this.state;
    state.volume = volume;
    // Falls back to the shared SessionRegistry when the state has no registry yet.
    if (state.registry == null) {
      state.registry = SessionRegistry.INSTANCE;
    }

    for (Iterator iterator = Collections.unmodifiableCollection(state.registry.sessions).iterator();
        iterator.hasNext(); ) {
      AdSession member = (AdSession) iterator.next();
      ViewHandle handle = member.handle;
      ScriptBridge.INSTANCE.callMethod(handle.getView(), "setDeviceVolume", volume);
    }
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    float newVolume = getCurrentVolume();

    if (newVolume != volumeLevel) {
      this.volumeLevel = newVolume;
      applyVolume();
    }
  }
}
