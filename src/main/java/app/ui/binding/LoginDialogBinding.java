package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import d5.a_2;

/**
 * root and container are both FrameLayouts, and four fields are Buttons. Swapping any two of these
 * in the constructor call compiles without error but binds the wrong view.
 */
public final class LoginDialogBinding implements a_2 {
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
