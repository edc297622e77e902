/*
 * Gives the news detail screen an audio focus listener whose callback changes no state, neither
 * its own nor the activity's.
 */
package app.newsdetail;

import android.media.AudioManager;

import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
   // audio focus changes are not acted on
   @Override
   public final void onAudioFocusChange(int focusChange) {
      vp.k_2<Object>[] delegatedProperties = NewsDetailActivity.delegatedProperties;
   }
}
