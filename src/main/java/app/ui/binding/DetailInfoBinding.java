/*
 * Holds the six views of an inflated activity_about layout as typed fields, so callers reach them
 * without repeated lookups. inflate builds the view tree unattached, adds it to the parent only
 * when asked, then hands it to bind, which finds each required child by id and fails on the first
 * one absent. The getters return the same objects as the fields, under id-based names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DetailInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  public DetailInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull TextView valueOne, @NonNull TextView valueTwo) {
    // Each field keeps the exact object passed in; the constructor does no lookup and no check
    // beyond the annotations.
    this.rootView = rootView;
    this.titleText = titleText;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /*
   * The views under their ids' names, as AboutActivity reads them (the constructor takes them in
   * id order: privacy_service, tv_contact, tv_del_account, user_id, version).
   */
  @NonNull
  public TextView getPrivacyService() {
    return titleText;
  }

  @NonNull
  public AppCompatTextView getTvContact() {
    return textOne;
  }

  @NonNull
  public AppCompatTextView getTvDelAccount() {
    return textTwo;
  }

  @NonNull
  public TextView getUserId() {
    return valueOne;
  }

  @NonNull
  public TextView getVersion() {
    return valueTwo;
  }

  /** Over layout activity_about (AboutActivity). */
  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout params, and it makes inflate
    // return the layout root itself rather than the parent, so bind always receives the root that
    // it casts.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInfoBinding bind(@NonNull View rootView) {
    // The id variable is reused for each lookup, so when a lookup returns null it still holds the
    // id that failed, and the message below names that resource.
    int id = R.id.privacy_service;
    TextView privacyService = ViewBindings.findChildViewById(rootView, id);
    if (privacyService != null) {
      id = R.id.tv_contact;
      AppCompatTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact != null) {
        id = R.id.tv_del_account;
        AppCompatTextView tvDelAccount = ViewBindings.findChildViewById(rootView, id);
        if (tvDelAccount != null) {
          id = R.id.user_id;
          TextView userId = ViewBindings.findChildViewById(rootView, id);
          if (userId != null) {
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version != null) {
              // The cast requires the layout's top view to be a ConstraintLayout; any other type
              // throws ClassCastException here rather than the missing-view error.
              return new DetailInfoBinding((ConstraintLayout) rootView, privacyService, tvContact,
                  tvDelAccount, userId, version);
            }
          }
        }
      }
    }
    // Reached only when one of the nested checks fails; for example, if tv_contact is absent, id
    // equals R.id.tv_contact and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
