/*
 * Binds a dialog layout with four buttons, two text inputs and an inner FrameLayout, and gives
 * five of those views a second field name. inflate builds the layout without a parent and passes
 * it to bind. bind looks up the seven required children one by one and either builds the binding
 * or throws, naming the first child not found.
 */
package app.ui.binding;

import com.telrenia.android.localnews.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;


public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button resendButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final FrameLayout container;

  /** The same view as cancelButton, under the name its dialog uses. */
  @NonNull
  public final Button btnLocation1;

  /** The same view as confirmButton, under the name its dialog uses. */
  @NonNull
  public final Button btnLocation2;

  /** The same view as resendButton, under the name its dialog uses. */
  @NonNull
  public final Button btnLocation3;

  /** The same view as submitButton, under the name its dialog uses. */
  @NonNull
  public final Button btnOk;

  /** The same view as container, under the name its dialog uses. */
  @NonNull
  public final FrameLayout flRoot;

  /**
   * Besides storing the arguments, fills the five second-name fields from the fields just set, so
   * each pair points at one object. Because every field is final, the two names of a pair cannot
   * drift apart.
   */
  public LoginDialogBinding(@NonNull FrameLayout root, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull Button resendButton, @NonNull Button submitButton,
      @NonNull EditText phoneInput, @NonNull EditText codeInput,
      @NonNull FrameLayout container) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.resendButton = resendButton;
    this.submitButton = submitButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.container = container;
    this.btnLocation1 = this.cancelButton;
    this.btnLocation2 = this.confirmButton;
    this.btnLocation3 = this.resendButton;
    this.btnOk = this.submitButton;
    this.flRoot = this.container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

    /** Inflates dialog_location_mock. */
    @NonNull
    public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root comes back unattached and its layout attributes are not
        // resolved against any container; the caller decides where it goes.
        return bind(inflater.inflate(R.layout.dialog_location_mock, null, false));
    }

    @NonNull
    public static LoginDialogBinding bind(@NonNull View rootView) {
        // id holds whichever lookup ran last, so after a break it names the view that was missing.
        // For example, if btn_location3 is absent, the first two lookups pass, id is left at
        // btn_location3, and the message reports that name.
        int id;
        missingId: {
            id = R.id.btn_location1;
            Button v0 = ViewBindings.findChildViewById(rootView, id);
            if (v0 == null) {
                break missingId;
            }
            id = R.id.btn_location2;
            Button v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }
            id = R.id.btn_location3;
            Button v2 = ViewBindings.findChildViewById(rootView, id);
            if (v2 == null) {
                break missingId;
            }
            id = R.id.btn_ok;
            Button v3 = ViewBindings.findChildViewById(rootView, id);
            if (v3 == null) {
                break missingId;
            }
            id = R.id.et_lat;
            EditText v4 = ViewBindings.findChildViewById(rootView, id);
            if (v4 == null) {
                break missingId;
            }
            id = R.id.et_lon;
            EditText v5 = ViewBindings.findChildViewById(rootView, id);
            if (v5 == null) {
                break missingId;
            }
            id = R.id.fl_root;
            FrameLayout v6 = ViewBindings.findChildViewById(rootView, id);
            if (v6 == null) {
                break missingId;
            }
            // Arguments go in lookup order: btn_location1, btn_location2, btn_location3 and btn_ok
            // become cancelButton, confirmButton, resendButton and submitButton. et_lat and et_lon
            // become phoneInput and codeInput, and fl_root becomes container. The root cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new LoginDialogBinding((FrameLayout) rootView, v0, v1, v2, v3, v4, v5, v6);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
