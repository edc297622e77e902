/*
 * Holds the views of the activity_login layout: a back image, a description, three action texts
 * and a privacy text inside a LinearLayout root. inflate builds the tree and bind resolves the six
 * ids in a fixed order, stopping at the first one absent, so bind returns a binding only when
 * every view was found. The public fields are final and keep pointing at the same views for the
 * binding's whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout activity_login: one field per view with an id. */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it with its LinearLayout type rather than
   * as a plain View.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView loginDescription;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionLoginGoogle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionLoginFacebook;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView actionLoginGuest;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView privacyService;

  public ActivityLoginBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivBack, @NonNull androidx.appcompat.widget.AppCompatTextView loginDescription, @NonNull androidx.appcompat.widget.AppCompatTextView actionLoginGoogle, @NonNull androidx.appcompat.widget.AppCompatTextView actionLoginFacebook, @NonNull androidx.appcompat.widget.AppCompatTextView actionLoginGuest, @NonNull androidx.appcompat.widget.AppCompatTextView privacyService) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loginDescription = loginDescription;
    this.actionLoginGoogle = actionLoginGoogle;
    this.actionLoginFacebook = actionLoginFacebook;
    this.actionLoginGuest = actionLoginGuest;
    this.privacyService = privacyService;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // the addView that follows does the attaching, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      androidx.appcompat.widget.AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.login_description;
      androidx.appcompat.widget.AppCompatTextView loginDescription = ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }
      // Example: if both action_login_google and privacy_service are absent, the checks stop at
      // action_login_google, third in order, and that is the id reported.
      id = R.id.action_login_google;
      androidx.appcompat.widget.AppCompatTextView actionLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (actionLoginGoogle == null) {
        break missingId;
      }
      id = R.id.action_login_facebook;
      androidx.appcompat.widget.AppCompatTextView actionLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (actionLoginFacebook == null) {
        break missingId;
      }
      id = R.id.action_login_guest;
      androidx.appcompat.widget.AppCompatTextView actionLoginGuest = ViewBindings.findChildViewById(rootView, id);
      if (actionLoginGuest == null) {
        break missingId;
      }
      id = R.id.privacy_service;
      androidx.appcompat.widget.AppCompatTextView privacyService = ViewBindings.findChildViewById(rootView, id);
      if (privacyService == null) {
        break missingId;
      }
      return new ActivityLoginBinding((android.widget.LinearLayout) rootView, ivBack, loginDescription, actionLoginGoogle, actionLoginFacebook, actionLoginGuest, privacyService);
    }
    // getResourceName gives the full package:type/entry name, which makes the missing view easy to
    // find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
