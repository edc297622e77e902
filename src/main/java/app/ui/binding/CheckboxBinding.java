/*
 * Holds a root LinearLayout with two AppCompatCheckBox views and two plain views, exposing them
 * both as final fields and through getters; each getter returns the very field it mirrors, so
 * either route reaches the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;


public final class CheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox1;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  @NonNull
  public final View view12;

  @NonNull
  public final View view2;

  public CheckboxBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkBox1,
      @NonNull AppCompatCheckBox checkBox2, @NonNull View view12, @NonNull View view2) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.view12 = view12;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /** The views under the names PrivacySettingActivity, their one builder, reads. */
    @androidx.annotation.NonNull
    public AppCompatCheckBox getCb1() {
        return checkBox1;
    }

    @androidx.annotation.NonNull
    public AppCompatCheckBox getCb2() {
        return checkBox2;
    }

    /**
     * view12 comes back as the all view and view2 as the only view; the constructor takes them in
     * that order after the checkboxes, so swapping its last two arguments swaps what these getters
     * return.
     */
    @androidx.annotation.NonNull
    public View getVAll() {
        return view12;
    }

    @androidx.annotation.NonNull
    public View getVOnly() {
        return view2;
    }
}
