package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds direct references to the views of one layout so callers skip repeated lookups. Every field
 * is final and set once by the constructor. There is no bind method here, so the caller must pass
 * every view, none null.
 */
public final class LottieLayoutBinding  implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final AppCompatTextView countText;

   @NonNull
   public final AppCompatTextView infoText;

   @NonNull
   public final LinearLayout adRoot;

   @NonNull
   public final LottieAnimationView likeAnimation;

   @NonNull
   public final LottieAnimationView loading;

   @NonNull
   public final LottieAnimationView shareAnimation;

   @NonNull
   public final TextView subTitle;

   @NonNull
   public final AppCompatTextView titleText;

   /** The same view as countText, under the name its dialog uses. */
   @NonNull
   public final AppCompatTextView actionClose;

   /** The same view as infoText, under the name its dialog uses. */
   @NonNull
   public final AppCompatTextView actionOpen;

   /** The same view as adRoot, under the name its dialog uses. */
   @NonNull
   public final LinearLayout llLocation;

   /** The same view as likeAnimation, under the name its dialog uses. */
   @NonNull
   public final LottieAnimationView lottie;

   /** The same view as loading, under the name its dialog uses. */
   @NonNull
   public final LottieAnimationView lottieLocation;

   /** The same view as shareAnimation, under the name its dialog uses. */
   @NonNull
   public final LottieAnimationView lottieRipple;

   /** The same view as subTitle, under the name its dialog uses. */
   @NonNull
   public final TextView tvCityName;

   /** The same view as titleText, under the name its dialog uses. */
   @NonNull
   public final AppCompatTextView tvNotificationAllow;

   public LottieLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView countText,
      @NonNull AppCompatTextView infoText,
      @NonNull LinearLayout adRoot, @NonNull LottieAnimationView likeAnimation,
      @NonNull LottieAnimationView loading, @NonNull LottieAnimationView shareAnimation,
      @NonNull TextView subTitle, @NonNull AppCompatTextView titleText) {
     this.rootView = rootView;
     this.countText = countText;
     this.infoText = infoText;
     this.adRoot = adRoot;
     this.likeAnimation = likeAnimation;
     this.loading = loading;
     this.shareAnimation = shareAnimation;
     this.subTitle = subTitle;
     this.titleText = titleText;
      this.actionClose = this.countText;
      this.actionOpen = this.infoText;
      this.llLocation = this.adRoot;
      this.lottie = this.likeAnimation;
      this.lottieLocation = this.loading;
      this.lottieRipple = this.shareAnimation;
      this.tvCityName = this.subTitle;
      this.tvNotificationAllow = this.titleText;
   }

   /**
    * Returns the ConstraintLayout passed in as rootView, typed as View to satisfy ViewBinding.
    */
   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
   }
 }
