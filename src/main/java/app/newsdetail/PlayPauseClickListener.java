/*
 * Serves as one click listener for two screens, chosen by kind. Kind 0 toggles the voice player of
 * a news content fragment, with arg being its VoicePlayerBinding so the progress bar can be reset.
 * Any other kind opens the given News from the morning or night paper screen.
 */
package app.newsdetail;

import android.view.View;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment;
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity;

import app.ui.binding.VoicePlayerBinding;

public final class PlayPauseClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final Object arg;

   public PlayPauseClickListener(int kind, Object owner, Object arg) {
      this.kind = kind;
      this.owner = owner;
      this.arg = arg;
   }

   @Override
   public final void onClick(View view) {
      // Owner and arg are cast per case, so a wrong pairing for the kind throws ClassCastException
      // on click.
      switch (this.kind) {
         case 0:
            {
               NewsContentFragment fragment = (NewsContentFragment) this.owner;
               SimpleExoPlayer player = fragment.getPlayer();
               // Without a player the click does nothing.
               if (player != null) {
                  if (player.isPlaying()) {
                     player.pause();
                  } else {
                     // restart from the beginning once playback has finished
                     if (player.getCurrentPosition() >= player.getDuration()) {
                        // Position at or past the duration, for example 30000 of 30000 ms, seeks
                        // to 0 and zeroes the bar before playing. Position 12000 resumes from
                        // there.
                        player.seekTo(0L);
                        ((VoicePlayerBinding) this.arg).progressBar.setProgress(0);
                     }
                     // The player is read again from the fragment and null-checked before play.
                     BasePlayer currentPlayer = fragment.getPlayer();
                     if (currentPlayer != null) {
                        currentPlayer.play();
                     }
                  }
               }
               return;
            }
         default:
            // The paper screen's news tap is its onNewsClick (the compiled code names it openNews).
            MorningNightPaperActivity.onNewsClick((MorningNightPaperActivity) this.owner, (News) this.arg);
            return;
      }
   }
}
