/*
 * Holds typed references to the views of a location-setup guide screen, all supplied through the
 * constructor, plus one view that it looks up on demand. Every field is final and set once by the
 * constructor. getHintView instead searches the root on each call for the view with id
 * action_layout, so that view is never held in a field.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that NewGuideLocationActivity looks up in its layout, in the order it passes them. */
public final class GuideLocationBinding implements ViewBinding {
  /**
   * Public and also returned by getRoot.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.TextView actionNo;

  @NonNull
  public final android.widget.TextView actionOk;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView countryFlg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icDrop;

  @NonNull
  public final android.widget.TextView language;

  @NonNull
  public final android.widget.LinearLayout llLocation;

  @NonNull
  public final android.widget.TextView locationSet;

  @NonNull
  public final android.widget.TextView locationSetDesc;

  /**
   * lottieGeo, lottieLocation and lottieRipple share one type, so only argument order decides
   * which animation view lands in which field.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieGeo;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieLocation;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieRipple;

  @NonNull
  public final android.widget.TextView privacyService;

  @NonNull
  public final com.google.android.material.card.MaterialCardView selectLanguage;

  @NonNull
  public final android.widget.TextView tvCityConfirm;

  @NonNull
  public final android.widget.TextView tvCityName;

  /**
   * Eight parameters are TextView, three are LottieAnimationView and two are AppCompatImageView,
   * so swapped arguments within a type compile and wire the wrong view; callers must follow this
   * parameter order.
   */
  public GuideLocationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView actionNo, @NonNull android.widget.TextView actionOk, @NonNull androidx.appcompat.widget.AppCompatImageView countryFlg, @NonNull androidx.appcompat.widget.AppCompatImageView icDrop, @NonNull android.widget.TextView language, @NonNull android.widget.LinearLayout llLocation, @NonNull android.widget.TextView locationSet, @NonNull android.widget.TextView locationSetDesc, @NonNull com.airbnb.lottie.LottieAnimationView lottieGeo, @NonNull com.airbnb.lottie.LottieAnimationView lottieLocation, @NonNull com.airbnb.lottie.LottieAnimationView lottieRipple, @NonNull android.widget.TextView privacyService, @NonNull com.google.android.material.card.MaterialCardView selectLanguage, @NonNull android.widget.TextView tvCityConfirm, @NonNull android.widget.TextView tvCityName) {
    this.rootView = rootView;
    this.actionNo = actionNo;
    this.actionOk = actionOk;
    this.countryFlg = countryFlg;
    this.icDrop = icDrop;
    this.language = language;
    this.llLocation = llLocation;
    this.locationSet = locationSet;
    this.locationSetDesc = locationSetDesc;
    this.lottieGeo = lottieGeo;
    this.lottieLocation = lottieLocation;
    this.lottieRipple = lottieRipple;
    this.privacyService = privacyService;
    this.selectLanguage = selectLanguage;
    this.tvCityConfirm = tvCityConfirm;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  // GUESS: the tree holds no body for this; only its call site (AnimationEndListener): the one view createBinding looks up and keeps no field for.
  @NonNull
  public View getHintView() {
    // The search runs each time the method is called, so it reflects the tree at that moment; the
    // R class is named in full because this file does not import it.
    return rootView.findViewById(com.telrenia.android.localnews.R.id.action_layout);
  }
}
