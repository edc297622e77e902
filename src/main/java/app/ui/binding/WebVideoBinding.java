package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

/**
 * Pairs a NewsWebView with its ConstraintLayout root. getRoot() returns the container, not the web
 * view.
 */
public final class WebVideoBinding  implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final NewsWebView video;

   public WebVideoBinding(@NonNull ConstraintLayout rootView, @NonNull NewsWebView video) {
     this.rootView = rootView;
     this.video = video;
   }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
